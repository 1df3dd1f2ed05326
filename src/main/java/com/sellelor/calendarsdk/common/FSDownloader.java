/*
 * Contract for downloading a URL to a file path and reporting a status code.
 */
package com.sellelor.calendarsdk.common;

/**
 * Saves the file at a URL to a local path; 0 on success.
 */
public interface FSDownloader {
    int download(String url, String outPath);
}
