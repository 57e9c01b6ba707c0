package com.wellaren.activity.auth;

public interface AuthLoginSuccessListener {
	void onLoginSuccess();
}
