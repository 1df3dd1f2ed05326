/*
 * Builds a styled alert dialog from a title, a message or custom view, and up to two buttons, all
 * gathered through chained setters and applied in one pass by create(). create() inflates a fixed
 * layout with two button rows, a default row (btn_container) and a stacked row (btn_container2),
 * each holding its own copy of the positive and negative button. Both copies of a button get the
 * same text and listener, so whichever row is visible reports the same click. Every setter must
 * run before create(), which reads the builder state once; later setter calls do not reach a
 * dialog already built.
 */
package com.cydelix.tangmeeting.components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cydelix.TangSdkApp;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.util.CommonUtil;

public class QsAlertDialog extends Dialog {

    public QsAlertDialog(Context context) {
        super(context);
    }

    /**
     * Used by create() with the GnetQsDialog style.
     */
    public QsAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds texts, listeners and an optional content view until create() turns them into a dialog;
     * create() can be called more than once, and each call builds a new dialog.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private DialogInterface.OnClickListener
                positiveButtonClickListener,
                negativeButtonClickListener;
        /**
         * Filled during create() and overwritten on each call, so after several calls they point
         * at the views of the most recently created dialog.
         */
        private TextView mTitle,
                mContent,
                mPostiveBtn,
                mNegativeBtn,
                mPostiveBtnV,
                mNegativeBtnV;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public QsAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final QsAlertDialog dialog = new QsAlertDialog(context,
                    R.style.GnetQsDialog);
            // Inflated with no parent; the size comes from the params passed to addContentView,
            // full width and wrapped height.
            View layout = inflater.inflate(R.layout.gnet_layout_qs_alert_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTitle = (TextView) layout.findViewById(R.id.tv_title);
            mContent = (TextView) layout.findViewById(R.id.tv_content);
            mPostiveBtn = (TextView) layout.findViewById(R.id.positiveButton);
            mNegativeBtn = (TextView) layout.findViewById(R.id.negativeButton);
            mPostiveBtnV = (TextView) layout.findViewById(R.id.positiveButton2);
            mNegativeBtnV = (TextView) layout.findViewById(R.id.negativeButton2);


            // A null or empty title hides the title view and switches the message text to the
            // gnet_fontBlack colour.
            mTitle.setText(title);
            if (TextUtils.isEmpty(title)) {
                mTitle.setVisibility(View.GONE);
                mContent.setTextColor(ContextCompat.getColor(context, R.color.gnet_fontBlack));
            }

            // A null label hides both copies of that button; a label with a null listener leaves
            // the button visible but sets no click handler on it here.
            if (positiveButtonText != null) {
                mPostiveBtn.setText(positiveButtonText);
                mPostiveBtnV.setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    mPostiveBtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The listener receives the dialog and BUTTON_POSITIVE; nothing here
                            // dismisses the dialog, so the listener has to dismiss it if that is
                            // wanted.
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            positiveButtonClickListener.onClick(dialog,
                                    BUTTON_POSITIVE);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    mPostiveBtnV.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            positiveButtonClickListener.onClick(dialog,
                                    BUTTON_POSITIVE);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
            } else {
                mPostiveBtn.setVisibility(View.GONE);
                mPostiveBtnV.setVisibility(View.GONE);
            }
            // Same handling as the positive button, reporting BUTTON_NEGATIVE.
            if (negativeButtonText != null) {
                mNegativeBtn.setText(negativeButtonText);
                mNegativeBtnV.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    mNegativeBtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            negativeButtonClickListener.onClick(dialog,
                                    BUTTON_NEGATIVE);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    mNegativeBtnV.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            negativeButtonClickListener.onClick(dialog,
                                    BUTTON_NEGATIVE);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
            } else {
                mNegativeBtn.setVisibility(View.GONE);
                mNegativeBtnV.setVisibility(View.GONE);
            }

            // These size and layout rules apply only when both buttons have labels. For example,
            // "Cancel" (6 characters) beside "OK" shrinks the text of the default-row buttons
            // only. The dimension is converted from pixels to sp because setTextSize(float) takes
            // sp.
            if(positiveButtonText != null && negativeButtonText != null){
                if(positiveButtonText.length() >= 6 || negativeButtonText.length() >= 6){
                    mPostiveBtn.setTextSize(CommonUtil.px2sp(context,TangSdkApp.getAppContext().getResources().getDimension(R.dimen.gnet_comm_level_02)));
                    mNegativeBtn.setTextSize(CommonUtil.px2sp(context,TangSdkApp.getAppContext().getResources().getDimension(R.dimen.gnet_comm_level_02)));
                }

                // Long button labels switch to the stacked button layout
                if(positiveButtonText.length() >= 12 || negativeButtonText.length() >= 12){
                    layout.findViewById(R.id.btn_container).setVisibility(View.GONE);
                    layout.findViewById(R.id.btn_container2).setVisibility(View.VISIBLE);
                }
            }

            // A message takes precedence, and contentView is then ignored. Without a message, the
            // content container is emptied and contentView is added to fill it. With neither, the
            // layout's default content stays.
            if (message != null) {
                mContent.setText(message);
            } else if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content))
                        .addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The dividers between the two buttons are hidden unless both buttons exist.
            if (positiveButtonText == null || negativeButtonText == null) {
                layout.findViewById(R.id.split_line).setVisibility(View.GONE);
                layout.findViewById(R.id.split_line2).setVisibility(View.GONE);
            }
            // With no buttons at all, this line is made INVISIBLE rather than GONE, so it still
            // keeps its space in the layout.
            if (positiveButtonText == null && negativeButtonText == null) {
                layout.findViewById(R.id.split_line_2).setVisibility(View.INVISIBLE);
            } else {
                layout.findViewById(R.id.split_line_2).setVisibility(View.VISIBLE);
            }
            // The dialog is returned without being shown; the caller shows it.
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
