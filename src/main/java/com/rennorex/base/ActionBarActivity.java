/*
 * Base screen for activities that place their own layout under a shared custom action bar.
 * onCreate sets a frame layout, inflates the subclass's getLayoutId() layout into its content
 * container, binds ButterKnife views, shows or hides the bar according to isActionBar(), and
 * builds a non-cancelable loading dialog. initView() runs later, once the window is attached. The
 * setTitle* helpers forward to the bar, and the progress methods show or dismiss the dialog on the
 * UI thread.
 */
package com.rennorex.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rennorex.widget.ActionBar;
import com.rennorex.widget.dialog.LoadingDialog;

public abstract class ActionBarActivity extends SupperBaseActivity {
    private Unbinder unbinder;

    private ActionBar actionBar;

    protected LoadingDialog loadingDialog;

    protected abstract void initView();

    protected abstract int getLayoutId();


    protected boolean isActionBar() {
        return true;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // super.onCreate and setContentView; the custom bar stands in for the platform title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_actionbar);

        actionBar = findViewById(R.id.action_bar);
        actionBar.setBackgroundResource(R.color.theme);
        actionBar.showBackImg(true);

        ViewGroup viewGroup = findViewById(R.id.fl_content);
        // With a null parent, the root attributes of the subclass layout are not applied; addView
        // then gives it default layout params inside the container.
        View view = getLayoutInflater().inflate(getLayoutId(), null);
        viewGroup.addView(view);

        // Binding happens only after the subclass layout is added, so its views can be found; the
        // returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        // A subclass returns false from isActionBar() to hide the bar; GONE means it takes no
        // space, but the title helpers still reach it.
        actionBar.setVisibility(isActionBar() ? View.VISIBLE : View.GONE);

        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs after onCreate has bound the views, so initView can use them.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected void showProgressDialog() {
        showProgressDialog("");
    }

    /**
     * A null or empty title keeps whatever text the dialog already has; for example,
     * showProgressDialog() passes "" and leaves the previous title.
     */
    protected void showProgressDialog(String title) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            if (!TextUtils.isEmpty(title)) {
                loadingDialog.setTitleText(title);
            }
            // Posting through runOnUiThread lets callers on background threads show the dialog.
            runOnUiThread(() -> loadingDialog.show());
        }
    }

    protected void dismissProgressDialog() {
        if (loadingDialog != null) {
            runOnUiThread(() -> {
                // The check is made on the UI thread, so it sees the same state that the dismiss
                // acts on.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    protected void setTopTitle(String title) {
        actionBar.setCenterText(title);
    }

    protected void setTopTitle(int resId) {
        actionBar.setCenterText(getString(resId));
    }

    protected void setTitleLeftIcon(int resId) {
        // The one-argument forms pass a null listener to the bar.
        setTitleLeftIcon(resId, null);
    }

    protected void setTitleLeftIcon(int resId, View.OnClickListener clickListener) {
        actionBar.setLeftIcon(resId, clickListener);
    }

    protected void setTitleLeftIcon(View.OnClickListener clickListener) {
        actionBar.setLeftIcon(clickListener);
    }

    protected void setTitleLeftText(String msg) {
        setTitleLeftText(msg, null);
    }

    protected void setTitleLeftText(String msg, View.OnClickListener clickListener) {
        actionBar.setLeftText(msg, clickListener);
    }

    protected void setTitleRightIcon(int resId) {
        setTitleRightIcon(resId, null);
    }

    protected void setTitleRightIcon(int resId, View.OnClickListener clickListener) {
        actionBar.setRightIcon(resId, clickListener);
    }


    protected void setTitleRightText(String msg) {
        setTitleRightText(msg, null);

    }

    protected void setTitleRightView(View view, View.OnClickListener clickListener) {
        actionBar.setRightView(view, clickListener);
    }

    protected void setTitleRightView(View view) {
        setTitleRightView(view, null);
    }


    protected void setTitleRightText(String msg, View.OnClickListener clickListener) {
        actionBar.setRightText(msg, clickListener);
    }

    /**
     * Exposes the bar itself for settings that no helper covers; it is null until onCreate has
     * run.
     */
    public ActionBar getActionBar_() {
        return actionBar;
    }
}
