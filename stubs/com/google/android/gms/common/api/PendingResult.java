/*
 * Stand-in for Google Play services' pending result (the Google sign-in stand-in): its result is
 * there at once and goes to the callback when one is set.
 */
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public void setResultCallback(ResultCallback<? super R> callback) {
		callback.onResult(result);
	}
}
