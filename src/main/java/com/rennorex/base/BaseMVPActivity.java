/*
 * Creates the presenter and attaches this screen before the base onCreate runs, and detaches it
 * before the base onDestroy runs. The view hooks reuse the inherited progress dialog, and onEmpty
 * and onError do nothing but close it.
 */
package com.rennorex.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.base.mvp.IBaseView;

/**
 * A screen with a presenter: createPresenter makes it, it is attached for the screen's life.
 */
public abstract class BaseMVPActivity<P extends BasePresenter> extends ActionBarActivity implements IBaseView {
    protected P presenter;

    protected abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // createPresenter may return null; the screen then works without a presenter and
        // getPresenter returns null.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onEmpty(Object tag) {
        dismissProgressDialog();
    }

    @Override
    public void onError(Object tag, String msg) {
        dismissProgressDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
