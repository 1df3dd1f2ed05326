/*
 * Builds a plain-text send intent and aims it at one messaging app by package name. qqShare and
 * wechatShare differ only in the package they hand to share. When that app is missing, a toast
 * appears instead of the share screen.
 */
package com.cydelix.tangmeeting.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.components.QsToast;

/** Shares a meeting invitation as text to the QQ or WeChat app. */
public class ShareManger {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public ShareManger(Context context) {
    }

    public void qqShare(Context context, ShareModel model) {
        share(context, model, QQ_PACKAGE);
    }

    public void wechatShare(Context context, ShareModel model) {
        share(context, model, WECHAT_PACKAGE);
    }

    private void share(Context context, ShareModel model, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Restricting the intent to one package skips the system chooser; with no matching app,
        // startActivity throws ActivityNotFoundException, which is caught below.
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, model.getTitle());
        // The body holds three lines in order: title, text, link; the title is also sent on its
        // own as the subject.
        intent.putExtra(Intent.EXTRA_TEXT, model.getTitle() + "\n" + model.getText() + "\n" + model.getUrl());
        // The flag lets a context that is not an activity start the share screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            QsToast.show(context, context.getString(R.string.gnet_share_app_not_installed));
        }
    }
}
