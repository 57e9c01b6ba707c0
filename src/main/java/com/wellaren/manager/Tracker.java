/*
 * Records each screen name passed to track(), in call order and with repeats, in a public list
 * that tests compare against.
 */
package com.wellaren.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the analytics service, which is not rebuilt: it records the screen names it is
 * given.
 */
public final class Tracker {
	public final List<String> screens = new ArrayList<String>();

	public void track(String screenName) {
		screens.add(screenName);
	}
}
