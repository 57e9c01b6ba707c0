package com.wellaren.forum.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wellaren.model.forum.ForumMessage;
import com.wellaren.util.StringUtils;
import com.fc.barca.hd.wallpaper.R;

import java.util.List;

/**
 * The message box's rows: sender and subject.
 */
final class MessageBoxAdapter extends ArrayAdapter<ForumMessage> {
	final ForumMessageBoxFragment fragment;
	private final int layoutId;

	MessageBoxAdapter(ForumMessageBoxFragment fragment, Context context,
			List<ForumMessage> messages, int layoutId) {
		super(context, layoutId, messages);
		this.fragment = fragment;
		this.layoutId = layoutId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
		ForumMessage message = getItem(position);
		((TextView) convertView.findViewById(R.id.sender)).setText(message.userName);
		((TextView) convertView.findViewById(R.id.subject)).setText(StringUtils.toDisplayText(
				getContext(), message.subject));
		return convertView;
	}
}
