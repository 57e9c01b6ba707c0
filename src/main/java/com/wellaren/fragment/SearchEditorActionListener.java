package com.wellaren.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Searches on the keyboard's search action.
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final ExploreFragment fragment;

	SearchEditorActionListener(ExploreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId != EditorInfo.IME_ACTION_SEARCH)
			return false;
		fragment.hideKeyboardAndSearch();
		return true;
	}
}
