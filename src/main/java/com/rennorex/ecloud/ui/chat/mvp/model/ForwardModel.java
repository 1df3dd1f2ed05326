/*
 * Provides the forward screen with its targets and its network calls, each as an Observable that
 * works on an io thread and delivers on the main thread. Recent chats come from the chat store; a
 * search key is run against organization members and each hit is turned into a ChatModel; the auth
 * token and merged-message upload wrap Volley requests whose success and error listeners feed the
 * emitter.
 */
package com.rennorex.ecloud.ui.chat.mvp.model;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.DeptElement;
import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.ecloud.ui.chat.mvp.contract.ForwardContract;
import com.rennorex.ecloud.ui.chat.mvp.model.request.AuthRequest;
import com.rennorex.ecloud.ui.chat.mvp.model.request.UploadMergeMsgRequest;
import com.rennorex.net.volley.VolleyProxy;
import com.rennorex.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ForwardModel implements ForwardContract.Model {

    @Override
    public Observable<List<ChatModel>> getChatList(int type) {
        return Observable.<List<ChatModel>>create(e -> {
            ArrayList<ChatModel> chats = new ArrayList<>();
            //查询最近联系人以及最近群组
            ChatDAO.getInstance().loadRecentChat(chats, type);
            e.onNext(chats);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<ChatModel>> searchChatList(String key) {
        return Observable.<List<ChatModel>>create(e -> {
            ArrayList<DeptElement> searchResults = new ArrayList<>();
            //判断首字符是否是数字
            if (Character.isDigit(key.charAt(0))) {
                OrganizationDAO.getInstance().searchmember(1, key, searchResults);
            } else if (Utils.isLetter(key.charAt(0))) {
                //如果是字母
                if (ECloudApp.i().GetCurrnetLang() == 0) {
                    OrganizationDAO.getInstance().searchmember(1, key, searchResults);
                } else {
                    OrganizationDAO.getInstance().searchmember(1, key, searchResults);
                }
            } else if (Utils.isChinese(key)) {
                //如果是中文
                OrganizationDAO.getInstance().searchmember(3, key, searchResults);
            }
            for (DeptElement deptElement : searchResults) {
                deptElement.setShowUserDept(true);
            }
            List<ChatModel> chatList = new ArrayList<>();
            for (DeptElement e1 : searchResults) {
                ChatModel chatModel = new ChatModel();
                // Each hit maps to a ChatModel with the element id as chat id, the element type as
                // content type and the title as subject.
                chatModel.setChatid(String.valueOf(e1.getId()));
                chatModel.setContenttype(e1.getElementType());
                chatModel.setSubject(e1.getTitle());
                chatModel.setSex(e1.getSex());
                chatList.add(chatModel);
            }
            e.onNext(chatList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> getAuthToken() {
        // Nothing is emitted until a request listener fires; the io scheduler only covers
        // enqueueing.
        return Observable.<String>create(e -> VolleyProxy.enqueue(AuthRequest.newInstance(e::onNext, e::onError)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> uploadMergeMsgRequest(String msgForwardData) {
        return Observable.<String>create(e -> VolleyProxy.enqueue(UploadMergeMsgRequest.newInstance(msgForwardData,
                e::onNext, e::onError)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
