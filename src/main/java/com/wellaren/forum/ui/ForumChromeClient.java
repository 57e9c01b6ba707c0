package com.wellaren.forum.ui;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.wellaren.context.ApplicationContext;
import com.fc.barca.hd.wallpaper.R;

/**
 * Plays custom views such as HTML5 video full screen by swapping the activity's content frame for
 * a custom frame.
 */
final class ForumChromeClient extends WebChromeClient {
	final ForumMessageFragment fragment;

	private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

	private AppCompatActivity activity;
	private ApplicationContext appContext;

	private View customView;
	private CustomViewCallback customViewCallback;
	private FrameLayout customFrame;
	private FrameLayout contentFrame;
	private ProgressBar loadingProgressView;

	public ForumChromeClient(final ForumMessageFragment fragment,
			AppCompatActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
		appContext = (ApplicationContext) this.activity
				.getApplicationContext();
	}

	/**
	 * Called when an HTML5 video is about to do a onShowCustomView, return the
	 * resource you wish to show in its place.
	 * 
	 * @return The View to display while the HTML5 video is loading.
	 */
	@Override
	public View getVideoLoadingProgressView() {
		// Created once on first request, then reused.
		if (loadingProgressView == null) {
			loadingProgressView = new ProgressBar(appContext);
		}
		return loadingProgressView;
	}

	/**
	 * Leaves full screen: removes the custom view and restores the content
	 * frame, the action bar and the orientation.
	 */
	@Override
	public void onHideCustomView() {
		// A hide with nothing shown is ignored, so repeated calls do nothing.
		if (customView == null) {
			return;
		}

		customView.setVisibility(View.GONE);
		customFrame.removeView(customView);
		customView = null;
		customFrame.setVisibility(View.GONE);
		// The WebView is told the view is hidden only after it has been detached and its frame
		// hidden.
		customViewCallback.onCustomViewHidden();
		contentFrame.setVisibility(View.VISIBLE);

		activity.getSupportActionBar().show();

		// The orientation lock is released to unspecified, not restored to an earlier value.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		activity.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Shows the custom view full screen in landscape in place of the content
	 * frame.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {

		// A custom view is already shown
		if (customView != null) {
			// The new view is refused by reporting it hidden at once, leaving the current one in
			// place.
			callback.onCustomViewHidden();
			return;
		}

		// Both frames are looked up in the activity on each show, so the host layout must contain
		// both ids.
		contentFrame = (FrameLayout) activity.findViewById(R.id.main_content_frame);
		customFrame = (FrameLayout) activity.findViewById(R.id.main_custom_frame);
		customFrame.addView(view, layoutParams);

		customView = view;
		customViewCallback = callback;

		contentFrame.setVisibility(View.GONE);

		activity.getSupportActionBar().hide();

		// Landscape and full screen apply while the view is shown; onHideCustomView undoes both.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		activity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		customFrame.setVisibility(View.VISIBLE);
		// Raised so it draws above its sibling views.
		customFrame.bringToFront();
	}
}
