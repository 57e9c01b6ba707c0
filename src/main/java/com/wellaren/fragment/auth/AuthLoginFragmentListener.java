package com.wellaren.fragment.auth;

public interface AuthLoginFragmentListener {
	void onSignUpClicked(String username, String password);

	void onLoginHelpClicked();
}
