/*
 * Loads the next page of a message box in the background and feeds it into the box fragment's
 * list. It requests page currentPage + 1 and moves the fragment's counter forward only when the
 * call succeeds. On the first success it builds the themed adapter, and on later ones it adds rows
 * to it. A page shorter than pageSize marks the last page, and the list footer is removed once the
 * fragment has no more pages. Failures show a toast and keep the rows already loaded. Every UI
 * step runs only while the fragment is still added.
 */
package com.wellaren.forum.ui;

import android.view.View;
import android.widget.Toast;

import com.wellaren.manager.ServiceResult;
import com.wellaren.model.forum.ForumMessage;
import com.wellaren.task.BackgroundTask;
import com.wellaren.util.AppLogger;
import com.fc.barca.hd.wallpaper.R;

import java.util.List;

final class MessageLoadTask extends BackgroundTask {

	final ForumMessageBoxFragment fragment;

	MessageLoadTask(final ForumMessageBoxFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Object doInBackground() {
		return loadMessages();
	}

	private ServiceResult<List<ForumMessage>> loadMessages() {
		try {
			// The counter is not moved here, so a failed load asks for the same page again next
			// time. For example, with currentPage 2, page 3 is requested.
			int refreshPage = fragment.currentPage + 1;
			return fragment.appContext.forumManager.getMessages(fragment.moduleId,
					fragment.boxId, refreshPage, fragment.pageSize);
		} catch (Exception ex) {
			// Any failure becomes a null result, which onPostExecute reports with the standard
			// error text.
			AppLogger.log(ex);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {

		// A null result comes from a caught exception in loadMessages and is handled the same as a
		// failed result.
		ServiceResult<List<ForumMessage>> objectResult = (ServiceResult<List<ForumMessage>>) result;

		// Results that arrive after the fragment is detached are dropped, and hideLoading is not
		// called for them.
		if (fragment.isAdded()) {
			if (objectResult == null || !objectResult.success) {
				// Messages already loaded stay on screen; the empty view shows only when there are none.
				if (fragment.adapter == null || fragment.adapter.getCount() == 0) {
					fragment.listView.setVisibility(View.GONE);
					fragment.emptyView.setVisibility(View.VISIBLE);
				}
				// The server's message is shown if it is not empty; otherwise the standard error
				// text is used.
				String message = "";
				if (objectResult != null && objectResult.message != null
						&& objectResult.message.length() > 0)
					message = objectResult.message;
				else
					message = fragment
							.getString(R.string.standard_error_message);
				Toast.makeText(fragment.getActivity(), message,
						Toast.LENGTH_LONG).show();
			} else { // Add Messages
				// Incremented before the empty and first-load checks below, which read the new
				// value.
				fragment.currentPage++;
				if (fragment.adapter == null) {
					if (fragment.appContext.configManager.config.PrimaryBgColor
							.equals("DARK")) {
						fragment.adapter = new MessageBoxAdapter(
								fragment, fragment.appContext,
								objectResult.data,
								R.layout.forum_message_box_card_dark);
					} else {
						fragment.adapter = new MessageBoxAdapter(
								fragment, fragment.appContext,
								objectResult.data,
								R.layout.forum_message_box_card_light);
					}
					// setAdapter
					fragment.listView
							.setAdapter(fragment.adapter);
				} else {
					fragment.adapter
							.addAll(objectResult.data);

					// The adapter is set again if the list has lost it, for example after the list
					// view was rebuilt.
					if (fragment.listView.getAdapter() == null) {
						fragment.listView
								.setAdapter(fragment.adapter);
					}
				}

				// A short page means there is nothing more to load
				if (objectResult.data.size() < fragment.pageSize) {
					fragment.markLastPage();
				}

				// hasMore is read after markLastPage, so the footer is removed on the same load
				// that finds the short page.
				if (!fragment.hasMore) {
					fragment.listView
							.removeFooterView(fragment.footerView);
				}

				if (fragment.adapter == null
						|| fragment.adapter
								.getCount() == 0) {
					fragment.listView.setVisibility(View.GONE);
					fragment.emptyView.setVisibility(View.VISIBLE);
				} else {
					fragment.listView.setVisibility(View.VISIBLE);
					fragment.emptyView.setVisibility(View.GONE);
				}

				// first time load only
				if (fragment.currentPage == 0) {
					fragment.listView
							.setSelectionAfterHeaderView();
				}

				// Called only on success, after the adapter, footer and visibility have all been
				// updated.
				fragment.onMessagesLoaded();
			}

			fragment.hideLoading();
		}
	}

	@Override
	protected void onPreExecute() {
		// The empty view is hidden while loading; onPostExecute shows it again if the list ends up
		// with no rows.
		fragment.emptyView.setVisibility(View.GONE);
		fragment.showLoading();
	}

	@Override
	protected void onCancelled() {
	}
}
