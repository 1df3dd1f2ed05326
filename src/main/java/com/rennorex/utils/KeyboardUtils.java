/*
 * Shows, hides or toggles the soft keyboard through the InputMethodManager taken from the given
 * view's context; each method does nothing when that service is unavailable.
 */
package com.rennorex.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first because showSoftInput expects the view that will receive
            // input to be the focused one.
            v.requestFocus();
            imm.showSoftInput(v, 0);
        }
    }


    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    public static void toggleSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view is used only to reach the service; the call flips the keyboard between
            // shown and hidden.
            imm.toggleSoftInput(0, 0);
        }
    }
}
