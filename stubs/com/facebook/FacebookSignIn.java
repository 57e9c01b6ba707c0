/*
 * Stand-in for Facebook's sign-in service, which is not rebuilt: there is no account unless a
 * test's own call sets one.
 */
package com.facebook;

public final class FacebookSignIn {
	private static String account;

	public static void setAccount(String accountName) {
		account = accountName;
	}

	/** The signed-in account's name, or null when there is none. */
	public static String signIn() {
		return account;
	}
}
