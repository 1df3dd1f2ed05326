/*
 * Read-only, with no setters; requestQrCodeResult prefers url, then content, then the raw scanned
 * text.
 */
package com.rennorex.bean;

/**
 * What the server makes of a scanned QR code (/misc/scanQRCode): a page to open, or a text.
 */
public class ScanResultBean {
    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
