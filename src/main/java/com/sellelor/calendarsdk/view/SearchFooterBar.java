/*
 * A search list footer that switches between three mutually exclusive panels: a keyword prompt, a
 * loading indicator and a load-more prompt. The show methods make one panel visible and hide the
 * other two. The footer itself is clickable for the prompt and load-more states but not while
 * loading. The is...Visible queries read panel visibility, and the animation methods start or stop
 * the loading image's frame animation.
 */
package com.sellelor.calendarsdk.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;

public class SearchFooterBar extends LinearLayout {
  private static final String TAG = "SearchFooterBar";

  private View promptArea;
  private View loadingArea;
  private View clickMoreArea;  
  private TextView promptKeywordTV;
  private ImageView loadingBar;
  private TextView clickMoreTV;

  public SearchFooterBar(Context context) {
    this(context, null);
  }

  public SearchFooterBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SearchFooterBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    
    // Inflates into this view before init, so the findViewById calls in init can find the child
    // views.
    LayoutInflater.from(context).inflate(R.layout.addressbook_search_server, this, true);
    init();
  }

  private void init() {
    promptArea = findViewById(R.id.search_prompt);
    loadingArea = findViewById(R.id.search_ing);
    clickMoreArea = findViewById(R.id.click_loadmore);
    promptKeywordTV = (TextView)findViewById(R.id.keyword_tv);
    loadingBar = (ImageView)findViewById(R.id.loadProgressBar);
    clickMoreTV = (TextView)findViewById(R.id.load_desc);
  }

  public void showPromptBar() {
    promptArea.setVisibility(View.VISIBLE);
    loadingArea.setVisibility(View.GONE);
    clickMoreArea.setVisibility(View.GONE);
    // Clickable again, so a tap on the prompt can trigger a search.
    this.setClickable(true);
  }

  public void showLoadingBar() {
    promptArea.setVisibility(View.GONE);
    loadingArea.setVisibility(View.VISIBLE);
    clickMoreArea.setVisibility(View.GONE);
    // Taps are ignored while a load is running.
    this.setClickable(false);
  }

  public void showClickMoreBar() {
    promptArea.setVisibility(View.GONE);
    loadingArea.setVisibility(View.GONE);
    clickMoreArea.setVisibility(View.VISIBLE);
    this.setClickable(true);
  }
  
  public void setPromptKeywordText(CharSequence keyword) {
    promptKeywordTV.setText(keyword);
  }

  public void setClickMoreText(CharSequence text) {
    clickMoreTV.setText(text);
  }

  public boolean isPromptBarVisible() {
    return promptArea.getVisibility() == View.VISIBLE;
  }

  public boolean isLoadingBarVisible() {
    return loadingArea.getVisibility() == View.VISIBLE;
  }

  public boolean isClickMoreBarVisible() {
    return clickMoreArea.getVisibility() == View.VISIBLE;
  }

  public void startLoadingAnim() {
    // The loading image's background must be an AnimationDrawable, or this cast throws. The same
    // holds in stopLoadingAnim.
    AnimationDrawable drawable = (AnimationDrawable) loadingBar.getBackground();
    drawable.start();
  }

  public void stopLoadingAnim() {
    AnimationDrawable drawable = (AnimationDrawable) loadingBar.getBackground();
    drawable.stop();
  }
 
}
