/*
 * Both methods scan with the same pattern: a bracketed token that starts with a slash, holds no
 * whitespace or closing bracket and ends in an image extension, matched case-insensitively. Each
 * hit goes into the caller's map keyed by the full marker, so repeated markers collapse into one
 * entry.
 */
package com.rennorex.communication.utils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the image markers "[/name.jpg]" that desktop clients put into text messages.
 */
public final class ScreenshotRegexp {
	private static final Pattern IMAGE = Pattern.compile("\\[/([^\\]\\s]+\\.(?i:jpg|jpeg|png|gif|bmp))]");

	/** Collects marker -> file name into images and returns the text without the markers. */
	public static String findImages(String content, HashMap<String, String> images) {
		Matcher matcher = IMAGE.matcher(content);
		while (matcher.find()) {
			images.put(matcher.group(), matcher.group(1));
		}
		// replaceAll resets the matcher, so the matcher the loop has already consumed can be
		// reused here.
		return matcher.replaceAll("").trim();
	}

	/** Collects marker -> file name into images and turns each marker into an img tag. */
	public static String findCollectionImages(String content, HashMap<String, String> images) {
		Matcher matcher = IMAGE.matcher(content);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			images.put(matcher.group(), matcher.group(1));
			// quoteReplacement keeps $ and backslashes in the name from being read as group
			// references, and escapeAttr keeps the name inside the quoted attribute.
			matcher.appendReplacement(sb, Matcher.quoteReplacement("<img src=\"" + escapeAttr(matcher.group(1)) + "\"/>"));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	private static String escapeAttr(String s) {
		return s.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;")
				.replace("<", "&lt;").replace(">", "&gt;");
	}
}
