/*
 * Handles touches on a TextView whose text holds ClickableSpan or DeviceImageSpan ranges: a press
 * selects the span under the finger and a release calls its onClick. The touch point is mapped
 * into layout coordinates and turned into a character offset. The spans covering that offset are
 * then looked up, and a ClickableSpan takes priority over a DeviceImageSpan.
 */
package com.sellelor.calendarsdk.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sellelor.calendarsdk.view.DeviceImageSpan;

/**
 * 点击事件处理类，处理 ClickableSpan 和 DeviceImageSpan 的点击
 */
public class ClickableMovementMethod extends LinkMovementMethod {
    private static ClickableMovementMethod sInstance;

    /**
     * The first call creates one shared instance, and later calls return it.
     */
    public static ClickableMovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new ClickableMovementMethod();
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Subtracting the padding and adding the scroll gives coordinates in the text Layout's
            // own space, which getLineForVertical and getOffsetForHorizontal expect.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Nudges the offset toward the touch: if the character at off starts left of x, the
            // offset moves one forward, otherwise one back.
            if(layout.getPrimaryHorizontal(off) < x){
                off++;
            }else{
                off--;
            }

            // A zero-length range (off, off) returns the spans that cover that single position.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            DeviceImageSpan[] deviceImageSpans = buffer.getSpans(off, off, DeviceImageSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }

                return true;
            } else if (deviceImageSpans.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    deviceImageSpans[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(deviceImageSpans[0]),
                            buffer.getSpanEnd(deviceImageSpans[0]));
                }

                return true;
            } else {
                // A touch outside any span clears the selection and is left unhandled. Other
                // actions, such as MOVE, also return false without calling the superclass.
                Selection.removeSelection(buffer);
                return false;
            }
        }

        return false;
    }
}
