/*
 * Loads the member list for a chat on an io thread and emits it once on the main thread, choosing
 * the source by chat type. Type 0 builds two members from the organization store: the peer whose
 * id is the chat id, then the query's user. Type 2 fills the list through the group-member loader,
 * and any other type takes the chat store's member list.
 */
package com.rennorex.ecloud.ui.chat.mvp.model;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.ecloud.ui.chat.bean.ChatInfoQuery;
import com.rennorex.ecloud.ui.chat.mvp.contract.ChatGroupOwnerMoveContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupOwnerMoveModel implements ChatGroupOwnerMoveContract.Model {

    @Override
    public Observable<List<ChatMemberModel>> loadMember(ChatInfoQuery query) {
        return Observable.<List<ChatMemberModel>>create(e -> {
            List<ChatMemberModel> chatMembers = new ArrayList<>();
            if (query.getChatType() == 0) {
                // For type 0 the chat id must parse as an int; a non-numeric id throws
                // NumberFormatException, which Observable.create passes on to onError.
                int[] chatid = new int[]{Integer.valueOf(query.getChatId()), query.getUserId()};
                OrganizationDAO organizationDAO = OrganizationDAO.getInstance();
                int lang = ECloudApp.i().GetCurrnetLang();
                for (int anUserid : chatid) {
                    ChatMemberModel aMember = new ChatMemberModel();
                    Employee temp = organizationDAO.getEmployee(anUserid);
                    aMember.setUserid(anUserid);
                    // Language 0 uses the main name; otherwise the English name is used when it is
                    // non-empty, else the user code, so an employee with a null or empty English
                    // name shows their code.
                    if (lang == 0) {
                        aMember.setUsername(temp.getUsername());
                    } else {
                        if (temp.getUsernameEn() != null && temp.getUsernameEn().length() > 0) {
                            aMember.setUsername(temp.getUsernameEn());
                        } else {
                            aMember.setUsername(temp.getUsercode());
                        }
                    }
                    aMember.setChatid(String.valueOf(query.getChatId()));
                    aMember.setSex(temp.getSex());
                    Integer login_type = ECloudApp.i().getUserLogintype(anUserid);
                    // 添加头像
                    aMember.setLocalAlbum(temp.getLocalalbum());
                    aMember.setAlbum(temp.getAlbum());
                    aMember.setState(login_type);
                    chatMembers.add(aMember);
                }
            } else if (query.getChatType() == 2) {
                // This loader fills the passed list in place, while the other branch replaces the
                // list reference.
                ChatDAO.getInstance().loadFGroupMember(String.valueOf(query.getChatId()), chatMembers);
            } else {
                chatMembers = ChatDAO.getInstance().loadChatMember(String.valueOf(query.getChatId()));
            }
            e.onNext(chatMembers);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
