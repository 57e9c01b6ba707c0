/*
 * Stand-in for the card library's card header, under the name that the app's shrunk build gave
 * it: a header that shows its title.
 */
package it.gmariotti.cardslib.library.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class e_2 {
	protected final Context context;
	public String title;

	public e_2(Context context) {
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
