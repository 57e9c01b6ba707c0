package com.wellaren.forum.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.fc.barca.hd.wallpaper.R;

/**
 * Sends files the WebView cannot display to the system download service.
 */
final class ForumDownloadListener implements DownloadListener {
	final ForumMessageFragment fragment;

	ForumDownloadListener(final ForumMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// DownloadManager is not available before Gingerbread, so the URL is handed to whatever
		// app can view it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			Intent urlIntent = new Intent(Intent.ACTION_VIEW);
			urlIntent.setData(Uri.parse(url));
			fragment.startActivity(urlIntent);
		} else {
			// create folder
			fragment.appContext.fileManager.createDownloadFolder();

			DownloadManager dm = (DownloadManager) fragment.appContext
					.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

			// The name is derived from the URL and MIME type. The same name is used for the
			// destination, the notification title and the toast.
			String filename = fragment.appContext.fileManager.getDownloadFileName(null, url,
					mimetype);
			Uri destinationUri = fragment.appContext.fileManager
					.getDownloadUri(filename);
			request.setDestinationUri(destinationUri);

			// setNotificationVisibility exists from Honeycomb; earlier releases use the older
			// running-notification flag.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			} else {
				request.setShowRunningNotification(true);
			}

			// Restrict the types of networks over which this download
			// may proceed.
			if (fragment.appContext.settingsManager.isDownloadOnWifiOnly()) {
				// Roaming stays disallowed even when mobile data is allowed.
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
			} else {
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
						| DownloadManager.Request.NETWORK_MOBILE);
			}

			// Set whether this download may proceed over a roaming connection.
			request.setAllowedOverRoaming(false);

			// Title shown in the download notification.
			request.setTitle(filename);

			// Set a description of this download, to be displayed in
			// notifications
			request.setDescription(url);

			// Set the MIME type of the download.
			request.setMimeType(mimetype);

			// Enqueue a new download.
			dm.enqueue(request);

			// enqueue returns at once, so this toast reports that the download started, not that
			// it finished.
			Toast.makeText(
					fragment.appContext,
					fragment.getString(R.string.downloading) + ": "
							+ filename, Toast.LENGTH_LONG).show();
		}
	}
}
