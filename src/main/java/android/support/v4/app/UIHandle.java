/*
 * Shows alert and progress dialogs from any thread by posting their creation to the activity's UI
 * thread. The message boxes have a single positive button, and the shortest form adds the system
 * OK label, no title and no listener, and allows cancelling. The one progress dialog is kept in a
 * static field, so cancelProgressDialog must run after initProgressDialog has run on the UI
 * thread.
 */
package android.support.v4.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface.OnClickListener;

public class UIHandle {
	private static ProgressDialog progressDialog;

	public static void msgBoxOne(Activity activity, String title, String message, String button, OnClickListener listener, boolean cancelable) {
		activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(button, listener).setCancelable(cancelable).show());
	}

	public static void msgBoxOne(Activity activity, String message, String button, OnClickListener listener, boolean cancelable) {
		msgBoxOne(activity, null, message, button, listener, cancelable);
	}

	public static void msgBoxOne(Activity activity, String message) {
		msgBoxOne(activity, message, activity.getString(android.R.string.ok), null, true);
	}

	public static void initProgressDialog(Activity activity, String title, String message, int style, boolean cancelable) {
		activity.runOnUiThread(() -> progressDialog = ProgressDialog.show(activity, title, message, true, cancelable));
	}

	public static void cancelProgressDialog(Activity activity) {
		activity.runOnUiThread(() -> progressDialog.dismiss());
	}
}
