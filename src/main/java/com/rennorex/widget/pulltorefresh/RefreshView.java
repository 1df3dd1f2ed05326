/*
 * A FrameLayout that inflates its own layout and serves as an IRefreshView, showing either a
 * pull-to-refresh or a load-more look. setType stores the mode in refresh, and later text updates
 * in progress and normal read that flag to pick their prompt. The subviews are looked up in init
 * during construction, so every later call can rely on them being present.
 */
package com.rennorex.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennorex.base.R;

/**
 * 消息加载刷新view
 *
 */

public class RefreshView extends FrameLayout implements IRefreshView {
    private ProgressBar progressBar;
    private TextView tvText;

    private View refreshRoot;
    private ImageView ivLogo;
    private boolean refresh = false;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * All constructors end here, so the child views always exist before any IRefreshView method
     * runs.
     */
    public RefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setType(boolean refresh) {
        this.refresh = refresh;
        setViewAttribute();
    }

    /**
     * Refresh mode shows the logo on the theme-colored background with white text. Load-more mode
     * hides the logo, clears the background and uses dark text.
     */
    private void setViewAttribute() {
        if (refresh) {
            ivLogo.setVisibility(VISIBLE);
            refreshRoot.setBackgroundColor(getColor(R.color.theme));
            tvText.setTextColor(getColor(R.color.white));
        } else {
            ivLogo.setVisibility(GONE);
            refreshRoot.setBackgroundColor(Color.TRANSPARENT);
            tvText.setTextColor(getColor(R.color.color_333333));
        }
    }
    private int getColor(int color) {
        return getContext().getResources().getColor(color);
    }

    private void init(Context context) {

        View view = View.inflate(context, R.layout.layout_refresh_view, null);

        // The inflated layout becomes this view's child, which is why getView can return this.
        addView(view);

        refreshRoot = view.findViewById(R.id.refresh_root);
        tvText = view.findViewById(R.id.tv_text);
        progressBar = view.findViewById(R.id.progressBar);
        ivLogo = view.findViewById(R.id.iv_logo);
    }


    @Override
    public void begin() {

    }

    @Override
    public void progress(float currentDragHeight, float targetHeight) {
        // The release prompt appears 10 units before the target. With targetHeight 100, a drag of
        // 90 shows the release text and 89 still shows the pull text.
        if(currentDragHeight >= targetHeight - 10f){
            tvText.setText(refresh ?  R.string.pull_loose_refreshing: R.string.pull_loose_load_more);
        }else{
            tvText.setText(refresh ? R.string.pull_down_refresh: R.string.pull_up_loading);
        }
    }

    @Override
    public void loading() {
        progressBar.setVisibility(VISIBLE);
        tvText.setText(R.string.loading);
    }

    /**
     * Hides the spinner and restores the pull prompt for the current mode.
     */
    @Override
    public void normal() {
        progressBar.setVisibility(GONE);
        tvText.setText(refresh ? R.string.pull_down_refresh: R.string.pull_up_loading);
    }

    @Override
    public void finishing(float currentDragHeight, float refreshHeight) {

    }

    @Override
    public View getView() {
        return this;
    }
}
