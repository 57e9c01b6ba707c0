/*
 * Builds the account card's rows from the forum's sign-in state and the forum's own settings. When
 * signed out it offers sign in, plus sign up if registration is enabled. When signed in it offers
 * messages and conversations when the forum supports them, then profile and sign out. Each row is
 * a ForumAccountItem holding a label, an action string and an icon. setupChildView binds those to
 * the row layout, which getChildLayoutId picks by theme. The header shows the signed-in user's
 * name and icon, or a generic account title.
 */
package com.wellaren.forum.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fc.barca.hd.wallpaper.R;

import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.util.ArrayList;
import java.util.List;

public final class ForumAccountCard extends CardWithList {

	final ForumAccountFragment fragment;
	/**
	 * Rebuilt as a new list on each initChildren call, so rows always match the sign-in state at
	 * the time the card is built.
	 */
	private List<DefaultListObject> rows;

	public ForumAccountCard(final ForumAccountFragment fragment,
			Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected List<DefaultListObject> initChildren() {
		rows = new ArrayList<>();

		// Rows appear in the order they are added, so the signed-out order is sign in, then sign
		// up.
		if (!fragment.forum.isSignedIn()) {
			ForumAccountItem row = new ForumAccountItem(
					this, this);
			row.label = fragment
					.getString(R.string.sign_in);
			row.action = "SIGNIN";
			row.iconResId = R.drawable.ic_person_grey600_18dp;
			rows.add(row);
		}

		// Sign up is only offered when the forum allows registration
		if (!fragment.forum.isSignedIn()
				&& fragment.forum.config != null
				&& fragment.forum.config.registrationEnabled != null
				&& fragment.forum.config.registrationEnabled.equals("1")) {
			// A null config, a null flag or any value other than the exact string "1" leaves sign
			// up out.
			ForumAccountItem row = new ForumAccountItem(
					this, this);
			row.label = fragment
					.getString(R.string.sign_up);
			row.action = "SIGNUP";
			row.iconResId = R.drawable.ic_person_grey600_18dp;
			rows.add(row);
		}

		// Signed-in rows follow in this order: messages, conversations, profile, sign out; the
		// first two depend on the forum's support checks.
		if (fragment.forum.isSignedIn()
				&& fragment.forum.supportsMessages()) {
			ForumAccountItem row = new ForumAccountItem(
					this, this);
			row.label = fragment
					.getString(R.string.messages);
			row.action = "MESSAGE";
			row.iconResId = R.drawable.ic_message_grey600_18dp;
			rows.add(row);
		}

		if (fragment.forum.isSignedIn()
				&& fragment.forum.supportsConversations()) {
			ForumAccountItem row = new ForumAccountItem(
					this, this);
			row.label = fragment
					.getString(R.string.conversations);
			row.action = "CONVERSATION";
			row.iconResId = R.drawable.ic_message_grey600_18dp;
			rows.add(row);
		}

		if (fragment.forum.isSignedIn()) {
			ForumAccountItem row = new ForumAccountItem(
					this, this);
			row.label = fragment
					.getString(R.string.profile);
			row.action = "PROFILE";
			row.iconResId = R.drawable.ic_account_circle_grey600_48dp;
			rows.add(row);
		}

		if (fragment.forum.isSignedIn()) {
			ForumAccountItem row = new ForumAccountItem(
					this, this);
			row.label = fragment
					.getString(R.string.sign_out);
			row.action = "SIGNOUT";
			row.iconResId = R.drawable.ic_person_grey600_18dp;
			rows.add(row);
		}

		return rows;
	}

	@Override
	protected void initCard() {
		// Without this call the rows would not respond to taps, and their action strings would
		// never be used.
		enableRowClicks();
	}

	@Override
	public View setupChildView(DefaultListObject row, View view) {

		TextView name = (TextView) view.findViewById(R.id.row_label);
		TextView value = (TextView) view.findViewById(R.id.row_value);
		ImageView image = (ImageView) view.findViewById(R.id.icon);

		ForumAccountItem item = (ForumAccountItem) row;

		name.setText(item.label);
		value.setText(item.value);
		image.setImageResource(item.iconResId);
		// Every icon gets the same blue tint at alpha 200 of 255, whatever the icon's own colour.
		image.setColorFilter(Color.argb(200, 60, 178, 239));

		return view;
	}

	@Override
	public int getChildLayoutId() {
		// Only an exact "DARK" value picks the dark row layout; any other value falls through to
		// the light one.
		if (fragment.appContext.configManager.config.PrimaryBgColor.equals("DARK"))
			return R.layout.forum_account_cardwithlist_item_dark;
		else
			return R.layout.forum_account_cardwithlist_item_light;
	}

	@Override
	protected CardHeader initCardHeader() {
		ForumAccountCardHeader header = new ForumAccountCardHeader(this,
				mContext);

		// An empty or null user name falls back to the generic title even when signed in, and in
		// that case no icon URL is set.
		if (fragment.forum.isSignedIn()
				&& !TextUtils.isEmpty(fragment.forum.user.name)) {
			header.title = fragment.forum.user.name;

			header.iconUrl = fragment.forum.user.iconUrl;
		} else {
			header.title = fragment.getString(R.string.account);
		}

		return header;
	}
}
