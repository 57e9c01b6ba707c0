/*
 * Turns server text into plain text for display.
 */
package com.wellaren.util;

import android.content.Context;
import android.text.Html;

public final class StringUtils {

	private StringUtils() {
	}

	/**
	 * The text as shown: HTML entities decoded, and null shown empty.
	 */
	public static String toDisplayText(Context context, String text) {
		if (text == null)
			return "";
		// Html.fromHtml decodes entities and also drops markup tags.
		return Html.fromHtml(text).toString();
	}
}
