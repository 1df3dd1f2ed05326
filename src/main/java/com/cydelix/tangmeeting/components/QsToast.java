/*
 * Shows toasts through the application context, so the toast is never given the caller's activity
 * as its context.
 */
package com.cydelix.tangmeeting.components;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The check and the application context make show callable with any context or text without
 * guarding at the call site.
 */
public class QsToast {
    /** Shows a short toast; nothing for an empty text or a missing context. */
    public static void show(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
