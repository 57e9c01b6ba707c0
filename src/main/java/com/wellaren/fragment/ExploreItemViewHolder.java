package com.wellaren.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

final class ExploreItemViewHolder {
	TextView title;
	SimpleDraweeView icon;
	ImageView checkbox;
}
