package com.wellaren.fragment.auth;

import android.view.View;

/**
 * Connects the Google client; its callbacks on the fragment go on from there.
 */
final class GoogleLoginClickListener implements View.OnClickListener {
	final AuthLoginFragment fragment;

	GoogleLoginClickListener(AuthLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.googleApiClient.connect();
	}
}
