/*
 * Opens the app-private shared preferences file named after the package, so every caller gets the
 * same store.
 */
package android.support.v4.app;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {
	public static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}
}
