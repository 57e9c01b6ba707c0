package com.wellaren.data;

import com.wellaren.model.forum.Forum;

/**
 * One of the app's modules: the forum from the config, or a podcast feed added from Explore.
 */
public class Module {
	public Long id;
	public String type;
	public String title;
	/** The forum's server URL, or the podcast's feed URL. */
	public String url;
	public String imageUrl;
	public Forum.Config forumConfig;
}
