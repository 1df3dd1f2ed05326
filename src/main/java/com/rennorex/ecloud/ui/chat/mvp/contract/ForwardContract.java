/*
 * Declares the roles for forwarding chat content to another chat. The view supplies the search
 * word, the chat type and the payload. The model lists chats by type or search key, fetches an
 * auth token, and uploads a merge-message request body, each as an Observable.
 */
package com.rennorex.ecloud.ui.chat.mvp.contract;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.ChatModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface ForwardContract {

    interface View extends IBaseView {
        String getSearchWord();

        void refreshPage(List<ChatModel> list);

        int getChatType();

        /**
         * Selects between merge forwarding of getForwardList and the single-item fields that
         * follow, which are content type, name, value, file size and url.
         */
        boolean isMergeForward();

        ArrayList<ChatContentModel> getForwardList();

        int getContentType();

        String getName();

        String getValue();

        int getFileSize();

        String getUrl();

        int getLoginUserId();

        /**
         * Batch files are passed as untyped key-value maps.
         */
        ArrayList<HashMap<String, Object>> getBatchFiles();
    }

    interface Model extends IBaseModel {

        Observable<List<ChatModel>> getChatList(int chatType);

        Observable<List<ChatModel>> searchChatList(String key);

        Observable<String> getAuthToken();

        Observable<String> uploadMergeMsgRequest(String body);
    }

    interface Presenter {
        void search();

        void showForwardDialog(ChatModel chatModel);
    }
}
