package com.wellaren.activity.forum;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthLoginSuccessListener;
import com.wellaren.event.LoginStateEvent;
import com.wellaren.fragment.auth.AuthLoginFragment;
import com.wellaren.fragment.auth.AuthLoginFragmentListener;
import com.wellaren.fragment.auth.AuthLoginHelpFragment;
import com.wellaren.fragment.auth.AuthLoginHelpListener;
import com.wellaren.fragment.auth.AuthSignupFragment;
import com.fc.barca.hd.wallpaper.R;

import de.greenrobot.event.EventBus;

/**
 * Hosts the login, sign-up and password-help forms for the forum named by ARG_MODULE_ID (ARG_SIGNUP
 * opens the sign-up form). The intent's extras are the forms' options, with username and password
 * login on.
 */
public class ForumSignInActivity extends AppCompatActivity implements AuthLoginFragmentListener,
		AuthLoginSuccessListener, AuthLoadingListener, AuthLoginHelpListener {
	private Bundle options;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new Bundle(getIntent().getExtras());
		options.putBoolean("usernamePasswordLoginEnabled", true);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content,
					options.getBoolean("ARG_SIGNUP") ? AuthSignupFragment.newInstance(options,
							null, null) : AuthLoginFragment.newInstance(options)).commit();
		}
	}

	private void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
				.addToBackStack(null).commit();
	}

	@Override
	public void onSignUpClicked(String username, String password) {
		show(AuthSignupFragment.newInstance(options, username, password));
	}

	@Override
	public void onLoginHelpClicked() {
		show(AuthLoginHelpFragment.newInstance(options));
	}

	@Override
	public void onLoginHelpSuccess() {
		getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onLoginSuccess() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onLoadingStart(boolean showSpinner) {
		if (showSpinner)
			progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_title),
					true);
	}

	@Override
	public void onLoadingFinish() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		EventBus.getDefault().post(new LoginStateEvent(requestCode, resultCode));
	}
}
