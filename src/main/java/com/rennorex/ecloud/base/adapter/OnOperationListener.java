/*
 * Callback that holders use to report an action on a row, giving its code, position and view.
 */
package com.rennorex.ecloud.base.adapter;

import android.view.View;

public interface OnOperationListener {
    void onOperation(int operationType, int position, View view);
}
