/*
 * Sends caught exceptions to the Android log under one tag.
 */
package com.wellaren.util;

import android.util.Log;

/**
 * Logs the exceptions that the app catches and goes on from.
 */
public final class AppLogger {
	private static final String TAG = "Wellaren";

	private AppLogger() {
	}

	public static void log(Exception ex) {
		// String.valueOf turns a null message into the text "null", so the stack trace is still
		// logged.
		Log.e(TAG, String.valueOf(ex.getMessage()), ex);
	}
}
