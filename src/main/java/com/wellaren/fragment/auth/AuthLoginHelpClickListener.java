package com.wellaren.fragment.auth;

import android.view.View;

final class AuthLoginHelpClickListener implements View.OnClickListener {
	final AuthLoginFragment fragment;

	AuthLoginHelpClickListener(AuthLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.authListener.onLoginHelpClicked();
	}
}
