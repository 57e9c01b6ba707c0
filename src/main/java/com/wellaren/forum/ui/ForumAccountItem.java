package com.wellaren.forum.ui;

import it.gmariotti.cardslib.library.prototypes.a_2;
import it.gmariotti.cardslib.library.prototypes.g;

/**
 * One row of the account card: its label, value, icon, and the action that its click runs.
 */
final class ForumAccountItem extends g {
	String label;
	String value;
	String action;
	int iconResId;

	ForumAccountItem(ForumAccountCard card, a_2 parent) {
		super(parent);
	}
}
