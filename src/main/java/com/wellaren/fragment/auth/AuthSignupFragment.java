/*
 * Collects sign-up details and creates an account through the forum for the module named in
 * AuthOptions. newInstance copies the config bundle and adds the username and password under two
 * fixed keys, and onCreateView reads them back to prefill the fields. onClick checks the fields in
 * a fixed order and shows a toast only for the first failure. When every check passes, it starts
 * loading and passes the signUp call and the host's onLoginSuccess to callForum. The e-mail and
 * name checks apply only when their fields exist in the layout, or when the username doubles as
 * the e-mail.
 */
package com.wellaren.fragment.auth;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthLoginSuccessListener;
import com.wellaren.activity.auth.AuthOptions;
import com.fc.barca.hd.wallpaper.R;

public final class AuthSignupFragment extends AuthBaseFragment
    implements View.OnClickListener {

  private EditText usernameInput;
  private EditText passwordInput;
  private EditText confirmPasswordInput;
  private EditText emailInput;
  private EditText nameInput;
  private Button createButton;
  private AuthOptions authOptions;
  /**
   * Defaults to 6 in onCreateView unless AuthOptions supplies a value.
   */
  private int minPasswordLength;
  private AuthLoginSuccessListener loginSuccessListener;

  public static AuthSignupFragment newInstance(Bundle configOptions,
      String username, String password) {
    AuthSignupFragment signupFragment = new AuthSignupFragment();
    // Copies configOptions, so adding the username and password does not change the caller's
    // bundle.
    Bundle args = new Bundle(configOptions);
    args.putString("com.parse.ui.AuthSignupFragment.USERNAME", username);
    args.putString("com.parse.ui.AuthSignupFragment.PASSWORD", password);
    signupFragment.setArguments(args);
    return signupFragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    if (!(activity instanceof AuthLoginSuccessListener)) {
      throw new IllegalArgumentException(
          "Activity must implemement AuthOnLoginSuccessListener");
    }
    loginSuccessListener = (AuthLoginSuccessListener) activity;

    if (!(activity instanceof AuthLoadingListener)) {
      throw new IllegalArgumentException(
          "Activity must implemement AuthOnLoadingListener");
    }
    loadingListener = (AuthLoadingListener) activity;
  }

  @Override
  public void onClick(View v) {
    String name = null;
    String username = usernameInput.getText().toString();
    String password = passwordInput.getText().toString();
    String confirmPassword = confirmPasswordInput.getText().toString();
    // Email comes from the username field when it doubles as the e-mail, or else from the email
    // field if the layout has one. Otherwise it stays null, which skips its check below.
    String email = null;
    if (authOptions.isEmailAsUsername()) {
      email = usernameInput.getText().toString();
    }
    else if (emailInput != null) {
      email = emailInput.getText().toString();
    }
    if (nameInput != null) {
      name = nameInput.getText().toString();
    }

    // The checks run top to bottom and stop at the first failure. For example, an empty username
    // with an empty password reports only the username.
    if (username.length() == 0 && authOptions.isEmailAsUsername()) {
      showToast(R.string.auth_no_email_toast);
    }
    else if (username.length() == 0) {
      showToast(R.string.auth_no_username_toast);
    }
    else if (password.length() == 0) {
      showToast(R.string.auth_no_password_toast);
    }
    else if (password.length() < minPasswordLength) {
      Resources resources = getResources();
      String message = resources.getQuantityString(
          R.plurals.auth_password_too_short_toast, minPasswordLength,
          minPasswordLength);
      showToast(message);
    }
    else if (confirmPassword.length() == 0) {
      showToast(R.string.auth_reenter_password_toast);
    }
    else if (!password.equals(confirmPassword)) {
      showToast(R.string.auth_mismatch_confirm_password_toast);
      // Selecting and focusing the confirm field lets the next typing replace its text.
      confirmPasswordInput.selectAll();
      confirmPasswordInput.requestFocus();
    }
    else if (email != null && email.length() == 0) {
      showToast(R.string.auth_no_email_toast);
    }
    else if (name != null && name.length() == 0) {
      showToast(R.string.auth_no_name_toast);
    }
    else {
      // Effectively final copies, because email and name are reassigned above and the lambda
      // cannot capture them directly.
      final String signupEmail = email;
      final String signupName = name;
      startLoading();
      callForum(() -> forumManager().signUp(authOptions.moduleId, username, password,
          signupEmail, signupName), () -> loginSuccessListener.onLoginSuccess());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Bundle configOptions = getArguments();
    authOptions = AuthOptions.fromBundle(configOptions, getActivity());
    minPasswordLength = 6;
    if (authOptions.minPasswordLength != null) {
      minPasswordLength = authOptions.minPasswordLength;
    }
    // Reads back the keys written by newInstance. A bundle without them gives null here.
    String username = configOptions.getString("com.parse.ui.AuthSignupFragment.USERNAME");
    String password = configOptions.getString("com.parse.ui.AuthSignupFragment.PASSWORD");

    View v = inflater.inflate(R.layout.auth_signup_fragment, container, false);

    ImageView logo = (ImageView) v.findViewById(R.id.app_logo);
    usernameInput = (EditText) v.findViewById(R.id.signup_username_input);
    passwordInput = (EditText) v.findViewById(R.id.signup_password_input);
    confirmPasswordInput =
        (EditText) v.findViewById(R.id.signup_confirm_password_input);
    emailInput = (EditText) v.findViewById(R.id.signup_email_input);
    nameInput = (EditText) v.findViewById(R.id.signup_name_input);
    createButton = (Button) v.findViewById(R.id.create_account);

    usernameInput.setText(username);
    passwordInput.setText(password);

    if (logo != null && authOptions.appLogo != null) {
      logo.setImageResource(authOptions.appLogo);
    }
    if (authOptions.isEmailAsUsername()) {
      usernameInput.setHint(R.string.auth_email_input_hint);
      usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
      // The separate email field is hidden because the username field already holds the e-mail.
      if (emailInput != null) {
        emailInput.setVisibility(View.GONE);
      }
    }

    if (authOptions.signupSubmitButtonText != null) {
      createButton.setText(authOptions.signupSubmitButtonText);
    }
    createButton.setOnClickListener(this);

    return v;
  }
}
