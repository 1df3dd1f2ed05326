/*
 * Shows a file menu with two entries: local files opens LocalFilesActivity, and my uploads opens a
 * chat screen with fixed extras. It is reachable through the router path
 * /app/my/FileHelperActivity, and it applies a watermark when its views are set up.
 */
package com.rennorex.ecloud.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rennorex.base.ActionBarActivity;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatActivity;
import com.rennorex.utils.WaterMarkerUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@Route(path = "/app/my/FileHelperActivity")
@NBSInstrumented
public class FileHelperActivity extends ActionBarActivity implements View.OnClickListener, TraceFieldInterface {
    /**
     * Same string that getTAG returns.
     */
    public static final String TAG = "FileHelperActivity";
    public NBSTraceUnit _nbs_trace;

    @Override
    protected String getTAG() {
        return FileHelperActivity.class.getSimpleName();
    }

    @Override
    public void initView() {
        // Applies the watermark to this activity when its views are initialised.
        WaterMarkerUtil.init(this);
        setTopTitle(R.string.my_files);
    }

    /**
     * 点击事件
     *
     * @param view 视图
     */
    @OnClick({R.id.miv_local_files, R.id.miv_upload_file})
    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket the switch so the tracing agent can track the click;
        // ids that are not listed fall through with no action.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            // 本地文件
            case R.id.miv_local_files:
                startNewActivity(LocalFilesActivity.class);
                break;
            //我的上传
            case R.id.miv_upload_file:
                // The extras are fixed: chattype 0, origin 2, chatid "490000" and an empty value,
                // so every tap on this row opens the same chat.
                Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
                intent.putExtra("chattype", 0);
                intent.putExtra("origin", 2);
                intent.putExtra("chatid", "490000");
                intent.putExtra("value", "");
                startActivity(intent);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_helper;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook reports to the tracing agent before it calls the superclass.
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
