package com.wellaren.fragment.auth;

import android.view.View;

import com.facebook.FacebookSignIn;

final class FacebookLoginClickListener implements View.OnClickListener {
	final AuthLoginFragment fragment;

	FacebookLoginClickListener(AuthLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.completeLogin(FacebookSignIn.signIn(), "Facebook");
	}
}
