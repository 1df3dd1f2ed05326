/*
 * Shows a dialog with a single text field whose title, hint, button labels, listener and e-mail
 * option are set through chained setters. The setters must run before the dialog is first shown,
 * because onCreate reads the values once when it builds the views. onCreate binds the texts and
 * wires both buttons to report the current input to the OnClickListener. A TextWatcher re-checks
 * the input on every edit and enables the positive button only for acceptable text, so the button
 * starts disabled.
 */
package com.cydelix.tangmeeting.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.util.Util;
import com.cydelix.tangmeeting.util.VerifyUtil;

import java.util.regex.Pattern;


public class QsEditDialog extends Dialog {

    private EditText mEditText;
    private Pattern pattern;
    /**
     * False by default, so only input that passes the name checks enables the positive button;
     * when true, a well-formed e-mail also enables it.
     */
    private boolean filterEmail = false;

    private TextView mPostiveBtn, mNegativeBtn;
    /**
     * Read only in onCreate, so changes made after the dialog is first created do not update the
     * views.
     */
    private String mTitleText, mHintText, positiveButtonText, negativeButtonText;

    public QsEditDialog(@NonNull Context context) {
        super(context, R.style.GnetQsDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.gnet_layout_qs_edit_dialog, null);
        addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final TextView mTitle = (TextView) layout.findViewById(R.id.tv_title);
        mEditText = (EditText) layout.findViewById(R.id.et_content);
        mPostiveBtn = (TextView) layout.findViewById(R.id.positiveButton);
        mNegativeBtn = (TextView) layout.findViewById(R.id.negativeButton);

        // A null or empty title hides the title view.
        if (TextUtils.isEmpty(mTitleText)){
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setText(mTitleText);
        }

        if (!TextUtils.isEmpty(mHintText)) {
            mEditText.setHint(mHintText);
        }

        // A null or empty label hides the positive button. A shown button starts disabled until an
        // edit passes the checks below.
        if (!TextUtils.isEmpty(positiveButtonText)){
            mPostiveBtn.setText(positiveButtonText);
            mPostiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // The listener gets the untrimmed text even though validation trims it; the
                    // dialog is not dismissed here.
                    if (onClickListener != null) onClickListener.onPositiveClick(QsEditDialog.this,mEditText.getText().toString());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            setPositiveBtnEnabled(false);
        } else {
            mPostiveBtn.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(negativeButtonText)){
            mNegativeBtn.setText(negativeButtonText);
            mNegativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (onClickListener != null) onClickListener.onNegativeClick(QsEditDialog.this,mEditText.getText().toString());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            mNegativeBtn.setVisibility(View.GONE);
        }

        // These checks test only for null, so an empty label, which hides its button above, still
        // counts as present here.
        if (positiveButtonText == null || negativeButtonText == null) {
            layout.findViewById(R.id.split_line).setVisibility(View.GONE);
        }
        if (positiveButtonText == null && negativeButtonText == null) {
            layout.findViewById(R.id.split_line_2).setVisibility(View.INVISIBLE);
        } else {
            layout.findViewById(R.id.split_line_2).setVisibility(View.VISIBLE);
        }

        // The positive button is enabled only for a valid name, or an e-mail when e-mails are allowed
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // For example, "  Bob  " is checked as "Bob". It must be non-empty, free of
                // special characters and within judgeNameRange. Whitespace-only input trims to
                // empty and disables the button.
                String trimmedString = charSequence.toString().trim();
                boolean flag = false;
                if (!TextUtils.isEmpty(trimmedString) && !VerifyUtil.containsSpecialCharacters(trimmedString) && VerifyUtil.judgeNameRange(trimmedString)) {
                    flag = true;
                }

                // When filterEmail is true, input rejected by the name checks can still enable the
                // button if Util.isEmail accepts it.
                if (!TextUtils.isEmpty(trimmedString) && filterEmail && Util.isEmail(trimmedString)) {
                    flag = true;
                }
                setPositiveBtnEnabled(flag);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Does nothing before onCreate has bound the button. It changes the colour between primary and
     * disabled, and setEnabled(false) also stops clicks from reaching the listener.
     */
    private void setPositiveBtnEnabled(boolean enabled) {
        if (mPostiveBtn != null) {
            if (enabled) {
                mPostiveBtn.setTextColor(ContextCompat.getColor(getContext(),R.color.gnet_appColorPrimary));
            } else {
                mPostiveBtn.setTextColor(ContextCompat.getColor(getContext(),R.color.gnet_text_disable));
            }
            mPostiveBtn.setEnabled(enabled);
        }
    }

    /**
     * While this is null, a button click does nothing beyond the click tracing.
     */
    private QsEditDialog.OnClickListener onClickListener;

    public interface OnClickListener {
        void onPositiveClick(QsEditDialog dialog, String str);
        void onNegativeClick(QsEditDialog dialog, String str);
    }

    /**
     * Returns the stored title text, not the text shown in the view.
     */
    public String getTitle() {
        return mTitleText;
    }

    public QsEditDialog setTitle(String title) {
        this.mTitleText = title;
        return this;
    }

    public QsEditDialog setEditTextHint(String editTextHint) {
        this.mHintText = editTextHint;
        return this;
    }

    public QsEditDialog setPositiveButton(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        return this;
    }

    public QsEditDialog setNegativeButton(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
        return this;
    }

    public QsEditDialog setOnClickListener(QsEditDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public QsEditDialog setPattern(Pattern pattern) {
        this.pattern = pattern;
        return this;
    }

    public QsEditDialog setFilterEmail(boolean filterEmail) {
        this.filterEmail = filterEmail;
        return this;
    }
}
