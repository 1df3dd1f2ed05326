/*
 * Builds a dialog in code rather than from a layout. The Builder collects a title, a message, one
 * confirm button and a list of other buttons; create lays them out as a column of title, message
 * and an end-aligned button row. Each button calls its listener with the dialog and a button code,
 * then dismisses the dialog. Setters may be called in any order before create, and create reads
 * them once, so later setter calls don't change a dialog already made.
 */
package com.sellelor.calendarsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;

/**
 * The SDK's alert: a title, a message, a confirm button and any number of other buttons.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private int positiveBackground;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * These three arrays run in parallel, with entry i describing the i-th other button. The
         * backgrounds and listeners may be null or shorter than the texts; a missing entry means
         * the default look and no listener.
         */
        private String[] otherTexts;
        private int[] otherBackgrounds;
        private DialogInterface.OnClickListener[] otherListeners;
        /**
         * Defaults to true unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Resolves the string at once with the builder's context; the button keeps the default
         * look.
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textId), 0, listener);
        }

        /** backgroundId 0 keeps the button's default look. */
        public Builder setPositiveButton(String text, int backgroundId, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveBackground = backgroundId;
            positiveListener = listener;
            return this;
        }

        /**
         * Without background ids, every other button keeps the default look.
         */
        public Builder setOtherBtns(String[] texts, DialogInterface.OnClickListener[] listeners) {
            return setOtherBtns(texts, null, listeners);
        }

        public Builder setOtherBtns(String[] texts, int[] backgroundIds, DialogInterface.OnClickListener[] listeners) {
            otherTexts = texts;
            otherBackgrounds = backgroundIds;
            otherListeners = listeners;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call makes a new dialog and new views from the current settings.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // 16 dp truncated to pixels, e.g. 24 px at density 1.5 or 21 px at density 1.33.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            root.setPadding(padding, padding, padding, padding);
            // A null or empty title adds no title view, so the message comes first.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setId(R.id.custom_dialog_title);
                titleView.setText(title);
                titleView.setTextSize(18);
                root.addView(titleView);
            }
            // The message view is always added, even when the message is null.
            TextView messageView = new TextView(context);
            messageView.setId(R.id.custom_dialog_message);
            messageView.setText(message);
            root.addView(messageView);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            // Other buttons are added before the confirm button, so they sit before it in the row.
            // Button i gets code BUTTON_NEUTRAL - i, so the first gets -3 and the second -4; none
            // reaches the -1 of BUTTON_POSITIVE.
            if (otherTexts != null) {
                for (int i = 0; i < otherTexts.length; i++) {
                    addButton(dialog, buttons, otherTexts[i],
                            otherBackgrounds != null && i < otherBackgrounds.length ? otherBackgrounds[i] : 0,
                            otherListeners != null && i < otherListeners.length ? otherListeners[i] : null,
                            DialogInterface.BUTTON_NEUTRAL - i);
                }
            }
            // Without positive text there is no confirm button. Its id lets callers find it after
            // create.
            if (positiveText != null) {
                addButton(dialog, buttons, positiveText, positiveBackground, positiveListener, DialogInterface.BUTTON_POSITIVE)
                        .setId(R.id.custom_dialog_positive);
            }
            // Full width, so the END gravity set above pushes the buttons to the row's end edge.
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        private Button addButton(final CustomDialog dialog, LinearLayout parent, String text, int background,
                                 final DialogInterface.OnClickListener listener, final int which) {
            Button button = new Button(context);
            button.setText(text);
            // 0 keeps the platform's button background.
            if (background != 0) {
                button.setBackgroundResource(background);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    // Runs after the listener, and also when there is no listener, so every button
                    // closes the dialog.
                    dialog.dismiss();
                }
            });
            parent.addView(button);
            // Returned so that create can give the confirm button its id.
            return button;
        }
    }
}
