/*
 * Declares the roles for handing group ownership to another member. The view supplies the chat id,
 * query and search text, and shows the member list and the move's loading state and result. The
 * model loads members for a ChatInfoQuery as an Observable.
 */
package com.rennorex.ecloud.ui.chat.mvp.contract;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.ecloud.ui.chat.bean.ChatInfoQuery;

import io.reactivex.Observable;

import java.util.List;

public interface ChatGroupOwnerMoveContract {

    interface View extends IBaseView {
        String getChatId();

        void refreshList(List<ChatMemberModel> list);

        /**
         * Paired with moveOwnerResult, which reports whether the ownership move succeeded.
         */
        void showMoveOwnerLoading();

        void moveOwnerResult(boolean isSuccess);

        ChatInfoQuery getChatInfoQuery();

        String getSearchText();
    }

    interface Model extends IBaseModel {
        Observable<List<ChatMemberModel>> loadMember(ChatInfoQuery query);
    }

    interface Presenter {
        void search();

        void moveOwner(int chatID, int userId);
    }
}
