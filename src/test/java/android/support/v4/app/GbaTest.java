/*
 * Robolectric tests of the launch flow: the splash screen stores a uid and opens GbaMainActivity,
 * accepting the first dialog requests an APK install, and with the emulator package faked as
 * installed, tapping the start view and confirming launches the emulator on the saved ROM path. ok
 * presses the latest dialog's positive button and waits for the activity's background threads.
 */
package android.support.v4.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GbaTest {
	/**
	 * Each test gets a newly created, started and resumed main activity.
	 */
	ActivityController<GbaMainActivity> c = Robolectric.buildActivity(GbaMainActivity.class).setup();
	GbaMainActivity a = c.get();

	@Test
	public void launch() {
		var s = Robolectric.setupActivity(GbaSplashActivity.class);
		assertNotNull(Pref.getPref(s).getString("uid", null));
		assertEquals(GbaMainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertTrue(s.isFinishing());
	}

	@Test
	public void installPlugin() throws Exception {
		ok();
		assertEquals("application/vnd.android.package-archive", shadowOf(a).getNextStartedActivity().getType());
		plugin();
		c.pause().resume();
		assertFalse(new java.io.File(a.config.apk_dir, "gba.apk").exists());
	}

	@Test
	public void startGame() throws Exception {
		plugin();
		shadowOf(a).getContentView().performClick();
		ok();
		var intent = shadowOf(a).getNextStartedActivity();
		assertEquals("com.fastemulator.gba.EmulatorActivity", intent.getComponent().getClassName());
		assertEquals(Pref.getPref(a).getString("rom_name", null), intent.getData().getPath());
	}

	void plugin() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.fastemulator.gba";
		shadowOf(a.getPackageManager()).installPackage(info);
	}

	void ok() throws Exception {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Joins threads whose class is nested in GbaMainActivity, so their work and the tasks they
		// post finish before the asserts.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getEnclosingClass() == GbaMainActivity.class) t.join();
		}
		ShadowLooper.idleMainLooper();
	}
}
