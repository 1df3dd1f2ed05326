/*
 * Sits between an ECloudSession and a single CommunicationEvent listener. Outbound messages go
 * through send to the session's asynchronous sender, while each on* and response method passes its
 * arguments to the registered listener. The constructor creates the session and hands it this
 * messenger, so the session holds a reference back to the object whose relay methods it can call.
 * Callers start the session with a domain and port, may set a session id, and stop or destroy it
 * when done. Until setCommunicationEvent is called, or after it is given null, every relay method
 * drops its event without notice.
 */
package com.rennorex.communication.communication.impl;

import com.rennorex.communication.communication.ContactAck;
import com.rennorex.communication.communication.event.CommunicationEvent;
import com.rennorex.communication.communication.exception.MessageNotSendException;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.OutgoingMessage;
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
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ECloudMessenger {
    /**
     * Assigned once in the constructor and never reset in this class, so start, setSessionId and
     * send all act on this one session.
     */
    private ECloudSession session;
    /**
     * The only listener that receives relayed events. Setting a new one replaces the old one, and
     * null turns every relay into a no-op.
     */
    private CommunicationEvent communicationEvent;

    public ECloudMessenger() {
        // Passing this messenger gives the session a reference back to it, so the pair is created
        // together and neither exists without the other.
        session = new ECloudSession(ECloudMessenger.this);
    }

    /**
     * Returns the session's own success flag unchanged; this class keeps no connection state of
     * its own.
     */
    public boolean start(String domain, int port) {
        return session.start(domain, port);
    }

    /**
     * Closes the session but keeps the object, unlike destroy. The log line runs only when no
     * session exists.
     */
    public void stop() {
        if (session != null)
            this.session.close();
        else{
            L.test("ECloudMessenger通讯被停止");
        }
    }

    /**
     * Delegates teardown to the session without clearing the field, so later calls still reach the
     * same session object.
     */
    public void destroy() {
        if (session != null) {
            session.destroy();
        }

    }

    /**
     * Forwards the id without a null check, unlike stop, destroy and send. It depends on the
     * constructor having assigned session.
     */
    public void setSessionId(int sessionId) {
        session.setSessionId(sessionId);
    }

    public void setCommunicationEvent(CommunicationEvent communicationEvent) {
        this.communicationEvent = communicationEvent;
    }

    /**
     * Hands the message to the session's asynchronous sender and returns without waiting. When
     * session is null, the message is not sent and only a line goes to the lost-message log.
     */
    public void send(OutgoingMessage outgoingMessage) {
        if (session != null) {
            session.sendAsynchronousMessage(outgoingMessage);
        }
        else
            DBLog.writeLoseMesage("ECloudMessenger send(): session=null");
    }

    /**
     * Takes the function number stored in the exception and passes it as a separate first
     * argument, along with the exception itself.
     */
    public void fireExceptionCaught(MessageNotSendException e) {
        if (communicationEvent != null)
            communicationEvent.exceptionCaught(e.getFunctionNo(), e);
    }

    /**
     * Login result relay. The employee and extra objects are passed through as given, with no
     * checks.
     */
    public void onLogin(int functionNo, Employee employee, LoginParam extra) {
        if (communicationEvent != null)
            communicationEvent.onLogin(functionNo, employee, extra);
    }

    public void onForbidden(int functionNo) {
        if (communicationEvent != null)
            communicationEvent.onForbidden(functionNo);
    }

    /**
     * The data-type set is passed as the same instance, not a copy, so the listener sees the
     * caller's set.
     */
    public void onRoamData(int functionNo, HashSet<Integer> datatype) {
        if (communicationEvent != null)
            communicationEvent.onRoamData(functionNo, datatype);
    }

    public void onOfflineMessage(int functionNo) {
        if (communicationEvent != null)
            communicationEvent.onOfflineMessage(functionNo);
    }

    /**
     * Keep-alive relay. It carries only a time value and no function number.
     */
    public void onAlive(int time) {
        if (communicationEvent != null)
            communicationEvent.onAlive(time);
    }

    public void onServTime(int functionNo, int servTime) {
        if (communicationEvent != null)
            communicationEvent.onServTime(functionNo, servTime);
    }

    /**
     * Disconnection notice with no arguments. Like every other event, it is dropped when no
     * listener is set.
     */
    public void onDisconnected() {
        if (communicationEvent != null)
            communicationEvent.onDisconnected();
    }

    public void onUserInfoEdit(int functionNo, int messageID, String content) {
        if (communicationEvent != null)
            communicationEvent.onUserInfoEdit(functionNo, messageID, content);
    }

    /**
     * The department list and its completion flag pass straight through. No batching or merging
     * happens here.
     */
    public void onDeptDownload(ArrayList<DeptInfo> deptList, boolean isCompleted) {
        if (communicationEvent != null)
            communicationEvent.onDeptDownload(deptList, isCompleted);
    }

    /**
     * Same pattern as onDeptDownload with versionId and compId added, all forwarded in the order
     * received.
     */
    public void onHideDeptDownload(ArrayList<DeptInfo> hideDepts, boolean isCompleted,
                                   int versionId, int compId) {
        if (communicationEvent != null)
            communicationEvent.onHideDeptDownload(hideDepts, isCompleted, versionId, compId);
    }

    public void onUserDeptDownload(ArrayList<UserDept> userDepts, boolean isCompleted) {
        if (communicationEvent != null)
            communicationEvent.onUserDeptDownload(userDepts, isCompleted);
    }

    /**
     * The three versions are forwarded in the order dept, emp, departEmp, which is the listener's
     * parameter order.
     */
    public void onCompLastTimeNotice(int functionNo, int companyId, int deptVersion,
                                     int empVersion, int departEmpVersion) {
        if (communicationEvent != null)
            communicationEvent.onCompLastTimeNotice(functionNo, companyId, deptVersion, empVersion,
                    departEmpVersion);
    }

    public void onEmployeeInfoDownload(int functionNo, int employeeID, Employee employee) {
        if (communicationEvent != null)
            communicationEvent.onEmployeeInfoDownload(functionNo, employeeID, employee);
    }

    /**
     * Relays to the listener's onChangeEmployeeDownload, whose name differs from this method's.
     */
    public void onChangeEmployeeInfoDownload(int functionNo, ArrayList<ChangeEmployee> employeeList,
                                             boolean isCompleted) {
        if (communicationEvent != null)
            communicationEvent.onChangeEmployeeDownload(functionNo, employeeList, isCompleted);
    }

    public void onUserInfoEditNotice(int functionNo, int messageID, String content) {
        if (communicationEvent != null) {
            communicationEvent.onUserInfoEditNotice(functionNo, messageID, content);
        }
    }

    /**
     * Status map and server time are forwarded together in one listener call.
     */
    public void onEmployeeStateGet(HashMap<Integer, UserStatus> userStatus, int serverTime) {
        if (communicationEvent != null)
            communicationEvent.onEmployeeStateGet(userStatus, serverTime);
    }

    public void onAlbumChangeList(int functionNo, HashMap<Integer, Integer> changeAlbum,
                                  boolean isCompleted) {
        if (communicationEvent != null)
            communicationEvent.onAlbumChangeList(functionNo, changeAlbum, isCompleted);
    }

    public void onUserStatusNotice(HashMap<Integer, UserStatus> userStatus) {
        if (communicationEvent != null)
            communicationEvent.onUserStatusNotice(userStatus);
    }

    /**
     * Virtual group data is forwarded with its member ids as the same int array.
     */
    public void onVirtualGroupDownload(String groupName, String description, int version,
                                       int[] userIds) {
        if (communicationEvent != null)
            communicationEvent.onVirtualGroupDownload(groupName, description, version, userIds);
    }

    /**
     * Maps the sent acknowledgement to the listener's onSent, with the message id kept as a long.
     */
    public void onChatMessageSent(int functionNo, long messageID) {
        if (communicationEvent != null)
            communicationEvent.onSent(functionNo, messageID);
    }

    public void onChatMessageReceive(ChatMessage chatMessage) {
        if (communicationEvent != null) {
            communicationEvent.onMessageReceive(chatMessage);
        }
    }

    public void onReadedNotice(ArrayList<ReadedNotice> readedNotices) {
        if (communicationEvent != null)
            communicationEvent.onReadedNotice(readedNotices);
    }

    /**
     * Group creation results go to onGroupCreated and creation notices to onGroupCreateNotice.
     * Both take the same five arguments.
     */
    public void onGroupCreated(int functionNo, String groupName, String description, int version,
                               int[] userIds) {
        if (communicationEvent != null)
            communicationEvent.onGroupCreated(functionNo, groupName, description, version, userIds);
    }

    public void onGroupCreateNotice(int functionNo, String groupName, String description,
                                    int version, int[] userIds) {
        if (communicationEvent != null)
            communicationEvent
                    .onGroupCreateNotice(functionNo, groupName, description, version, userIds);
    }

    public void onGroupEdit(int functionNo, String groupName, String description, int version) {
        if (communicationEvent != null)
            communicationEvent.onGroupEdit(functionNo, groupName, description, version);
    }

    /**
     * functionNo comes third here, after groupName and description, and is forwarded in that
     * position. onGroupEdit puts it first, so callers must not mix the two.
     */
    public void onGroupEditNotice(String groupName, String description, int functionNo, int version) {
        if (communicationEvent != null)
            communicationEvent.onGroupEditNotice(groupName, description, functionNo, version);
    }

    public void onGroupInfoGet(int functionNo, int version, String groupName, String description,
                               int groupAdmin, int[] userIds) {
        if (communicationEvent != null) {
            communicationEvent.onGroupInfoGet(functionNo, version, groupName, description,
                    groupAdmin, userIds);
        }
    }

    /**
     * Action 4 is routed to onUpdateGroupManager. Any other value, for example 1, goes to
     * onGroupMemberEdit. In both cases action itself is still passed along.
     */
    public void onGroupMemberEdit(int functionNo, String strUGC, int action, int version, int[] members) {
        if (communicationEvent != null) {
            if (action == 4) {
                communicationEvent.onUpdateGroupManager(functionNo, strUGC, action, version, members);
            } else
                communicationEvent.onGroupMemberEdit(functionNo, strUGC, action, version, members);
        }
    }

    /**
     * Notice version of the same split: action 4 goes to onUpdateGroupManagerNotice, and every
     * other value goes to onGroupMemberEditNotice.
     */
    public void onGroupMemberEditNotice(int functionNo, String groupName, int action, int version,
                                        int[] members) {
        if (communicationEvent != null) {
            if (action == 4) {
                communicationEvent.onUpdateGroupManagerNotice(functionNo, groupName, action, version, members);
            } else
                communicationEvent.onGroupMemberEditNotice(functionNo, groupName, action, version, members);
        }
    }

    public void onQuitGroup(int functionNo, String groupName) {
        if (communicationEvent != null) {
            communicationEvent.onQuitGroup(functionNo, groupName);
        }
    }

    /**
     * The quit notice carries the employee id and the group id string, unlike onQuitGroup, which
     * carries a group name.
     */
    public void onQuitGroupNotice(int functionNo, int empId,
                                  String strGroupID) {
        if (communicationEvent != null) {
            communicationEvent.onQuitGroupNotice(functionNo, empId, strGroupID);
        }
    }

    public void onScreenGroup(int functionNo, String strUGC) {
        if (communicationEvent != null) {
            communicationEvent.onScreenGroup(functionNo, strUGC);
        }
    }

    /**
     * The read notice forwards employee id, time as long, type and flag in that order.
     */
    public void onMessageReadNotice(int functionNo, int employeeId, long time, int type,
                                    int flag) {
        if (communicationEvent != null)
            communicationEvent.onMessageReadNotice(functionNo, employeeId, time, type, flag);
    }

    /**
     * Relays to the listener's onMessageReadSent, a name that differs from this method's.
     */
    public void onMessageReadSend(int functionNo, long messageID) {
        if (communicationEvent != null)
            communicationEvent.onMessageReadSent(functionNo, messageID);
    }

    /**
     * Twelve values are forwarded by position. messageID is an int here, while
     * onBroadcastMessageSend takes a long, so keep the two apart when changing types.
     */
    public void onBroadcastMessageNotice(int functionNo, int from, int messageType, String title,
                                         String content, long time, int messageID, int key, long level,
                                         int type, String filename, String size) {
        if (communicationEvent != null)
            communicationEvent.onBroadcastMessageNotice(functionNo, from, messageType, title,
                    content, time, messageID, key, level, type, filename, size);
    }

    /**
     * Broadcast send acknowledgement, relayed to onBroadcastMessageSent.
     */
    public void onBroadcastMessageSend(int functionNo, long messageID) {
        if (communicationEvent != null) {
            communicationEvent.onBroadcastMessageSent(functionNo, messageID);
        }
    }

    public void onBroadcastMessageReply(ChatMessage message) {
        if (communicationEvent != null)
            communicationEvent.onBroadcastMessageReply(message);
    }

    /**
     * Relays to the listener's onCreatSchedule, spelled as the listener names it;
     * onCreateScheduleNotice likewise calls onCreatScheduleNotice.
     */
    public void onCreateSchedule(int functionNo, String strSE, int cmd) {
        if (communicationEvent != null)
            communicationEvent.onCreatSchedule(functionNo, strSE, cmd);
    }

    public void onCreateScheduleNotice(ScheduleModel model) {
        if (communicationEvent != null)
            communicationEvent.onCreatScheduleNotice(model);
    }

    public void onDeleteSchedule(int functionNo, String strE) {
        if (communicationEvent != null)
            communicationEvent.onDeleteSchedule(functionNo, strE);
    }

    /**
     * The delete notice adds the creator string to the schedule string, both passed unchanged.
     */
    public void onDeleteScheduleNotice(int functionNo, String strSE, String strCreater) {
        if (communicationEvent != null)
            communicationEvent.onDeleteScheduleNotice(functionNo, strSE, strCreater);
    }

    public void onPlatformMessageNotice(PlatformMessage message) {
        if (communicationEvent != null)
            communicationEvent.onPlatformMessageNotice(message);
    }

    public void onPlatformMessageRsp(int functionNo) {
        if (communicationEvent != null)
            communicationEvent.onPlatformMessageRsp(functionNo);
    }

    /**
     * The platform list is forwarded as the same ArrayList instance.
     */
    public void onPlatformSync(int functionNo, ArrayList<Platform> platformList) {
        if (communicationEvent != null)
            communicationEvent.onPlatformSync(functionNo, platformList);
    }

    public void onPlatformScheduleMessageNotice(String strModeule) {
        if (communicationEvent != null)
            communicationEvent.onPlatformScheduleMessageNotice(strModeule);
    }

    /**
     * Platform group creation notice, with the same argument layout as onGroupCreateNotice.
     */
    public void onPlatGroupCreateNotice(int functionNo, String strUGC, String description,
                                        int version, int[] members) {
        if (communicationEvent != null)
            communicationEvent.onPlatGroupCreateNotice(functionNo, strUGC, description, version,
                    members);
    }

    /**
     * Rank, work and region updates follow one pattern: function number plus a list passed as the
     * same instance.
     */
    public void onUpdateUserRank(int functionNo, ArrayList<UserRank> ranklist) {
        if (communicationEvent != null)
            communicationEvent.onUpdateUserRank(functionNo, ranklist);
    }

    public void onUpdateUserWork(int functionNo, ArrayList<UserWork> worklist) {
        if (communicationEvent != null)
            communicationEvent.onUpdateUserWork(functionNo, worklist);
    }

    public void onUpdateUserRegion(int functionNo, ArrayList<UserRegion> regionlist) {
        if (communicationEvent != null)
            communicationEvent.onUpdateUserRegion(functionNo, regionlist);
    }

    /**
     * Relays to the listener's onSpecialListGet. Both member lists are passed as given.
     */
    public void onSpecialListGeted(int functionNo, int version, List<SpecialMemberModel> supper,
                                   List<WhiteMemberModel> white) {
        if (communicationEvent != null)
            communicationEvent.onSpecialListGet(functionNo, version, supper, white);
    }

    /**
     * The update notice adds updateType and a long time to the two lists.
     */
    public void onSpecialListUpdateNotice(int functionNo, int updateType, List<SpecialMemberModel> supper,
                                          List<WhiteMemberModel> white, long time) {
        if (communicationEvent != null)
            communicationEvent.onSpecialListUpdateNotice(functionNo, updateType, supper, white, time);
    }

    public void onFixedGroupCreated(int functionNo, String groupName, String groupCode,
                                    String description, int type, int version,
                                    ArrayList<HashMap<String, Integer>> members) {
        if (communicationEvent != null)
            communicationEvent.onFixedGroupCreated(functionNo, groupName, groupCode, description, type, version, members);
    }

    /**
     * Adds idempotent and lastMsgTime to the onFixedGroupCreated arguments and relays to
     * onSuperFixedGroupCreated.
     */
    public void onSuperFixedGroupCreated(int functionNo, String groupName, String groupCode,
                                         String description, int type, int version,
                                         ArrayList<HashMap<String, Integer>> members, int idempotent, int lastMsgTime) {
        if (communicationEvent != null)
            communicationEvent.onSuperFixedGroupCreated(functionNo, groupName, groupCode, description,
                    type, version, members, idempotent, lastMsgTime);
    }

    /**
     * Member changes carry the acting employee id, the change type and the full member map list.
     */
    public void onFixedGroupMemberChange(int functionNo, int empId, int type,
                                         String groupCode, int version, ArrayList<HashMap<String, Integer>> members) {
        if (communicationEvent != null)
            communicationEvent.onFixedGroupMemberChange(functionNo, empId, type, groupCode, version, members);
    }

    public void onFixedGroupDelete(int functionNo, int empId, String groupCode) {
        if (communicationEvent != null)
            communicationEvent.onFixedGroupDelete(functionNo, empId, groupCode);
    }

    /**
     * The listener method keeps the same Fxed spelling, so renaming this one alone breaks nothing
     * here but leaves the pair mismatched.
     */
    public void onFxedGroupNameChange(int functionNo, int type, String groupCode,
                                      String groupName) {
        if (communicationEvent != null)
            communicationEvent.onFxedGroupNameChange(functionNo, type, groupCode, groupName);
    }

    public void onFxedGroupNoticeChange(int functionNo, int type, String notice,
                                        String groupCode) {
        if (communicationEvent != null)
            communicationEvent.onFxedGroupNoticeChange(functionNo, type, notice, groupCode);
    }

    /**
     * Relogin notice for an employee id, relayed without interpretation.
     */
    public void onUserRelogin(int functionNo, int employeeId) {
        if (communicationEvent != null)
            communicationEvent.onUserRelogin(functionNo, employeeId);
    }

    public void onRoamDataEditAck(int functionNo) {
        if (communicationEvent != null)
            communicationEvent.onRoamDataEditAck(functionNo);
    }

    /**
     * The contact acknowledgement object is relayed as received.
     */
    public void onContactsAck(int functionNo, ContactAck contactsAck) {
        if (communicationEvent != null)
            communicationEvent.onContactsAck(functionNo, contactsAck);
    }

    /**
     * The entire-update notice forwards type and current version as received.
     */
    public void onEntireUpdate(int functionNo, int type, int currentVersion) {
        if (communicationEvent != null)
            communicationEvent.onEntireUpdate(functionNo, type, currentVersion);
    }

    /**
     * This and the collection and virtual-group methods below take no function number. Their
     * leading argument is a request type, id or time instead.
     */
    public void virtualGroupResp(int reqType, int eccode, int reserve, int virtualGroupCode, int version) {
        if(communicationEvent!=null)
            communicationEvent.virtualGroupResp(reqType, eccode, reserve, virtualGroupCode, version);
    }

    /**
     * msgIds is forwarded as the same long array.
     */
    public void collectionNotice(ChatFavoriteModel model, int operation, long[] msgIds) {
        if (communicationEvent!=null) {
            communicationEvent.collectionNotice(model, operation, msgIds);
        }
    }

    /**
     * The collection sync response forwards id, send time and result code in that order.
     */
    public void collectionSyncResponse(int collectionId, int sendTime, int ecCode) {
        if (communicationEvent!=null) {
            communicationEvent.collectionSyncResponse(collectionId, sendTime, ecCode);
        }
    }

    public void collectionModResponse(int modifyTime, int messageType, int ecCode) {
        if (communicationEvent!=null) {
            communicationEvent.collectionModResponse(modifyTime, messageType, ecCode);
        }
    }

    /**
     * The virtual group notice forwards time, id type, code, operation, state and info object in
     * that order.
     */
    public void virtualGroupNotice(int modifyTime, int groupIdType, int groupCode, int operation, int state, VirtualGroupInfo info) {
        if (communicationEvent!=null)
            communicationEvent.virtualGroupNotice(modifyTime, groupIdType, groupCode, operation, state, info);
    }
}
