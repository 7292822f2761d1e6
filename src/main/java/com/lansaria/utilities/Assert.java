/*
 * Static helpers that write error, debug and info lines to the Android log under one shared tag,
 * each line prefixed with its level.
 */
package com.lansaria.utilities;

import android.util.Log;

/*
 *  For debugging and error handling
 */

public class Assert {
	private static boolean isRelease = false;
	private static final String TAG = "Johny";

	public static void ErrorLog(String msg) {
		Log.e(TAG, "Error: " + msg);
	}

	public static void DebugLog(String msg) {
		Log.d(TAG, "Debug: " + msg);
	}

	public static void InfoLog(String msg) {
		Log.i(TAG, "Info: " + msg);
	}
}
