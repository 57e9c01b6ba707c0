package com.wellaren.activity.auth;

public interface AuthLoadingListener {
	void onLoadingStart(boolean showSpinner);

	void onLoadingFinish();
}
