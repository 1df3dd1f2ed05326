/*
 * Shows the help screen for a lost meeting connection: it fills the layout, titles the app bar,
 * and gives the bar's actions to an UpButtonListener that holds this activity.
 */
package com.cydelix.tangmeeting.meeting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.components.AppBar;

/** Explains what to do when the meeting lost its network connection. */
public class NetDisconnectActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gnet_activity_net_disconnect);
        // The cast needs the view with this id in gnet_activity_net_disconnect to be an AppBar, or
        // onCreate fails with a ClassCastException.
        AppBar appBar = (AppBar) findViewById(R.id.id_net_disconnect_app_bar);
        appBar.setTitle(getString(R.string.gnet_net_disconnect_title));
        appBar.setAppBarActionListener(new UpButtonListener(this));
    }
}
