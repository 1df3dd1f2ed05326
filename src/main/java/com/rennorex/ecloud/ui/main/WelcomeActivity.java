/*
 * Splash screen that starts CommunicationService and, after 100 ms, opens MainActivity when the
 * "started" preference is true, or LoginActivity otherwise, then finishes itself. If it is
 * launched from the launcher while other activities are already in the task, it finishes at once
 * instead. The delayed runnable checks mIsFinished, which onDestroy sets, so nothing is opened
 * once the screen has been destroyed. The lifecycle overrides report each event to the NBS tracing
 * agent before calling super.
 */
package com.rennorex.ecloud.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.utils.ShortCut;
import com.rennorex.ecloud.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@SuppressLint("HandlerLeak")
@NBSInstrumented
public class WelcomeActivity extends ActionBarActivity implements TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;
    /**
     * Written in onDestroy and read by the delayed runnable; both run on the main thread, so a
     * plain field is enough.
     */
    private boolean mIsFinished = false;

    @Override
    protected void initView() {
        setImmersionBar(R.color.white, true);
        // The service is started before the task-root check, so it still starts even when this
        // screen finishes immediately.
        startService(new Intent(getApplicationContext(), CommunicationService.class));

        // 任务中已有其他页面时，从桌面再次启动直接关闭本页面
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Only a LAUNCHER plus MAIN intent causes the early finish; any other intent continues
            // to the delayed navigation even when this is not the task root.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && TextUtils.equals(action,
                Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // 延迟100毫秒执行
        new Handler().postDelayed(() -> {
                // The Handler is tied to the main looper that calls initView, so this runs on the
                // main thread 100 ms later.
                if (mIsFinished) {
                    return;
                }
                // apply updates the in-memory preferences at once, so both changes are already
                // visible by the time toNext and the next screen read them.
                mPrefs.edit().putBoolean("sysboot", false).apply();
                // 清除不良用户标志
                mPrefs.edit().remove("invaliduser").apply();
                toNext();
            }
            , 100);
    }

    private void toNext() {
        Intent intent;
        // "started" defaults to false, so when it has never been stored the user goes to login,
        // and ShortCut.hide runs only on that path.
        if (mPrefs.getBoolean("started", false)) {
            intent = new Intent(context, MainActivity.class);
            startActivity(intent);
        } else {
            ShortCut.hide();
            intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }
        // Finishing in both branches removes the splash from the back stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsFinished = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    /**
     * 是否存在ActionBar
     *
     * @return flag true：存在，false：不存在
     */
    @Override
    protected boolean isActionBar() {
        return false;
    }

    @Override
    protected boolean isAnimate() {
        return false;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each hook calls the tracing agent with the class name before the framework method.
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
