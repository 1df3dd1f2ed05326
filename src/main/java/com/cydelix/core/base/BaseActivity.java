/*
 * Base activity whose subclasses supply a presenter and the view setup hooks. It owns one reused
 * progress dialog, and on destroy it dismisses that dialog and stops the presenter before the
 * platform teardown.
 */
package com.cydelix.core.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of the meeting module's activities. Subclasses name their presenter (stopped when the
 * activity is destroyed) and fill the view hooks.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected IPresenter mPresenter;
    private ProgressDialog mDialog;

    protected abstract IPresenter getPresenter();

    protected abstract int getMode();

    protected abstract void getViews();

    protected abstract void initData();

    protected abstract void setListeners();

    protected abstract void setViewsValue();

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to a window
        // that is going away.
        cancelDialog();
        // getPresenter is called again here instead of reading mPresenter; a null result skips the
        // stop.
        IPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.stop();
        }
        super.onDestroy();
    }

    public void showDialog() {
        // The dialog is made once and reused. It is not cancelable, so Back or an outside touch
        // cannot close it; only cancelDialog can.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setCancelable(false);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void cancelDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** Hides the soft keyboard if it is open for the focused view. */
    public void hideInputMethodPanel() {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
