/*
 * Composes a left icon, an EditText and a right icon into one input row, inflated from a layout
 * and bound through ButterKnife. The constructor reads the styled attributes into fields, then
 * init pushes them onto the bound views and installs a text watcher. The right icon's role depends
 * on inputType: it clears the text for NORMAL and CLEAN and toggles password masking for PASSWORD.
 * The watcher shows the right icon whenever text is present and forwards before and after text to
 * a single optional listener.
 */
package com.rennorex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennorex.base.R;

/**
 * 各种EditText集合
 */

public class MultipleEditText extends LinearLayout {
    /**
     * These values are compared with the meInputType attribute. Any other value gets
     * TYPE_CLASS_TEXT input, and clicking the right icon then does nothing.
     */
    public static final int NORMAL = 0;//正常输入
    public static final int PASSWORD = 1;//用户密码
    public static final int CLEAN = 2;//只有清空文本按钮
    @BindView(R.id.edt_text)
    EditText edtText;
    @BindView(R.id.iv_right)
    ImageView ivIcon;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    private int inputType = 0;
    private int leftRes = R.drawable.icon;
    private int iconRes = R.drawable.icon;
    private int textSize = 0;
    private int textColor = Color.BLACK;
    private int hintColor = Color.GRAY;
    private int maxLength;
    private String text;
    private String hint;
    private boolean hideIcon;
    private boolean showLeftIcon;
    private OnTextChangedListener changedListener;

    public MultipleEditText(Context context) {
        this(context, null);
    }

    public MultipleEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The bound fields stay null until this call returns, so init must run after it.
        ButterKnife.bind(this, inflate(context, R.layout.layout_multiple_edittext, this));
        // With null attrs the array yields no values, so every field keeps the default assigned in
        // its declaration.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MultipleEditText);
        inputType = array.getInt(R.styleable.MultipleEditText_meInputType, 0);
        leftRes = array.getResourceId(R.styleable.MultipleEditText_meDrawableLeft, leftRes);
        iconRes = array.getResourceId(R.styleable.MultipleEditText_meIcon, iconRes);
        textSize = array.getDimensionPixelSize(R.styleable.MultipleEditText_meTextSize, textSize);
        textColor = array.getColor(R.styleable.MultipleEditText_meTextColor, textColor);
        hintColor = array.getColor(R.styleable.MultipleEditText_meHintColor, hintColor);
        maxLength = array.getInt(R.styleable.MultipleEditText_meMaxLength, maxLength);
        text = array.getString(R.styleable.MultipleEditText_meText);
        hint = array.getString(R.styleable.MultipleEditText_meHint);
        hideIcon = array.getBoolean(R.styleable.MultipleEditText_meHideIcon, hideIcon);
        showLeftIcon = array.getBoolean(R.styleable.MultipleEditText_meShowLeftIcon, showLeftIcon);
        array.recycle();
        init();
    }

    private void init() {
        // getDimensionPixelSize returned pixels, hence COMPLEX_UNIT_PX; a size of 0 keeps the
        // layout's text size.
        if (textSize > 0)
            edtText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        edtText.setTextColor(textColor);
        edtText.setHintTextColor(hintColor);
        edtText.setHint(hint);
        edtText.setText(text);

        // In PASSWORD mode the EditText's existing input type is left untouched.
        if (inputType != PASSWORD)//为true时设置输入类型为TYPE_CLASS_TEXT
            edtText.setInputType(InputType.TYPE_CLASS_TEXT);

        // setFilters replaces any filters already on the EditText.
        if (maxLength > 0)
            edtText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        ivIcon.setImageResource(iconRes);
        ivLeft.setImageResource(leftRes);
        ivLeft.setVisibility(showLeftIcon ? VISIBLE : GONE);
        // The initial visibility honours hideIcon. Later visibility is driven only by the watcher
        // below, which ignores hideIcon.
        if (!TextUtils.isEmpty(text) && !hideIcon)
            ivIcon.setVisibility(VISIBLE);

        edtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The listener receives the text as it was before the edit.
                if (changedListener != null)
                    changedListener.beforeTextChanged(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Re-evaluated on every edit: typing "a" shows the icon, and deleting back to ""
                // hides it.
                ivIcon.setVisibility(str.length() > 0 ?
                    VISIBLE : View.GONE);

                if (changedListener != null)
                    changedListener.afterTextChanged(str);
            }
        });
    }

    /**
     * The returned value is trimmed, so "  ab " comes back as "ab".
     */
    public String getText() {
        return edtText.getText().toString().trim();
    }

    @OnClick(R.id.iv_right)
    public void onIconClick(View view) {
        switch (inputType) {
            case NORMAL:
                edtText.setText("");
                break;
            case PASSWORD:
                // The icon's selected flag is read before it is flipped. An unselected icon passes
                // false, which reveals the text, so the first click unmasks the password and the
                // next click masks it again.
                setPasswordDisplay(view.isSelected());
                view.setSelected(!view.isSelected());
                break;
            case CLEAN:
                edtText.setText("");
                break;
        }
    }

    /**
     * 设置密码是否显示
     */
    private void setPasswordDisplay(boolean show) {
        // true applies password masking and false shows plain characters.
        if (show) {
            edtText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            edtText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the caret at the end after the transformation changes.
        edtText.setSelection(edtText.getText().toString().length());
    }

    public void setText(String text) {
        this.text = text;
        edtText.setText(this.text);
        // setSelection skips position 0, so setting empty text leaves the caret untouched.
        setSelection(edtText.getText().length());
    }

    public void setHint(String hint) {
        this.hint = hint;
        edtText.setHint(this.hint);
    }

    /**
     * Non-positive lengths are ignored, and any earlier filter stays in place.
     */
    public void setMaxLenght(int maxLenght) {
        if (maxLenght > 0)
            edtText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLenght)});
    }

    public void setSelection(int point) {
        // Positions outside 1..length are silently ignored; 0 is excluded as well.
        if (point > 0 && point <= edtText.getText().length())
            edtText.setSelection(point);
    }


    public void addTextChangedListener(OnTextChangedListener listener) {
        // Only one listener is held: a new call replaces the previous one, and null stops
        // notifications.
        this.changedListener = listener;
    }

    public void cleanRequestFocus() {
        edtText.clearFocus();
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        edtText.setOnEditorActionListener(listener);
    }

    public void setImeOptions(int options) {
        edtText.setImeOptions(options);
    }

    public void setEditTextOnTouchListener(OnTouchListener listener) {
        edtText.setOnTouchListener(listener);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Receives the EditText contents as strings from the watcher in init.
     */
    public interface OnTextChangedListener {

        void beforeTextChanged(String s);

        void afterTextChanged(String s);
    }
}
