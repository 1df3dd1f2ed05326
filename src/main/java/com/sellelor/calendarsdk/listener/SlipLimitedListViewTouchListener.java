/*
 * Adds swipe-to-reveal-delete behaviour to a ListView. On down, the listener finds the touched row
 * and closes the delete layouts of the other rows. On move, it claims the gesture once it passes
 * touch slop and cancels the list's own handling. On up, a leftward swipe past half the list
 * width, or a horizontal fling, opens that row's delete layout and wires its button to report the
 * row position to OnDismissCallback. mShaderShow is the state shared across gestures: while a
 * layout is open, the next gesture is swallowed and its up closes the layout. The listener from
 * makeScrollListener pauses swipe detection while the list scrolls.
 */
package com.sellelor.calendarsdk.listener;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.view.ShaderAnimLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class SlipLimitedListViewTouchListener implements View.OnTouchListener {

    public static final String TAG = SlipLimitedListViewTouchListener.class.getSimpleName();

    public static final int ANIM_DURATION = 300;

    /**
     * Starts at 1 so that onTouch keeps re-reading the list width while it is below 2, because
     * getWidth returns 0 before layout.
     */
    private int mViewWidth = 1;

    private ListView mListView;

    private boolean mSwiping;
    private VelocityTracker mVelocityTracker;

    /**
     * Slop and fling bounds come from ViewConfiguration, scaled for screen density; the fling
     * bounds are in pixels per second, matching computeCurrentVelocity(1000).
     */
    private int mSlop;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;

    private List<PendingDismissData> mPendingDismisses = new ArrayList<PendingDismissData>();
    private int mDismissAnimationRefCount = 0;

    private int mDownPosition;
    private float mDownX;
    /**
     * True while the list is scrolling; a down then returns false, so no tracker exists and the
     * move and up branches skip the gesture.
     */
    private boolean mPaused;

    private View mDownView;

    /**
     * True while a delete layout is open; downs and moves are then consumed, and the next up only
     * closes mShaderView.
     */
    private boolean mShaderShow = false;
    private ShaderAnimLayout mShaderView = null;
    private Button mDelBtn = null;

    private OnSlipLimitedListener mOnSlipLimitedListener = null;

    private OnDismissCallback mCallback = null;

    private AbsListView.OnScrollListener onScrollLisenter;

    public SlipLimitedListViewTouchListener(ListView listView, OnSlipLimitedListener slipListener, OnDismissCallback callback) {
        mListView = listView;
        mOnSlipLimitedListener = slipListener;
        mCallback = callback;
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        mSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (mViewWidth < 2) {
            mViewWidth = mListView.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {

                if (mPaused) {
                    return false;
                }
                // With a layout open, the down is consumed without hit-testing, so no other row
                // can start a swipe until the matching up closes it.
                if (mShaderShow) {
                    return true;
                }

                // Find the touched child; hide the delete view of all others
                Rect childRect = new Rect();
                View child;
                int childCount = mListView.getChildCount();
                int[] listViewCoords = new int[2];
                // getRawX/Y are screen coordinates but getHitRect is in list coordinates, so the
                // list's screen offset is subtracted. Example: list at screen x 100 and raw x 350
                // give x 250.
                mListView.getLocationOnScreen(listViewCoords);
                int x = (int) motionEvent.getRawX() - listViewCoords[0];
                int y = (int) motionEvent.getRawY() - listViewCoords[1];
                for (int i = 0; i < childCount; i++) {
                    child = mListView.getChildAt(i);
                    child.getHitRect(childRect);
                    if (childRect.contains(x, y)) {
                        mDownView = child;
                    } else {
                        dismissItemDelView(child);
                    }
                }

                if (mDownView != null && mDownView.getParent() != null && mListView != null) {
                    mDownX = motionEvent.getRawX();
                    mDownPosition = mListView.getPositionForView(mDownView);
                    // A tracker is obtained only when a row was hit; the other branches treat a
                    // null tracker as no gesture.
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(motionEvent);
                }
                // The down also reaches the list so it keeps its normal press and scroll handling;
                // returning true keeps this listener receiving the gesture.
                view.onTouchEvent(motionEvent);

                return true;
            }

            case MotionEvent.ACTION_UP: {

                // Any up while a layout is open just closes it, wherever the finger landed.
                if (mShaderShow && mShaderView != null) {
                    mShaderShow = false;
                    mShaderView.show(false);
                    return true;
                }

                if (mVelocityTracker == null) {
                    break;
                }

                float deltaX = motionEvent.getRawX() - mDownX;
                mVelocityTracker.addMovement(motionEvent);
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityX = Math.abs(mVelocityTracker.getXVelocity());
                float velocityY = Math.abs(mVelocityTracker.getYVelocity());
                boolean showDel = false;
                boolean dismissLeft = false;
                // Integer half width. Example: width 1080, down at raw x 900, up at 300: deltaX is
                // -600 and 600 > 540, so showDel is true and dismissLeft is false, a leftward
                // swipe.
                if (Math.abs(deltaX) > mViewWidth / 2) {
                    // show delete view of down view
                    showDel = true;
                    dismissLeft = (deltaX > 0);
                } else if (mMinFlingVelocity <= velocityX && velocityX <= mMaxFlingVelocity && velocityY < velocityX) {
                    showDel = true;
                    dismissLeft = mVelocityTracker.getXVelocity() > 0;
                }
                // Only a leftward gesture reveals the layout; a rightward one falls through to the
                // reset below.
                if (showDel && !mShaderShow && !dismissLeft) {
                    if (mOnSlipLimitedListener != null) {
                        mOnSlipLimitedListener.onSlipLimited(mListView, mDownView, mDownPosition,
                                mListView.getAdapter().getItemId(mDownPosition), true);
                    }

                    // The row layout needs a ShaderAnimLayout with id delLayout containing a
                    // Button delBtn; without delLayout the swipe only logs.
                    mShaderView = (ShaderAnimLayout) mDownView.findViewById(R.id.delLayout);

                    if (mShaderView != null) {
                        mShaderView.show(true);
                        mDelBtn = (Button) mShaderView.findViewById(R.id.delBtn);
                        final View downView = mDownView; // mDownView gets null'd before the button is clicked
                        final int downPosition = mDownPosition;
                        // The click handler is replaced on every reveal, so it reports the row of
                        // the latest swipe.
                        mDelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSEventTraceEngine.onClickEventEnter(view, this);
                                mShaderView.setVisibility(View.GONE);
                                // performDismiss only passes the position to
                                // OnDismissCallback.onDismiss(int); changing the data is left to
                                // the callback.
                                performDismiss(downView, downPosition);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                        mShaderShow = true;
                    } else {
                        LogUtil.i(TAG, "onTouch->no del view found in mDownView: %s", mDownView);
                    }

                }
                // Per-gesture state is reset after every tracked up, so the next down starts
                // fresh.
                mDownView.setAlpha(1);
                mDownView.setBackgroundDrawable(null);

                mVelocityTracker = null;
                mDownX = 0;
                mDownView = null;
                mDownPosition = ListView.INVALID_POSITION;
                mSwiping = false;

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                LogUtil.d(TAG, "onTouchMove->mPaused = %b, mShaderShow = %b, tracker= %s", mPaused, mShaderShow, mVelocityTracker);

                if (mShaderShow) {
                    return true;
                }

                if (mVelocityTracker == null || mPaused) {
                    break;
                }

                mVelocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - mDownX;

                // Below slop the list keeps the gesture and can scroll vertically; past it, the
                // swipe takes over.
                if (Math.abs(deltaX) > mSlop) {
                    mSwiping = true;
                    mListView.requestDisallowInterceptTouchEvent(true);

                    // Cancel ListView's touch (un-highlighting the item)
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    // The cancel keeps the original pointer index bits, so the list ends its press
                    // for the same pointer.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    mListView.onTouchEvent(cancelEvent);

                    if (mSwiping) {
                        return true;
                    }
                    break;
                }

                LogUtil.d(TAG, "onTouch->mSwiping false");
                return view.onTouchEvent(motionEvent);
            } // end of MotionEvent.ACTION_MOVE:
            default:
                break;
        } // end of switch statement

        return false;
    }

    public AbsListView.OnScrollListener makeScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Any non-idle scroll state pauses swipe handling and idle resumes it; events are
                // then forwarded to the listener set through setOnScrollListener.
                setScrollEnabled(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                if (onScrollLisenter != null) {
                    onScrollLisenter.onScrollStateChanged(absListView, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollLisenter != null) {
                    onScrollLisenter.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        };
    }

    public void setScrollEnabled(boolean enabled) {
        mPaused = !enabled;
    }

    public void setOnSlipLimitedListener(OnSlipLimitedListener listener) {
        mOnSlipLimitedListener = listener;
    }

    public interface OnScrollFinishListener {

        void onScrollFinishListener();
    }


    class PendingDismissData implements Comparable<PendingDismissData> {
        public int position;
        public View view;

        public PendingDismissData(int position, View view) {
            this.position = position;
            this.view = view;
        }

        @Override
        public int compareTo(PendingDismissData other) {
            // Sort by descending position
            return other.position - position;
        }
    }

    private static void dismissItemDelView(View view) {
        ShaderAnimLayout delLayout = (ShaderAnimLayout) view.findViewById(R.id.delLayout);
        if (delLayout != null && delLayout.isShow()) {
            delLayout.show(false);
        }
    }

    /**
     * Closes every open delete layout among the list's attached children using the two-argument
     * show; mShaderShow is left unchanged.
     */
    public void dismissAllDelView() {
        View view;
        ShaderAnimLayout delLayout;
        int childCount = mListView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            view = mListView.getChildAt(i);
            delLayout = (ShaderAnimLayout)view.findViewById(R.id.delLayout);
            if (delLayout != null && delLayout.isShow()) {
                delLayout.show(false, false);
            }
        }
    }

    private void performDismiss(final View dismissView, final int dismissPosition) {
        if (mCallback != null) {
            mCallback.onDismiss(dismissPosition);
        }
    }

    public interface OnSlipLimitedListener {
        void onSlipLimited(AdapterView<?> adapterView, View v, final int position, long id, boolean isSwiping);
    }

    public interface OnDismissCallback {

        void onDismiss(int position);

        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    public AbsListView.OnScrollListener getOnScrollListener() {
        return onScrollLisenter;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.onScrollLisenter = onScrollListener;
    }
}
