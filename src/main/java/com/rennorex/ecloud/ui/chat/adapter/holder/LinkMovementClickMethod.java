/*
 * Makes links in a TextView fire only on a quick tap. A press on a ClickableSpan selects the span
 * and records the time, and a release over a link calls onClick only if less than CLICK_DELAY has
 * passed. Touches outside links clear the selection and, like all other actions, fall through to
 * LinkMovementMethod.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementClickMethod extends LinkMovementMethod {

    private static final long CLICK_DELAY = 500;

    /**
     * Shared by every TextView that uses getInstance, so lastClickTime is a single value across
     * all of them.
     */
    private static LinkMovementClickMethod sInstance;

    private long lastClickTime;

    public static LinkMovementClickMethod getInstance() {
        if (sInstance == null)
            sInstance = new LinkMovementClickMethod();

        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll, so the offset found matches the text under the finger even when the text is
            // scrolled.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // 仅短按触发点击，长按不触发
                    if ((System.currentTimeMillis() - lastClickTime) < CLICK_DELAY) {
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));

                    lastClickTime = System.currentTimeMillis();
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
