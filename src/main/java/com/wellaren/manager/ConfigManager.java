/*
 * Loads the app's settings once, when a ConfigManager is built, by parsing the raw JSON resource
 * with Gson into a Config whose public fields other managers read directly.
 */
package com.wellaren.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.wellaren.data.Module;
import com.fc.barca.hd.wallpaper.R;

import java.io.InputStreamReader;

/**
 * Reads the app's config from res/raw/config.json.
 */
public final class ConfigManager {

	/** The config's fields carry the names of its JSON keys. */
	public static final class Config {
		public String PrimaryBgColor;
		public String ActionBarBgColor;
		public String SearchUrl;
		public Module ForumModule;
	}

	/**
	 * One shared, mutable instance; tests change its fields in place after start-up.
	 */
	public final Config config;

	ConfigManager(Context context) {
		config = new Gson().fromJson(new InputStreamReader(
				context.getResources().openRawResource(R.raw.config)), Config.class);
	}
}
