package com.sellelor.calendarsdk.listener;

import android.app.Dialog;

/**
 * Callback for a click on the menu item at position, inside the given dialog.
 */
public interface OnMenuClickListener {
    void onClick(Dialog dialog, int position);
}
