/*
 * Stand-in for Google Play services' client, a sign-in service that is not rebuilt. With no
 * account, connect fails with a result that has no resolution, as on a device with no Google
 * account; once a test's own call has set an account, connect succeeds with it.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {
	private static String deviceAccount;

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static void setDeviceAccount(String accountName) {
		deviceAccount = accountName;
	}

	private ConnectionCallbacks callbacks;
	private OnConnectionFailedListener failedListener;
	private String account;

	/**
	 * Unlike Play services, where connect() returns at once and the callbacks come later, this
	 * calls onConnected or onConnectionFailed before it returns.
	 */
	public void connect() {
		if (deviceAccount == null) {
			failedListener.onConnectionFailed(new ConnectionResult());
		} else {
			account = deviceAccount;
			callbacks.onConnected(null);
		}
	}

	public void reconnect() {
		account = null;
		connect();
	}

	public boolean isConnected() {
		return account != null;
	}

	/** The connected account's name, or null when not connected. */
	public String getAccountName() {
		return account;
	}

	public static final class Builder {
		private final GoogleApiClient client = new GoogleApiClient();

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			client.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			client.failedListener = listener;
			return this;
		}

		public Builder addApi(Object api) {
			return this;
		}

		public Builder addScope(String scope) {
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}
}
