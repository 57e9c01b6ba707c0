package com.wellaren.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row's click adds its podcast's feed as a module, or removes it when it is checked.
 */
final class ExploreItemClickListener implements AdapterView.OnItemClickListener {
	final ExploreFragment fragment;

	ExploreItemClickListener(ExploreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ExploreItem item = fragment.adapter.getItem(position);
		if (item.checked) {
			fragment.appContext.moduleManager.removeFeed(item.feed.url);
			fragment.modules.remove(item.feed.url);
		} else {
			fragment.appContext.moduleManager.addFeed(item.feed);
			fragment.modules.put(item.feed.url, item.feed);
		}
		item.checked = !item.checked;
		fragment.adapter.notifyDataSetChanged();
	}
}
