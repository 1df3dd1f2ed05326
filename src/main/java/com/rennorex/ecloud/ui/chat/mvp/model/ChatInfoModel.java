/*
 * Backs the chat info screen: loads the member list, reads the pinned, notification and contact
 * settings, changes each of them and clears the chat history. Member loading and history clearing
 * run in an AsyncTask and report through OnDataCallBack on the main thread; settings reads and
 * changes run synchronously on the caller's thread against the ChatDAO and OrganizationDAO
 * singletons. Methods given a null query or callback return without calling back. Chat type
 * selects the storage path: 0 treats the chat id as the peer user's id, while 1 and 2 use group
 * records.
 */
package com.rennorex.ecloud.ui.chat.mvp.model;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.text.TextUtils;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.ecloud.common.OnDataCallBack;
import com.rennorex.ecloud.ui.chat.bean.ChatInfoQuery;
import com.rennorex.ecloud.ui.chat.bean.ChatInfoSetting;
import com.rennorex.ecloud.ui.chat.mvp.contract.ChatInfoContract;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("StaticFieldLeak")
@NBSInstrumented
public class ChatInfoModel implements ChatInfoContract.Model {

    @Override
    public void loadMember(ChatInfoQuery query, OnDataCallBack<List<ChatMemberModel>> callBack) {
        // With a null callback or query nothing is loaded and the caller never gets a result.
        if (callBack == null || query == null) {
            return;
        }
        AsyncTask<String, Void, List<ChatMemberModel>> task = new AsyncTask<String, Void, List<ChatMemberModel>>() {

            @Override
            protected List<ChatMemberModel> doInBackground(String... strings) {
                List<ChatMemberModel> chatMembers = new ArrayList<>();
                // Builds members the same way as the owner-move model: for type 0 the chat id must
                // parse as an int and two entries are built, the peer then the current user; type
                // 2 fills the list in place; other types replace it with the chat store's list.
                if (query.getChatType() == 0) {
                    int[] chatid = new int[]{Integer.valueOf(query.getChatId()), query.getUserId()};
                    OrganizationDAO organizationDAO = OrganizationDAO.getInstance();
                    int lang = ECloudApp.i().GetCurrnetLang();
                    for (int anUserid : chatid) {
                        ChatMemberModel aMember = new ChatMemberModel();
                        Employee temp = organizationDAO.getEmployee(anUserid);
                        aMember.setUserid(anUserid);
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
                    ChatDAO.getInstance().loadFGroupMember(String.valueOf(query.getChatId()), chatMembers);
                } else {
                    chatMembers = ChatDAO.getInstance().loadChatMember(String.valueOf(query.getChatId()));
                }
                return chatMembers;
            }

            @Override
            protected void onPostExecute(List<ChatMemberModel> datas) {
                // Runs on the main thread, so callers can touch views from onSuccess.
                callBack.onSuccess(datas);
            }
        };
        String[] params = new String[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            // The task is an AsyncTask, so it starts through NBSAsyncTaskInstrumentation.execute
            // with an empty parameter array, which doInBackground ignores.
            NBSAsyncTaskInstrumentation.execute(task, params);
        }
    }

    @Override
    public void getSettings(ChatInfoQuery query, OnDataCallBack<ChatInfoSetting> callBack) {
        if (callBack == null || query == null) {
            return;
        }
        ChatDAO chatDao = ChatDAO.getInstance();
        ChatModel chat = chatDao.getChat(query.getChatId(), query.getUserId());
        ChatInfoSetting setting = new ChatInfoSetting();
        // A missing chat row reads as not pinned; only an isTop value of exactly 1 counts as
        // pinned.
        setting.setTop(chat != null && chat.getIsTop() == 1);
        // Notifications count as on unless the stored hide status is 1.
        setting.setNewMessage(!(chatDao.getHideStatus(query.getChatId()) == 1));
        OrganizationDAO organizationDao = OrganizationDAO.getInstance();
        if (query.getChatType() == 1 || query.getChatType() == 2) {
            // Group chats count as saved contacts when a common-group index id exists, and a null
            // or empty id means not saved. Types other than 0, 1 and 2 leave the contacts flag at
            // its default.
            setting.setContacts(!TextUtils.isEmpty(organizationDao.getCGroupIndexID(query.getChatId(), query.getUserId())));
        } else if (query.getChatType() == 0) {
            setting.setContacts(organizationDao.isFavorite(query.getUserId(), Integer.valueOf(query.getChatId())));
        }
        // Called before this method returns, on the caller's thread.
        callBack.onSuccess(setting);
    }

    @Override
    public void changeTop(String chatId, boolean isTop) {
        // Each call writes to the chat store directly on the caller's thread.
        if (isTop) {
            ChatDAO.getInstance().setTop(chatId);
        } else {
            ChatDAO.getInstance().removeTop(chatId);
        }
    }

    @Override
    public void changeNewMessage(String chatId, boolean isNewMessage) {
        ChatDAO chatDao = ChatDAO.getInstance();
        if (isNewMessage) {
            // The in-memory hide map is updated only when the stored preference change succeeds,
            // so the two stay in step; turning messages off stores 1, the value getSettings
            // checks.
            if (chatDao.removePreferences(chatId)) {
                ECloudApp.i().getHideStatus().remove(chatId);
            }
        } else {
            if (chatDao.savePreferences(chatId)) {
                ECloudApp.i().getHideStatus().put(chatId, 1);
            }
        }
    }

    @Override
    public void changeContacts(ChatInfoQuery query, ICommunicationService service, boolean isContacts) {
        if (query == null || service == null) {
            return;
        }
        ChatDAO chatDao = ChatDAO.getInstance();
        OrganizationDAO organizationDao = OrganizationDAO.getInstance();
        // Type 1 toggles the common-group entry and type 0 toggles the peer as a favorite; other
        // types, including 2, change nothing.
        if (query.getChatType() == 1) {
            if (isContacts) {
                ChatModel chat = chatDao.getChat(query.getChatId(), query.getUserId());
                // Saves the group under the user together with the chat's subject.
                organizationDao.saveCommongroup(query.getUserId(), query.getChatId(), chat.getSubject());
            } else {
                organizationDao.deleteGGroup(organizationDao.getCGroupIndexID(query.getChatId(), query.getUserId()));
            }
        } else if (query.getChatType() == 0) {
            if (isContacts) {
                organizationDao.add2Favorite(query.getUserId(), Integer.parseInt(query.getChatId()));
                // The local favorite is written first; a RemoteException from the service is only
                // printed, so the local change stays even when the remote edit fails.
                try {
                    service.RoamDataEdit(1, 1, new int[]{Integer.parseInt(query.getChatId())});
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                organizationDao.removeFavorite(query.getUserId(), Integer.parseInt(query.getChatId()));
                try {
                    service.RoamDataEdit(1, 2, new int[]{Integer.parseInt(query.getChatId())});
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Only removal sets this changed flag; adding a favorite does not.
                ECloudApp.i().SetIsFreqConChanged(true);
            }

        }
    }

    @Override
    public void cleanRecord(ChatInfoQuery query, OnDataCallBack<Boolean> callBack) {
        if (callBack == null || query == null) {
            return;
        }
        AsyncTask<String, Void, Boolean> task = new AsyncTask<String, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(String... strings) {
                ChatDAO cDao = ChatDAO.getInstance();
                //删除聊天内容
                boolean isDeleteChat = cDao.delete(query.getChatId());
                //从本地库缓存中删除整个会话的模型
                ECloudApp.i().getChatModel().remove(query.getChatId());
                //会话消息列表
                cDao.emptyContactContent(query.getChatId());
                // Only the result of deleting the chat content is reported; the cache removal and
                // the contact-content clearing run whatever it returns.
                return isDeleteChat;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                callBack.onSuccess(aBoolean);
            }
        };
        String[] params = new String[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute(task, params);
        }
    }
}
