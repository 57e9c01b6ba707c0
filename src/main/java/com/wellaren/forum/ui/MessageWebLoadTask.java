package com.wellaren.forum.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.wellaren.manager.ServiceResult;
import com.wellaren.model.forum.ForumMessage;
import com.wellaren.task.BackgroundTask;
import com.fc.barca.hd.wallpaper.R;

/**
 * Loads the fragment's message and puts its HTML into the WebView that it was made for.
 */
final class MessageWebLoadTask extends BackgroundTask {
	final ForumMessageFragment fragment;
	private final WebView webView;

	MessageWebLoadTask(ForumMessageFragment fragment, WebView webView) {
		this.fragment = fragment;
		this.webView = webView;
	}

	@Override
	protected void onPreExecute() {
		fragment.errorView.setVisibility(View.GONE);
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Object doInBackground() {
		return fragment.appContext.forumManager.getMessage(fragment.moduleId, fragment.boxId,
				fragment.messageId);
	}

	@Override
	protected void onPostExecute(Object result) {
		if (!fragment.isAdded())
			return;
		fragment.progressBar.setVisibility(View.GONE);
		ServiceResult<ForumMessage> message = (ServiceResult<ForumMessage>) result;
		if (message.success) {
			fragment.currentMessage = message.data;
			webView.loadDataWithBaseURL(fragment.baseUrl, message.data.content, "text/html",
					"UTF-8", null);
		} else {
			fragment.errorView.setText(TextUtils.isEmpty(message.message) ? fragment
					.getString(R.string.standard_error_message) : message.message);
			fragment.errorView.setVisibility(View.VISIBLE);
		}
	}
}
