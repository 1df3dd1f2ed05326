/*
 * Singleton that shows a one-button alert when no further PSTN invitations fit. The number in its
 * message is the stored PSTN capacity minus InvitationFragment.joinUserCount, and the button only
 * dismisses the dialog.
 */
package com.cydelix.tangmeeting.state;

import android.content.Context;
import android.content.DialogInterface;

import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.components.QsAlertDialog;
import com.cydelix.tangmeeting.invitation.InvitationFragment;

public class LimitCountContext {
    private static LimitCountContext instance = new LimitCountContext();

    private LimitCountContext() {
    }

    public static LimitCountContext getInstance() {
        return instance;
    }

    public void showMaxInvitePSTNDialog(Context context) {
        // For example, setConfscalePSTN("10") stores 9, so with 4 joined users the message is
        // formatted with 5.
        new QsAlertDialog.Builder(context)
                .setMessage(context.getString(R.string.gnet_no_vacancy_pstn_count,
                        LoginContext.getInstance().getConfscalePSTN() - InvitationFragment.joinUserCount))
                .setPositiveButton(context.getString(R.string.gnet_meeting_convention_alert_change_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
    }

}
