/*
 * Reads metadata from local media files, turning any failure into a plain default.
 */
package com.rennorex.utils;

import android.media.MediaMetadataRetriever;

/**
 * Facts about local media files.
 */
public final class MediaUtils {
    private MediaUtils() {
    }

    /** The length of a local video in milliseconds, 0 when it can't be read. */
    public static int getLocalVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration gives 0. A value that is not a number throws
            // NumberFormatException, which the catch below also turns into 0.
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // The retriever is always released, and errors from release are swallowed so they
            // cannot replace the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
