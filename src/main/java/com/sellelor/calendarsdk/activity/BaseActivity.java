/*
 * Base activity with two helpers that hide the soft keyboard, one for a given view and one for
 * whatever view currently has focus.
 */
package com.sellelor.calendarsdk.activity;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BaseActivity extends Activity {

    /**
     * The caller must pass a view attached to a window, since its window token is what the
     * keyboard is dismissed from.
     */
    protected void hideSoftInputPanel(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Does nothing when the input service is unavailable or no view has focus.
     */
    public void hideInputMethodPanel() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

}
