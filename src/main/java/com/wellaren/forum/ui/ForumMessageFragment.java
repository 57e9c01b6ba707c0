/*
 * Shows one forum message in a WebView that is built in code and placed inside a container frame.
 * onCreate reads the module, box and message ids from the arguments and looks up the forum.
 * onViewCreated then builds the WebView through loadWebView. That method attaches the chrome, page
 * and download handlers, all bound to this fragment, and starts a MessageWebLoadTask. Refresh
 * throws the WebView away and builds a fresh one. The new-message action either sends the user to
 * sign in or opens a reply addressed to the current message's sender. WebView state is saved and
 * restored, and the view is paused, resumed and destroyed along with the fragment.
 */
package com.wellaren.forum.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.activity.forum.ForumNewMessageActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.fragment.BaseFragment;
import com.wellaren.manager.AppSetupManager;
import com.wellaren.model.forum.Forum;
import com.wellaren.model.forum.ForumMessage;
import com.wellaren.util.AppLogger;
import com.wellaren.util.ColorUtils;
import com.fc.barca.hd.wallpaper.R;

import java.io.File;

public final class ForumMessageFragment extends BaseFragment {
	/**
	 * Shared with the chrome client, download listener and load task in this package, which reach
	 * the managers through it.
	 */
	ApplicationContext appContext;
	private FrameLayout webContainer;
	WebView webView;
	TextView errorView;
	ProgressBar progressBar;
	Long moduleId;
	private Forum module;
	String boxId;
	String messageId;
	/**
	 * Filled in outside this class; the new-message action uses it only when it is set and has a
	 * user name.
	 */
	ForumMessage currentMessage;
	String baseUrl = "http://base.example";

	private MessageWebLoadTask loadTask;

	private String imagePrefix = "IMG_WELLAREN";

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// onViewCreated runs before this, so a restored state is applied to the WebView it has
		// just built.
		if (savedInstanceState != null) {
			try {
				if (webView != null)
					webView.restoreState(savedInstanceState);

			} catch (Exception ex) {
				AppLogger.log(ex);
			}
		}
	}

	public void onActivityResult(int requestCode, int requestResult,
			Intent intent) {
		super.onActivityResult(requestCode, requestResult, intent);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		appContext = (ApplicationContext) getActivity()
				.getApplicationContext();

		setHasOptionsMenu(true);

		try {
			// A missing argument bundle or forum lookup failure is logged, and the fields read so
			// far stay as they are; a missing module id reads as 0.
			Bundle bundle = getArguments();
			moduleId = bundle.getLong("ARG_MODULE_ID");
			boxId = bundle.getString("ARG_BOX_ID");
			messageId = bundle.getString("ARG_MESSAGE_ID");

			module = appContext.forumManager
					.getForum(this.moduleId);
		} catch (Exception ex) {
			AppLogger.log(ex);
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.forum_message_option_menu, menu);

		// An unparsable ActionBarBgColor throws here and is logged, and the icons keep the ones
		// set in the menu resource.
		try {
			MenuItem itemRefresh = menu.findItem(R.id.menu_refresh);
			MenuItem itemMessage = menu.findItem(R.id.menu_new_message);
			// The icon colour follows the colour that contrasts with the action bar: white icons
			// on a bar whose contrast colour is white, black icons otherwise.
			if (ColorUtils.getContrastColor(Color.parseColor(appContext.configManager.config.ActionBarBgColor)) == Color.WHITE) {
				itemRefresh.setIcon(R.drawable.ic_refresh_white_24dp);
				itemMessage.setIcon(R.drawable.ic_mode_edit_white_24dp);
			} else {
				itemRefresh.setIcon(R.drawable.ic_refresh_black_24dp);
				itemMessage.setIcon(R.drawable.ic_mode_edit_black_24dp);
			}
		} catch (Exception ex) {
			AppLogger.log(ex);
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.forum_message, null);
	}

	public void onDestroy() {
		if (webView != null)
			webView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Refresh destroys the current WebView, then builds a new one and reloads.
		case R.id.menu_refresh:
			// The old view is removed and destroyed before loadWebView creates a replacement, so
			// only one WebView lives in the container.
			webContainer.removeView(webView);
			webView.destroy();
			loadWebView();
			break;
		case R.id.menu_new_message:
			// The sign-in screen is started from the application context, which is why
			// FLAG_ACTIVITY_NEW_TASK is added.
			if (!module.isSignedIn()) {
				Intent intent = new Intent(appContext,
						ForumSignInActivity.class);
				intent.putExtra("ARG_MODULE_ID", moduleId);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(intent);
			} else {
				// Signed in but with no current message or no sender name, the action does
				// nothing.
				if (currentMessage != null
						&& !TextUtils.isEmpty(currentMessage.userName)) {
					Intent intent = new Intent(appContext,
							ForumNewMessageActivity.class);
					intent.putExtra("ARG_MODULE_ID", moduleId);
					intent.putExtra("ARG_USER_NAME", currentMessage.userName);
					intent.putExtra("ARG_SUBJECT", currentMessage.subject);
					// Request code 5; onActivityResult only passes the result on to the
					// superclass.
					this.startActivityForResult(intent, 5);
				}
			}
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void onPause() {
		if (webView != null)
			webView.onPause();
		super.onPause();
	}

	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem itemView = menu.findItem(R.id.menu_refresh);
		itemView.setEnabled(true);
		super.onPrepareOptionsMenu(menu);
	}

	public void onResume() {
		AppSetupManager.setup(getActivity());
		if (webView != null) {
			// On older platforms onResume is not public API, so it is called by reflection, and
			// any failure there is only printed.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webView.onResume();
			} else {
				try {
					WebView.class.getMethod("onResume").invoke(webView);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		super.onResume();
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (webView != null) {
			webView.saveState(outState);
		}
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		try {
			errorView = (TextView) view.findViewById(R.id.error);
			errorView.setVisibility(View.GONE);

			// A WebView left from an earlier view is paused, stopped and destroyed before a new
			// one is built, so two are never alive together.
			if (webView != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					webView.onPause();
				} else {
					try {
						WebView.class.getMethod("onPause").invoke(webView);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				webView.stopLoading();
				webView.destroy();
			}

			progressBar = (ProgressBar) view.findViewById(R.id.progress);
			webContainer = (FrameLayout) view
					.findViewById(R.id.webview_content_frame);

			loadWebView();

		} catch (Exception ex) {
			AppLogger.log(ex);
		}

		super.onViewCreated(view, savedInstanceState);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void loadWebView() {
		// A new WebView is created on each call, and its background and the error text colour
		// follow the DARK or light theme.
		webView = new WebView(getActivity());
		if (appContext.configManager.config.PrimaryBgColor
				.equals("DARK")) {
			webView.setBackgroundColor(getResources().getColor(
					R.color.main_background_dark));
			errorView.setTextColor(getResources().getColor(
					R.color.main_text_dark));
		} else {
			webView.setBackgroundColor(getResources().getColor(
					R.color.main_background_light));
			errorView.setTextColor(getResources().getColor(
					R.color.main_text_light));
		}
		webView.setFocusableInTouchMode(true);
		webView.setFocusable(true);
		webView.setVerticalScrollBarEnabled(false);

		// A touch down gives the WebView focus if it lacks it; returning false leaves the event to
		// the WebView's normal handling.
		webView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (!v.hasFocus()) {
						v.requestFocus();
					}
				}
				return false;
			}
		});

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setDomStorageEnabled(true);
		}
		webView.setHorizontalScrollBarEnabled(false);
		// Both clients are created fresh for each WebView and hold this fragment and its activity.
		webView.setWebChromeClient(new ForumChromeClient(this,
				(AppCompatActivity) getActivity()));
		webView.setWebViewClient(new ForumWebViewClient(this,
				(AppCompatActivity) getActivity()));

		webView.setDownloadListener(new ForumDownloadListener(this));
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings settings = webView.getSettings();
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		settings.setUserAgentString(appContext.userAgent);
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.OFF);
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		settings.setSupportMultipleWindows(false);
		settings.setSupportZoom(false);
		settings.setUseWideViewPort(false);
		settings.setLoadWithOverviewMode(false);
		settings.setGeolocationEnabled(false);

		try {
			// Prefer the external cache directory, fall back to the internal one
			File externalCacheDir = getActivity().getApplicationContext().getExternalCacheDir();
			File cacheDir = externalCacheDir == null ? getActivity().getApplicationContext().getCacheDir()
					: externalCacheDir;
			settings.setAppCachePath(new File(cacheDir, "http").getAbsolutePath());
			// The app cache limit is 100 * 1024 * 1024 = 104,857,600 bytes.
			settings.setAppCacheMaxSize(100 * 1024 * 1024);
			settings.setAppCacheEnabled(true);
			settings.setAllowFileAccess(true);
		} catch (Exception ex) {
			// If setting up the cache throws, the app cache is turned off, but the page still
			// loads with the default cache mode.
			settings.setAppCacheEnabled(false);
			AppLogger.log(ex);
		}
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		// The container is cleared first so it only ever holds the WebView just built.
		webContainer.removeAllViews();
		webContainer.addView(webView);

		// The task is given this WebView and this fragment, and it is started only after the view
		// is in the container.
		loadTask = new MessageWebLoadTask(this, webView);
		loadTask.execute(new Void[0]);
	}
	
	public static boolean canHandleIntent(Context context, String url) {
	    Intent handlerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    // True only if some activity on the device resolves an ACTION_VIEW intent for the URL.
	    return (context.getPackageManager().resolveActivity(handlerIntent, 0) != null);
	}
}
