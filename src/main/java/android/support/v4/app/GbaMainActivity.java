/*
 * Sets the ROM folder, then launches an emulator activity that lives in a separate plugin package,
 * passing it the chosen ROM file. Before launching, checkGBA confirms the plugin is installed; if
 * it is not, a dialog offers installAPK, which opens the system installer on a bundled gba.apk
 * from a background thread. The isReCreated flag connects onCreate and onResume.
 */
package android.support.v4.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.anwalker.gba.R;

import java.io.File;
import java.util.UUID;

public class GbaMainActivity extends QVMainActivity {
	private boolean isReCreated = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the value is already set while the parent's creation
		// runs.
		PATH_ROM = Environment.getExternalStorageDirectory().toString() + "/qvgame/rom";
		super.onCreate(savedInstanceState);
		isReCreated = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The first resume after onCreate skips onFrameResume because isReCreated is still true;
		// every later resume calls it.
		if(!isReCreated){
			onFrameResume();
		}
		isReCreated = false;
	}
	
	@Override
	protected void onLoadConfigSuccess() {
		// The result is ignored here; the call only shows the install prompt early when the plugin
		// is missing.
		checkGBA();
		super.onLoadConfigSuccess();
	}

	// 启动游戏
	@Override
	protected void startGame(){
		final String romName = Pref.getPref(getApplicationContext()).getString("rom_name", null);
		Log.log("roomName:" + romName);
		if(!StringUtil.isEmptyOrNull(romName) && new File(romName).exists()){
			boolean start_game_ad = Boolean.parseBoolean(this.config.strings.get("start_game_ad"));
			if (start_game_ad) {
				showStartGameAd();
			}
            // Maps the ROM path to its save file, e.g. "/sd/kawaks/x.gba" becomes
            // "/sd/kawaks/save/x.sav"; the regex swaps only the last extension.
            String savePath = romName.replace("kawaks/", "kawaks/save/").replaceAll("\\.[^./]+$", ".sav");
            if(!this.isNewGame){
            	File file = new File(savePath);
            	// With no save file, the game is treated as new even if a continue was requested.
            	if(!file.exists()){
            		this.isNewGame = true;
            	}
            }
			if(checkGBA()){
				SharedPreferences sp = Pref.getPref(getApplicationContext());
				// Without a stored uid, a new random one is used and is not saved.
				String uid = sp.getString("uid", UUID.randomUUID().toString());
 				sp.edit().putBoolean(uid + "_game_start", true).commit();
				Log.log("game start[" + uid + "] = true");
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(romName)));
				intent.setClassName(getString(R.string.plugin_package_name), "com.fastemulator.gba.EmulatorActivity");
				startActivity(intent);
			}
		}else{
			UIHandle.msgBoxOne(this, config.strings.get("release_resource"), config.strings.get("ok"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 释放rom 
					installRom();
				}
			}, false);
		}
	}
	
	// 检查gba，并安装gba
	private boolean checkGBA(){
		
		boolean installed = false;
		try{
			// Throws NameNotFoundException when the plugin is absent, which leaves installed false
			// and shows the install dialog.
			getPackageManager().getPackageInfo(getString(R.string.plugin_package_name), 0);
			Log.log("Drastic 已安装");
		    String filePath = this.config.apk_dir + "/gba.apk";
            File apkFile = new File(filePath);
            if(apkFile.exists()){
            	apkFile.delete();
            }
			installed = true;
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
			UIHandle.msgBoxOne(this, config.strings.get("notice"), config.strings.get("release_install"), config.strings.get("ok"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					installAPK();
				}
			}, false);
		}
		
		return installed;
	}
	
	private void installAPK(){
		new Thread() {
			@Override
			public void run() {
				UIHandle.initProgressDialog(GbaMainActivity.this, config.strings.get("please_wait"), config.strings.get("releasing_reource"), 0, true);

				
				String filePath = config.apk_dir + "/gba.apk";
				File apkFile = new File(filePath);
				
				if (apkFile.exists()) {
					// Records the APK path in the package-named private preferences before the
					// installer opens.
					SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
					sp.edit().putString("apkPath", filePath).commit();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
					startActivity(intent);
				} else {
					UIHandle.msgBoxOne(GbaMainActivity.this, config.strings.get("release_failed"));
				}
				UIHandle.cancelProgressDialog(GbaMainActivity.this);
				
			}
		}.start();
	}

}
