/*
 * Queues the URL with the system DownloadManager, which downloads in the background and shows a
 * notification during the download and after it completes.
 */
package com.rennorex.communication.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads a new version of the app through the system download manager.
 */
public class UpgradeDownloadUtils {
	public static void downloadAPK(Context context, String url) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// The file is saved in the public Downloads directory and named after the URL's last path
		// segment.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).getLastPathSegment());
		((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}
}
