package com.wellaren.fragment.auth;

import android.view.View;

/**
 * Hands the sign-up click to the host, with what the login form holds.
 */
final class AuthSignupClickListener implements View.OnClickListener {
	final AuthLoginFragment fragment;

	AuthSignupClickListener(AuthLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.authListener.onSignUpClicked(fragment.usernameInput.getText().toString(),
				fragment.passwordInput.getText().toString());
	}
}
