/*
 * Shows a short toast built from the layout_toast view, with the two other overloads ending in the
 * gravity-taking one; the default position is centred.
 */
package com.rennorex.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.base.R;

public class ToastUtils {

    /**
     * 显示默认提示框
     *
     * @param context
     * @param resId
     */
    public static void show(Context context, @StringRes int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, String msg) {
        show(context, msg, Gravity.CENTER);
    }

    public static void show(Context context, CharSequence msg, int gravity) {
        Toast toast = new Toast(context);
        // A new view is inflated on each call, and its tv_message child receives the text.
        View view = View.inflate(context, R.layout.layout_toast, null);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        TextView textView = (TextView) view.findViewById(R.id.tv_message);
        textView.setText(msg);
        // The y offset of 100 pixels moves the toast 100 pixels from the gravity position,
        // downward for CENTER.
        toast.setGravity(gravity, 0, 100);
        toast.show();

    }
}
