/*
 * Decides where and under what name a web view download is saved: every file goes into the app's
 * own external Downloads folder.
 */
package com.wellaren.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;

/**
 * Names and places the files that the forum's web views download.
 */
public final class FileManager {
	private final Context context;

	FileManager(Context context) {
		this.context = context;
	}

	private File getDownloadFolder() {
		return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
	}

	public boolean createDownloadFolder() {
		// mkdirs() returns false when the folder already exists, so false alone does not mean
		// failure.
		return getDownloadFolder().mkdirs();
	}

	/**
	 * Reorders the arguments for URLUtil.guessFileName; with no Content-Disposition, the name
	 * comes from the URL's last segment.
	 */
	public String getDownloadFileName(String contentDisposition, String url, String mimetype) {
		return URLUtil.guessFileName(url, contentDisposition, mimetype);
	}

	public Uri getDownloadUri(String filename) {
		return Uri.fromFile(new File(getDownloadFolder(), filename));
	}
}
