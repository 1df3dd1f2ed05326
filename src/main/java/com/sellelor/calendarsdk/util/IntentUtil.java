/*
 * Turns calendar data into actions outside the calendar. joinConference reads the logged-in user
 * from MyApplication and passes the conference details on to JoinConfUtil. showCommonDialog turns
 * a CommonAlertFrom into a PromptUtil alert whose buttons call back into the same form.
 */
package com.sellelor.calendarsdk.util;

import android.content.Context;
import android.content.DialogInterface;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.CommonAlertFrom;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.listener.OnTaskFinishListener;

/**
 * Starts what leaves the calendar: joining a conference, a common alert.
 */
public class IntentUtil {

    /** Joins the conference over the network; the host joins with the host password. */
    public static void joinConference(Context context, Conference conference, OnTaskFinishListener<ReturnMessage> listener) {
        UserInfo user = MyApplication.getInstance().getUser();
        int userId = MyApplication.getInstance().getLoginUserId();
        // The login id decides host status, and host status picks which of the conference's two
        // passwords is sent.
        boolean isHost = conference.isOwenConf(userId);
        // With no user logged in, the name is empty and the avatar null; the email argument is
        // always null from here.
        JoinConfUtil.joinConfFromInnerLib(context, conference.confID, conference.hosterID,
                user != null ? user.realName : "", null,
                isHost ? conference.hosterPwd : conference.confPwd,
                user != null ? user.avatarUrl : null, listener, isHost);
    }

    public static void showCommonDialog(Context context, final CommonAlertFrom form) {
        // Stays null when the form hides the cancel button, so PromptUtil gets no cancel listener
        // and the form's onCancelBtnClick can't be reached.
        DialogInterface.OnClickListener cancelListener = null;
        if (form.cancelBtnVisible) {
            cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    form.onCancelBtnClick();
                }
            };
        }
        // Title, message and both button titles come straight from the form; the confirm button
        // always forwards to onConfirmBtnClick.
        PromptUtil.showCustomAlertMessage(form.dialogTitle, form.dialogMessage, form.confirmBtnTitle, form.cancelBtnTitle,
                context, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        form.onConfirmBtnClick();
                    }
                }, cancelListener, true);
    }
}
