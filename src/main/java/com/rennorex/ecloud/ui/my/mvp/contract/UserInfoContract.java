/*
 * Declares the roles for the detailed profile screen, where the view provides the user id and user
 * code and receives name, post, code and the row list.
 */
package com.rennorex.ecloud.ui.my.mvp.contract;

import com.rennorex.base.mvp.IBaseView;
import com.rennorex.communication.model.Employee;
import com.rennorex.ecloud.ui.my.bean.ItemBean;
import com.rennorex.ecloud.ui.organization.bean.EHRLabel;

import io.reactivex.Observable;

import java.util.List;

public interface UserInfoContract {

    interface View extends IBaseView {

        int getCurUserId();

        String getUserCode();

        void setUserInfo(String name, String post, String userCode);

        void itemList(List<ItemBean> itemBeans);

    }

    interface Presenter {

        void initUserDate();

        /**
         * file is a name relative to the album directory, or empty to send an empty album value
         * without uploading.
         */
        void updateAlbum(String file);

    }

    /**
     * Extends MyContract.Model, so implementations must also provide loadUserInfo and
     * getAttendanceType.
     */
    interface Model extends MyContract.Model {

        Observable<EHRLabel> getEHRLabel(String userCode);

        /**
         * updateTime is in seconds, parsed from the service's success result.
         */
        void saveAlbumUpdateTime(int userId, int updateTime);

        void saveLoginInfo(Employee emp);
    }

}
