/*
 * Fragment base that ties a presenter to the fragment's lifecycle: onActivityCreated starts it,
 * and onDestroy dismisses the dialog and then stops it. The progress dialog is created on first
 * use and reused. The dialog, toast and keyboard helpers do nothing while no activity is attached.
 */
package com.cydelix.core.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import android.os.Bundle;
import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.cydelix.core.viewhelp.VaryViewHelperController;

/**
 * Base of the meeting module's fragments. The presenter named by getPresenter() is started when
 * the fragment's activity is created and stopped when the fragment is destroyed; showDialog shows
 * a waiting dialog.
 */
public abstract class BaseFragment extends Fragment {
    protected LayoutInflater mInflater;
    protected View rootView;
    protected VaryViewHelperController viewHelperController;
    private ProgressDialog mDialog;

    protected abstract IPresenter getPresenter();

    protected abstract int getMode();

    protected abstract void getViews();

    protected abstract void initData();

    protected abstract void setListeners();

    protected abstract void setViewsValue();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The presenter is looked up only after the activity exists, and a null presenter is
        // skipped.
        super.onActivityCreated(savedInstanceState);
        IPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onDestroy() {
        // Same order as the activity's teardown: dialog first, then presenter, then
        // super.onDestroy.
        cancelDialog();
        IPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.stop();
        }
        super.onDestroy();
    }

    public void showDialog() {
        // Without an attached activity there is no context for the dialog, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(getActivity());
            // Not cancelable, so Back or an outside touch cannot close it; only cancelDialog can.
            mDialog.setCancelable(false);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void showToast(String text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the soft keyboard for the focused view. */
    public void showInputMethodPanel() {
        View focus = getActivity() == null ? null : getActivity().getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void cancelDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
