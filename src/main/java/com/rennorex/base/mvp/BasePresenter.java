/*
 * Holds the view between attachView and detachView, and a model made on the first attach and kept
 * afterwards, even across a detach and a new attach. While no view is attached, the loading calls
 * do nothing and getContext returns null.
 */
package com.rennorex.base.mvp;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the presenters: holds the attached view and the model that createModel makes.
 */
public abstract class BasePresenter<M extends IBaseModel, V extends IBaseView> {
    private V view;
    private M model;

    protected abstract M createModel();

    public abstract void start();

    public void attachView(V view) {
        this.view = view;
        if (model == null) {
            model = createModel();
        }
    }

    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }

    public M getModel() {
        return model;
    }

    public Context getContext() {
        return view == null ? null : view.getContext();
    }

    public Activity getActivity() {
        // Needs the view's context to be an Activity; when no view is attached this returns null.
        return (Activity) getContext();
    }

    public void showLoading() {
        if (isViewAttached()) {
            view.showLoading();
        }
    }

    public void dismissLoading() {
        if (isViewAttached()) {
            view.dismissLoading();
        }
    }
}
