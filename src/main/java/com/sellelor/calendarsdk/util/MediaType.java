/*
 * Looks up the MIME type of a file extension in Android's MimeTypeMap and wraps it in a
 * MediaFileType.
 */
package com.sellelor.calendarsdk.util;

import android.webkit.MimeTypeMap;

/**
 * MIME types of file extensions.
 */
public class MediaType {
    public static class MediaFileType {
        public final String mimeType;

        MediaFileType(String mimeType) {
            this.mimeType = mimeType;
        }
    }

    /** ext with its leading dot, e.g. ".mp3"; null when the type is unknown. */
    public static MediaFileType getFileType(String ext) {
        if (ext == null) {
            return null;
        }
        // The leading dot is optional and case is ignored, so ".MP3" and "mp3" both look up "mp3".
        String name = ext.startsWith(".") ? ext.substring(1) : ext;
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.toLowerCase());
        return mimeType == null ? null : new MediaFileType(mimeType);
    }
}
