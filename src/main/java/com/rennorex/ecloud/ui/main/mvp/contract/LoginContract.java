/*
 * Groups the login screen's MVP roles: a view that exposes username, password and save-password
 * state and moves field focus, a presenter with only a sign-up action, and an empty model built on
 * the base model.
 */
package com.rennorex.ecloud.ui.main.mvp.contract;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;

public interface LoginContract {

    interface View extends IBaseView {
        void setUserNameEditFocus();

        void setPasswordEditFocus();

        String getUsername();

        String getPassword();

        void setUsername(String username);

        void setPassword(String password);

        boolean isSavePassword();

        void setSavePassword(boolean isSavePassword);
    }

    interface Presenter {
        void signUp();

    }

    interface Model extends IBaseModel {

    }
}
