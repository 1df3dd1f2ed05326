/*
 * Keeps a copy of the current section header drawn over the top of the list. On each scroll,
 * updatePinnedView searches back from the first visible row for the nearest row the adapter marks
 * pinned. It builds or reuses a view for that row and works out how far the next header pushes it
 * up; dispatchDraw then draws that view after the rows. Only adapters implementing
 * PinnedSectionListAdapter get a pinned header.
 */
package com.sellelor.calendarsdk.view.swipelistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose section headers stay pinned at the top while the rows of their section scroll
 * under them.
 */
public class PinnedSectionSwipListView extends ListView {

    /** The adapter tells which view types are pinned section headers. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * Not a child of the list. pinnedPosition is the view's adapter position, -1 when no header is
     * pinned.
     */
    private View pinnedView;
    private int pinnedPosition = -1;
    /**
     * The vertical shift of the pinned view: 0, or negative while the next header pushes it up.
     */
    private int pinnedOffset;

    public PinnedSectionSwipListView(Context context) {
        this(context, null);
    }

    public PinnedSectionSwipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Recomputes the pinned header from every onScroll report of the first visible row and the
        // visible row count.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updatePinnedView(firstVisibleItem, visibleItemCount);
            }
        });
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        // False for positions outside the data and for adapters without the interface, so callers
        // can probe positions past the end without checking.
        return adapter instanceof PinnedSectionListAdapter && position >= 0 && position < adapter.getCount()
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        int section = -1;
        // Walks back from the first visible row to the nearest pinned row, which is the header of
        // the section now at the top.
        for (int position = firstVisibleItem; position >= 0; position--) {
            if (isPinned(adapter, position)) {
                section = position;
                break;
            }
        }
        // Nothing is pinned when no header lies at or above the top. Nothing is pinned either when
        // that header is the first row and its top is at 0 or below, since the real row is fully
        // in view.
        if (section < 0 || (section == firstVisibleItem && getChildCount() > 0 && getChildAt(0).getTop() >= 0)) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        // Rebuilds only when the section changes or no view exists, passing the old view as
        // convertView so the adapter may reuse it.
        if (section != pinnedPosition || pinnedView == null) {
            pinnedView = adapter.getView(section, pinnedView, this);
            // Measured to the list's inner width with free height, then laid out at the origin;
            // dispatchDraw moves it into place.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            pinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        pinnedOffset = 0;
        // Looks for the next visible header; child i matches position firstVisibleItem + i. If
        // that header's top is inside the pinned view's height, the pinned view moves up by the
        // overlap: height 40 and next top 25 give an offset of -15.
        for (int i = 1; i < visibleItemCount; i++) {
            if (isPinned(adapter, firstVisibleItem + i)) {
                View next = getChildAt(i);
                if (next != null && next.getTop() < pinnedView.getHeight()) {
                    pinnedOffset = next.getTop() - pinnedView.getHeight();
                }
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            canvas.save();
            // Shifts right by the left padding to match the width it was measured with, and down
            // by pinnedOffset.
            canvas.translate(getPaddingLeft(), pinnedOffset);
            drawChild(canvas, pinnedView, getDrawingTime());
            canvas.restore();
        }
    }
}
