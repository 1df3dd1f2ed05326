/*
 * Lays out a header RefreshView, the content view and a footer RefreshView; both RefreshViews stay
 * at zero height until dragged. onInterceptTouchEvent records the down point and, through
 * startDrag, claims the gesture once the finger passes the touch slop at an end the content cannot
 * scroll past. onTouchEvent then sizes the header or footer to half the drag distance. On release
 * it either starts loading and calls the listener or collapses the view. The loading flag blocks
 * new drags until doComplete resets both views.
 */
package com.rennorex.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps one scrolling content view. Pulling down at its top shows a RefreshView above it and, when
 * released past the refresh height, calls onRefresh; pulling up at its bottom does the same below
 * it with onLoadMore. doComplete hides the view again.
 */
public class PullToRefreshLayout extends LinearLayout {

    /**
     * 60dp in pixels: the pull height needed to trigger, and the height the view keeps while
     * loading.
     */
    private final int refreshHeight;
    private final int touchSlop;
    private RefreshView header;
    private RefreshView footer;
    private View content;
    private OnPullRefreshListener listener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean loading;
    /**
     * Y of the last ACTION_DOWN; every drag distance is measured from it.
     */
    private float downY;
    /** State.REFRESH or State.LOAD_MORE while a drag is in progress, 0 otherwise. */
    private int dragging;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first inflated child becomes the content; height 0 with weight 1 makes it fill
        // whatever space the header and footer leave.
        content = getChildAt(0);
        if (content != null) {
            LayoutParams params = (LayoutParams) content.getLayoutParams();
            params.height = 0;
            params.weight = 1;
        }
        // The header is inserted at index 0 and the footer is appended, so the order is always
        // header, content, footer.
        header = new RefreshView(getContext());
        header.setType(true);
        header.normal();
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        footer = new RefreshView(getContext());
        footer.setType(false);
        footer.normal();
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** Ends a refresh or load-more and hides its view. */
    public void doComplete() {
        // Clearing loading here is what lets the next drag be intercepted.
        loading = false;
        dragging = 0;
        setHeight(header, 0);
        setHeight(footer, 0);
        header.normal();
        footer.normal();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While loading, or with no content, touches are left to the children.
        if (loading || content == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDrag(event.getY() - downY);
        }
        // Returning true takes the rest of the gesture from the content, so later events reach
        // onTouchEvent.
        return dragging != 0;
    }

    /** Starts a refresh or load-more drag once the finger has moved far enough at that end. */
    private void startDrag(float dy) {
        // canScrollVertically(-1) returning false means the content is at its top. dy must also
        // exceed the slop, so with an 8px slop a 5px pull starts nothing.
        if (dy > touchSlop && canRefresh && !content.canScrollVertically(-1)) {
            dragging = State.REFRESH;
        } else if (dy < -touchSlop && canLoadMore && !content.canScrollVertically(1)) {
            dragging = State.LOAD_MORE;
        }
    }

    /**
     * Gets the drag once intercepted, or every event when the content takes no touches, in which
     * case the drag starts here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (loading || content == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = 0;
            // Claims the down so that later moves arrive here when no child consumed it.
            return true;
        }
        if (dragging == 0 && action == MotionEvent.ACTION_MOVE) {
            startDrag(event.getY() - downY);
        }
        if (dragging == 0) {
            return true;
        }
        RefreshView view = dragging == State.REFRESH ? header : footer;
        // The view grows at half the finger's travel: a 150px pull gives a 75px view, so with a
        // refreshHeight of 120px the pull must reach 240px to trigger.
        float height = Math.abs(event.getY() - downY) / 2;
        if (action == MotionEvent.ACTION_MOVE) {
            setHeight(view, (int) height);
            view.progress(height, refreshHeight);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Without a listener a release never starts loading, even past the refresh height.
            if (height >= refreshHeight && listener != null) {
                loading = true;
                setHeight(view, refreshHeight);
                view.loading();
                if (dragging == State.REFRESH) {
                    listener.onRefresh();
                } else {
                    listener.onLoadMore();
                }
            } else {
                setHeight(view, 0);
                view.normal();
            }
            dragging = 0;
        }
        return true;
    }

    /**
     * Writing the params back requests a relayout at the new height.
     */
    private void setHeight(View view, int height) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
