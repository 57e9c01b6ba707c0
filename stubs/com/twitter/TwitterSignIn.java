/*
 * Stand-in for Twitter's sign-in service, which is not rebuilt: there is no account unless a
 * test's own call sets one.
 */
package com.twitter;

public final class TwitterSignIn {
	private static String account;

	public static void setAccount(String accountName) {
		account = accountName;
	}

	/** The signed-in account's name, or null when there is none. */
	public static String signIn() {
		return account;
	}
}
