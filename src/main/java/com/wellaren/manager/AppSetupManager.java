package com.wellaren.manager;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.wellaren.context.ApplicationContext;

/**
 * Creates the application's managers and applies the config's colours to an activity.
 */
public final class AppSetupManager {

	private AppSetupManager() {
	}

	/**
	 * Creates only the managers that are not there yet, so it may be called more than once.
	 */
	public static void init(ApplicationContext appContext) {
		if (appContext.configManager == null)
			appContext.configManager = new ConfigManager(appContext);
		if (appContext.settingsManager == null)
			appContext.settingsManager = new SettingsManager(appContext);
		if (appContext.fileManager == null)
			appContext.fileManager = new FileManager(appContext);
		if (appContext.moduleManager == null)
			appContext.moduleManager = new ModuleManager(appContext);
		if (appContext.forumManager == null)
			appContext.forumManager = new ForumManager(appContext);
		if (appContext.tracker == null)
			appContext.tracker = new Tracker();
		if (appContext.userAgent == null)
			appContext.userAgent = "Wellaren/1.0 (Android " + Build.VERSION.RELEASE + ")";
	}

	/**
	 * Gives the activity's action bar the config's ActionBarBgColor.
	 */
	public static void setup(Activity activity) {
		ApplicationContext appContext = (ApplicationContext) activity.getApplicationContext();
		ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(new ColorDrawable(
					Color.parseColor(appContext.configManager.config.ActionBarBgColor)));
		}
	}
}
