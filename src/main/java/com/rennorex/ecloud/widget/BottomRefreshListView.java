/*
 * A list that loads more rows from a tappable footer. Construction inflates the footer, adds it to
 * the list and builds two arrow rotation animations. Tapping the footer shows its progress bar,
 * switches the tip text to the loading string and calls the registered OnRefreshListener's
 * onLoadMore. The caller then calls onRefreshComplete to hide the progress bar and restore the
 * more string. The footer calls the listener directly, so setonRefreshListener must run before the
 * footer can be tapped.
 */
package com.rennorex.ecloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.ecloud.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 上拉加载listview
 */
public class BottomRefreshListView extends ListView{
    private Context mContext;
    private LayoutInflater mInflater;

    private RotateAnimation mAnimation;
    private RotateAnimation mReverseAnimation;

    private OnRefreshListener refreshListener;

    private ProgressBar mFootProgressBar;
    private TextView mFootTipsTextview;
    private TextView mFootLastUpdatedTextView;
    private LinearLayout footView;

    private RelativeLayout loadingLayout;
    public BottomRefreshListView(Context context,AttributeSet attrs) {
        super(context,attrs);
        mContext = context;
        initView();
    }
    public BottomRefreshListView(Context context){
        super(context);
        mContext = context;
        initView();
    }

    /**
     * The inflater must exist before initFootView, which uses it to build the footer.
     */
    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        initFootView();
        initAnimation();
    }

    private void initFootView() {
        footView = (LinearLayout) mInflater.inflate(R.layout.pullrefresh_footer, null);
        mFootTipsTextview = (TextView) footView.findViewById(R.id.foot_tipsTextView);
        mFootLastUpdatedTextView = (TextView) footView.findViewById(R.id.foot_updatedTextView);
        mFootProgressBar = (ProgressBar) footView.findViewById(R.id.foot_progressBar);
        loadingLayout = (RelativeLayout) footView.findViewById(R.id.loadingLayout);

        // The footer is added from the constructor, so it is in place before any adapter is set.
        // The false flag makes it unselectable, so taps reach it only through its own click
        // listener.
        addFooterView(footView,null,false);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mFootProgressBar.setVisibility(View.VISIBLE);
                mFootTipsTextview.setText(mContext.getResources().getString(R.string.loading));
                refreshListener.onLoadMore();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    /**
     * 初始化箭头动画.
     */
    private void initAnimation() {
        // 初始化Android自带的动画.
        mAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setInterpolator(new LinearInterpolator()); /** 插补器 **/
        mAnimation.setDuration(250);
        // Both rotations pivot at the view's centre, at 0.5 of its width and height. setFillAfter
        // keeps the arrow at its final angle, so after the first animation it stays at -180 until
        // the reverse one turns it back over 200 ms instead of 250.
        mAnimation.setFillAfter(true);

        mReverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseAnimation.setInterpolator(new LinearInterpolator());
        mReverseAnimation.setDuration(200);
        mReverseAnimation.setFillAfter(true);
    }


    /**
     * Undoes the footer click by hiding the progress bar and putting the more string back, ready
     * for the next tap.
     */
    public void onRefreshComplete(){
        mFootProgressBar.setVisibility(View.GONE);
        mFootTipsTextview.setText(mContext.getResources().getString(R.string.more));
    }
    /**
     * It will be call back when to do a refresh.
     */
    public interface OnRefreshListener {
        public void onLoadMore();
    }

    public void setonRefreshListener(OnRefreshListener refreshListener){
        this.refreshListener = refreshListener;
    }
    public void setFootUpdatedText(String text){
        mFootLastUpdatedTextView.setText(text);
    }
    public void removeFootView(){
        // Hides only the inner loading layout; the footer view stays attached to the list, so
        // showFootView can bring it back.
        loadingLayout.setVisibility(View.GONE);
    }
    public void showFootView(){
        loadingLayout.setVisibility(View.VISIBLE);
    }
    public void setListViewAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
    }
}
