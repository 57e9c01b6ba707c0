/*
 * Serves the current forum module straight from the loaded config, and keeps the user's saved
 * podcast feeds as one JSON list in SharedPreferences. Each feed change reads the whole list,
 * edits it and writes it back.
 */
package com.wellaren.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's modules: the forum from the config, and the podcast feeds added from Explore, which
 * are kept in SharedPreferences.
 */
public final class ModuleManager {
	private static final String FEEDS = "feeds";

	private final ApplicationContext appContext;
	private final SharedPreferences preferences;
	private final Gson gson = new Gson();

	ModuleManager(ApplicationContext appContext) {
		this.appContext = appContext;
		preferences = appContext.getSharedPreferences("modules", Context.MODE_PRIVATE);
	}

	public Module getCurrentModule() {
		// Returns the config's own object, so changes to its fields, such as tests setting its
		// url, take effect at once.
		return appContext.configManager.config.ForumModule;
	}

	public List<Module> getFeeds() {
		// Decodes a fresh list on each call; with nothing stored, "[]" gives an empty list.
		return gson.fromJson(preferences.getString(FEEDS, "[]"),
				new TypeToken<List<Module>>() {
				}.getType());
	}

	public void addFeed(Module feed) {
		List<Module> feeds = getFeeds();
		feeds.add(feed);
		preferences.edit().putString(FEEDS, gson.toJson(feeds)).apply();
	}

	public void removeFeed(String url) {
		List<Module> feeds = getFeeds();
		// Iterates over a copy so that removing from feeds does not throw
		// ConcurrentModificationException; every entry with that url is removed.
		for (Module feed : new ArrayList<Module>(feeds)) {
			if (feed.url.equals(url))
				feeds.remove(feed);
		}
		preferences.edit().putString(FEEDS, gson.toJson(feeds)).apply();
	}
}
