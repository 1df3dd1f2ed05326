package com.sellelor.calendarsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * NestListView, used for nest with another scrollview or listview. Override the onMeasure method and adjust show data according listview height.
 *
 */
public class NestListView extends ListView
{

  public NestListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public NestListView(Context context)
  {
    super(context);
  }

  public NestListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Measuring with AT_MOST and a huge size lets the list lay out every row at full height inside
    // a scrolling parent. The size is shifted right by 2 because a MeasureSpec keeps its mode in
    // the top two bits.
    int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
  }
}
