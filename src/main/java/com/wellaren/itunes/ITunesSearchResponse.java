package com.wellaren.itunes;

import java.util.List;

/**
 * The answer of the podcast search, as Gson maps its JSON.
 */
public class ITunesSearchResponse {
	public int resultCount;
	public List<Result> results;

	public static class Result {
		public String collectionName;
		public String feedUrl;
		public String artworkUrl100;
	}
}
