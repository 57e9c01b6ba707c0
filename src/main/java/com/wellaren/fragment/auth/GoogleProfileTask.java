package com.wellaren.fragment.auth;

import android.os.AsyncTask;

import com.google.android.gms.plus.Plus;

/**
 * Reads the connected Google account and completes the login with it.
 */
final class GoogleProfileTask extends AsyncTask<String, Void, String> {
	final AuthLoginFragment fragment;

	GoogleProfileTask(AuthLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(String... params) {
		return Plus.AccountApi.getAccountName(fragment.googleApiClient);
	}

	@Override
	protected void onPostExecute(String accountName) {
		fragment.completeLogin(accountName, "Google");
	}
}
