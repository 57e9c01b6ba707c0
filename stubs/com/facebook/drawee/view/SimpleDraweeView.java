/*
 * Stand-in for Fresco's SimpleDraweeView, which cannot start under Robolectric: a plain ImageView
 * that keeps the URI it is given, shows no image for it and fetches nothing.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {
	private Uri imageUri;

	public SimpleDraweeView(Context context) {
		super(context);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageURI(Uri uri) {
		imageUri = uri;
		setImageDrawable(null);
	}

	public Uri getImageUri() {
		return imageUri;
	}
}
