package com.rennorex.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.base.mvp.IBaseView;

/**
 * A fragment with a presenter: createPresenter makes it, it is attached for the fragment's life.
 */
public abstract class BaseMVPFragment<P extends BasePresenter> extends SupperBaseFragment implements IBaseView {
    protected P presenter;

    protected abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void onEmpty(Object tag) {
    }

    @Override
    public void onError(Object tag, String msg) {
    }

    @Override
    public Context getContext() {
        return context;
    }
}
