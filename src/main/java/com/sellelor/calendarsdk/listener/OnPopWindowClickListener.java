package com.sellelor.calendarsdk.listener;

import android.widget.PopupWindow;

/**
 * Callback pair for a popup window: cancel, or confirm with a value of type T.
 */
public interface OnPopWindowClickListener<T> {
    void onCancle(PopupWindow window);

    void onConfirm(PopupWindow window, T value);
}
