/*
 * Scrolls a TimeLineView, which must be its first child, and keeps that view's drawn column range
 * following the scroll position. When a layout pass changes its bounds, it takes the child and
 * scrolls to the timeline's start hour.
 */
package com.sellelor.calendarsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.Calendar;

public class TimeLineScrollView extends HorizontalScrollView {
  public TimeLineView customView;

  public TimeLineScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);

  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    // onScrollChanged relies on customView having been set here.
    if (changed) {
      customView = (TimeLineView) getChildAt(0);

      this.moveToCurrentTime();
    }
  }

  private void moveToCurrentTime() {
    Calendar calendar = Calendar.getInstance();
    int todayData = calendar.get(Calendar.DATE);

    calendar.setTimeInMillis(customView.getOriginalTime());
    if (todayData == calendar.get(Calendar.DATE)) {
      // HOUR_OF_DAY is the 24-hour field (0-23); e.g. 15 scrolls 15 * 125 = 1875 px past originalX. The day
      // check compares only the day of the month.
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      this.scrollTo(customView.originalX + hour * customView.title_width, 0);
    } else {
      this.scrollTo(customView.originalX, 0);
    }
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    // Scrolling left of leftX widens the range from 24 columns earlier to 12 columns past the old
    // left edge. Scrolling more than 6 columns (750 px) past leftX restarts a 24-column range
    // there.
    if (l < customView.leftX) {
      customView.setDrawRangeX(customView.nextLeftDrawX(), customView.leftX + customView.title_width * 12);
      customView.refresh();
    } else {
      int x = customView.nextRightDrawX();
      if (l > x) {
        customView.setDrawRangeX(x);
        customView.refresh();
      }
    }
  }
}
