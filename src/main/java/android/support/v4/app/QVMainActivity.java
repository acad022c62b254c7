/*
 * Base launcher screen: onCreate loads config.properties from assets as the string table, copies
 * gba.apk out of assets into apk_dir when it is not already there, then shows one button labelled
 * with the "start" string that calls the subclass's startGame. installRom copies game.zip into
 * PATH_ROM, saves the copied file's path under rom_name, and then starts the game.
 */
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.Properties;

public abstract class QVMainActivity extends Activity {
	public static String PATH_ROM;
	protected Config config = new Config();
	protected boolean isNewGame;

	public static class Config {
		public Map<String, String> strings;
		public String apk_dir = Environment.getExternalStorageDirectory() + "/qvgame/apk";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Properties p = new Properties();
		// The Properties object is cast raw to a Map and assigned before loading, so
		// config.strings is non-null even when loading fails.
		config.strings = (Map) p;
		try {
			p.load(new InputStreamReader(getAssets().open("config.properties"), "UTF-8"));
			if (!new File(config.apk_dir, "gba.apk").exists()) {
				release("gba.apk", config.apk_dir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached even after an exception above, so the button is still shown.
		onLoadConfigSuccess();
	}

	protected void onLoadConfigSuccess() {
		Button start = new Button(this);
		start.setText(config.strings.get("start"));
		start.setOnClickListener(v -> startGame());
		setContentView(start);
	}

	protected abstract void startGame();

	protected void onFrameResume() {
		onLoadConfigSuccess();
	}

	// 广告网络的替身
	protected void showStartGameAd() {
	}

	protected void installRom() {
		try {
			Pref.getPref(this).edit().putString("rom_name", release("game.zip", PATH_ROM)).commit();
		} catch (Exception e) {
			UIHandle.msgBoxOne(this, config.strings.get("release_failed"));
			// On a failed copy the game is not started.
			return;
		}
		startGame();
	}

	private String release(String name, String dir) throws Exception {
		File file = new File(dir, name);
		file.getParentFile().mkdirs();
		// Replaces any file already at the target.
		Files.copy(getAssets().open(name), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return file.getPath();
	}
}
