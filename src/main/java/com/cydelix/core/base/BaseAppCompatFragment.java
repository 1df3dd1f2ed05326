/*
 * Fragment base that keeps its inflated root view across calls to onCreateView. Setup runs in
 * onViewCreated, so the loading helper and the EventBus registration are already in place when
 * initViewsAndEvents runs. The four view hooks from BaseFragment are left empty here.
 */
package com.cydelix.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydelix.core.viewhelp.VaryViewHelperController;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment that inflates getContentViewLayout() into rootView, sets up the loading/empty helper
 * over getLoadingTargetView(), registers on the EventBus when asked and then calls
 * initViewsAndEvents().
 */
public abstract class BaseAppCompatFragment extends BaseFragment {

    protected abstract int getContentViewLayout();

    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // A root view from an earlier call is reused instead of inflated again. attachToRoot false
        // leaves adding it to the container to the framework.
        if (rootView == null) {
            rootView = inflater.inflate(getContentViewLayout(), container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getLoadingTargetView() != null) {
            viewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
        // The isRegistered check matters because onViewCreated can run again for the reused view,
        // and EventBus throws on a second register of the same subscriber.
        if (isBindEventBusHere() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViewsAndEvents();
    }

    @Override
    public void onDestroy() {
        // Unregistering happens only in onDestroy, so the subscriber stays registered while the
        // fragment's view is gone.
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void getViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void setViewsValue() {
    }
}
