/*
 * Lets the user ask the forum for login help by e-mail, with one submit button serving two steps.
 * Before a request succeeds, a click checks that the e-mail field is not empty and passes
 * requestLoginHelp for the configured module to callForum. On success, helpSent is set and the
 * instructions and button label change. The next click then tells the host through
 * onLoginHelpSuccess. onAttach requires the host to implement the loading and login-help
 * listeners.
 */
package com.wellaren.fragment.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthOptions;
import com.fc.barca.hd.wallpaper.R;

public final class AuthLoginHelpFragment extends AuthBaseFragment
    implements View.OnClickListener {

  private TextView instructionsText;
  private EditText emailInput;
  private Button submitButton;
  /**
   * Switches the button from sending a request to returning to login. It is set only inside the
   * success callback, so after a failed request the button still sends.
   */
  private boolean helpSent = false;
  private AuthLoginHelpListener helpListener;
  private AuthOptions authOptions;

  public static AuthLoginHelpFragment newInstance(Bundle configOptions) {
    AuthLoginHelpFragment loginHelpFragment = new AuthLoginHelpFragment();
    loginHelpFragment.setArguments(configOptions);
    return loginHelpFragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    if (!(activity instanceof AuthLoadingListener)) {
      throw new IllegalArgumentException(
          "Activity must implemement AuthOnLoadingListener");
    }
    loadingListener = (AuthLoadingListener) activity;

    if (!(activity instanceof AuthLoginHelpListener)) {
      throw new IllegalArgumentException(
          "Activity must implemement AuthOnLoginHelpSuccessListener");
    }
    helpListener = (AuthLoginHelpListener) activity;
  }

  @Override
  public void onClick(View v) {
    if (!helpSent) {
      String email = emailInput.getText().toString();
      // Only emptiness is checked; any non-empty text is sent as typed.
      if (email.length() == 0) {
        showToast(R.string.auth_no_email_toast);
      }
      else {
        startLoading();
        // The success action sets helpSent and updates the instructions and button label.
        callForum(() -> forumManager().requestLoginHelp(authOptions.moduleId, email), () -> {
          helpSent = true;
          instructionsText.setText(R.string.auth_login_help_email_sent);
          submitButton.setText(R.string.auth_login_help_login_again_button_label);
        });
      }
    }
    else {
      helpListener.onLoginHelpSuccess();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    authOptions = AuthOptions.fromBundle(getArguments(), getActivity());

    View v = inflater.inflate(R.layout.auth_login_help_fragment, container,
                              false);

    ImageView logo = (ImageView) v.findViewById(R.id.app_logo);
    instructionsText = (TextView) v.findViewById(R.id.login_help_instructions);
    emailInput = (EditText) v.findViewById(R.id.login_help_email_input);
    submitButton = (Button) v.findViewById(R.id.login_help_submit);

    if (logo != null && authOptions.appLogo != null) {
      logo.setImageResource(authOptions.appLogo);
    }

    // This fragment is the button's listener, so onClick handles both steps.
    submitButton.setOnClickListener(this);
    return v;
  }
}
