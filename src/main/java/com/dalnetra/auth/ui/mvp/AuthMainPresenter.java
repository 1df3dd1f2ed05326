/*
 * Loads the user's attendance type when started and hands it to the view. A loading indicator
 * stays up until the model's call either emits a value or fails, and a failure goes to the view as
 * an unsuccessful result.
 */
package com.dalnetra.auth.ui.mvp;

import com.rennorex.base.mvp.BasePresenter;
import com.dalnetra.auth.ui.mvp.contract.AuthMainContract;
import com.dalnetra.auth.ui.mvp.model.AuthMainModel;

public class AuthMainPresenter extends BasePresenter<AuthMainModel, AuthMainContract.View> implements AuthMainContract.Presenter {
    @Override
    protected AuthMainModel createModel() {
        return new AuthMainModel();
    }

    @Override
    public void start() {
        showLoading();
        getModel().getAttendanceType().subscribe(attendanceType -> {
            dismissLoading();
            // hasIdRecord counts as recorded only when it equals 1; any other value is passed to
            // the view as false.
            getView().refreshBindingCard(attendanceType.getType(), 1 == attendanceType.getHasIdRecord());
        }, throwable -> {
            dismissLoading();
            getView().setResult(false, throwable.getMessage());
        });
    }
}
