/*
 * Shows the sign-in screen, with a username/password form and optional Facebook, Twitter and
 * Google buttons. Each of these is enabled by AuthOptions read from the fragment arguments.
 * onAttach requires the host activity to implement the login, login-success and loading listeners
 * and keeps them. onCreate builds a GoogleApiClient with this fragment as its callbacks and
 * registers with the EventBus, and onDestroy unregisters. A Google connection failure that has a
 * resolution is launched through the activity with request code 0, and onEventMainThread handles
 * LoginStateEvents carrying that code. completeLogin ends a social login by notifying the host.
 */
package com.wellaren.fragment.auth;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthLoginSuccessListener;
import com.wellaren.activity.auth.AuthOptions;
import com.wellaren.context.ApplicationContext;
import com.wellaren.event.LoginStateEvent;
import com.fc.barca.hd.wallpaper.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;

import de.greenrobot.event.EventBus;

public final class AuthLoginFragment extends AuthBaseFragment implements ConnectionCallbacks, OnConnectionFailedListener, ResultCallback {

    
    
  private TextView helpButton;
  private Button loginButton;
  private Button signupButton;
  EditText usernameInput;
  EditText passwordInput;

  private Button facebookButton;
  private Button twitterButton;
  private Button googleButton;
  
  ApplicationContext appContext;
    GoogleApiClient googleApiClient;
    /**
     * True while a Google resolution is in progress, so further connection failures do not start a
     * second one. It is cleared when the resolution intent cannot be sent, or when a
     * LoginStateEvent with request code 0 arrives.
     */
    private boolean resolvingError;
    /**
     * Set by completeLogin once a social account name is known, and cleared by a non-OK resolution
     * result.
     */
    boolean loginComplete;
  
  private View loginForm;

  AuthLoginSuccessListener loginSuccessListener;
  AuthLoginFragmentListener authListener;

  // Represents the configuration options for this auth experience
  AuthOptions authOptions;

  
  /**
   * Only stores the bundle as arguments; it is parsed into AuthOptions in onCreateView each time
   * the view is created.
   */
  public static AuthLoginFragment newInstance(Bundle configOptions) {
    AuthLoginFragment loginFragment = new AuthLoginFragment();
    loginFragment.setArguments(configOptions);
    return loginFragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Each of the three checks throws at attach time, so a host missing a listener fails at once
    // rather than on the first click or login.
    if (!(activity instanceof AuthLoginFragmentListener)) {
      throw new IllegalArgumentException(
          "Activity must implemement AuthLoginFragmentListener");
    }
    authListener = (AuthLoginFragmentListener) activity;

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
  public void onConnected(Bundle connectionHint) {
      // Once connected, asks the Plus API for visible people with this fragment as the result
      // callback, and starts a GoogleProfileTask.
      PendingResult<People.LoadPeopleResult> peopleData = Plus.PeopleApi.loadVisible(googleApiClient, null);
      peopleData.setResultCallback(this);
      
      (new GoogleProfileTask(this)).execute(new String[0]);
  }

  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {
      if (!resolvingError) {

          // Failures without a resolution are ignored here, which leaves the client disconnected.
          if (connectionResult.hasResolution()) { 
              try {
                  // Set before the intent is sent, so a failure arriving while the resolution
                  // screen is open is ignored. Request code 0 is the value onEventMainThread
                  // matches.
                  resolvingError = true;

                  this.getActivity().startIntentSenderForResult(connectionResult.getResolution().getIntentSender(), 0, null, 0, 0, 0);
              } catch (IntentSender.SendIntentException e) {
                  // There was an error with the resolution intent. Try again.
                  resolvingError = false;
                  googleApiClient.connect();
              }
          }
      }
  }

  @Override
  public void onConnectionSuspended(int cause) {
      // Attempt to reconnect
      googleApiClient.connect();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Get Context
		appContext = (ApplicationContext) getActivity().getApplicationContext();

      // The client is built but not connected here. In this class, connect or reconnect is called
      // only from the failure, suspension and event handlers.
      googleApiClient = new GoogleApiClient.Builder(this.getActivity())
              .addConnectionCallbacks(this)
              .addOnConnectionFailedListener(this).addApi(Plus.API)
              .addScope(Plus.SCOPE_PLUS_PROFILE)
              .addScope(Plus.SCOPE_PLUS_LOGIN).build();
      
  		// Guarded because EventBus throws when the same object is registered twice; onDestroy uses
  		// the matching check when unregistering.
  		if (!EventBus.getDefault().isRegistered(this)) {
  			// Register for EventBus
  			EventBus.getDefault().register(this);
  		}
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Rebuilt from the arguments on every view creation. The click listeners read it later through
    // this field.
    authOptions = AuthOptions.fromBundle(getArguments(), getActivity());
    // Called after fromBundle, so these two options are set to false whatever the bundle held.
    authOptions.setFirstLoginOption(false);
    authOptions.setSecondLoginOption(false);
    View v = inflater.inflate(R.layout.auth_login_fragment, container, false);

    ImageView logo = (ImageView) v.findViewById(R.id.app_logo);
    loginForm = v.findViewById(R.id.auth_login);
    usernameInput = (EditText) v.findViewById(R.id.login_username_input);
    passwordInput = (EditText) v.findViewById(R.id.login_password_input);
    helpButton = (Button) v.findViewById(R.id.auth_login_help);
    loginButton = (Button) v.findViewById(R.id.auth_login_button);
    signupButton = (Button) v.findViewById(R.id.auth_signup_button);
    facebookButton = (Button) v.findViewById(R.id.facebook_login);
    twitterButton = (Button) v.findViewById(R.id.twitter_login);
    googleButton = (Button) v.findViewById(R.id.google_login);

    if (logo != null && authOptions.appLogo != null) {
      logo.setImageResource(authOptions.appLogo);
    }

    
    // The enable flags are nullable Booleans. A null flag counts as disabled, which also avoids an
    // unboxing NullPointerException.
    boolean showLoginForm = authOptions.usernamePasswordLoginEnabled != null ? authOptions.usernamePasswordLoginEnabled : false;
    if (showLoginForm) {
      if (usernameInput == null) {
        getString(R.string.auth_login_warning_layout_missing_username_field);
      }
      if (passwordInput == null) {
        getString(R.string.auth_login_warning_layout_missing_password_field);
      }
      if (loginButton == null) {
        getString(R.string.auth_login_warning_layout_missing_login_button);
      }
      if (signupButton == null) {
        getString(R.string.auth_login_warning_layout_missing_signup_button);
      }
      if (helpButton == null) {
        getString(R.string.auth_login_warning_layout_missing_login_help_button);
      }
      // The form is shown only when it is enabled and all five views exist in the layout. For
      // example, a layout without the help button keeps the whole form hidden even when the option
      // is on.
      showLoginForm = showLoginForm && usernameInput != null &&
          passwordInput != null && loginButton != null &&
          signupButton != null && helpButton != null;
      if (!showLoginForm) {
        getString(R.string.auth_login_warning_disabled_username_password_login);
      }
    }

    // When the form is not shown, loginForm keeps the visibility given in the layout; only the
    // shown case sets it.
    if (showLoginForm) {
      loginForm.setVisibility(View.VISIBLE);

      // With email as username, this field takes an email hint and keyboard, and
      // AuthLoginClickListener reports an empty field as a missing email.
      if (authOptions.isEmailAsUsername()) {
        usernameInput.setHint(R.string.auth_email_input_hint);
        usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
      }

      // Custom texts replace the layout labels only when set; null keeps the layout's text.
      if (authOptions.loginButtonText != null) {
        loginButton.setText(authOptions.loginButtonText);
      }
      loginButton.setOnClickListener(new AuthLoginClickListener(this));

      if (authOptions.signupButtonText != null) {
        signupButton.setText(authOptions.signupButtonText);
      }
      signupButton.setOnClickListener(new AuthSignupClickListener(this));

      if (authOptions.loginHelpText != null) {
        helpButton.setText(authOptions.loginHelpText);
      }
      helpButton.setOnClickListener(new AuthLoginHelpClickListener(this));
    }

    // Every social button follows the same rule: it must be enabled in the options and present in
    // the layout. Otherwise it keeps its layout visibility and gets no listener.
    boolean showFacebookLogin = authOptions.facebookLoginEnabled != null ? authOptions.facebookLoginEnabled : false;
    if (showFacebookLogin && facebookButton == null) {
      getString(R.string.auth_login_warning_disabled_facebook_login);
      showFacebookLogin = false;
    }

    if (showFacebookLogin) {
      facebookButton.setVisibility(View.VISIBLE);
      if (authOptions.facebookLoginButtonText != null) {
        facebookButton.setText(authOptions.facebookLoginButtonText);
      }

      facebookButton.setOnClickListener(new FacebookLoginClickListener(this));
    }
    
    boolean showTwitterLogin = authOptions.twitterLoginEnabled != null ? authOptions.twitterLoginEnabled : false;
    if (showTwitterLogin && twitterButton == null) {
        getString(R.string.auth_login_warning_disabled_twitter_login);
        showTwitterLogin = false;
      }

      if (showTwitterLogin) {
        twitterButton.setVisibility(View.VISIBLE);
        if (authOptions.twitterLoginButtonText != null) {
          twitterButton.setText(authOptions.twitterLoginButtonText);
        }

        twitterButton.setOnClickListener(new TwitterLoginClickListener(this));
      }
      
      
      
      boolean showGoogleLogin = authOptions.googleLoginEnabled != null ? authOptions.googleLoginEnabled : false;
      if (showGoogleLogin && googleButton == null) {
          getString(R.string.auth_login_warning_disabled_google_login);
          showGoogleLogin = false;
        }

        if (showGoogleLogin) {
          googleButton.setVisibility(View.VISIBLE);
          if (authOptions.googleLoginButtonText != null) {
            googleButton.setText(authOptions.googleLoginButtonText);
          }

          googleButton.setOnClickListener(new GoogleLoginClickListener(this));
        }
        

    return v;
  }
  
  @Override
  public void onDestroy() {
	// Unregister EventBus
	  if (EventBus.getDefault().isRegistered(this)) {
    EventBus.getDefault().unregister(this);
	  }
    super.onDestroy();
  }
  /**
   * Called on the main thread by EventBus. Only request code 0, the one used to start a
   * resolution, is handled. A non-OK result clears loginComplete; an OK one reconnects the client
   * unless it is already connected.
   */
  public void onEventMainThread(LoginStateEvent event) {
  	if (event.requestCode == 0) {
      if (event.resultCode != Activity.RESULT_OK) {
			this.loginComplete = false;
		}
      
      
      // Cleared for any result, so a later connection failure can start a new resolution.
      this.resolvingError = false;
      // After a cancelled or failed resolution, the client stays disconnected until something
      // calls connect again.
      if (event.resultCode == Activity.RESULT_OK && !this.googleApiClient.isConnected()) {
    	  this.googleApiClient.reconnect();
      }
  	}}

  
  
  /**
   * Ends a social login: with no account a toast says so, otherwise the login completes.
   */
  void completeLogin(String accountName, String service) {
    if (accountName == null) {
      // The service name fills the placeholder in the no-account toast, and loginComplete is left
      // unchanged.
      showToast(getString(R.string.auth_no_account_toast, service));
      return;
    }
    // Set before the host is notified, so loginComplete is already true inside onLoginSuccess.
    loginComplete = true;
    loginSuccessListener.onLoginSuccess();
  }

@Override
public void onResult(Result result) {
}

}
