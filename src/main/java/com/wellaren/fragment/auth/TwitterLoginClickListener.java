package com.wellaren.fragment.auth;

import android.view.View;

import com.twitter.TwitterSignIn;

final class TwitterLoginClickListener implements View.OnClickListener {
	final AuthLoginFragment fragment;

	TwitterLoginClickListener(AuthLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.completeLogin(TwitterSignIn.signIn(), "Twitter");
	}
}
