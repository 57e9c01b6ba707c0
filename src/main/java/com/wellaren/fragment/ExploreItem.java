package com.wellaren.fragment;

import com.wellaren.data.Module;

/**
 * One podcast of the search's answer; checked when its feed is among the app's modules.
 */
final class ExploreItem {
	String title;
	String imageUrl;
	boolean checked;
	Module feed;
}
