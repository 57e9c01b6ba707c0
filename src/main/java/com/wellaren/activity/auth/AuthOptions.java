package com.wellaren.activity.auth;

import android.content.Context;
import android.os.Bundle;

import com.wellaren.util.AppLogger;

import java.lang.reflect.Field;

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
		try {
			for (Field field : AuthOptions.class.getFields())
				field.set(options, bundle.get(field.getName()));
		} catch (IllegalAccessException ex) {
			AppLogger.log(ex);
		}
		options.moduleId = (Long) bundle.get("ARG_MODULE_ID");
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
