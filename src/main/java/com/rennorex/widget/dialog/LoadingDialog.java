/*
 * Builds its content in code: a vertical column holding the platform's indeterminate ProgressBar
 * and a white title. The title starts as the loading string and can be changed with setTitleText.
 * The window's own background is made transparent so only the dark translucent panel shows.
 */
package com.rennorex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennorex.base.R;

/**
 * A small modal box with a spinner and a title, shown while work is in progress.
 */
public class LoadingDialog extends Dialog {

    private final TextView tvTitle;

    public LoadingDialog(Context context) {
        super(context);
        // This must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        content.setPadding(padding, padding, padding, padding);
        // Black at alpha 0xCC, about 80 percent opaque.
        content.setBackgroundColor(0xCC000000);
        content.addView(new ProgressBar(context));
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(R.string.loading);
        content.addView(tvTitle);
        setContentView(content);
        if (getWindow() != null) {
            // Without this, the dialog's default window background would show around the panel.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }
}
