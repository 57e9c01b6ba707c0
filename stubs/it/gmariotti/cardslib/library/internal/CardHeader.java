/*
 * Stand-in for the card library's card header: a header that shows its title.
 */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CardHeader {
	protected final Context context;
	public String title;

	public CardHeader(Context context) {
		this.context = context;
	}

	public View buildView(ViewGroup parent) {
		TextView titleView = new TextView(context);
		titleView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		titleView.setPadding(24, 24, 24, 24);
		titleView.setText(title);
		return titleView;
	}
}
