/*
 * A dialog with a private constructor, made only through Builder. create lays out one white text
 * on a dark translucent panel with centred content, and draws the icon to the text's left when one
 * was given.
 */
package com.cydelix.tangmeeting.components;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.tangmeeting.R;

/** A short notice with an optional icon (-1: none), shown for a while by AlertManager. */
public class QsAlert extends Dialog {

    private QsAlert(Context context) {
        super(context, R.style.GnetQsDialog);
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * Any value other than -1 is used as a drawable resource id; a 0 given there draws
         * nothing.
         */
        private int icon = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        /**
         * Each call builds a new dialog and layout, so one builder can make several alerts with
         * the same message.
         */
        public QsAlert create() {
            QsAlert alert = new QsAlert(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(32, 32, 32, 32);
            layout.setBackgroundResource(R.color.gnet_alpha_60_black);
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(0xFFFFFFFF);
            if (icon != -1) {
                // The icon sits on the left at its intrinsic size, 16 pixels from the text.
                text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                text.setCompoundDrawablePadding(16);
            }
            layout.addView(text);
            alert.setContentView(layout);
            return alert;
        }
    }
}
