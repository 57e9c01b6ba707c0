/*
 * Renders each ExploreItem as a list row with an icon, a title and a check-box image. A view
 * holder stored in each row's tag lets recycled rows be reused. The title colour comes from the
 * owning fragment's configured PrimaryBgColor. The fragment's appContext must therefore be set,
 * which its onCreate does, before any row is drawn.
 */
package com.wellaren.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.util.AppLogger;
import com.wellaren.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fc.barca.hd.wallpaper.R;

/**
 * Passes layout resource 0 to the superclass because getView inflates explore_podcast_row itself
 * instead of using ArrayAdapter's default view creation.
 */
public final class ExploreAdapter extends ArrayAdapter<ExploreItem> {
	private Context context;
	final ExploreFragment fragment;
	
	public ExploreAdapter(ExploreFragment fragment, Context context) {
		super(context, 0);
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ExploreItem searchItem = getItem(position);
		ExploreItemViewHolder holder = null;
		
		// A fresh row is inflated and its three child views are cached in a holder set as the tag.
		// A recycled row takes the holder back from its tag, so every path reaches the binding
		// below with a holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.explore_podcast_row,
					null);
			holder = new ExploreItemViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
			holder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);

		}
		else {
			holder = (ExploreItemViewHolder) convertView.getTag();
		}

		if (holder.icon != null) {
			// A null imageUrl, or one whose parse or load throws, falls back to the feed menu
			// icon. This also keeps a recycled row from showing the previous item's image.
			if (searchItem.imageUrl != null) {
				try {
					Uri uri=Uri.parse(searchItem.imageUrl);
					holder.icon.setImageURI(uri);
				}
				catch (Exception e) {
					AppLogger.log(e);
					holder.icon.setImageResource(R.drawable.ic_app_menu_feed);
				}
			}
			else {
				holder.icon.setImageResource(R.drawable.ic_app_menu_feed);
			}
		}

		holder.title.setText(StringUtils.toDisplayText(context, searchItem.title));
		
		if (this.fragment.appContext.configManager.config.PrimaryBgColor.equals("DARK")) {
			holder.title.setTextColor(this.fragment.getResources().getColor(R.color.main_text_dark));
			
		}
		else {
			holder.title.setTextColor(this.fragment.getResources().getColor(R.color.main_text_light));
		}
		
		// Checked items get the filled box and unchecked items get the empty outline, each tinted
		// at alpha 200 of 255. Both branches set the image and the filter, because recycled rows
		// would otherwise keep the old state.
		if (searchItem.checked) {
			holder.checkbox.setImageResource(R.drawable.ic_check_box_grey600_24dp);
			holder.checkbox.setColorFilter(Color.argb(200, 60, 178, 239));
		}
		else {
			holder.checkbox.setImageResource(R.drawable.ic_check_box_outline_blank_grey600_24dp);
			holder.checkbox.setColorFilter(Color.argb(200, 200, 200, 200));
		}

		return convertView;
	}

}
