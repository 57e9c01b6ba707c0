/*
 * Stand-in for the card library's card with a header and a list, under the name that the app's
 * shrunk build gave it (no package serves these names): it builds the card into plain views.
 */
package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import it.gmariotti.cardslib.library.a.e_2;

import java.util.List;

public abstract class a_2 {

	public interface OnRowClickListener {
		void onRowClick(g row);
	}

	protected Context v;
	private boolean rowsClickable;
	private OnRowClickListener rowClickListener;

	public a_2(Context context) {
		v = context;
	}

	/** Header, set-up, rows, row layout, and a row's binding to its view. */
	protected abstract e_2 a();

	protected abstract void b();

	protected abstract List<g> c();

	protected abstract int d();

	protected abstract View a(g row, View view);

	/** A set-up step: the card's rows report their clicks. */
	protected void o() {
		rowsClickable = true;
	}

	public void setOnRowClickListener(OnRowClickListener listener) {
		rowClickListener = listener;
	}

	/** The header, then one view a row, inflated from d() and bound by a(g, View). */
	public View buildView(ViewGroup parent) {
		b();
		LinearLayout card = new LinearLayout(v);
		card.setOrientation(LinearLayout.VERTICAL);
		card.addView(a().buildView(card));
		for (final g row : c()) {
			View view = a(row, LayoutInflater.from(v).inflate(d(), card, false));
			if (rowsClickable) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						if (rowClickListener != null)
							rowClickListener.onRowClick(row);
					}
				});
			}
			card.addView(view);
		}
		return card;
	}
}
