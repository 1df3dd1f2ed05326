/*
 * Declares the view, model and presenter roles for dissolving a group chat. The view exposes a
 * group id, and the model returns an Observable<String> from dissolving the chat with a given id.
 */
package com.rennorex.ecloud.ui.chat.mvp.contract;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;

import io.reactivex.Observable;

public interface ChatGroupManageContract {

    interface View extends IBaseView {

        String getGroupId();
    }

    interface Model extends IBaseModel {

        Observable<String> dissolutionGroup(String chatId);
    }

    interface Presenter {

        /**
         * Takes no argument, while the model call needs a chat id.
         */
        void dissolutionGroup();
    }
}
