package com.wellaren.fragment;

import android.widget.Toast;

import com.google.gson.Gson;
import com.wellaren.data.Module;
import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.task.BackgroundTask;
import com.wellaren.util.AppLogger;
import com.fc.barca.hd.wallpaper.R;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;

/**
 * Asks the search server for the podcasts that match the query and shows one row each.
 */
final class SearchTask extends BackgroundTask {
	final ExploreFragment fragment;
	private final String query;

	SearchTask(ExploreFragment fragment) {
		this.fragment = fragment;
		this.query = fragment.queryInput.getText().toString();
	}

	@Override
	protected void onPreExecute() {
		fragment.loading = true;
		fragment.showProgressDialog();
	}

	@Override
	protected Object doInBackground() {
		try {
			URL url = new URL(fragment.appContext.configManager.config.SearchUrl
					+ "?media=podcast&term=" + URLEncoder.encode(query, "UTF-8"));
			return new Gson().fromJson(new InputStreamReader(url.openStream(), "UTF-8"),
					ITunesSearchResponse.class);
		} catch (Exception ex) {
			AppLogger.log(ex);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		fragment.loading = false;
		fragment.dismissProgressDialog();
		if (!fragment.isAdded())
			return;
		if (result == null) {
			Toast.makeText(fragment.appContext, R.string.standard_error_message,
					Toast.LENGTH_LONG).show();
			return;
		}
		fragment.searchResponse = (ITunesSearchResponse) result;
		fragment.searchDone = true;

		// Feeds already added are keyed by their URL
		fragment.modules = new Hashtable<String, Module>();
		for (Module module : fragment.appContext.moduleManager.getFeeds()) {
			fragment.modules.put(module.url, module);
		}

		fragment.adapter.clear();
		for (ITunesSearchResponse.Result podcast : fragment.searchResponse.results) {
			ExploreItem item = new ExploreItem();
			item.title = podcast.collectionName;
			item.imageUrl = podcast.artworkUrl100;
			item.feed = new Module();
			item.feed.type = "PODCAST";
			item.feed.title = podcast.collectionName;
			item.feed.url = podcast.feedUrl;
			item.feed.imageUrl = podcast.artworkUrl100;
			item.checked = fragment.modules.containsKey(podcast.feedUrl);
			fragment.adapter.add(item);
		}
		fragment.feedList.setAdapter(fragment.adapter);
	}
}
