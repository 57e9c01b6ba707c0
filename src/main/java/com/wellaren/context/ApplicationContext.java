package com.wellaren.context;

import android.app.Application;

import com.wellaren.manager.AppSetupManager;
import com.wellaren.manager.ConfigManager;
import com.wellaren.manager.FileManager;
import com.wellaren.manager.ForumManager;
import com.wellaren.manager.ModuleManager;
import com.wellaren.manager.SettingsManager;
import com.wellaren.manager.Tracker;

/**
 * The application object; every screen reaches the managers through it.
 */
public class ApplicationContext extends Application {
	public ConfigManager configManager;
	public ForumManager forumManager;
	public FileManager fileManager;
	public SettingsManager settingsManager;
	public ModuleManager moduleManager;
	public Tracker tracker;
	public String userAgent;

	@Override
	public void onCreate() {
		super.onCreate();
		AppSetupManager.init(this);
	}
}
