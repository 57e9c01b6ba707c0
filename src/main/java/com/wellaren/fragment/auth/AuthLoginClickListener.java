package com.wellaren.fragment.auth;

import android.view.View;

import com.fc.barca.hd.wallpaper.R;

/**
 * Fields are checked in order: empty username (reported as a missing email when the email is the
 * username), then empty password. Only the first failure shows a toast; with both filled, it signs in
 * to the forum named in the arguments.
 */
final class AuthLoginClickListener implements View.OnClickListener {
  final AuthLoginFragment fragment;

  AuthLoginClickListener(AuthLoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    String username = fragment.usernameInput.getText().toString();
    String password = fragment.passwordInput.getText().toString();

    if (username.length() == 0 && fragment.authOptions.isEmailAsUsername()) {
      fragment.showToast(R.string.auth_no_email_toast);
    }
    else if (username.length() == 0) {
      fragment.showToast(R.string.auth_no_username_toast);
    }
    else if (password.length() == 0) {
      fragment.showToast(R.string.auth_no_password_toast);
    }
    else {
      fragment.startLoading();
      fragment.callForum(() -> fragment.forumManager().signIn(fragment.authOptions.moduleId,
          username, password), () -> fragment.loginSuccessListener.onLoginSuccess());
    }
  }
}
