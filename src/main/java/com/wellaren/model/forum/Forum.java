/*
 * Holds a forum module, its feature flags and the signed-in user; ForumManager hands out one
 * instance per module and sets user on sign-in and sign-out, so all screens see the same state.
 */
package com.wellaren.model.forum;

import com.wellaren.data.Module;

/**
 * A forum module with its settings from the app's config and its signed-in user, if any.
 */
public final class Forum {

	public static final class Config {
		/** "1" when the forum lets new users sign up. */
		public String registrationEnabled;
		public boolean messages;
		public boolean conversations;
	}

	public static final class User {
		public String name;
		public String iconUrl;
		public String profileUrl;
		public String token;
	}

	public final Module module;
	public final Config config;
	public User user;

	public Forum(Module module) {
		this.module = module;
		// May be null when the module has none; both supports methods then report false.
		this.config = module.forumConfig;
	}

	public boolean isSignedIn() {
		return user != null;
	}

	public boolean supportsMessages() {
		return config != null && config.messages;
	}

	public boolean supportsConversations() {
		return config != null && config.conversations;
	}
}
