/*
 * Extends Screen with a progress callback taking transferred and total longs, an upload start
 * given a URL string, and result callbacks.
 */
package com.rennorex.communication.ui;

public interface MmtfScreen extends Screen {
    public void onTransferred(long transfer, long sum);

    public void startUpload(String url);

    public void onFail();

    public void onSuccess();

    public void onUploadFail();

    public void onUploadSuccess();
}
