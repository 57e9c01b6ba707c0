/*
 * Checks the first screen: MainActivity opens on the forum account card, and its action bar has
 * the expected colour.
 */
package com.wellaren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.wellaren.AppTestBase;
import com.wellaren.forum.ui.ForumAccountFragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends AppTestBase {

	@Test
	public void startsOnTheForumAccountCardUnderAnActionBarInTheConfigsColour() {
		MainActivity activity = startApp();
		assertTrue(shown(activity) instanceof ForumAccountFragment);
		// The colour is read by reflection from the private mBackground field of the action bar
		// container.
		ColorDrawable actionBar = ReflectionHelpers.getField(activity.findViewById(
				android.support.v7.appcompat.R.id.action_bar_container), "mBackground");
		assertEquals(Color.parseColor("#1565C0"), actionBar.getColor());
	}
}
