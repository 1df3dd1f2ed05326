/*
 * Declares the contact detail screen's three roles: a View that supplies ids, contact channels,
 * the user name and a session cookie and receives refresh callbacks, a Model whose calls each
 * return an RxJava Observable, and a Presenter of user actions. The three interfaces only declare
 * methods and do not reference one another.
 */
package com.rennorex.ecloud.ui.organization.mvp.contract;

import android.widget.ImageView;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.ecloud.ui.my.bean.ItemBean;
import com.rennorex.ecloud.ui.organization.bean.ContactInfo;
import com.rennorex.ecloud.ui.organization.bean.EHRLabel;
import com.rennorex.ecloud.ui.organization.bean.TencentMapResult;

import io.reactivex.Observable;

import java.util.List;

public interface ContactInfoContract {
    /**
     * Serves both as the source of the values the presenter needs for its requests and as the sink
     * for every refresh result, each of which carries its own success flag or value.
     */
    interface View extends IBaseView{
        int getContactId();

        int getUserId();

        String getTel();

        String getPhone();

        String getEmail();

        String getSSOCookie();

        String getUserName();

        void refreshContactInfo(boolean requestSuccess, ContactInfo contactInfo);

        void refreshEHRLabel(boolean requestSuccess, List<ItemBean> list);

        void refreshContactHideInfo(int powerResume);

        void refreshContactFavorite(boolean favorite);

        ImageView getHeadImageView();

        void refreshContactPhone(boolean requestSuccess, String response);

        ContactInfo getContactInfo();
    }

    /**
     * Implemented by ContactInfoModel, which wraps each network request so results are delivered
     * on the Android main thread.
     */
    interface Model extends IBaseModel{
        Observable<ContactInfo> getContactInfo(String contactId);

        Observable<EHRLabel> getEHRLabel(String userId);

        Observable<Boolean> getResumePower(String userId);

        Observable<String> recordSeeResume(String userId);

        Observable<String> recordSeeHidePhone(String userId);

        Observable<TencentMapResult> getTencentLatLng(String address);
    }

    /**
     * Entry points for user actions on the contact screen; only changeFavorite and showCallPhone
     * take an argument, a boolean flag each, and none returns a value.
     */
    interface Presenter{
        void changeFavorite(boolean add);

        void addContactToBook();

        void showCallPhone(boolean isMobile);

        void showEmail();

        void seeResumeInfo();

        void seeHidePhone();

        void sendChatMessage();

        void seeHeadImg();

        void navigationToLocation();
    }
}
