/*
 * Shows a swipeable intro of five full-screen pages, each inflated from item_of_guide, with a row
 * of indicator dots under the pager. initView builds the page list, hands it to ViewPagerAdapter,
 * registers a page-change listener that resizes and selects the dots, then fills the dot row so
 * the first dot starts selected. Only the last page shows a button; tapping it stores a flag in
 * mPrefs, opens MainActivity or LoginActivity depending on the stored "started" value, and closes
 * the guide. The lifecycle overrides report each event to the tracing engine before calling the
 * base class.
 */
package com.rennorex.ecloud.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.config.Dictionaries;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.main.adapter.ViewPagerAdapter;
import com.rennorex.ecloud.ui.main.bean.GuideInfo;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.ImageUtils;
import com.rennorex.utils.PxUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GuideActivity extends ActionBarActivity implements TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_point_layout)
    LinearLayout pointLayout;

    @Override
    protected int getLayoutId() {
        // The layout must contain view_pager and ll_point_layout, because the binder requires both
        // ids.
        return R.layout.activity_guide;
    }

    @Override
    protected boolean isActionBar() {
        return false;
    }

    @Override
    protected boolean isAnimate() {
        return false;
    }

    @Override
    protected void initView() {
        setImmersionBar(R.color.white);
        // List order is page order; the last entry is handled separately below, so its empty title
        // and description are never displayed.
        List<GuideInfo> guideList = new ArrayList<>();
        guideList.add(new GuideInfo("界面优化", "新版的图标", R.drawable.guide_1));
        guideList.add(new GuideInfo("即时通讯", "消息合并转发、快速回复、卡片类消息", R.drawable.guide_2));
        guideList.add(new GuideInfo("群主功能", "增加群主转让、群组解散", R.drawable.guide_3));
        guideList.add(new GuideInfo("自定义首页", "按需增减应用、您的小新您做主", R.drawable.guide_4));
        guideList.add(new GuideInfo("", "", R.drawable.guide_5));


        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < guideList.size(); i++) {
            GuideInfo guideInfo = guideList.get(i);
            // Each page gets its own inflated copy with a null parent, so the root is not attached
            // to anything here.
            View view = View.inflate(context, R.layout.item_of_guide, null);
            Button btnUseNow = (Button) view.findViewById(R.id.btn_use_now);
            View llTextMsg = view.findViewById(R.id.ll_text_msg);
            ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);

            ImageUtils.loadImg(context, guideInfo.getImage(), ivImage);
            // The final page (index 4 of 5) hides the text block and shows the button, so
            // appending an entry moves the button to the new last page.
            if (i == guideList.size() - 1) {
                llTextMsg.setVisibility(View.GONE);
                btnUseNow.setVisibility(View.VISIBLE);
                btnUseNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The flag is written before the branch so it is saved whichever screen
                        // opens next.
                        mPrefs.edit().putBoolean(Dictionaries.FIRST_START_UP, true).apply();
                        if (mPrefs.getBoolean("started", false)) {
                            startActivity(new Intent(context, MainActivity.class));
                        } else {
                            startActivity(new Intent(context, LoginActivity.class));
                        }
                        // Finishing removes the guide from the back stack, so Back from the next
                        // screen does not return here.
                        finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                llTextMsg.setVisibility(View.VISIBLE);
                btnUseNow.setVisibility(View.GONE);
                TextView tvText = (TextView) view.findViewById(R.id.tv_text);
                TextView tvDescribe = (TextView) view.findViewById(R.id.tv_describe);
                tvText.setText(guideInfo.getTitle());
                tvDescribe.setText(guideInfo.getDescribe());
            }

            viewList.add(view);
        }
        viewPager.setAdapter(new ViewPagerAdapter(viewList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // The indicator is hidden on the last page
                if (position == guideList.size() - 1) {
                    pointLayout.setVisibility(View.GONE);
                } else {
                    pointLayout.setVisibility(View.VISIBLE);
                    // The dot at position is sized 5dp by 5dp and every other dot 20dp by 5dp,
                    // each with a 10dp right margin; for example, selecting page 2 makes child 2
                    // the small selected dot and children 0, 1, 3 and 4 wide.
                    for (int i = 0; i < pointLayout.getChildCount(); i++) {
                        pointLayout.getChildAt(i).setSelected(i == position);
                        // A new LayoutParams is built for every child on each change, replacing
                        // the previous sizing rather than adjusting it.
                        LinearLayout.LayoutParams params;
                        if (i == position) {
                            params = new LinearLayout.LayoutParams(PxUtils.dp2px(context, 5f), PxUtils.dp2px(context, 5f));
                        } else {
                            params = new LinearLayout.LayoutParams(PxUtils.dp2px(context, 20f), PxUtils.dp2px(context, 5f));
                        }
                        params.setMargins(0, 0, PxUtils.dp2px(context, 10f), 0);
                        pointLayout.getChildAt(i).setLayoutParams(params);
                    }
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Clearing first keeps the dot count equal to the page count even if the layout already
        // held children.
        pointLayout.removeAllViews();
        for (int i = 0; i < guideList.size(); i++) {
            View view = new View(context);
            view.setBackgroundResource(R.drawable.guide_point_selector);

            LinearLayout.LayoutParams params;
            // This initial sizing matches what onPageSelected produces for position 0, so the row
            // is correct for the first page before any page change is reported.
            if (i == 0) {
                params = new LinearLayout.LayoutParams(PxUtils.dp2px(context, 5f), PxUtils.dp2px(context, 5f));
            } else {
                params = new LinearLayout.LayoutParams(PxUtils.dp2px(context, 20f), PxUtils.dp2px(context, 5f));
            }
            params.setMargins(0, 0, PxUtils.dp2px(context, 10f), 0);
            view.setLayoutParams(params);
            view.setSelected(i == 0);
            pointLayout.addView(view);
        }
    }

    /**
     * Each of these lifecycle overrides reports to the tracing engine first and then defers to the
     * superclass.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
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
