/*
 * Shows a list of image addresses from the intent in a swipeable pager, opened at the image the
 * caller marked as current. initView reads both extras, finds the start index, and hands the list
 * and the progress bar to H5ImageViewAdapter.
 */
package com.rennorex.view.browser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.base.R;
import com.rennorex.view.browser.adapter.H5ImageViewAdapter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

@NBSInstrumented
public class H5ImageViewActivity extends ActionBarActivity implements TraceFieldInterface{
    public static final String H5_IMAGE = "H5_IMAGE";
    /**
     * Extra key for the current image; its value is "H5ImageViewActivityCURRENT".
     */
    public static final String TAG_CURRENT = "H5ImageViewActivity"+"CURRENT";
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.viewPager_h5)
    ViewPager mViewPager;
    @BindView(R.id.progressBar_h5img)
    ProgressBar progressBar;

    /**
     * Start page; stays 0 when no image matches.
     */
    private int current=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_image_view;
    }

    @Override
    protected void initView() {
        setTopTitle(R.string.main_label_imageview);
        Intent intent = getIntent();
        List<String> images = intent.getStringArrayListExtra(H5_IMAGE);
        String currentImage = intent.getStringExtra(TAG_CURRENT);
        // The loop does not stop at a match, so the last equal entry wins: images [a, b, a] with
        // current a gives index 2.
        for (int i = 0;i<images.size();i++) {
            if (images.get(i).equals(currentImage)){
                current = i;
            }
        }
        H5ImageViewAdapter adapter = new H5ImageViewAdapter(this,images,progressBar);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(current);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Reports the lifecycle step to the tracing agent before the normal handling;
        // onPostResume, onStart and onStop do the same.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
