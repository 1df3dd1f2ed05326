/*
 * Shared helpers for the invitation screens. getRandomAvator turns an id into a digit string, and
 * setHeadImage maps that string to one of the default avatar backgrounds, so a given name gets the
 * same picture each time. controlInvitation shows the size of the ContactCollection selection on
 * the invite button, and showAlertDialog shows the selection-limit notice. scrollToBottom moves a
 * horizontal avatar strip to its far end. The methods keep no state of their own; the selection
 * count is read from the ContactCollection singleton on each call.
 */
package com.cydelix.tangmeeting.invitation.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cydelix.TangSdkApp;
import org.apache.commons.lang3.StringUtils;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.invitation.ContactCollection.ContactCollection;

public class ThemeUtil {
    // 随机头像的规则, 取 hashCode 绝对值的个位 0-9, 对应 10个头像

    public static String getRandomAvator(String id) {
        // A null or blank id keeps radom at 0, giving index "0". Example: id "a" has hashCode 97,
        // so 97 % 10 = 7 and the result is "7".
        int radom = 0;
        if (StringUtils.isNotBlank(id)) {
            int hashCode = id.hashCode();
            if (hashCode >= 0) {
                radom = hashCode;
            } else {
                // Negative hash codes are negated so the remainder falls in 0 to 9; setHeadImage
                // sends any value outside that range to its default case.
                radom = 0 - hashCode;
            }
        }
        int index = radom % 10;
        return index +"";
    }

    /**
     * 选择列表的邀请按钮样式和按钮文字控制
     *
     * @param inviteTv
     */
    public static void controlInvitation(@Nullable TextView inviteTv) {
        // The label is set once from the current selection count, so it must be called again after
        // each add or remove to stay in step.
        int count = ContactCollection.getInstance().getContacts().size();
        if (count > 0) {
            inviteTv.setEnabled(true);
            // The count fills the placeholder of the string resource, e.g. 3 selected contacts
            // puts 3 into the text; with none selected the button is disabled and shows the plain
            // text.
            String inviteStr = String.format(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_invitation_count), count);
            inviteTv.setText(inviteStr);
        } else {
            inviteTv.setEnabled(false);
            inviteTv.setText(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_invitation));
        }
    }

    /**
     * 默认头像设置
     *
     * @param name
     * @param headCiv
     */
    public static void setHeadImage(String name, TextView headCiv) {
        int jIndex ;
        // Any value that is not an integer, including null, falls back to 0 through the catch.
        try {
            jIndex = Integer.valueOf(name);
        } catch (Exception e) {
            jIndex = 0;
        }
        switch (jIndex) {
            // Case 0 and the default share the radom_10 drawable, so unparsable input looks the
            // same as the digit 0.
            case 0:
                headCiv.setBackgroundResource(R.drawable.gnet_contact_radom_10);
                break;
            case 1:
                headCiv.setBackgroundResource(R.drawable.gnet_contact_radom_1);
                break;
            case 2:
                headCiv.setBackgroundResource(R.drawable.gnet_contact_radom_2);
                break;
            case 3:
                headCiv.setBackgroundResource(R.drawable.gnet_contact_radom_3);
                break;
            case 4:
                headCiv.setBackgroundResource(R.drawable.gnet_contact_radom_4);
                break;
            case 5:
                headCiv.setBackgroundResource(R.drawable.gnet_contact_radom_5);
                break;
            case 6:
                headCiv.setBackgroundResource(R.drawable.gnet_contact_radom_6);
                break;
            case 7:
                headCiv.setBackgroundResource(R.drawable.gnet_contact_radom_7);
                break;
            case 8:
                headCiv.setBackgroundResource(R.drawable.gnet_contact_radom_8);
                break;
            case 9:
                headCiv.setBackgroundResource(R.drawable.gnet_contact_radom_9);
                break;
            default:
                headCiv.setBackgroundResource(R.drawable.gnet_contact_radom_10);
                break;
        }
    }

    public static void showAlertDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.gnet_meeting_invitation_count_limit));
        builder.setMessage(context.getString(R.string.gnet_meeting_invitation_limit_info));
        builder.setPositiveButton(context.getString(R.string.gnet_meeting_invitation_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 头像滚动到最后
     *
     * @param scroll
     * @param inner
     */
    public static void scrollToBottom(final View scroll, final View inner) {
        // A Handler built with no arguments binds to the calling thread's Looper, so this must be
        // called on a thread that has one, such as the main thread; the posted task runs after the
        // current message, giving the views a chance to be laid out first.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }

                // Lines up the right edge of inner with the right edge of scroll: inner 800 px
                // wide in a 500 px view gives offset 300; a narrower inner gives a negative value,
                // clamped to 0 so the strip stays at its start.
                int offset = inner.getMeasuredWidth() - scroll.getWidth();
                if (offset < 0) {
                    offset = 0;
                }

                scroll.scrollTo(offset, 0);
            }
        });
    }
}
