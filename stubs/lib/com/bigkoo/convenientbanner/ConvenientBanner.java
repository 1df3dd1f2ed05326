/*
 * Stand-in for the unserved com.bigkoo.convenientbanner library (small working replacement):
 * a ViewPager of pages made by a holder creator, with dot indicators, optional looping,
 * timed turning and item clicks. Only the members that the app calls.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<ImageView> dots = new ArrayList<>();
    private List<T> data = new ArrayList<>();
    private CBViewHolderCreator<T> creator;
    private int[] indicatorIds;
    private boolean canLoop = true;
    private long turningTime;
    private OnItemClickListener onItemClickListener;

    private final Runnable turning = new Runnable() {
        @Override
        public void run() {
            if (turningTime > 0 && viewPager.getAdapter() != null && getRealCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= viewPager.getAdapter().getCount()) {
                    next = 0;
                }
                viewPager.setCurrentItem(next, true);
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = 10;
        addView(indicatorLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(getRealCount() == 0 ? 0 : position % getRealCount());
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator<T> holderCreator, List<T> data) {
        this.creator = holderCreator;
        this.data = data;
        viewPager.setAdapter(new BannerPagerAdapter());
        // Looping starts at item 0, so the user cannot swipe back from the first page; the
        // library's looping pager wraps in both directions.
        viewPager.setCurrentItem(0, false);
        buildDots();
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
        return this;
    }

    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorIds) {
        this.indicatorIds = pageIndicatorIds;
        buildDots();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        int horizontal = align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? Gravity.LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        params.gravity = Gravity.BOTTOM | horizontal;
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Turning keeps going while the user drags in this stub, whereas the library stops it on
     * touch-down and restarts it on release.
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        removeCallbacks(turning);
        this.turningTime = autoTurningTime;
        postDelayed(turning, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turningTime = 0;
        removeCallbacks(turning);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turning);
        super.onDetachedFromWindow();
    }

    private int getRealCount() {
        return data == null ? 0 : data.size();
    }

    private void buildDots() {
        indicatorLayout.removeAllViews();
        dots.clear();
        if (indicatorIds == null || getRealCount() < 2) {
            return;
        }
        for (int i = 0; i < getRealCount(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 0);
            indicatorLayout.addView(dot);
            dots.add(dot);
        }
        selectDot(viewPager.getCurrentItem() % getRealCount());
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(indicatorIds[i == position ? 1 : 0]);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Looping repeats the pages so that turning goes on past the last one.
            return canLoop && getRealCount() > 1 ? getRealCount() * 100 : getRealCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int realPosition = position % getRealCount();
            Holder<T> holder = creator.createHolder();
            View view = holder.createView(getContext());
            holder.updateUI(getContext(), realPosition, data.get(realPosition));
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(realPosition);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
