/*
 * Declares the roles for the notification settings screen: two boolean switches are read from the
 * model and written back as ints.
 */
package com.rennorex.ecloud.ui.my.mvp.contract;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;

import io.reactivex.Observable;

public interface SettingContract {

    interface View extends IBaseView {
        void refreshApprovalNotice(boolean isOn);
        void refreshTodoNotice(boolean isOn);
    }

    interface Presenter {
        /**
         * isOn is the switch's current state; the presenter sends its inverse.
         */
        void updateApprovalNotice(boolean isOn);
        void updateTodoNotice(boolean isOn);
    }

    interface Model extends IBaseModel {
        Observable<Boolean> getApprovalNoticeState();
        Observable<Boolean> getTodoNoticeState();
        /**
         * Receives 0 when the switch was on and 1 when it was off, as mapped by SettingPresenter.
         */
        Observable<String> updateApprovalNotice(int isOn);
        Observable<String> updateTodoNotice(int isOn);
    }

}
