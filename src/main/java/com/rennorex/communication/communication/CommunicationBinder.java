/*
 * Exposes the communication service to bound clients as the AIDL ICommunicationService stub,
 * forwarding interface calls to the CommunicationService instance given at construction. Each
 * register and unregister pair adds or removes a client callback object on a matching callback
 * field of that service. Because those collections belong to the service, whatever is registered
 * here is shared with the service itself and with other bound clients. Action methods pass their
 * arguments to same-named or closely named service methods in the same order, so argument meaning
 * and any validation live in the service. The binder keeps no state of its own besides the service
 * reference.
 */
package com.rennorex.communication.communication;

import android.os.RemoteException;

import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.aidl.IBroadcastMessageCallback;
import com.rennorex.communication.service.aidl.IChatMessageCallback;
import com.rennorex.communication.service.aidl.IChatYhbyMessageCallback;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.service.aidl.IContactUpdateCallback;
import com.rennorex.communication.service.aidl.IContactViewCallback;
import com.rennorex.communication.service.aidl.IConversationCallback;
import com.rennorex.communication.service.aidl.IEditUserCallback;
import com.rennorex.communication.service.aidl.IGroupChatCallback;
import com.rennorex.communication.service.aidl.ILoginCallback;
import com.rennorex.communication.service.aidl.IPlatformMessageCallback;
import com.rennorex.communication.service.aidl.IPublicshSheduleCallback;
import com.rennorex.communication.service.aidl.IQuitGroupCallback;
import com.rennorex.communication.service.aidl.IRoamDataEditCallback;
import com.rennorex.communication.service.aidl.IScheduleDeleteCallback;
import com.rennorex.communication.service.aidl.IScheduleNoticeCallback;
import com.rennorex.communication.service.aidl.IUpdateChatCallback;
import com.rennorex.communication.service.aidl.IUserStatusCallback;
import com.rennorex.communication.service.aidl.IYhwyChatMessageCallback;

/**
 * Extends the generated Stub, so each method below can be reached from another process through the
 * binder; incoming remote calls run on a binder thread, not on the caller's thread.
 */
public class CommunicationBinder extends ICommunicationService.Stub {
    /**
     * Reached by every delegating call below. It is set once in the constructor and not reassigned
     * here, so a null argument would make each delegating call throw a NullPointerException.
     */
    private CommunicationService communicationService;

    public CommunicationBinder(CommunicationService communicationService) {
        this.communicationService = communicationService;
    }

    /**
     * Adds the client's login callback to the service's loginCallbacks collection; the same object
     * must later be passed to unregisterLoginCallback to remove it.
     */
    @Override
    public void registerLoginCallback(ILoginCallback loginCallback) throws RemoteException {
        this.communicationService.loginCallbacks.register(loginCallback);
    }

    @Override
    public void unregisterLoginCallback(ILoginCallback loginCallback) throws RemoteException {
        this.communicationService.loginCallbacks.unregister(loginCallback);
    }

    /**
     * Returns the service's login result directly, so a remote client waits until the service's
     * login method returns.
     */
    @Override
    public boolean login(String userName, String password) throws RemoteException {
        return this.communicationService.login(userName, password);
    }

    /**
     * Contact update callbacks go into contactUpdateCallback, a different field from the
     * contactInfoCallback used by the contact view methods.
     */
    @Override
    public void registerContactUpdate(IContactUpdateCallback contactUpdateCallback) throws RemoteException {
        this.communicationService.contactUpdateCallback.register(contactUpdateCallback);
    }

    @Override
    public void unregisterContactUpdate(IContactUpdateCallback contactUpdateCallback) throws RemoteException {
        this.communicationService.contactUpdateCallback.unregister(contactUpdateCallback);
    }

    /**
     * Only triggers the refresh in the service; nothing is returned to the caller from this
     * method.
     */
    @Override
    public void refreshContacts() throws RemoteException {
        this.communicationService.refreshContacts();
    }

    /**
     * All ten arguments, including SendNow and the userIds array, are passed by position. Adding
     * or reordering a parameter in the interface requires the same change in the service's
     * publishSchedule.
     */
    @Override
    public void publishSchedule(int id, String title, String location, String time1, String time2, int type, int op, int type2, int SendNow, int[] userIds) throws RemoteException {
        this.communicationService.publishSchedule(id, title, location, time1, time2, type, op, type2, SendNow, userIds);
    }

    /**
     * Both user-settings registration methods target editUserInfoCallback, the field named after
     * the editUserInfo action below.
     */
    @Override
    public void registerUserSetting(IEditUserCallback callback) throws RemoteException {
        this.communicationService.editUserInfoCallback.register(callback);
    }

    @Override
    public void unregisterUserSetting(IEditUserCallback callback) throws RemoteException {
        this.communicationService.editUserInfoCallback.unregister(callback);
    }

    /**
     * The op code and mode string reach editUserInfo unchanged, and the method returns nothing.
     */
    @Override
    public void editUserInfo(int op, String mode) throws RemoteException {
        this.communicationService.editUserInfo(op, mode);
    }

    /**
     * Conversation callbacks are kept in the service's conversationCallback field.
     */
    @Override
    public void registerConversation(IConversationCallback conversationCallback) throws RemoteException {
        this.communicationService.conversationCallback.register(conversationCallback);
    }

    @Override
    public void unregisterConversation(IConversationCallback conversationCallback) throws RemoteException {
        this.communicationService.conversationCallback.unregister(conversationCallback);
    }

    /**
     * Contact view callbacks are stored in contactInfoCallback, so the method name and the field
     * name differ.
     */
    @Override
    public void registerContactView(IContactViewCallback contactViewCallback) throws RemoteException {
        this.communicationService.contactInfoCallback.register(contactViewCallback);
    }

    @Override
    public void unregisterContactView(IContactViewCallback contactViewCallback) throws RemoteException {
        this.communicationService.contactInfoCallback.unregister(contactViewCallback);
    }

    /**
     * Passes the session type and menu id to the service and returns nothing; any data must reach
     * the client by another route.
     */
    @Override
    public void getContactInfo(int sessionType, int menuId) throws RemoteException {
        this.communicationService.getContactInfo(sessionType, menuId);
    }

    /**
     * Forwards the pull type and the session id array exactly as received.
     */
    @Override
    public void pullStatus(int pullType, int[] sessionIDs) throws RemoteException {
        this.communicationService.pullStatus(pullType, sessionIDs);
    }

    /**
     * Chat message callbacks are held in the service's chatMessageCallback field.
     */
    @Override
    public void registerChatMessage(IChatMessageCallback chatMessageCallback) throws RemoteException {
        this.communicationService.chatMessageCallback.register(chatMessageCallback);
    }

    @Override
    public void unregisterChatMessage(IChatMessageCallback chatMessageCallback) throws RemoteException {
        this.communicationService.chatMessageCallback.unregister(chatMessageCallback);
    }

    /**
     * The binder does not remember the chat id; it only passes the id string and contact type to
     * setChatId.
     */
    @Override
    public void setChatId(String id, int contactType) throws RemoteException {
        this.communicationService.setChatId(id, contactType);
    }

    /**
     * User status callbacks go to userStatusCallback.
     */
    @Override
    public void registerUserStatus(IUserStatusCallback userStatusCallback) throws RemoteException {
        this.communicationService.userStatusCallback.register(userStatusCallback);
    }

    @Override
    public void unregisterUserStatus(IUserStatusCallback userStatusCallback) throws RemoteException {
        this.communicationService.userStatusCallback.unregister(userStatusCallback);
    }

    /**
     * Quit-group callbacks go to quitGroupCallback, which is separate from the quitGroup action
     * further down.
     */
    @Override
    public void registerQuitGroup(IQuitGroupCallback callback) throws RemoteException {
        this.communicationService.quitGroupCallback.register(callback);
    }

    @Override
    public void unregisterQuitGroup(IQuitGroupCallback callback) throws RemoteException {
        this.communicationService.quitGroupCallback.unregister(callback);
    }

    /**
     * Calls exitApp and then returns true in every case. If exitApp throws, the exception
     * propagates instead of a false result being returned.
     */
    @Override
    public boolean clientExit() throws RemoteException {
        this.communicationService.exitApp();
        return true;
    }

    /**
     * The receipt variant adds ReceiptKeep and a long receiptID to the plain sendMessage fields;
     * all eleven values are forwarded in the same order.
     */
    @Override
    public void sendMessageWithReceipt(int uid, String msgID, long timestamp, int mtype, String mcontent,
                                       int sender, int receiver, int ReceiptKeep, int at_mode, int at_id, long receiptID) throws RemoteException {
        this.communicationService.sendMessageWithReceipt(uid, msgID, timestamp, mtype, mcontent,
                sender, receiver, ReceiptKeep, at_mode, at_id, receiptID);
    }

    /**
     * A plain message send has nine values: the receipt variant's fields without ReceiptKeep and
     * receiptID.
     */
    @Override
    public void sendMessage(int uid, String msgID, long timestamp, int mtype, String mcontent, int sender, int receiver, int at_mode, int at_id) throws RemoteException {
        this.communicationService.sendMessage(uid, msgID, timestamp, mtype, mcontent, sender, receiver, at_mode, at_id);
    }

    /**
     * The file-with-receipt send adds text, path, userId, duration, size and state to the base
     * message fields, and all thirteen values are forwarded without checks.
     */
    @Override
    public void sendFileMessageWithReceipt(int uid, String msgID, long timestamp, int mtype,
                                           String mcontent, int sender, int receiver,
                                           String text, String path, int userId, int duration, int size,
                                           int state) throws RemoteException {
        this.communicationService.sendFileMessageWithReceipt(uid, msgID, timestamp, mtype,
                mcontent, sender, receiver, text, path, userId, duration, size, state);
    }

    /**
     * Same as sendMessageWithReceipt except that no uid is passed; the remaining ten values go
     * through unchanged.
     */
    @Override
    public void sendMessageWithReceiptNoID(String msgID, long timestamp, int mtype, String mcontent, int sender, int receiver, int ReceiptKeep, int at_mode, int at_id, long receiptID) throws RemoteException {
        this.communicationService.sendMessageWithReceiptNoID(msgID, timestamp, mtype, mcontent, sender, receiver, ReceiptKeep, at_mode, at_id, receiptID);
    }

    /**
     * The plain file send carries path, thumbnail, duration, size and state_code. Unlike the
     * receipt file variant, it has a thumbnail but no text or userId.
     */
    @Override
    public void sendFileMessage(int uid, String msgID, long timestamp, int mtype, String mcontent, int sender, int receiver, String path, String thumbnail, int duration, int size, int state_code) throws RemoteException {
        this.communicationService.sendFileMessage(uid, msgID, timestamp, mtype, mcontent, sender, receiver, path, thumbnail, duration, size, state_code);
    }

    /**
     * Forwards sender, receiptID, receipt_type and mtype to the service's sendReceipt.
     */
    @Override
    public void sendReceipt(int sender, long receiptID, int receipt_type, int mtype) throws RemoteException {
        this.communicationService.sendReceipt(sender, receiptID, receipt_type, mtype);
    }

    /**
     * Passes the group name, a session string and the member ids. The other group methods below
     * also take a session string.
     */
    @Override
    public void createChatGroup(String groupName, String session, int[] userIds) throws RemoteException {
        this.communicationService.createChatGroup(groupName, session, userIds);
    }

    /**
     * Forwards the session, type and user ids to the three-argument editChatGroupMember.
     */
    @Override
    public void editChatGroupMember(String session, int type, int[] userIds) throws RemoteException {
        this.communicationService.editChatGroupMember(session, type, userIds);
    }

    /**
     * Manager edits go to the four-argument overload of editChatGroupMember. Its leading int op is
     * what separates that overload from the member version used just above.
     */
    @Override
    public void editChatGroupManager(int op, String session, int target_user_id, int[] manager_ids) throws RemoteException {
        this.communicationService.editChatGroupMember(op, session, target_user_id, manager_ids);
    }

    /**
     * Group chat callbacks are kept in groupChatCallback.
     */
    @Override
    public void registerGroupChat(IGroupChatCallback callback) throws RemoteException {
        this.communicationService.groupChatCallback.register(callback);
    }

    @Override
    public void unregisterGroupChat(IGroupChatCallback callback) throws RemoteException {
        this.communicationService.groupChatCallback.unregister(callback);
    }

    /**
     * Asks the service for group information by session; nothing is returned here.
     */
    @Override
    public void getChatGroupInfo(String session) throws RemoteException {
        this.communicationService.getChatGroupInfo(session);
    }

    /**
     * Passes the session first and the new group name second, the same order the service method
     * uses.
     */
    @Override
    public void updateChatGroup(String session, String groupName) throws RemoteException {
        this.communicationService.updateChatGroup(session, groupName);
    }

    /**
     * Forwards only the session string to the service's quitGroup.
     */
    @Override
    public void quitGroup(String session) throws RemoteException {
        this.communicationService.quitGroup(session);
    }

    /**
     * Chat-update callbacks are held in updateChatCallback.
     */
    @Override
    public void registerUpdateChat(IUpdateChatCallback callback) throws RemoteException {
        this.communicationService.updateChatCallback.register(callback);
    }

    @Override
    public void unregisterUpdateChat(IUpdateChatCallback callback) throws RemoteException {
        this.communicationService.updateChatCallback.unregister(callback);
    }

    /**
     * The callback type IPublicshSheduleCallback is spelled as declared in the aidl package;
     * instances are stored in publishScheduleCallback.
     */
    @Override
    public void registerPublishSchedule(IPublicshSheduleCallback callback) throws RemoteException {
        this.communicationService.publishScheduleCallback.register(callback);
    }

    @Override
    public void unregisterPublishSchedule(IPublicshSheduleCallback callback) throws RemoteException {
        this.communicationService.publishScheduleCallback.unregister(callback);
    }

    /**
     * Platform message callbacks go to platformMessageCallback.
     */
    @Override
    public void registerPlatformMessage(IPlatformMessageCallback callback) throws RemoteException {
        this.communicationService.platformMessageCallback.register(callback);
    }

    @Override
    public void unregisterPlatformMessage(IPlatformMessageCallback callback) throws RemoteException {
        this.communicationService.platformMessageCallback.unregister(callback);
    }

    /**
     * sendPlatformRes maps to the service method sendPlatformMsg, with session and mtype passed
     * unchanged.
     */
    @Override
    public void sendPlatformRes(String session, int mtype) throws RemoteException {
        this.communicationService.sendPlatformMsg(session, mtype);
    }

    /**
     * Schedule notice callbacks go to scheduleNoticeCallback.
     */
    @Override
    public void registerScheduleNotice(IScheduleNoticeCallback callback) throws RemoteException {
        this.communicationService.scheduleNoticeCallback.register(callback);
    }

    @Override
    public void unregisterScheduleNotice(IScheduleNoticeCallback callback) throws RemoteException {
        this.communicationService.scheduleNoticeCallback.unregister(callback);
    }

    /**
     * Schedule delete callbacks are stored in the field spelled scheduledeleteCallback.
     */
    @Override
    public void registerScheduleDelete(IScheduleDeleteCallback callback) throws RemoteException {
        this.communicationService.scheduledeleteCallback.register(callback);
    }

    @Override
    public void unregisterScheduleDelete(IScheduleDeleteCallback callback) throws RemoteException {
        this.communicationService.scheduledeleteCallback.unregister(callback);
    }

    /**
     * The schedule id here is a String, while publishSchedule takes an int id; op, text and id are
     * forwarded as given.
     */
    @Override
    public void deleteSchedule(int op, String text, String id) throws RemoteException {
        this.communicationService.deleteSchedule(op, text, id);
    }

    /**
     * IChatYhbyMessageCallback instances are held in yhbyMessageCallback.
     */
    @Override
    public void registerYhbyMessage(IChatYhbyMessageCallback callback) throws RemoteException {
        this.communicationService.yhbyMessageCallback.register(callback);
    }

    @Override
    public void unregisterYhbyMessage(IChatYhbyMessageCallback callback) throws RemoteException {
        this.communicationService.yhbyMessageCallback.unregister(callback);
    }

    @Override
    public void updateContact() throws RemoteException {

    }

    /**
     * Both broadcast registration methods target broadcastMessageCallback. Their names must stay
     * spelled exactly as in ICommunicationService for these overrides to compile.
     */
    @Override
    public void registerBroadcastMeesage(IBroadcastMessageCallback callback) throws RemoteException {
        this.communicationService.broadcastMessageCallback.register(callback);
    }

    @Override
    public void unregisterBroadcastMeeage(IBroadcastMessageCallback callback) throws RemoteException {
        this.communicationService.broadcastMessageCallback.unregister(callback);
    }

    /**
     * A text broadcast passes type, sender, receiver, mtype, timestamp and text in that order.
     */
    @Override
    public void sendBroadcastMessage(int type, int sender, int receiver, int mtype, long timestamp, String text) throws RemoteException {
        this.communicationService.sendBroadcastMessage(type, sender, receiver, mtype, timestamp, text);
    }

    /**
     * A file broadcast adds path, thumbnail and state to the text broadcast fields.
     */
    @Override
    public void sendBroadcastFileMessage(int type, int sender, int receiver, int mtype, long timestamp, String text, String path, String thumbnail, int state) throws RemoteException {
        this.communicationService.sendBroadcastFileMessage(type, sender, receiver, mtype, timestamp, text, path, thumbnail, state);
    }

    /**
     * IYhwyChatMessageCallback instances are held in yhwyMessageCallback.
     */
    @Override
    public void registerYhwyMessage(IYhwyChatMessageCallback callback) throws RemoteException {
        this.communicationService.yhwyMessageCallback.register(callback);
    }

    @Override
    public void unregisterYhwyMessage(IYhwyChatMessageCallback callback) throws RemoteException {
        this.communicationService.yhwyMessageCallback.unregister(callback);
    }

    @Override
    public boolean checkContactUpdate() throws RemoteException {
        return false;
    }

    /**
     * Roam-data edit callbacks go to roamDataEditCallback.
     */
    @Override
    public void registerRoamDataEdit(IRoamDataEditCallback callback) throws RemoteException {
        this.communicationService.roamDataEditCallback.register(callback);
    }

    @Override
    public void unregisterRoamDataEdit(IRoamDataEditCallback callback) throws RemoteException {
        this.communicationService.roamDataEditCallback.unregister(callback);
    }

    /**
     * The capitalised name RoamDataEdit matches both the interface method and the service method;
     * type, opType and the sessions array pass through as given.
     */
    @Override
    public void RoamDataEdit(int type, int opType, int[] sessions) throws RemoteException {
        this.communicationService.RoamDataEdit(type, opType, sessions);
    }

    /**
     * Takes no arguments and forwards straight to the service's updateSuperGroup.
     */
    @Override
    public void updateSuperGroup() throws RemoteException {
        this.communicationService.updateSuperGroup();
    }

    /**
     * Forwards the command and type codes to the service's entireUpdateDone.
     */
    @Override
    public void entireUpdateDone(int command, int type) throws RemoteException {
        this.communicationService.entireUpdateDone(command, type);
    }

    /**
     * Thirteen values, ending with a long array of collection ids, go to collectionModNotice in
     * the same order; file_path is declared as an int.
     */
    @Override
    public void collectionModNotice(String receiver, int type, int reply, int userId, int msgType,
                                    String uri, long ts, int duration, int userCollectionId,
                                    String content, String file_id, int file_path, long[] collection_Ids) throws RemoteException {
        this.communicationService.collectionModNotice(receiver, type, reply, userId, msgType,
                uri, ts, duration, userCollectionId, content, file_id, file_path, collection_Ids);
    }

    /**
     * The interface method is spelled sendCloudFIleNotice and calls the service's
     * sendCloudFileNotice, forwarding the user id, the long session id and the file id.
     */
    @Override
    public void sendCloudFIleNotice(int mCXuserId, long sessionID, String file_id) throws RemoteException {
        this.communicationService.sendCloudFileNotice(mCXuserId, sessionID, file_id);
    }
}
