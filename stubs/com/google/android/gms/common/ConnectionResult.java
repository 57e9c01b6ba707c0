/*
 * Stand-in for Google Play services' connection result (the Google sign-in stand-in): a failure
 * with no resolution, as on a device with no Google account.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
	public boolean hasResolution() {
		return false;
	}

	public PendingIntent getResolution() {
		return null;
	}
}
