package com.wellaren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;

import com.wellaren.AppTestBase;
import com.wellaren.forum.ui.ForumAccountFragment;
import com.wellaren.fragment.ExploreFragment;
import com.fc.barca.hd.wallpaper.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends AppTestBase {

	@Test
	public void startsOnTheForumAccountCardAndItsOptionsItemOpensExplore() {
		MainActivity activity = startApp();
		Fragment shown = activity.getSupportFragmentManager().findFragmentById(
				R.id.main_content_frame);
		assertTrue(shown instanceof ForumAccountFragment);
		ColorDrawable actionBar = ReflectionHelpers.getField(activity.findViewById(
				android.support.v7.appcompat.R.id.action_bar_container), "mBackground");
		assertEquals(Color.parseColor("#1565C0"), actionBar.getColor());

		shadowOf(activity).clickMenuItem(R.id.menu_explore);
		idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(
				R.id.main_content_frame) instanceof ExploreFragment);
	}
}
