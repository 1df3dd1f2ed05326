/*
 * Contract for fetching raw image bytes by URL; FinalBitmap treats null as a failed fetch.
 */
package com.sellelor.calendarsdk.third.afinal.bitmap.download;

/**
 * Fetches the bytes of an image.
 */
public interface Downloader {
    byte[] download(String urlString);
}
