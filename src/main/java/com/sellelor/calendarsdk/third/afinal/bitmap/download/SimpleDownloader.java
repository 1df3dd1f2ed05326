/*
 * download checks the per-URL failure count, then fetches with getFromHttp; a null result adds one
 * to the count and a success removes the entry. Every access to the map holds its lock. The fetch
 * itself runs outside the lock, so downloads of different URLs proceed in parallel.
 */
package com.sellelor.calendarsdk.third.afinal.bitmap.download;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads images over HTTP. A URL that failed is given up after the number of tries recorded
 * for it, so a missing image is not fetched again on every display.
 */
public class SimpleDownloader implements Downloader {
    /**
     * Example: after three failed fetches of one URL, the fourth call returns null without
     * connecting.
     */
    private static final int MAX_TRIED_TIMES = 3;

    /** Images larger than this many bytes are refused. */
    protected int mMaxFileSize = 2 * 1024 * 1024;

    /**
     * Grows by one entry per failing URL and shrinks when a URL succeeds.
     */
    private final Map<String, Integer> httpTriedTimes = new HashMap<String, Integer>();

    @Override
    public byte[] download(String urlString) {
        synchronized (httpTriedTimes) {
            Integer tried = httpTriedTimes.get(urlString);
            if (tried != null && tried >= MAX_TRIED_TIMES) {
                return null;
            }
        }
        byte[] data = getFromHttp(urlString);
        if (data == null) {
            updateHttpTriedTimes(urlString, 1, true);
        } else {
            synchronized (httpTriedTimes) {
                httpTriedTimes.remove(urlString);
            }
        }
        return data;
    }

    /**
     * Records tries of a URL: adds times to the count when add is true, else sets it to times.
     */
    protected void updateHttpTriedTimes(String urlString, int times, boolean add) {
        synchronized (httpTriedTimes) {
            Integer tried = httpTriedTimes.get(urlString);
            // Example: a count of 2 with times 1 becomes 3 when add is true, or 1 when add is
            // false.
            httpTriedTimes.put(urlString, add && tried != null ? tried + times : times);
        }
    }

    protected byte[] getFromHttp(String urlString) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urlString).openConnection();
            // Non-200 answers and declared sizes over the limit are refused before any body is
            // read; an unknown length of -1 passes this check.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK
                    || connection.getContentLength() > mMaxFileSize) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every path, including the early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
