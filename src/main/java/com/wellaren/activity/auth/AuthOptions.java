package com.wellaren.activity.auth;

import android.content.Context;
import android.os.Bundle;

/**
 * The sign-in forms' options, read from their arguments under the fields' names; an absent one is
 * null.
 */
public class AuthOptions {
	public Long moduleId;
	public Integer appLogo;
	public Boolean usernamePasswordLoginEnabled;
	public Boolean emailAsUsername;
	public Integer minPasswordLength;
	public CharSequence loginButtonText;
	public CharSequence signupButtonText;
	public CharSequence loginHelpText;
	public CharSequence signupSubmitButtonText;
	public Boolean facebookLoginEnabled;
	public CharSequence facebookLoginButtonText;
	public Boolean twitterLoginEnabled;
	public CharSequence twitterLoginButtonText;
	public Boolean googleLoginEnabled;
	public CharSequence googleLoginButtonText;
	public Boolean firstLoginOption;
	public Boolean secondLoginOption;

	public static AuthOptions fromBundle(Bundle bundle, Context context) {
		AuthOptions options = new AuthOptions();
		options.moduleId = (Long) bundle.get("ARG_MODULE_ID");
		options.appLogo = (Integer) bundle.get("appLogo");
		options.usernamePasswordLoginEnabled = (Boolean) bundle.get("usernamePasswordLoginEnabled");
		options.emailAsUsername = (Boolean) bundle.get("emailAsUsername");
		options.minPasswordLength = (Integer) bundle.get("minPasswordLength");
		options.loginButtonText = bundle.getCharSequence("loginButtonText");
		options.signupButtonText = bundle.getCharSequence("signupButtonText");
		options.loginHelpText = bundle.getCharSequence("loginHelpText");
		options.signupSubmitButtonText = bundle.getCharSequence("signupSubmitButtonText");
		options.facebookLoginEnabled = (Boolean) bundle.get("facebookLoginEnabled");
		options.facebookLoginButtonText = bundle.getCharSequence("facebookLoginButtonText");
		options.twitterLoginEnabled = (Boolean) bundle.get("twitterLoginEnabled");
		options.twitterLoginButtonText = bundle.getCharSequence("twitterLoginButtonText");
		options.googleLoginEnabled = (Boolean) bundle.get("googleLoginEnabled");
		options.googleLoginButtonText = bundle.getCharSequence("googleLoginButtonText");
		return options;
	}

	public boolean isEmailAsUsername() {
		return emailAsUsername != null && emailAsUsername;
	}

	public void setFirstLoginOption(boolean firstLoginOption) {
		this.firstLoginOption = firstLoginOption;
	}

	public void setSecondLoginOption(boolean secondLoginOption) {
		this.secondLoginOption = secondLoginOption;
	}
}
