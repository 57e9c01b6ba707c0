/*
 * Tests Explore's podcast search and feed saving. openExplore() opens the screen from
 * MainActivity's menu, search() types a term and presses the search button, and callers then
 * idle() to receive the results.
 */
package com.wellaren.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wellaren.AppTestBase;
import com.wellaren.activity.MainActivity;
import com.fc.barca.hd.wallpaper.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ExploreTest extends AppTestBase {

	private static ExploreFragment openExplore() {
		MainActivity activity = startApp();
		shadowOf(activity).clickMenuItem(R.id.menu_explore);
		idle();
		return shown(activity);
	}

	private static void search(ExploreFragment explore, String term) {
		explore.queryInput.setText(term);
		explore.getView().findViewById(R.id.search).performClick();
	}

	@Test
	public void searchShowsOneRowPerMatchingPodcast() {
		ExploreFragment explore = openExplore();
		// Opening Explore reports exactly one screen name to the tracker.
		assertEquals(List.of("ExploreSource"), app.tracker.screens);
		search(explore, "football");
		// A progress dialog shows while the search runs and closes when idle() delivers the
		// results.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, explore.feedList.getCount());
		View row = explore.feedList.getChildAt(0);
		assertEquals("Football Weekly", text(row, R.id.title));
		assertEquals("http://images.example/football-weekly.png", ((SimpleDraweeView) row
				.findViewById(R.id.icon)).getImageUri().toString());
		// The box is unchecked because no feed has been saved yet.
		assertEquals(R.drawable.ic_check_box_outline_blank_grey600_24dp, shadowOf(((ImageView) row
				.findViewById(R.id.checkbox)).getDrawable()).getCreatedFromResId());

		explore.queryInput.setText("tactics");
		// The keyboard's search action runs a search just as the button does.
		explore.queryInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		assertEquals("Tactics & Talk", text(explore.feedList.getChildAt(0), R.id.title));
		search(explore, "cricket");
		idle();
		assertEquals(0, explore.feedList.getCount());

		// With the server stopped the search fails and the standard error toast shows.
		server.stop();
		search(explore, "football");
		idle();
		assertEquals(app.getString(R.string.standard_error_message), ShadowToast
				.getTextOfLatestToast());
	}

	@Test
	public void tappingARowAddsItsFeedAndTappingAgainRemovesIt() {
		ExploreFragment explore = openExplore();
		search(explore, "football");
		idle();
		// Row 1 is saved through ModuleManager, so it becomes the only stored feed.
		explore.feedList.performItemClick(null, 1, 0);
		assertEquals("http://feeds.example/football-ramble.xml", app.moduleManager.getFeeds()
				.get(0).url);

		explore = openExplore();
		search(explore, "ramble");
		idle();
		// A fresh search marks rows whose url is already saved; tapping the row again removes the
		// feed and clears the mark.
		assertTrue(explore.adapter.getItem(0).checked);
		explore.feedList.performItemClick(null, 0, 0);
		assertTrue(app.moduleManager.getFeeds().isEmpty());
		assertFalse(explore.adapter.getItem(0).checked);
	}
}
