package com.wellaren.event;

/**
 * Posted by the sign-in activity when a result comes back to it, such as a Google sign-in
 * resolution's.
 */
public class LoginStateEvent {
	public final int requestCode;
	public final int resultCode;

	public LoginStateEvent(int requestCode, int resultCode) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
	}
}
