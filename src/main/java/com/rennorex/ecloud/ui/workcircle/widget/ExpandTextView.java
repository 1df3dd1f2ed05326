/*
 * Two stacked TextViews: the content, capped at MAX_LINES while collapsed, and a switch label that
 * toggles the cap. setExpand only changes the cap and the label. Whether the switch is shown is
 * decided by setText after layout, so a reused view keeps its old switch visibility until the
 * posted check for the new text runs.
 */
package com.rennorex.ecloud.ui.workcircle.widget;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.ecloud.R;

/**
 * A post's text, cut to a few lines with a "全文" (full text) / "收起" (collapse) switch below it
 * when it is longer.
 */
public class ExpandTextView extends LinearLayout {

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }

    /**
     * Line cap while collapsed; setText also measures against it.
     */
    private static final int MAX_LINES = 6;

    private final TextView contentText;
    private final TextView switchText;
    /**
     * Starts false through the constructor's setExpand call.
     */
    private boolean isExpand;
    private ExpandStatusListener expandStatusListener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        contentText.setTextColor(getResources().getColor(R.color.color_333333));
        contentText.setTextSize(15);
        addView(contentText);
        switchText = new TextView(context);
        switchText.setTextColor(getResources().getColor(R.color.text_blue));
        switchText.setTextSize(15);
        // Hidden until setText finds the text longer than the cap.
        switchText.setVisibility(GONE);
        switchText.setOnClickListener(v -> {
            // Toggles first so the listener receives the new state.
            setExpand(!isExpand);
            if (expandStatusListener != null) {
                expandStatusListener.statusChange(isExpand);
            }
        });
        addView(switchText);
        setExpand(false);
    }

    public void setExpand(boolean expand) {
        this.isExpand = expand;
        // Integer.MAX_VALUE lifts the cap entirely when expanded.
        contentText.setMaxLines(expand ? Integer.MAX_VALUE : MAX_LINES);
        switchText.setText(expand ? "收起" : "全文");
    }

    public void setExpandStatusListener(ExpandStatusListener listener) {
        this.expandStatusListener = listener;
    }

    public void setText(CharSequence text) {
        contentText.setText(text);
        // Posted so it runs after the new text is laid out; before that, getLineCount and
        // getLayout reflect the previous text or nothing.
        contentText.post(() -> {
            // Collapsed, the layout holds at most MAX_LINES lines: longer text ends before the
            // last character.
            int lines = contentText.getLineCount();
            boolean longer = lines > MAX_LINES || lines > 0 && contentText.getLayout() != null
                    && contentText.getLayout().getLineEnd(lines - 1) < contentText.getText().length();
            switchText.setVisibility(longer ? View.VISIBLE : View.GONE);
        });
    }

    public CharSequence getText() {
        return contentText.getText();
    }

    public void setMovementMethod(MovementMethod movementMethod) {
        contentText.setMovementMethod(movementMethod);
    }
}
