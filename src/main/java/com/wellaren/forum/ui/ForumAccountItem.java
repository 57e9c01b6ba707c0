package com.wellaren.forum.ui;

import it.gmariotti.cardslib.library.prototypes.CardWithList;

/**
 * One row of the account card: its label, value, icon, and the action that its click runs.
 */
final class ForumAccountItem extends CardWithList.DefaultListObject {
	String label;
	String value;
	String action;
	int iconResId;

	ForumAccountItem(ForumAccountCard card, CardWithList parent) {
		super(parent);
	}
}
