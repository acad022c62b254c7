/*
 * Reports whether a string is null or has length zero.
 */
package android.support.v4.app;

public class StringUtil {
	public static boolean isEmptyOrNull(String s) {
		return s == null || s.isEmpty();
	}
}
