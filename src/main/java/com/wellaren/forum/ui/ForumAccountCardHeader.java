package com.wellaren.forum.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import it.gmariotti.cardslib.library.internal.CardHeader;

/**
 * The account card's header: the title, after the user's icon when an icon URL is set.
 */
final class ForumAccountCardHeader extends CardHeader {
	String iconUrl;

	ForumAccountCardHeader(ForumAccountCard card, Context context) {
		super(context);
	}

	@Override
	public View buildView(ViewGroup parent) {
		View titleView = super.buildView(parent);
		if (TextUtils.isEmpty(iconUrl))
			return titleView;

		LinearLayout header = new LinearLayout(context);
		SimpleDraweeView icon = new SimpleDraweeView(context);
		icon.setImageURI(Uri.parse(iconUrl));
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		header.addView(icon, new LinearLayout.LayoutParams(size, size));
		header.addView(titleView);
		return header;
	}
}
