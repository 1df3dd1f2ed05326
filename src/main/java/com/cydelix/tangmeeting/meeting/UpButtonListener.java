/*
 * Action bar listener that holds a NetDisconnectActivity and finishes it when the bar's up button
 * is pressed.
 */
package com.cydelix.tangmeeting.meeting;

import com.cydelix.tangmeeting.components.AppBar;

class UpButtonListener implements AppBar.AppBarActionListener {

    final NetDisconnectActivity activity;

    UpButtonListener(NetDisconnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpButtonClicked() {
        activity.finish();
    }
}
