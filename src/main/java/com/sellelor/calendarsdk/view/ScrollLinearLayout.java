/*
 * A vertical layout that, on a mostly vertical drag starting below a given child view, animates
 * its content upward by a configured distance, and can animate back to the origin.
 * onInterceptTouchEvent decides when to take the gesture. onTouchEvent starts the upward scroll
 * once per drag, and computeScroll steps the OverScroller animation. onScrollChanged re-enables
 * interception when the content returns to zero and reports every scroll offset to an optional
 * listener. The public field view and maxUpScrollDis must be set before touches arrive.
 */
package com.sellelor.calendarsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

public class ScrollLinearLayout extends LinearLayout {
	/**
	 * Child whose bottom edge splits the touch area. Only drags starting below it are intercepted.
	 * It must be non-null before the first move event.
	 */
	public View view;
	public int mTouchSlop;
	private int maxUpScrollDis;
	private OverScroller mScroller;
	private int startY;
	private int boundary;
	/**
	 * Down position used to measure how far a gesture has moved since it began.
	 */
	private int InterceptDownX;
	private int InterceptDownY;
	private String TAG = ScrollLinearLayout.class.getSimpleName();
	private OnScrollListener onScrollListener;
	boolean drag;
	private boolean scrollable = true;
	private boolean selfScroll;
	
	public ScrollLinearLayout(Context context) {
		super(context);
		init(context);
	}
	
	public ScrollLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public ScrollLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		// Uses two thirds of the system slop, with integer division first: 24 becomes 24 / 3 * 2 =
		// 16.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 3 * 2;
		mScroller = new OverScroller(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			InterceptDownX = (int) ev.getX();
			// drag is cleared so that the next intercepted move starts one upward scroll.
			InterceptDownY = startY = (int) ev.getY();
			drag = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// 当被触碰的View非当前View并且上滑距离小于最大上滑距离 并在当前view可见区域之外拦截事件
			if( scrollable && !hasScrollToTop() && InterceptDownY> view.getBottom() && Math.abs(ev.getX() - InterceptDownX)<mTouchSlop && Math.abs(ev.getY() - InterceptDownY)>mTouchSlop){
				return true;
			}
			break;
		}
		return false;
	}	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
			InterceptDownY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// drag stays true until the offset reaches maxUpScrollDis, so further moves do not
			// restart the animation.
			if(!drag){
				drag = true;
				this.scrollTop();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
	
	public void scrollTop(){
		// Animates over 500 ms from the current offset to maxUpScrollDis. Interception is then
		// disabled until the offset returns to 0.
		this.mScroller.startScroll(0, getScrollY(), 0, maxUpScrollDis - getScrollY(), 500);
		this.postInvalidate();
		this.setScrollable(false);
	}
	
	public void scrollOrigin(){
		this.mScroller.startScroll(0, getScrollY(), 0, - getScrollY(), 500);
		this.postInvalidate();
		this.setScrollable(true);
	}
	
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Reaching offset 0 turns interception back on, whether by scrollOrigin or otherwise.
		if( t == 0){
			setScrollable(true);
		}else if( t == maxUpScrollDis ){
			drag = false;
		}
		if( onScrollListener!= null )
			onScrollListener.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public void computeScroll() {
		if( mScroller.computeScrollOffset()){
			// Each frame moves to the scroller's position and requests another frame until the
			// animation ends.
			scrollTo(0, mScroller.getCurrY());
			postInvalidate();
		}
	}

	public static interface OnScrollListener {
		public void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	public OnScrollListener getOnScrollListener() {
		return onScrollListener;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public boolean isScrollable() {
		return scrollable;
	}

	public int getMaxUpScrollDis() {
		return maxUpScrollDis;
	}

	public void setMaxUpScrollDis(int maxUpScrollDis) {
		this.maxUpScrollDis = maxUpScrollDis;
	}

	public int getBoundary() {
		return boundary;
	}

	public void setBoundary(int boundary) {
		this.boundary = boundary;
	}
	
	public boolean hasScrollToTop(){
		// Exact match: an offset that stops short of maxUpScrollDis counts as not at the top.
		return getScrollY() == maxUpScrollDis;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public void setDrag(boolean drag) {
		this.drag = drag;
	}
	
}
