/*
 * Reads and toggles two notification switches, approval and to-do. start subscribes to both
 * current states and forwards each to the view. The update methods show a loading indicator, send
 * the new state to the model and refresh the view only after the model's observable succeeds.
 */
package com.rennorex.ecloud.ui.my.mvp;

import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.ecloud.ui.my.mvp.contract.SettingContract;
import com.rennorex.ecloud.ui.my.mvp.model.SettingModel;
import com.rennorex.utils.ToastUtils;

public class SettingPresenter extends BasePresenter<SettingModel, SettingContract.View> implements SettingContract.Presenter {

    @Override
    protected SettingModel createModel() {
        return new SettingModel();
    }

    @Override
    public void start() {
        getModel().getApprovalNoticeState()
                .subscribe(b -> getView().refreshApprovalNotice(b), error -> {
                });
        getModel().getTodoNoticeState()
                .subscribe(b -> getView().refreshTodoNotice(b), error -> {
                });
    }

    @Override
    public void updateApprovalNotice(boolean isOn) {
        showLoading();
        // isOn is the switch's current state and the call flips it: true sends 0 and on success
        // refreshes the view with false, while false sends 1 and refreshes with true. On error the
        // view is left as it was and a failure toast is shown.
        getModel().updateApprovalNotice(isOn ? 0 : 1)
                .subscribe(success -> {
                    dismissLoading();
                    getView().refreshApprovalNotice(!isOn);
                }, error -> {
                    dismissLoading();
                    ToastUtils.show(getContext(), "修改失败");
                });
    }

    @Override
    public void updateTodoNotice(boolean isOn) {
        showLoading();
        // Same inversion and 0/1 mapping as updateApprovalNotice, applied to the to-do switch.
        getModel().updateTodoNotice(isOn ? 0 : 1)
                .subscribe(success -> {
                    dismissLoading();
                    getView().refreshTodoNotice(!isOn);
                }, error -> {
                    dismissLoading();
                    ToastUtils.show(getContext(), "修改失败");
                });
    }

}
