/*
 * One method per outcome: onSuccess takes one comma-joined string, and onError takes any
 * Throwable.
 */
package com.rennorex.view.browser.helper;

/**
 * The outcome of an UploadFileManage run: the uploaded files' comma-separated paths, or the error.
 */
public interface OnUploadFileListener {
    void onSuccess(String paths);

    void onError(Throwable throwable);
}
