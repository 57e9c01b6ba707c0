/*
 * Drives the forum screens end to end against the local server: the account card, the message box
 * and a single message, with paging, errors, full-screen video, downloads and outside links. Most
 * tests sign in through ForumManager first, because screens read the stored session when they are
 * built. show() puts a fragment into the main frame with module 1 and the inbox, and html() reads
 * what a WebView last rendered.
 */
package com.wellaren.forum.ui;

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import com.wellaren.AppTestBase;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.forum.ForumNewMessageActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.fragment.BaseFragment;
import com.wellaren.manager.SettingsManager;
import com.wellaren.model.forum.ForumMessage;
import com.fc.barca.hd.wallpaper.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ForumTest extends AppTestBase {

	private static <T extends BaseFragment> T show(MainActivity activity, T fragment,
			String messageId) {
		Bundle args = new Bundle();
		args.putLong("ARG_MODULE_ID", 1L);
		args.putString("ARG_BOX_ID", "inbox");
		args.putString("ARG_MESSAGE_ID", messageId);
		fragment.setArguments(args);
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_content_frame, fragment).commitNow();
		idle();
		return fragment;
	}

	private static String html(WebView webView) {
		// The page HTML that the shadow recorded for the last loadDataWithBaseURL call.
		return shadowOf(webView).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void accountCardRowsFollowTheSignInStateAndRunTheirActions() {
		MainActivity activity = startApp();
		// Signed out with sign-up allowed: only the two entry rows.
		assertEquals(List.of("Sign in", "Sign up"), rows(activity));
		row(activity, "Sign up").performClick();
		Intent signUp = shadowOf(activity).getNextStartedActivity();
		assertEquals(ForumSignInActivity.class.getName(), signUp.getComponent().getClassName());
		assertTrue(signUp.getBooleanExtra("ARG_SIGNUP", false));

		// The card built by the next startApp() reads these changed values.
		app.configManager.config.ForumModule.forumConfig.registrationEnabled = "0";
		app.configManager.config.ForumModule.forumConfig.conversations = false;
		app.configManager.config.PrimaryBgColor = "DARK";
		// A direct, synchronous call, so the session is stored before the activity starts.
		app.forumManager.signIn(1L, "alice", "wonderland");
		activity = startApp();
		assertEquals(List.of("Messages", "Profile", "Sign out"), rows(activity));
		ViewGroup header = (ViewGroup) card(activity).getChildAt(0);
		// Header child 1 is the user's display name from the server, and child 0 is the avatar
		// view.
		assertEquals("Alice Liddell", ((TextView) header.getChildAt(1)).getText().toString());
		assertTrue(header.getChildAt(0) instanceof SimpleDraweeView);
		assertEquals(app.getResources().getColor(R.color.main_background_dark),
				((ColorDrawable) row(activity, "Profile").getBackground()).getColor());

		row(activity, "Profile").performClick();
		// Profile opens a view intent on the user's profile page.
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith(
				"/forum/users/alice"));
		// Sign out rebuilds the card at once: with sign-up disabled only Sign in remains, and the
		// header becomes a plain titled TextView.
		row(activity, "Sign out").performClick();
		assertEquals(List.of("Sign in"), rows(activity));
		assertEquals("Account", ((TextView) card(activity).getChildAt(0)).getText()
				.toString());
	}

	@Test
	public void aMessageOpensFromTheInboxAndIsAnsweredToItsSender() {
		// Signed in before the activity exists, so the card shows Messages.
		app.forumManager.signIn(1L, "alice", "wonderland");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class)
				.setup();
		MainActivity activity = main.get();
		row(activity, "Messages").performClick();
		idle();
		ForumMessageBoxFragment box = shown(activity);
		// The server's inbox holds three messages, and the first row shows its sender and subject.
		assertEquals(3, box.adapter.getCount());
		assertEquals("bob", text(box.listView.getChildAt(0), R.id.sender));
		assertEquals("Match tickets", text(box.listView.getChildAt(0), R.id.subject));

		// Opening a row replaces the box with the message fragment, whose load is delivered by
		// idle().
		box.listView.performItemClick(null, 0, 0);
		idle();
		ForumMessageFragment message = shown(activity);
		WebView first = message.webView;
		Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar))
				.getMenu();
		assertEquals(R.drawable.ic_refresh_white_24dp, shadowOf(menu.findItem(R.id.menu_refresh)
				.getIcon()).getCreatedFromResId());
		assertTrue(html(first).contains("Two tickets for Sunday"));
		// Refresh destroys the old WebView and loads into a new one, so the fragment's field
		// changes.
		shadowOf(activity).clickMenuItem(R.id.menu_refresh);
		idle();
		assertNotSame(first, message.webView);
		assertTrue(shadowOf(first).wasDestroyCalled());
		// Pausing forwards onPause to the WebView; resuming shows the content again.
		main.pause();
		assertTrue(shadowOf(message.webView).wasOnPauseCalled());
		main.resume();
		assertTrue(html(message.webView).contains("Two tickets for Sunday"));

		shadowOf(activity).clickMenuItem(R.id.menu_new_message);
		// Reply opens the compose activity for a result; it is built from that intent by hand
		// because Robolectric does not launch it.
		Intent reply = shadowOf(activity).getNextStartedActivityForResult().intent;
		ForumNewMessageActivity compose = Robolectric.buildActivity(ForumNewMessageActivity.class,
				reply).setup().get();
		View form = compose.findViewById(android.R.id.content);
		// The reply is prefilled with the sender and the same subject.
		assertEquals("bob", text(form, R.id.recipient));
		assertEquals("Match tickets", text(form, R.id.subject));
		((TextView) form.findViewById(R.id.body)).setText("See you there");
		form.findViewById(R.id.send).performClick();
		idle();
		assertEquals(Activity.RESULT_OK, shadowOf(compose).getResultCode());
		// Signing in as the recipient replaces the stored session; page 0 of their inbox starts
		// with the reply, whose stored content is the body in a paragraph element.
		app.forumManager.signIn(1L, "bob", "builder42");
		ForumMessage received = app.forumManager.getMessages(1L, "inbox", 0, 20).data.get(0);
		assertEquals("alice", received.userName);
		assertEquals("<p>See you there</p>", app.forumManager.getMessage(1L, "inbox",
				received.id).data.content);
		main.destroy();
		// Destroying the activity destroys the current WebView too.
		assertTrue(shadowOf(message.webView).wasDestroyCalled());
	}

	@Test
	public void theBoxLoadsTheNextPageAtTheListsEndUntilAShortPage() {
		app.forumManager.signIn(1L, "alice", "wonderland");
		ForumMessageBoxFragment box = new ForumMessageBoxFragment();
		// Page size 2 against three messages: page 0 gives 2 and page 1 gives 1, a short page.
		// Loading therefore stops with currentPage 1, hasMore false and no footer left.
		box.pageSize = 2;
		show(startApp(), box, null);
		assertEquals(3, box.adapter.getCount());
		assertEquals(1, box.currentPage);
		assertFalse(box.hasMore);
		assertEquals(0, box.listView.getFooterViewsCount());

		// With the server gone, a forced further load at the list's end (first 0, 4 visible of 4)
		// fails, and the list stays visible.
		server.stop();
		box.hasMore = true;
		box.onScroll(box.listView, 0, 4, 4);
		idle();
		assertEquals(View.VISIBLE, box.listView.getVisibility());
	}

	@Test
	public void failedLoadsShowTheServersMessageOrTheStandardOne() {
		// Not signed in: the server refuses each load with its own message, shown as a toast for
		// the box and in errorView for a message.
		MainActivity activity = startApp();
		ForumMessageBoxFragment box = show(activity, new ForumMessageBoxFragment(), null);
		assertEquals(View.VISIBLE, box.emptyView.getVisibility());
		assertEquals("Please sign in.", ShadowToast.getTextOfLatestToast());

		ForumMessageFragment message = show(activity, new ForumMessageFragment(), "1");
		assertEquals("Please sign in.", message.errorView.getText().toString());
		shadowOf(activity).clickMenuItem(R.id.menu_new_message);
		// Composing while signed out starts sign-in for module 1; the intent is recorded on the
		// application, not the activity.
		Intent signIn = shadowOf(app).getNextStartedActivity();
		assertEquals(ForumSignInActivity.class.getName(), signIn.getComponent().getClassName());
		assertEquals(1L, signIn.getLongExtra("ARG_MODULE_ID", 0));

		// Once the server is stopped the result carries no message, so the fragment falls back to
		// standard_error_message.
		server.stop();
		shadowOf(activity).clickMenuItem(R.id.menu_refresh);
		idle();
		assertEquals(View.VISIBLE, message.errorView.getVisibility());
		assertEquals(app.getString(R.string.standard_error_message), message.errorView.getText()
				.toString());
	}

	@Test
	public void aCustomViewPlaysFullScreenUntilHidden() {
		MainActivity activity = startApp();
		WebChromeClient chrome = shadowOf(show(activity, new ForumMessageFragment(), "1").webView)
				.getWebChromeClient();
		View content = activity.findViewById(R.id.main_content_frame);
		ViewGroup custom = (ViewGroup) activity.findViewById(R.id.main_custom_frame);
		View video = new View(activity);
		int[] hidden = new int[2];
		// A second custom view while one is showing is refused: its callback runs at once, and the
		// first view stays on top of the custom frame.
		chrome.onShowCustomView(video, () -> hidden[0]++);
		chrome.onShowCustomView(new View(activity), () -> hidden[1]++);
		assertEquals(1, hidden[1]);
		assertEquals(video, custom.getChildAt(custom.getChildCount() - 1));
		// While the view is shown: content hidden, action bar hidden, landscape orientation and
		// full screen.
		assertEquals(View.GONE, content.getVisibility());
		assertFalse(activity.getSupportActionBar().isShowing());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertEquals(FLAG_FULLSCREEN, activity.getWindow().getAttributes().flags & FLAG_FULLSCREEN);

		// Hiding calls the first view's callback once and restores the content, the action bar and
		// the window flags.
		chrome.onHideCustomView();
		idle();
		assertEquals(1, hidden[0]);
		assertEquals(View.VISIBLE, content.getVisibility());
		assertTrue(activity.getSupportActionBar().isShowing());
		assertEquals(0, activity.getWindow().getAttributes().flags & FLAG_FULLSCREEN);
	}

	@Test
	public void aDownloadIsEnqueuedIntoTheDownloadFolder() {
		// commit() writes synchronously, so the listener sees the Wi-Fi-only setting.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(
				SettingsManager.DOWNLOAD_ON_WIFI_ONLY, true).commit();
		ForumMessageFragment message = show(startApp(), new ForumMessageFragment(), "1");
		// The arguments are url, user agent, content disposition, mime type and length; with no
		// disposition, the name comes from the URL.
		new ForumDownloadListener(message).onDownloadStart("http://files.example/match.pdf", null,
				null, "application/pdf", 100);
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(app.getSystemService(
				DownloadManager.class)).getRequest(0));
		assertEquals("match.pdf", request.getTitle());
		assertTrue(request.getDestination().getPath().endsWith("/Download/match.pdf"));
		// The Wi-Fi-only setting limits the request to Wi-Fi networks.
		assertEquals(DownloadManager.Request.NETWORK_WIFI, request.getAllowedNetworkTypes());
		assertEquals("Downloading: match.pdf", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLinkThatAnAppCanOpenIsHandedToIt() {
		MainActivity activity = startApp();
		WebViewClient client = shadowOf(show(activity, new ForumMessageFragment(), "1").webView)
				.getWebViewClient();
		String link = "http://tickets.example/sunday";
		// No app resolves the link yet, so the WebView keeps it.
		assertFalse(client.shouldOverrideUrlLoading(null, link));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(
				Intent.ACTION_VIEW, Uri.parse(link)), browser);
		// With an activity registered for the view intent, the client hands the link off and
		// returns true.
		assertTrue(client.shouldOverrideUrlLoading(null, link));
		assertEquals(link, shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
