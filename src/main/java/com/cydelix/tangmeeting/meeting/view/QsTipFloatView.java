/*
 * Creates a floating tip view by inflating the pointer-tip layout into this QsFloatView container
 * when it is built; setParams just records the window layout parameters the caller passes in, and
 * no touch handling is added here.
 */
package com.cydelix.tangmeeting.meeting.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.cydelix.tangmeeting.R;

/**
 * Description: 悬浮层悬浮窗
 */

public class QsTipFloatView extends QsFloatView {
    private static final String TAG = "QsTipFloatView";
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams mParams = null;

    public QsTipFloatView(Context context) {
        super(context);
        initView(R.layout.gnet_share_pointer_tip_layout);
    }

    private void initView(int resLayout) {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Inflating with a null parent leaves the root unattached, so addView below is what makes
        // this container its parent.
        View view = LayoutInflater.from(getContext()).inflate(resLayout, null);
        this.addView(view);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setParams(WindowManager.LayoutParams mParams) {
        this.mParams = mParams;
    }

}
