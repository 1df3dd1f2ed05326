/*
 * Stays in step with a ViewPager in both directions. Tapping a tab calls setCurrentItem. The
 * pager's page-selected callback calls select, which recolours the tabs, scrolls the chosen one
 * toward the centre and asks for a redraw. The underline is not a view: onDraw paints it under the
 * tab at index selected, so that index must match the tab views. setViewPager must be called
 * first, because notifyDataSetChanged reads the pager.
 */
package com.rennorex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.base.R;

/**
 * The tabs of a ViewPager, one per page title, in a row that scrolls sideways; the selected tab
 * is coloured and underlined, a tap selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private int selected;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to at least the strip's width when the tabs are few.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this call the underline would never be
        // painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(getResources().getColor(R.color.theme));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        notifyDataSetChanged();
    }

    /** Builds the tabs again from the pager's titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager with no adapter gives no tabs; select then finds no child to scroll to or
        // underline.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int position = i;
            // The tab only asks the pager to move; the colour and underline follow from
            // onPageSelected.
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The pager's current page is marked at once, without waiting for a page change.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Every tab is recoloured each time, so the previous selection needs no separate
            // reset.
            tab.setTextColor(getResources().getColor(i == position ? R.color.theme : R.color.text_gray));
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // This scrolls the tab's centre to the strip's centre. A 100 px tab at left 500 in a
            // 400 px strip gives 500 minus 150, so 350. HorizontalScrollView clamps the target to
            // its scroll range, so the first and last tabs stop at the ends.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(selected);
        if (tab != null) {
            float height = 2 * getResources().getDisplayMetrics().density;
            // The line is 2 dp tall along the bottom and spans the tab from its left edge to its
            // right. The tab's coordinates lie within the scrolled content, which matches this
            // canvas because the canvas is already shifted by the scroll.
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
