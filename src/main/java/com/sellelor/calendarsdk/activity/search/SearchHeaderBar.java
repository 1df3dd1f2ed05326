/*
 * Header row for a search list, built as a RelativeLayout. All constructors lead to the
 * three-argument one, which inflates the header layout into this view and looks up the icon,
 * title, content and arrow views. The bar starts hidden, so a caller must call setVisible(true) to
 * show it. The setters only change the text, icon or visibility of those child views.
 */
package com.sellelor.calendarsdk.activity.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;

public class SearchHeaderBar extends RelativeLayout
{
    @SuppressWarnings("unused")
    private static final String TAG = SearchHeaderBar.class.getSimpleName();

    private ImageView avatarIV;

    private ImageView arrowIcon;

    private TextView titleTV;

    private TextView contentTV;

    public SearchHeaderBar(Context context)
    {
        this(context, null);
    }

    public SearchHeaderBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SearchHeaderBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // attachToRoot is true, so the inflated content becomes part of this view instead of being
        // returned separately.
        LayoutInflater.from(context).inflate(R.layout.search_header_bar, this, true);
        init();
    }

    private void init()
    {
        avatarIV = (ImageView) findViewById(R.id.common_portrait_iv);
        contentTV = (TextView) findViewById(R.id.search_header_content_tv);
        // Default icon until setIcon replaces it.
        avatarIV.setImageResource(R.drawable.btn_call_selector);
        titleTV = (TextView) findViewById(R.id.search_header_title_tv);
        arrowIcon = (ImageView) findViewById(R.id.search_header_more_iv);
        // Starts as GONE, so the bar takes no space until shown.
        setVisible(false);
    }

    public void setTitle(CharSequence text)
    {
        titleTV.setText(text);
    }

    public void setText(CharSequence text)
    {
        contentTV.setText(text);
    }

    public String getText()
    {
        return contentTV.getText().toString();
    }

    public void setIcon(int resid)
    {
        avatarIV.setImageResource(resid);
    }

    public void setTextVisible(boolean isVisible)
    {
        // GONE rather than INVISIBLE, so hidden content frees its space.
        contentTV.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setVisible(boolean isVisible)
    {
        setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setArrowVisible(boolean isVisible)
    {
        arrowIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
