/*
 * Writes the message to the Android info log under the tag "gba".
 */
package android.support.v4.app;

public class Log {
	public static void log(String msg) {
		android.util.Log.i("gba", msg);
	}
}
