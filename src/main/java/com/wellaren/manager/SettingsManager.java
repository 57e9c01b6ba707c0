/*
 * Reads user settings from the app's default SharedPreferences, the same store the tests write to.
 */
package com.wellaren.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's settings, kept in the default SharedPreferences.
 */
public final class SettingsManager {
	public static final String DOWNLOAD_ON_WIFI_ONLY = "download_on_wifi_only";

	private final SharedPreferences preferences;

	SettingsManager(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public boolean isDownloadOnWifiOnly() {
		// Off when the key has never been written.
		return preferences.getBoolean(DOWNLOAD_ON_WIFI_ONLY, false);
	}
}
