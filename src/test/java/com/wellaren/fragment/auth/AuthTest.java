/*
 * Tests the forum sign-in activity's login, sign-up, password-help and social-login screens
 * against the local server. openFromCard() clicks an account-card row, takes the intent it would
 * start, adds any option extras and builds ForumSignInActivity from it by hand. click() returns
 * the latest toast after idling, so each check expects the message for the first field that is
 * still wrong.
 */
package com.wellaren.fragment.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.wellaren.AppTestBase;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.fc.barca.hd.wallpaper.R;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class AuthTest extends AppTestBase {

	private static ForumSignInActivity openFromCard(MainActivity activity, String label,
			String... options) {
		row(activity, label).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Each option is set as a true boolean extra, turning on features such as
		// email-as-username or the social buttons.
		for (String option : options)
			intent.putExtra(option, true);
		return Robolectric.buildActivity(ForumSignInActivity.class, intent).setup().get();
	}

	private static String click(Activity host, int id) {
		host.findViewById(id).performClick();
		idle();
		// This is the latest toast overall, so a click that shows none returns an earlier message.
		return ShadowToast.getTextOfLatestToast();
	}

	private static void type(Activity host, int id, String value) {
		((TextView) host.findViewById(id)).setText(value);
	}

	@Test
	public void loginChecksItsFieldsInOrderThenSignsIn() {
		// With emailAsUsername, the empty login field asks for an email instead of a user name.
		assertEquals("Please enter an email", click(openFromCard(startApp(), "Sign in",
				"emailAsUsername"), R.id.auth_login_button));

		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class)
				.setup();
		ForumSignInActivity host = openFromCard(main.get(), "Sign in");
		assertEquals("Please enter a user name", click(host, R.id.auth_login_button));
		type(host, R.id.login_username_input, "alice");
		assertEquals("Please enter a password", click(host, R.id.auth_login_button));
		type(host, R.id.login_password_input, "wrong");
		// A wrong password reaches the server, whose message is toasted, and the activity stays
		// open.
		assertEquals("Wrong user name or password.", click(host, R.id.auth_login_button));
		assertFalse(host.isFinishing());

		// Sign-up opens with the password already typed on the login screen.
		click(host, R.id.auth_signup_button);
		assertEquals("wrong", text(host.findViewById(android.R.id.content),
				R.id.signup_password_input));
		// Back on the login screen, the correct password signs in and finishes with RESULT_OK.
		host.getSupportFragmentManager().popBackStackImmediate();
		type(host, R.id.login_password_input, "wonderland");
		click(host, R.id.auth_login_button);
		assertTrue(host.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
		// Resuming rebuilds the card from the new session; its fourth row is Sign out.
		main.pause().resume();
		assertEquals("Sign out", rows(main.get()).get(3));
	}

	@Test
	public void signupChecksEachFieldInOrderThenCreatesTheAccount() {
		ForumSignInActivity host = openFromCard(startApp(), "Sign up");
		int create = R.id.create_account;
		assertEquals("Please enter a user name", click(host, create));
		type(host, R.id.signup_username_input, "dave");
		assertEquals("Please enter a password", click(host, create));
		type(host, R.id.signup_password_input, "abc");
		// Checks run in field order, one message at a time; the password needs at least 6
		// characters.
		assertEquals("The password must be at least 6 characters long", click(host, create));
		type(host, R.id.signup_password_input, "abcdef");
		assertEquals("Please re-enter your password", click(host, create));
		type(host, R.id.signup_confirm_password_input, "abcdeg");
		assertEquals("The passwords do not match", click(host, create));
		EditText confirm = (EditText) host.findViewById(R.id.signup_confirm_password_input);
		// On a mismatch, the confirm field's whole text, 6 characters, is selected for retyping.
		assertEquals(6, confirm.getSelectionEnd() - confirm.getSelectionStart());
		confirm.setText("abcdef");
		assertEquals("Please enter an email", click(host, create));
		type(host, R.id.signup_email_input, "dave@example.com");
		assertEquals("Please enter your name", click(host, create));
		type(host, R.id.signup_name_input, "Dave");
		click(host, create);
		assertTrue(host.isFinishing());
		// Sign-up also starts a session: the shared Forum now holds the new user's name.
		assertEquals("Dave", app.forumManager.getForum(1L).user.name);
	}

	@Test
	public void passwordHelpSendsTheRequestThenReturnsToLogin() {
		ForumSignInActivity host = openFromCard(startApp(), "Sign in");
		click(host, R.id.auth_login_help);
		// Help needs an email, and an unknown one gets the server's message.
		assertEquals("Please enter an email", click(host, R.id.login_help_submit));
		type(host, R.id.login_help_email_input, "nobody@example.com");
		assertEquals("No account has that email.", click(host, R.id.login_help_submit));
		type(host, R.id.login_help_email_input, "alice@example.com");
		click(host, R.id.login_help_submit);
		// After sending, the instructions show the sent text, and the next submit returns to the
		// login fragment.
		assertEquals(host.getString(R.string.auth_login_help_email_sent), text(host.findViewById(
				android.R.id.content), R.id.login_help_instructions));
		click(host, R.id.login_help_submit);
		assertTrue(host.getSupportFragmentManager().findFragmentById(
				android.R.id.content) instanceof AuthLoginFragment);
	}

	@Test
	public void socialButtonsShowByOptionAndCompleteOnlyWithAnAccount() {
		// Clears the static default bus so that EventBus.getDefault() builds a new one for this
		// test.
		ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
		// Social buttons stay GONE unless their option extra is set.
		assertEquals(View.GONE, openFromCard(startApp(), "Sign in").findViewById(
				R.id.google_login).getVisibility());
		ForumSignInActivity host = openFromCard(startApp(), "Sign in", "facebookLoginEnabled",
				"twitterLoginEnabled", "googleLoginEnabled");
		// Without a device account, the Facebook and Twitter buttons only show a toast.
		assertEquals("No Facebook account on this device", click(host, R.id.facebook_login));
		assertEquals("No Twitter account on this device", click(host, R.id.twitter_login));
		click(host, R.id.google_login);
		AuthLoginFragment login = (AuthLoginFragment) host.getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		// Google sign-in starts but is not connected, so the login does not finish.
		assertFalse(login.googleApiClient.isConnected());
		assertFalse(host.isFinishing());

		GoogleApiClient.setDeviceAccount("alice@example.com");
		try {
			// The cancelled result leaves the activity open, which the next pass checks; the OK
			// result completes the login and finishes the activity.
			for (int result : new int[] { Activity.RESULT_CANCELED, Activity.RESULT_OK }) {
				assertFalse(host.isFinishing());
				ReflectionHelpers.callInstanceMethod(host, "onActivityResult", from(int.class, 0),
						from(int.class, result), from(Intent.class, null));
				idle();
			}
			assertTrue(login.loginComplete);
			assertTrue(host.isFinishing());
		} finally {
			// Cleared in finally so the account set here never reaches other tests.
			GoogleApiClient.setDeviceAccount(null);
		}
	}
}
