package com.dalnetra.auth.ui.mvp.contract;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.bean.AttendanceType;

import io.reactivex.Observable;

/**
 * Contract for the authentication entry screen: the model fetches which authentication methods can
 * be used, and the view shows card binding state and results.
 */
public interface AuthMainContract {
    interface Model extends IBaseModel {
        /**
         * 获取可进行的认证方式
         */
        Observable<AttendanceType> getAttendanceType();
    }

    interface Presenter {
    }

    interface View extends IBaseView {
        /**
         * 刷新绑定卡时界面UI
         *
         * @param cardType 卡类型
         * @param isBound  是否绑定
         */
        void refreshBindingCard(int cardType, boolean isBound);

        /**
         * 认证结果
         *
         * @param isSuccess true 成功 false 失败
         * @param topic     message
         */
        void setResult(boolean isSuccess, String topic);
    }
}
