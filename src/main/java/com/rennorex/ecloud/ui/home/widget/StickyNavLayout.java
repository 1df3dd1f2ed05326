/*
 * Intercepts the nested scrolling of the pager's lists so that this NestedScrollView moves first,
 * hiding the header up to the point where the indicator row reaches the top, and then leaves the
 * rest of the scroll to the inner list. onMeasure makes the pager as tall as this view minus the
 * indicator's parent row, so once the header is gone the row and the pager exactly fill the
 * screen. getStickyOffset is worked out again from the current layout every time it is used.
 * onScrollChanged forwards every scroll to the listener and calls onFinish whenever the sticky
 * point is crossed.
 */
package com.rennorex.ecloud.ui.home.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.rennorex.ecloud.R;

/**
 * Scrolls the home header away until the tab indicator reaches the top, where it sticks; the
 * pager below fills the rest of the height and its lists scroll only after the header is gone.
 * Its one child holds the header, {@code id_sticky_nav_layout_indicator} and
 * {@code id_sticky_nav_layout_viewpager}.
 */
public class StickyNavLayout extends NestedScrollView {

    public interface OnScrollChanged {
        void onScroll(int l, int t, int oldl, int oldt);

        /** The header is scrolled away and the indicator sticks at the top. */
        void onFinish();
    }

    /**
     * This is null until setOnScrollChangedListener is called; while it is null, scrolls are not
     * reported.
     */
    private OnScrollChanged onScrollChanged;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the child to at least the viewport height, so a short header still leaves room
        // for the pager.
        setFillViewport(true);
    }

    public void setOnScrollChangedListener(OnScrollChanged onScrollChanged) {
        this.onScrollChanged = onScrollChanged;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View indicator = findViewById(R.id.id_sticky_nav_layout_indicator);
        View pager = findViewById(R.id.id_sticky_nav_layout_viewpager);
        int height = getMeasuredHeight();
        // Skips resizing while the measured height is still 0, or when the layout has no pager.
        if (pager != null && height > 0) {
            View indicatorRow = indicator != null ? (View) indicator.getParent() : null;
            // The pager gets the height left over by the indicator's parent row. For example, a
            // height of 1800 with a row of 120 gives 1680; with no indicator the pager takes all
            // 1800.
            int pagerHeight = height - (indicatorRow != null ? indicatorRow.getMeasuredHeight() : 0);
            ViewGroup.LayoutParams params = pager.getLayoutParams();
            // The second measure pass runs only when the height really changes, so steady layouts
            // are measured once.
            if (pagerHeight > 0 && params.height != pagerHeight) {
                // Changed in place while measuring, so no new layout pass is requested.
                params.height = pagerHeight;
                // Measures again so the child picks up the pager's new height.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /** Scroll distance at which the indicator reaches the top. */
    private int getStickyOffset() {
        View view = findViewById(R.id.id_sticky_nav_layout_indicator);
        int top = 0;
        // Adds getTop up the parent chain, stopping at this view's direct child. For example, an
        // indicator at top 40 inside a row at top 560 gives 600. Without an indicator the offset
        // is 0, and nothing is held back for a header.
        while (view != null && view.getParent() != this) {
            top += view.getTop();
            view = (View) view.getParent();
        }
        return top;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Scrolling up first hides the header; scrolling down shows it again once the inner list
        // is back at its top.
        boolean hideHeader = dy > 0 && getScrollY() < getStickyOffset();
        // Showing the header waits until the inner list can no longer scroll up, so the list
        // returns to its own top before the header appears again.
        boolean showHeader = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideHeader || showHeader) {
            // The step is clamped so the scroll never passes the sticky point or goes above 0.
            // With an offset of 600, scrollY 550 and dy 80, it scrolls 50, consumes 50 and leaves
            // 30 for the list. With scrollY 30 and dy -80 it scrolls -30.
            int scrollBy = hideHeader ? Math.min(dy, getStickyOffset() - getScrollY()) : Math.max(dy, -getScrollY());
            scrollBy(0, scrollBy);
            // Marking the consumed part keeps the inner list from scrolling those pixels a second
            // time.
            consumed[1] = scrollBy;
        } else {
            // In every other case NestedScrollView's own pre-scroll handling applies, so the list
            // scrolls by itself.
            super.onNestedPreScroll(target, dx, dy, consumed, type);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChanged != null) {
            onScrollChanged.onScroll(l, t, oldl, oldt);
            // Fires only on the step that crosses the offset from below, such as oldt 590 to t 610
            // with an offset of 600. Staying at or past the offset does not repeat the call.
            if (t >= getStickyOffset() && oldt < getStickyOffset()) {
                onScrollChanged.onFinish();
            }
        }
    }
}
