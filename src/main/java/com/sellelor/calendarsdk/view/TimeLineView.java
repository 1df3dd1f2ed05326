/*
 * Draws an hour timeline that is Integer.MAX_VALUE pixels wide with its origin, originalX, in the
 * middle, so a parent HorizontalScrollView can scroll either way almost without end. Columns are
 * title_width (125 px) apart and are labelled by cycling through the 24 hour titles. onDraw paints
 * only the columns between leftX and rightX, a range that TimeLineScrollView moves as it scrolls.
 * Below the title row it paints gray tiles and a translucent green block one column wide, at the
 * third column from the origin. A long press inside that block, seen by the GestureDetector, lets
 * the finger drag it sideways while the parent is kept from intercepting.
 */
package com.sellelor.calendarsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.sellelor.calendarsdk.R;

import java.util.Calendar;

public class TimeLineView extends View implements GestureDetector.OnGestureListener {
  private GestureDetector detector;

  private String[] titles = {"00:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00", "7:00", "8:00", "9:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"};
  /**
   * Pixel width of one hour column. Measuring, drawing, getTitle and the scroll view's offsets all
   * step by it.
   */
  public int title_width = 125;
  StaticLayout layout;

  //底部item个数
  private int itemsCount = 15;
  private Drawable ninePatchDrawable;
  private int itemHeight = 240;
  int[] selectedPoint = new int[4];//第一个滚动item，左上右下
  private Drawable selectedDrawable;
  private int selectedIndex = -1;

  /**
   * leftX and rightX form the inclusive pixel range of columns that onDraw paints. onMeasure and
   * the scroll view set it.
   */
  public int leftX;
  public int rightX;
  public int count;
  public int originalX;
  private int titleHeight;

  private TextPaint textPaint;//绘制text的
  private Paint linePaint = new Paint();
  private Paint bitmapPaint;


  public TimeLineView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    linePaint.setColor(Color.GRAY);
    linePaint.setStyle(Paint.Style.FILL);
    linePaint.setAntiAlias(true);

    textPaint = new TextPaint();
    textPaint.setColor(Color.BLACK);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setTextSize(30f);
    textPaint.setAntiAlias(true);

    bitmapPaint = new Paint();
    bitmapPaint.setAlpha(100);

    // Fixes the block at column index 2 from the origin; onMeasure turns that into selectedPoint.
    selectedIndex = 2;
    selectedDrawable = getResources().getDrawable(R.mipmap.green);
    selectedDrawable.setAlpha(100);//0:透明.255:不透明

    ninePatchDrawable = getResources().getDrawable(R.drawable.gray);

    detector = new GestureDetector(getContext(), this);

    // originalTime starts one hour before construction. TimeLineScrollView reads it to pick the
    // first hour to show.
    initOriginTime();
  }

  public TimeLineView(Context context) {
    this(context, null);
  }

  public TimeLineView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void initOriginTime() {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.HOUR_OF_DAY, -1);
    setOriginalTime(calendar.getTimeInMillis());
  }

  //控制宽高
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
    int width = heightSpecSize;

    if (widthSpecMode == MeasureSpec.EXACTLY) {
      width = widthSpecSize;
    } else {
      if (titles != null && titles.length > 0) {
        width = titles.length * title_width;
      }
    }

    int height;
    if (heightSpecMode == MeasureSpec.EXACTLY) {
      height = heightSpecSize;
      // The title row still holds the labels; titles[0] is as long as the longest of them.
      titleHeight = getPaddingTop() + new StaticLayout(titles[0], textPaint, title_width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true).getHeight();
    } else {
      int paddingTop = getPaddingTop();

      if (titles != null && titles.length > 0) {
        String longestString = titles[0];
        for (int i = 1; i < titles.length; i++) {
          // Strict < keeps the first of equal-length titles, so '00:00' wins among the
          // five-character ones.
          if (longestString.length() < titles[i].length()) {
            longestString = titles[i];
          }
        }
        layout = new StaticLayout(longestString, textPaint, title_width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
      }

      // Without an exact height, the view is the title row plus 15 rows of 240 px, that is
      // titleHeight + 3600.
      titleHeight = paddingTop + layout.getHeight();
      int contentHeight = itemHeight * itemsCount;
      height = titleHeight + contentHeight;
    }

    width = Integer.MAX_VALUE; //设置了这个属性，左右滑动时就可以连续有线滑动
    setMeasuredDimension(width, height);
    // Half of Integer.MAX_VALUE, 1073741823, leaves equal room both ways. The draw range starts
    // here and spans 24 columns (3000 px).
    originalX = getMeasuredWidth() / 2;
    setDrawRangeX(originalX);

    // The block's left edge is 2 px right of its column line, for example originalX + 2 * 125 + 2
    // = originalX + 252. The block spans one column and runs from below the title row to the
    // bottom.
    selectedPoint[0] = originalX + selectedIndex * title_width + 2;
    selectedPoint[1] = titleHeight;
    selectedPoint[2] = selectedPoint[0] + title_width;
    selectedPoint[3] = getMeasuredHeight();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    for (int i = 0; i < itemsCount; i++) {
      // Tile i is three columns wide at the origin, with its top at 240 * (i + 1), so the first
      // starts at y = 240. Its height is three times the drawable's minimum height.
      ninePatchDrawable.setBounds(originalX, itemHeight * (i + 1), originalX + title_width * 3, itemHeight * (i + 1) + ninePatchDrawable.getMinimumHeight() * 3);
      ninePatchDrawable.draw(canvas);
    }

    // The bound is inclusive, so a range set by setDrawRangeX(int) draws 25 lines; the last one,
    // at leftX + 3000, reuses the first label.
    for (int drawX = leftX; drawX <= rightX; drawX += title_width) {
      canvas.drawLine(drawX, titleHeight, drawX + 2, getMeasuredHeight(), linePaint);

      layout = new StaticLayout(getTitle(drawX), textPaint, title_width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
      canvas.save();

      // Each label sits 5 px right of its line with its bottom on the title row. save and restore
      // undo the translate for the next column.
      canvas.translate(drawX + 5, titleHeight - layout.getHeight());
      layout.draw(canvas);

      canvas.restore();
    }

    selectedDrawable.setBounds(selectedPoint[0], selectedPoint[1], selectedPoint[2], selectedPoint[3]);
    selectedDrawable.draw(canvas);
  }

  int downX, downY;
  int[] tempPoint;

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The detector sees every event first, so onLongPress can set isDrag before the following
    // moves arrive.
    detector.onTouchEvent(event);

    int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        downX = (int) event.getX();
        downY = (int) event.getY();
        // The snapshot is taken at down, so each move is offset from the start of the gesture
        // instead of adding up.
        tempPoint = selectedPoint.clone();
        break;

      case MotionEvent.ACTION_MOVE:
        if (isDrag) {
          int distanceX = ((int) event.getX()) - downX;
          System.out.println("========" + distanceX);
          // Only the horizontal edges move; the top and bottom stay fixed.
          selectedPoint[0] = tempPoint[0] + distanceX;
          selectedPoint[2] = tempPoint[2] + distanceX;
          selectedDrawable.setBounds(selectedPoint[0], selectedPoint[1], selectedPoint[2], selectedPoint[3]);

          invalidate();
        }
        break;

      case MotionEvent.ACTION_UP:
        ViewParent parent = getParent();
        isDrag = false;
        // Hands interception back to the parent so that later gestures scroll again.
        parent.requestDisallowInterceptTouchEvent(false);

        int number = selectedPoint[0] - tempPoint[0];
        System.out.println("-------------" + number);
        break;

      default:
        break;

    }


    return true;
  }

  /**
   * Maps an x position to its column's hour label, wrapping every 24 columns around originalX. On
   * the right, x = originalX + 300 gives 300 / 125 = 2, which is '2:00'. On the left the count
   * runs backwards: originalX - 125 gives i = 1 and titles[23], '23:00'. A zero i, as at originalX
   * - 3000 or originalX - 100, selects titles[0].
   */
  public String getTitle(int x) {
    if (x >= originalX) {
      return titles[((x - originalX) / title_width) % titles.length];
    } else {
      int i = ((originalX - x) / title_width) % titles.length;
      return titles[titles.length - (i == 0 ? titles.length : i)];
    }
  }

  public void setDrawRangeX(int leftX) {
    this.leftX = leftX;
    this.rightX = this.leftX + title_width * titles.length;
  }

  public void setDrawRangeX(int leftX, int rightX) {
    this.leftX = leftX;
    this.rightX = rightX;
  }

  //初始时间
  private long originalTime;

  public long getOriginalTime() {
    return originalTime;
  }

  public void setOriginalTime(long originalTime) {
    this.originalTime = originalTime;
  }

  /**
   * The scroll threshold is six columns (750 px) past leftX; beyond it the scroll view restarts
   * the range.
   */
  public int nextRightDrawX() {
    return this.leftX + 6 * title_width;
  }

  /**
   * The left edge 24 columns (3000 px) before leftX, used when the scroll goes left of the range.
   */
  public int nextLeftDrawX() {
    return this.leftX - titles.length * title_width;
  }

  /**
   * Redraws only the horizontal span of the current range, at full height.
   */
  public void refresh() {
    invalidate(leftX, 0, rightX, getMeasuredHeight());
  }

  private boolean isDrag;

  @Override
  public boolean onDown(MotionEvent e) {
    return false;
  }

  @Override
  public void onShowPress(MotionEvent e) {
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return false;
  }

  /**
   * A drag starts only when the press falls strictly between the block's left and right edges. The
   * parent is then told not to intercept, so moves shift the block instead of scrolling.
   */
  @Override
  public void onLongPress(MotionEvent e) {
    float x = e.getX();
    if (x - selectedPoint[2] < 0 && x - selectedPoint[0] > 0) {
      ViewParent parent = getParent();
      isDrag = true;
      parent.requestDisallowInterceptTouchEvent(true);
    }

  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return false;
  }
}
