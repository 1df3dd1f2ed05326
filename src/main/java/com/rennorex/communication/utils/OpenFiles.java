/*
 * Builds ACTION_VIEW intents for local files: every public method hands view a fixed MIME type, so
 * a caller picks the method that matches the file kind and starts the returned intent itself.
 */
package com.rennorex.communication.utils;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Intents that open a file in an app that views its kind.
 */
public class OpenFiles {

	private static Intent view(File file, String type) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(Uri.fromFile(file), type);
		return intent;
	}

	public static Intent getHtmlFileIntent(File file) {
		return view(file, "text/html");
	}

	public static Intent getImageFileIntent1(File file) {
		return view(file, "image/*");
	}

	public static Intent getPdfFileIntent(File file) {
		return view(file, "application/pdf");
	}

	public static Intent getTextFileIntent(File file) {
		return view(file, "text/plain");
	}

	public static Intent getAudioFileIntent(File file) {
		return view(file, "audio/*");
	}

	public static Intent getVideoFileIntent(File file) {
		return view(file, "video/*");
	}

	public static Intent getWordFileIntent(File file) {
		return view(file, "application/msword");
	}

	public static Intent getExcelFileIntent(File file) {
		return view(file, "application/vnd.ms-excel");
	}

	public static Intent getPPTFileIntent(File file) {
		return view(file, "application/vnd.ms-powerpoint");
	}

	public static Intent getApkFileIntent(File file) {
		return view(file, "application/vnd.android.package-archive");
	}
}
