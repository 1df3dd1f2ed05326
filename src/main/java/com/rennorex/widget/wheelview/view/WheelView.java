/*
 * Draws a picker wheel from an ArrayWheelAdapter and tracks the centered row as currentItem plus a
 * pixel offset kept within half an item height. Drags from the GestureDetector and the steps of a
 * Scroller fling both go through scrollBy. scrollBy rolls currentItem forward or back as the
 * offset crosses half an item, and it wraps or clamps at the ends according to cyclic. When a
 * gesture ends without a fling, or a fling finishes, settle zeroes the offset and reports
 * currentItem.
 */
package com.rennorex.widget.wheelview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.rennorex.widget.wheelview.adapter.ArrayWheelAdapter;

/**
 * A vertical picker wheel: shows five items with the selected one in the middle between two lines.
 * Dragging or flinging scrolls it; when it comes to rest the nearest item is selected and the
 * listener hears its index.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * 40dp in pixels: the row pitch and the height of the band between the center lines.
     */
    private final float itemHeight;
    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int gravity = Gravity.CENTER;
    private int currentItem;
    /** How far the wheel is scrolled past currentItem, in pixels. */
    private float offset;
    /**
     * Scroller position already applied, so computeScroll passes scrollBy only the change since
     * the last frame.
     */
    private int lastFlingY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint.setColor(0xFFA8A8A8);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.LTGRAY);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling so the finger takes over.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous Y minus the current Y, so an upward drag gives a
                // positive distance and moves to later items.
                scrollBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastFlingY = 0;
                // Starts from 0 with the velocity negated, so an upward fling (negative velocityY)
                // moves to later items, the same as an upward drag. The wide bounds leave the
                // wheel's own ends to scrollBy.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -100000, 100000);
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = 0;
        offset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCurrentItem(int index) {
        // Clamped to the item range; with no items count() - 1 is -1 and the result is 0.
        currentItem = Math.max(0, Math.min(index, count() - 1));
        offset = 0;
        invalidate();
    }

    /** Gravity.START, CENTER or END places the item text horizontally. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Moves the wheel by distance pixels (positive moves towards later items). */
    private void scrollBy(float distance) {
        int count = count();
        if (count == 0) {
            return;
        }
        offset += distance;
        // Rolls whole items off the offset. With an itemHeight of 40px, offset 0 plus a 50px drag
        // gives 50, which passes 20, so currentItem advances by one and the offset becomes 10.
        while (offset >= itemHeight / 2) {
            // A non-cyclic wheel stops at its last item with the offset capped at half an item;
            // the first item is handled the same way below.
            if (!cyclic && currentItem == count - 1) {
                offset = Math.min(offset, itemHeight / 2);
                break;
            }
            currentItem = (currentItem + 1) % count;
            offset -= itemHeight;
        }
        while (offset <= -itemHeight / 2) {
            if (!cyclic && currentItem == 0) {
                offset = Math.max(offset, -itemHeight / 2);
                break;
            }
            // Adding count before the modulo keeps the index non-negative when stepping back from
            // 0.
            currentItem = (currentItem - 1 + count) % count;
            offset += itemHeight;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The detector runs first, so a fling starts the scroller on this same ACTION_UP and
        // settling is left to computeScroll; without a fling the wheel settles now.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame applies the fling's progress and requests another frame until the scroller
        // finishes, then settles.
        if (scroller.computeScrollOffset()) {
            scrollBy(scroller.getCurrY() - lastFlingY);
            lastFlingY = scroller.getCurrY();
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /** Snaps to the item in the middle and reports it. */
    private void settle() {
        // scrollBy keeps the offset within half an item, so currentItem is already the row nearest
        // the center and zeroing the offset snaps to it.
        offset = 0;
        invalidate();
        if (listener != null && count() > 0) {
            listener.onItemSelected(currentItem);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int count = count();
        // With five visible items this loop covers rows -3 to 3, one extra above and below, so a
        // row partly scrolled in at an edge is still drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic && count > 0) {
                // Wraps out-of-range indexes: with 4 items, index -1 becomes 3. A cyclic wheel
                // with no items falls through to the range check and skips every row, so the
                // adapter is never read.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Paint paint = i == 0 ? centerPaint : textPaint;
            String text = String.valueOf(adapter.getItem(index));
            // Row i sits i item heights from the center, shifted up by the offset; subtracting
            // half of descent plus ascent centers the glyphs on that line.
            float baseline = centerY + i * itemHeight - offset - (paint.descent() + paint.ascent()) / 2;
            float textWidth = paint.measureText(text);
            float x;
            // Resolves START and END to LEFT or RIGHT for the layout direction; any other
            // horizontal gravity centers the text.
            int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT) {
                x = getPaddingLeft();
            } else if (horizontal == Gravity.RIGHT) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else {
                x = (getWidth() - textWidth) / 2;
            }
            canvas.drawText(text, x, baseline, paint);
        }
    }
}
