/*
 * Stand-in for the card library's card with a header and a list (no package serves the library):
 * it builds the card into plain views.
 */
package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import it.gmariotti.cardslib.library.internal.CardHeader;

import java.util.List;

public abstract class CardWithList {

	/** One row of the list. */
	public static class DefaultListObject {
		protected final CardWithList parent;

		public DefaultListObject(CardWithList parent) {
			this.parent = parent;
		}
	}

	public interface OnRowClickListener {
		void onRowClick(DefaultListObject row);
	}

	protected Context mContext;
	private boolean rowsClickable;
	private OnRowClickListener rowClickListener;

	public CardWithList(Context context) {
		mContext = context;
	}

	protected abstract CardHeader initCardHeader();

	protected abstract void initCard();

	protected abstract List<DefaultListObject> initChildren();

	protected abstract int getChildLayoutId();

	protected abstract View setupChildView(DefaultListObject row, View view);

	/** A set-up step: the card's rows report their clicks. */
	protected void enableRowClicks() {
		rowsClickable = true;
	}

	public void setOnRowClickListener(OnRowClickListener listener) {
		rowClickListener = listener;
	}

	/** The header, then one view a row, inflated from getChildLayoutId() and bound by setupChildView. */
	public View buildView(ViewGroup parent) {
		initCard();
		LinearLayout card = new LinearLayout(mContext);
		card.setOrientation(LinearLayout.VERTICAL);
		card.addView(initCardHeader().buildView(card));
		for (final DefaultListObject row : initChildren()) {
			View view = setupChildView(row,
					LayoutInflater.from(mContext).inflate(getChildLayoutId(), card, false));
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
