/*
 * Declares the roles for the chat info screen: member list, removing members, quitting, clearing
 * history and per-chat settings. Unlike the other contracts here, its model reports results
 * through OnDataCallBack callbacks rather than Observables. Its setters for contacts, pinning and
 * new-message settings return nothing. The view pairs each long action with a loading call and a
 * result call: showRemoveLoading with removeMemberResult, and showQuitLoading with
 * quitGroupResult.
 */
package com.rennorex.ecloud.ui.chat.mvp.contract;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.ecloud.common.OnDataCallBack;
import com.rennorex.ecloud.ui.chat.bean.ChatInfoQuery;
import com.rennorex.ecloud.ui.chat.bean.ChatInfoSetting;

import java.util.List;

public interface ChatInfoContract {

    interface View extends IBaseView {
        void setTitle(String title);

        void updateMemberList(final List<ChatMemberModel> list);

        void chatModel(boolean isShow);

        void showRemoveLoading();

        void showQuitLoading();

        void removeMemberResult(boolean success);

        void quitGroupResult(boolean success);

        /**
         * Both this flag and isDelState are read from the view, so the presenter can adapt member
         * loading and display to the screen's state.
         */
        boolean isLoadAll();

        boolean isDelState();

        ChatInfoQuery getChatInfoQuery();

        void cleanRecordResult(boolean success);

        void updateSettings(ChatInfoSetting setting);
    }

    interface Model extends IBaseModel {
        void loadMember(ChatInfoQuery query, OnDataCallBack<List<ChatMemberModel>> callBack);

        void cleanRecord(ChatInfoQuery query, OnDataCallBack<Boolean> callBack);

        void getSettings(ChatInfoQuery query, OnDataCallBack<ChatInfoSetting> callBack);

        /**
         * Needs the communication service passed in, unlike the other model calls, which need only
         * the query or a group id.
         */
        void changeContacts(ChatInfoQuery query, ICommunicationService service, boolean isContacts);

        void changeTop(String groupId, boolean isTop);

        void changeNewMessage(String groupId, boolean isNewMessage);
    }

    interface Presenter {
        void loadMember();

        void loadSettings();

        void getChatModel();

        void removeMember(int id);

        void quitGroup();

        void cleanRecord();

        void changeContacts(boolean isContacts);

        void changeTop(boolean isTop);

        void changeNewMessage(boolean isNew);
    }
}
