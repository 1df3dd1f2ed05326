package com.cydelix.core.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of the meeting module's activities. Subclasses name their presenter (stopped when the
 * activity is destroyed) and fill the view hooks.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected IPresenter mPresenter;

    protected abstract IPresenter getPresenter();

    protected abstract int getMode();

    protected abstract void getViews();

    protected abstract void initData();

    protected abstract void setListeners();

    protected abstract void setViewsValue();

    @Override
    protected void onDestroy() {
        IPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.stop();
        }
        super.onDestroy();
    }

    /** Hides the soft keyboard if it is open for the focused view. */
    public void hideInputMethodPanel() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
