package com.wellaren.fragment.auth;

public interface AuthLoginHelpListener {
	void onLoginHelpSuccess();
}
