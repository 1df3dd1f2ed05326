/*
 * Declares the callbacks a listener implements to receive results and pushed updates from the
 * communication layer: login, organisation data, chat messages, groups, schedules, platform
 * messages, collections, presence and connection state. Most methods start with an int result.
 * Several come in pairs with matching parameter lists, one named for the reply and one for the
 * Notice.
 */
package com.rennorex.communication.communication.event;

import com.rennorex.communication.communication.ContactAck;
import com.rennorex.communication.communication.exception.MessageNotSendException;
import com.rennorex.communication.ec.model.Platform;
import com.rennorex.communication.ec.model.PlatformMessage;
import com.rennorex.communication.im.collection.bean.ChatFavoriteModel;
import com.rennorex.communication.model.ChangeEmployee;
import com.rennorex.communication.model.ChatMessage;
import com.rennorex.communication.model.DeptInfo;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.model.LoginParam;
import com.rennorex.communication.model.ReadedNotice;
import com.rennorex.communication.model.ScheduleModel;
import com.rennorex.communication.model.SpecialMemberModel;
import com.rennorex.communication.model.UserDept;
import com.rennorex.communication.model.UserRank;
import com.rennorex.communication.model.UserRegion;
import com.rennorex.communication.model.UserStatus;
import com.rennorex.communication.model.UserWork;
import com.rennorex.communication.model.VirtualGroupInfo;
import com.rennorex.communication.model.WhiteMemberModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public interface CommunicationEvent {
    /**
     * Delivers the login state together with an Employee and the LoginParam.
     */
    void onLogin(int state, Employee self, LoginParam mUser);

    void onReadedNotice(ArrayList<ReadedNotice> nbs);

    void onUserInfoEdit(int result, int self, String info);

    void onUpdateUserRegion(int result, ArrayList<UserRegion> regionAll);

    void onUpdateUserWork(int result, ArrayList<UserWork> workList);

    void onUpdateUserRank(int result, ArrayList<UserRank> rankList);

    void onUserInfoEditNotice(int result, int ToUid, String info);

    void onEntireUpdate(int result, int page_size, int total_recode);

    /**
     * Each call carries one list plus the isOver flag, the same shape that onUserDeptDownload and
     * onChangeEmployeeDownload use.
     */
    void onDeptDownload(ArrayList<DeptInfo> depts, boolean isOver);

    void onUserDeptDownload(ArrayList<UserDept> userDeptT, boolean isOver);

    /**
     * Takes the same parameters as onGroupCreateNotice and onPlatGroupCreateNotice: a members
     * count alongside the int array lstMem.
     */
    void onGroupCreated(int result, String from, String groupID, int members, int[] lstMem);

    void onGroupCreateNotice(int result, String from, String groupID, int members, int[] lstMem);

    /**
     * msg_id is a long, the type that Crypto.msgId produces; onBroadcastMessageSent has the same
     * shape.
     */
    void onSent(int result, long msg_id);

    void onMessageReceive(ChatMessage message);

    /**
     * Unlike onSent, which gets msg_id, the read callbacks identify a message by a long uuid.
     */
    void onMessageReadNotice(int from, int to, long uuid, int type, int result);

    void onMessageReadSent(int result, long uuid);

    void onOfflineMessage(int type);

    void onGroupEdit(int result, String from, String groupID, int members);

    void onGroupEditNotice(String from, String groupID, int members, int result);

    void onGroupInfoGet(int result, int total, String strGroup, String groupID, int members, int[] lstMem);

    void onGroupMemberEdit(int result, String groupID, int version, int members, int[] lstMem);

    void onGroupMemberEditNotice(int result, String groupID, int version, int members, int[] lstMem);

    void onQuitGroup(int result, String groupID);

    void onQuitGroupNotice(int fromUID, int result, String groupID);

    void onEmployeeInfoDownload(int result, int remainder, Employee user);

    void onChangeEmployeeDownload(int result, ArrayList<ChangeEmployee> list, boolean isOver);

    void onPlatformSync(int result, ArrayList<Platform> platforms);

    /**
     * ids is a HashSet, so each Integer appears at most once.
     */
    void onRoamData(int result, HashSet<Integer> ids);

    void onPlatformMessageNotice(PlatformMessage pmsg);

    void onPlatformMessageRsp(int result);

    void onRoamDataEditAck(int result);

    void onCreatSchedule(int result, String reqId, int id);

    void onCreatScheduleNotice(ScheduleModel sm);

    /**
     * The notice form takes an extra creat string that onDeleteSchedule lacks; both carry an int
     * id and a reqId string.
     */
    void onDeleteScheduleNotice(int id, String reqId, String creat);

    void onDeleteSchedule(int id, String reqId);

    void onScreenGroup(int result, String s);

    void onCompLastTimeNotice(int fromUID, int lastTime, int checkLastTime, int companyUID, int nettype);

    void onServTime(int serverTime, int lastTime);

    /**
     * Each member entry arrives as a HashMap with String keys and Integer values, and
     * lstGroupMemberCount is passed separately from the list.
     */
    void onFixedGroupCreated(int result, String requestID, String strGroup, String groupInfo, int version, int lstGroupMemberCount, ArrayList<HashMap<String, Integer>> lstRsMem);

    void onHideDeptDownload(ArrayList<DeptInfo> dpinfo, boolean moreRoot, int count, int type);

    void onBroadcastMessageSent(int result, long msg_id);

    /**
     * Spreads a whole broadcast over primitives and strings and carries both a msgId and a uuid,
     * while onBroadcastMessageReply receives a ChatMessage instead.
     */
    void onBroadcastMessageNotice(int result, int from, int to, String title, String content, long msgId, int time, int type, long uuid, int count, String extra, String name);

    void onBroadcastMessageReply(ChatMessage message);

    void onPlatGroupCreateNotice(int result, String from, String groupID, int members, int[] lstMem);

    /**
     * Specials and whites arrive as two lists with a single count; the update notice adds a long
     * timer.
     */
    void onSpecialListGet(int result, int count, List<SpecialMemberModel> specials, List<WhiteMemberModel> whites);

    void onSpecialListUpdateNotice(int result, int count, List<SpecialMemberModel> specials, List<WhiteMemberModel> whites, long timer);

    void collectionSyncResponse(int result, int count, int version);

    void collectionNotice(ChatFavoriteModel walletModels, int count, long[] ids);

    void collectionModResponse(int result, int count, int version);

    /**
     * Here lstRsMem maps Integer to Integer, so each key carries one value.
     */
    void onAlbumChangeList(int count, HashMap<Integer, Integer> lstRsMem, boolean flag);

    void virtualGroupResp(int result, int count, int version, int max_version, int lastGroupID);

    void virtualGroupNotice(int result, int count, int groupID, int version, int max_version, VirtualGroupInfo vgi);

    void onVirtualGroupDownload(String host, String name, int count, int[] lstRsMem);

    /**
     * Presence comes as a HashMap keyed by Integer, so each key holds one UserStatus;
     * onEmployeeStateGet adds totalRecordCount.
     */
    void onUserStatusNotice(HashMap<Integer, UserStatus> userStatus);

    void onEmployeeStateGet(HashMap<Integer, UserStatus> userStatus, int totalRecordCount);

    /**
     * Has the same parameter list as onUpdateGroupManagerNotice: a String gid, a version, and the
     * int array data with its count.
     */
    void onUpdateGroupManager(int result, String gid, int version, int count, int[] data);

    void onUpdateGroupManagerNotice(int result, String gid, int version, int count, int[] data);

    void onPlatformScheduleMessageNotice(String msg);

    void onFxedGroupNameChange(int count, int version, String name, String strGroup);

    void onFxedGroupNoticeChange(int count, int version, String notice, String strGroup);

    /**
     * Here lstRsMem is a single int and the member entries come in data, whereas
     * onFixedGroupCreated receives lstRsMem as the list itself.
     */
    void onFixedGroupMemberChange(int count, int version, int lstGroupMemberCount, String notice, int lstRsMem, ArrayList<HashMap<String, Integer>> data);

    void onFixedGroupDelete(int count, int version, String strGroup);

    /**
     * Extends the onFixedGroupCreated parameter list with superId and groupType.
     */
    void onSuperFixedGroupCreated(int result, String requestID, String strGroup, String groupInfo, int version, int lstGroupMemberCount, ArrayList<HashMap<String, Integer>> lstRsMem, int superId, int groupType);

    /**
     * Receives an int code together with the MessageNotSendException.
     */
    void exceptionCaught(int nCode, MessageNotSendException ex);

    /**
     * The connection-state callbacks take only plain ints: forbidden minutes, a timeout in
     * seconds, and for relogin a login type as well.
     */
    void onForbidden(int nForbiddenMinutes);

    void onDisconnected();

    void onAlive(int nTimeoutSeconds);

    void onUserRelogin(int nLoginType, int nTimeoutSeconds);

    /**
     * Passes the int result with a ContactAck object.
     */
    void onContactsAck(int result, ContactAck mContactAck);
}
