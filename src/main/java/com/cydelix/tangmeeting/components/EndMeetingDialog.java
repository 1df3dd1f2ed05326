/*
 * One shared instance builds and shows a one-button alert on the given activity. The alert has an
 * empty title and cannot be cancelled. Pressing the button dismisses the dialog and then finishes
 * that same activity.
 */
package com.cydelix.tangmeeting.components;

import android.app.Activity;
import android.content.DialogInterface;

import com.cydelix.tangmeeting.R;

/** Tells the user on the given screen that the meeting ended; confirming closes that screen. */
public class EndMeetingDialog {
    private static final EndMeetingDialog instance = new EndMeetingDialog();

    public static EndMeetingDialog getInstance() {
        return instance;
    }

    public void showDialog(final Activity activity, String message) {
        // A null or finishing activity gets no dialog; the call simply returns.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        QsAlertDialog dialog = new QsAlertDialog.Builder(activity)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.gnet_alert_dialog_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .create();
        // Not cancelable, so the button is the only way out, and the button is what finishes the
        // activity.
        dialog.setCancelable(false);
        dialog.show();
    }
}
