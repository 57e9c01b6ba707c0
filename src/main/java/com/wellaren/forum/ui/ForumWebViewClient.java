package com.wellaren.forum.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands a link in a message to the app that can open it.
 */
final class ForumWebViewClient extends WebViewClient {
	final ForumMessageFragment fragment;
	private final AppCompatActivity activity;

	ForumWebViewClient(ForumMessageFragment fragment, AppCompatActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!ForumMessageFragment.canHandleIntent(activity, url))
			return false;
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return true;
	}
}
