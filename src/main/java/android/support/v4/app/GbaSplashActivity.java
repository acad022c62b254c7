/*
 * Stores a fresh random uid on every launch, then opens GbaMainActivity and finishes itself so
 * Back does not return here.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * 启动界面，生成 uid 后进入主界面
 */
public class GbaSplashActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Pref.getPref(getApplicationContext()).edit().putString("uid", UUID.randomUUID().toString()).commit();
		Intent intent = new Intent(this, GbaMainActivity.class);
		startActivity(intent);
		this.finish();
	}
}
