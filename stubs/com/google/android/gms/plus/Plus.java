/*
 * Stand-in for Google+'s API (the Google sign-in stand-in): its calls answer from the client's
 * connected account.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class Plus {
	public static final Object API = new Object();
	public static final String SCOPE_PLUS_PROFILE = "https://www.googleapis.com/auth/plus.me";
	public static final String SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";

	public static final PeopleApi PeopleApi = new PeopleApi();
	public static final AccountApi AccountApi = new AccountApi();

	public static final class PeopleApi {
		/** The people visible to the connected account: none in this stand-in. */
		public PendingResult<People.LoadPeopleResult> loadVisible(GoogleApiClient client,
				String pageToken) {
			// The client and page token go unused, where Google+ loads the page that the token
			// names.
			return new PendingResult<People.LoadPeopleResult>(new People.LoadPeopleResult() {
			});
		}
	}

	public static final class AccountApi {
		public String getAccountName(GoogleApiClient client) {
			return client.getAccountName();
		}
	}
}
