/*
 * Swaps which view sits in one slot of a parent. The controller tracks the view now shown and
 * replaces it in place, keeping its index and layout params, so restore() puts the original target
 * back exactly where it was.
 */
package com.cydelix.core.viewhelp;

import android.view.View;
import android.view.ViewGroup;

/**
 * Swaps a target view for a loading or empty view in the same place of its parent, and back.
 */
public class VaryViewHelperController {
    private final View mTarget;
    /**
     * The view now in the target's slot; it starts as the target itself.
     */
    private View mCurrent;

    public VaryViewHelperController(View target) {
        mTarget = target;
        mCurrent = target;
    }

    public void showLoading(View loadingView) {
        show(loadingView);
    }

    public void showEmpty(View emptyView) {
        show(emptyView);
    }

    public void restore() {
        show(mTarget);
    }

    private void show(View view) {
        // Nothing happens for null, for the view already shown, or when the current view is not
        // attached to a ViewGroup, e.g. before the target is placed in a layout.
        if (view == null || view == mCurrent || !(mCurrent.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) mCurrent.getParent();
        int index = parent.indexOfChild(mCurrent);
        ViewGroup.LayoutParams params = mCurrent.getLayoutParams();
        parent.removeViewAt(index);
        // A view may have only one parent, so a view still attached elsewhere is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // It gets the same index and params as the removed view, so the siblings keep their order
        // and the layout stays the same.
        parent.addView(view, index, params);
        mCurrent = view;
    }
}
