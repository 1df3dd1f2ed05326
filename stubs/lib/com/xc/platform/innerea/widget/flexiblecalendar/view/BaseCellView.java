/*
 * Stand-in for the open-source FlexibleCalendar widget (p-v flexiblecalendar, pre-0.5 API), which
 * no registry serves: a small working replacement with the members the app calls.
 * BaseCellView: one day or weekday cell; draws one dot per event colour under its text.
 */
package com.xc.platform.innerea.widget.flexiblecalendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BaseCellView extends TextView {
    private final Paint eventPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> eventColors = new ArrayList<>();

    public BaseCellView(Context context) {
        super(context);
    }

    public BaseCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param colorResIds colour resource of each event of the day
     */
    public void setEvents(List<Integer> colorResIds) {
        eventColors.clear();
        if (colorResIds != null) {
            eventColors.addAll(colorResIds);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 16f;
        float y = getHeight() - radius * 2;
        float x = getWidth() / 2f - (eventColors.size() - 1) * radius * 1.5f;
        for (int colorResId : eventColors) {
            eventPaint.setColor(ContextCompat.getColor(getContext(), colorResId));
            canvas.drawCircle(x, y, radius, eventPaint);
            x += radius * 3;
        }
    }
}
