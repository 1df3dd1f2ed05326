/*
 * Declares the roles for viewing a merged forwarded message. The view supplies a token and shows
 * the loaded MergeMsgBody. The model fetches an auth token and the message content, and the
 * presenter opens or downloads one tapped item.
 */
package com.rennorex.ecloud.ui.chat.mvp.contract;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.ecloud.ui.chat.bean.MergeMsgBody;
import com.rennorex.ecloud.ui.chat.bean.MergeMsgContent;

import io.reactivex.Observable;

public interface MergeMessageContract {

    interface View extends IBaseView {
        String getToken();
        void refreshPage(MergeMsgBody body);
    }

    interface Model extends IBaseModel {
        Observable<String> getAuthToken();

        /**
         * The presenter passes the view's getToken value as this parameter.
         */
        Observable<MergeMsgBody> getMergeMsgContent(String body);
    }

    interface Presenter {
        void downloadFile(MergeMsgContent data);
    }
}
