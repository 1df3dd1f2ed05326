/*
 * Loads the current user's profile and attendance authentication state and passes them to the
 * view. start triggers only the profile load; the display name is picked by the current language
 * before setUserInfo is called. getAuthState is called separately and maps the model's attendance
 * result onto refreshAuthResult.
 */
package com.rennorex.ecloud.ui.my.mvp;

import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.Employee;
import com.rennorex.ecloud.common.OnDataCallBack;
import com.rennorex.ecloud.ui.my.mvp.contract.MyContract;
import com.rennorex.ecloud.ui.my.mvp.model.MyModel;
import com.rennorex.utils.ValidUtils;

public class MyPresenter extends BasePresenter<MyModel, MyContract.View> implements MyContract.Presenter {

    @Override
    protected MyModel createModel() {
        return new MyModel();
    }

    @Override
    public void start() {
        initUserDate();
    }

    @Override
    public void initUserDate() {
        // The view supplies the user id, so nothing is requested while it is detached.
        if (!isViewAttached()) {
            return;
        }
        getModel().loadUserInfo(getView().getCurUserId(), new OnDataCallBack<Employee>() {
            @Override
            public void onSuccess(Employee info) {
                String name;
                // Language 0 shows the native name; otherwise the English name is used, falling
                // back to the user code when isValid rejects it, e.g. an empty usernameEn with
                // usercode "A01" displays "A01".
                if (0 == ECloudApp.getInstance().GetCurrnetLang()){
                    name = info.getUsername();
                } else {
                    if (!ValidUtils.isValid(info.getUsernameEn())) {
                        name = info.getUsercode();
                    } else {
                        name = info.getUsernameEn();
                    }
                }
                getView().setUserInfo(name, info.getPosition(), info.getUsercode());
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    @Override
    public void getAuthState() {
        // Only a hasIdRecord of exactly 1 counts as authenticated, so 0 or 2 both give false.
        getModel().getAttendanceType()
                .subscribe(result -> getView().refreshAuthResult(result.getType(), 1 == result.getHasIdRecord()),
                        throwable -> {
                        });
    }

}
