/*
 * Creates the presenter after the base onCreate, which sets context, and attaches this fragment to
 * it; onDestroy detaches it before the base runs. The fragment keeps its own loading dialog, made
 * on first use and reused.
 */
package com.rennorex.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.widget.dialog.LoadingDialog;

/**
 * A fragment with a presenter: createPresenter makes it, it is attached for the fragment's life.
 */
public abstract class BaseMVPFragment<P extends BasePresenter> extends SupperBaseFragment implements IBaseView {
    protected P presenter;
    /**
     * Made on the first showLoading and kept; it is not cancelable, so the user cannot close it
     * while loading.
     */
    private LoadingDialog loadingDialog;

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
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCancelable(false);
        }
        // Shown and dismissed through runOnUiThread, so a presenter can call these from a
        // background thread.
        context.runOnUiThread(loadingDialog::show);
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            context.runOnUiThread(loadingDialog::dismiss);
        }
    }

    @Override
    public void onEmpty(Object tag) {
        dismissLoading();
    }

    @Override
    public void onError(Object tag, String msg) {
        dismissLoading();
    }
}
