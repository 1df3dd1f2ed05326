/*
 * Singleton manager for conference actions: create, update, cancel, accept, reject, forward,
 * call-out and hang-up. Each write action first sends its request through UCConfClient. Only when
 * the server reports success (forwarding also on error code 4051) does it write the result locally
 * through the conference DAO or ConfCalendarMgr. Create and update rebuild the conference's
 * participant list from the given contacts and valid external entries before the request, and add
 * the host only afterwards for the local copy. Two first-sync flags (0 not fetched, 1 fetching, 2
 * fetched) and a sync cache live on the one instance, and clearCache resets all three under the
 * same lock that guards creation.
 */
package com.sellelor.calendarsdk.entity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.activity.conf.ConferenceMsgActivity;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfExclude;
import com.sellelor.calendarsdk.common.ContacterMgr;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.db.AppFactory;
import com.sellelor.calendarsdk.mq.UCACClient;
import com.sellelor.calendarsdk.rest.conf.UCConfClient;
import com.sellelor.calendarsdk.util.CalendarUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会议操作实现类
 *
 */
public class ConferenceMgrImpl implements ConferenceMgrInterface {
  public final static String TAG = ConferenceMgrImpl.class.getSimpleName();
  public static final boolean SIMPLE_QUERY_CONF = true;

  /**
   * Created lazily by getInstance; both getInstance and clearCache lock on TAG.
   */
  private static ConferenceMgrImpl instance = null;

  /**
   * In this class it is only ever cleared, by clearCache.
   */
  private SparseArray<ConfSyncInfo> syncCache = new SparseArray<ConfSyncInfo>();
  private int firstSyncConfListState = 0;   //首次同步会议本地状态   1 正在拉取服务器端会议数据 2.已拉取 0.未拉取
  private int firstSyncShareListState = 0; //首次拉取会议分享列表状态 1.正在拉取 2.已拉取 0.未拉取

  private ConferenceMgrImpl() {

  }

  public static ConferenceMgrImpl getInstance() {
    if (instance == null) {
      // Locking on TAG, the same monitor clearCache uses, keeps a reset from interleaving with
      // creation of the instance.
      synchronized (TAG) {
        if (instance == null) {
          instance = new ConferenceMgrImpl();
        }
      }
    }
    return instance;
  }

  /**
   * 清理缓存
   */
  public static void clearCache() {
    // When no instance exists there is nothing to reset, and none is created.
    synchronized (TAG) {
      if (instance != null) {
        instance.setFirstSyncConfListState(0);
        instance.setFirstSyncShareListState(0);
        instance.syncCache.clear();
      }
    }
  }

  /**
   * 从服务器更新会议分享列表数据
   */
  @Override
  public void initRequestShareUserList() {
    LogUtil.d(TAG, "start request share user list");

    // Only state 0 starts a fetch. State 1 makes calls during a running fetch return at once. A
    // failed fetch goes back to 0 so the next call retries. Success sets 2, so later calls do
    // nothing until clearCache.
    if (getFirstSyncShareListState() == 0) {
      this.setFirstSyncShareListState(1);
      int curUserId = MyApplication.getInstance().getLoginUserId();
      // The call is synchronous, and a successful body is read as a list of user ids.
      ReturnMessage retMsg = UCConfClient.getInstance().requestShareList();
      if (retMsg != null && retMsg.isSuccessFul()) {
        List<Integer> userList = (List<Integer>) retMsg.body;
        // An empty list saves nothing but still counts as fetched (state 2).
        if (!VerifyUtil.isNullOrEmpty(userList)) {
          AppFactory.getConferenceDAO().saveShareList(userList);
        } else {
          LogUtil.i(TAG, "no more share user for " + curUserId);
        }
        this.setFirstSyncShareListState(2);
      } else {
        LogUtil.w(TAG, "initRequestShareUserList failed ");
        this.setFirstSyncShareListState(0);
      }
    }
  }

  /**
   * 获取本地会议分享列表
   *
   * @return ReturnMessage.body List<Contacter>
   */
  @Override
  public ReturnMessage getShareUserListFromLocal() {
    ReturnMessage retMsg = new ReturnMessage();
    int loginUid = MyApplication.getInstance().getLoginUserId();
    // The body always starts with the logged-in user, so even with no stored share list it holds
    // one element; the login id is skipped in the loop so that user is not added twice.
    List<Contacter> shareListUser = new ArrayList<Contacter>(0);
    shareListUser.add(MyApplication.getInstance().getUser());
    ReturnMessage tmpRet = AppFactory.getConferenceDAO().queryShareList();
    if (tmpRet.isSuccessFul()) {
      List<Integer> userList = (List<Integer>) tmpRet.body;
      if (!VerifyUtil.isNullOrEmpty(userList)) {
        for (Integer uId : userList) {
          //no loginuser itself
          if (uId != loginUid) {
            //从本地同事列表查询,
            Contacter tmpContacter = ContacterMgr.getInstance().getContacter(uId);
            //如果本地没有，则从服务器拉取
            if (tmpContacter != null) {
              shareListUser.add(tmpContacter);
            } else {
              // A contact missing locally costs one server lookup. An id found in neither place is
              // dropped with a warning, so the result can be shorter than the stored share list
              // plus one.
              ReturnMessage contacterRet = ContacterMgr.getInstance()
                  .getContacterByIdFromServer(MyApplication.getInstance().getContext(), uId, 0, 0);
              if (contacterRet != null && contacterRet.isSuccessFul() && contacterRet.body != null) {
                shareListUser.add(((Contacter) contacterRet.body));
              } else {
                LogUtil.w(TAG, "not foud contacter detail in db.id=%d", uId);
              }
            }
          }
        }
      }
    }
    retMsg.body = shareListUser;
    return retMsg;
  }

  /**
   * 打开会议详情
   *
   * @param context
   * @param shareId
   * @param startTime
   * @param eventId
   */
  @Override
  public void showConfMsg(Context context, int shareId, long startTime, long eventId) {
    Intent intent = new Intent(context, ConferenceMsgActivity.class);
    // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on Android.
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("extra_share_id", shareId);
    intent.putExtra("extra_event_id", eventId);
    intent.putExtra("extra_conference_start_time", startTime);
    context.startActivity(intent);
  }

  /**
   * 打开会议详情
   *
   * @param context
   * @param shareId
   * @param startTime
   * @param eventId
   * @param showJoinDialog
   */
  public void showConfMsg(Context context, int shareId, long startTime, long eventId,
                          boolean showJoinDialog) {
    // Same extras as the four-argument overload, plus the join-dialog flag.
    Intent intent = new Intent(context, ConferenceMsgActivity.class);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("extra_share_id", shareId);
    intent.putExtra("extra_event_id", eventId);
    intent.putExtra("extra_conference_start_time", startTime);
    intent.putExtra("extra_show_join_dialog", showJoinDialog);
    context.startActivity(intent);
  }

  /**
   * 取消会议
   *
   * @param shareId
   * @param userId
   * @param conference
   * @param cancelMode 1 只取消当前这次循环会议
   * @return ReturnMessage.errorCode
   */

  @Override
  public ReturnMessage cancelConf(int shareId, int userId, Conference conference, int cancelMode) {
    ReturnMessage retMsg = new ReturnMessage();
    long oriStartTime = 0;
    // Mode 1 sends the occurrence's start time as the original start time so the server targets
    // that occurrence. Any other mode sends 0 and also zeroes conference.oriStartTime before the
    // local cancel.
    if (cancelMode == 1) {
      oriStartTime = conference.startTime;
    }else {
      conference.oriStartTime = 0;
    }

    ReturnMessage tmpRet = UCConfClient.getInstance()
        .cancelConference(userId, conference.language, conference.language, oriStartTime, conference.eventID);

    // On failure only the server error code is copied back and local data is left untouched.
    if (!tmpRet.isSuccessFul()) {
      retMsg.errorCode = tmpRet.errorCode;
      return retMsg;
    }

    LogUtil.i(TAG, "Cancel conf: " + conference.eventID + " , " + conference.confName + " success ,start delete local conf");
    // The local removal is delegated, and its result becomes the caller's result.
    return ConfCalendarMgr.getInstance().cancelConf(userId, conference);
  }

  /**
   * 接受会议邀请
   *
   * @param oldUserId
   * @param newUserId
   * @param conference
   * @return
   */
  @Override
  public ReturnMessage acceptConf(int oldUserId, int newUserId, Conference conference) {
    ReturnMessage retMsg = new ReturnMessage();
    // The database row is keyed by newUserId, or by oldUserId when newUserId is 0. The server
    // request always uses newUserId.
    int accountId = newUserId;

    // Response code 1 here accepts; rejectConf sends 0 for the same call.
    ReturnMessage ret = UCConfClient.getInstance()
        .processConferenceInvitation(newUserId, conference.hosterID, 1, conference.eventID,
            conference.isRecurrent, 0);

    if (accountId == 0) {
      accountId = oldUserId;
    }
    if (ret.isSuccessFul()) {
      LogUtil.i(TAG, "acceptConf success from ucc server , begin update db");
      // Invite state 1 marks accepted, matching rejectConf writing 2 for rejected.
      AppFactory.getConferenceDAO().updateConfInviteState(conference.eventID, accountId, 1);

    } else {
      LogUtil.e(TAG, "acceptConf failed from ucc server");
      retMsg.errorCode = ret.errorCode;
    }

    // On success the returned message is a fresh one, so its errorCode keeps its default value.
    return retMsg;
  }

  /**
   * 拒绝会议
   *
   * @param shareId    分组数据分享者id,0自己
   * @param userId     用户id
   * @param conference 会议数据
   * @return
   */
  @Override
  public ReturnMessage rejectConf(int shareId, int userId, Conference conference) {
    // The invite state is stored under userId, or under shareId when userId is 0.
    int accountId = userId != 0 ? userId : shareId;
    LogUtil.i(TAG, "start reject conf: " + conference.toString());
    ReturnMessage retMsg = UCConfClient.getInstance()
        .processConferenceInvitation(userId, conference.hosterID, 0, conference.eventID, conference.isRecurrent, 0);
    if (retMsg != null && retMsg.isSuccessFul()) {
      AppFactory.getConferenceDAO().updateConfInviteState(conference.eventID, accountId, 2);
      //从系统日历中删除自己的会议
      if (userId <= 0) {
        CalendarUtil.syncDeleteCalendar(conference);
      }
    }
    // The server's message is returned as is and may be null.
    return retMsg;
  }

  //外呼
  public ReturnMessage requstCallOut(String confURI, List<ConfCallOutPart> list, String displayNumber) {
    return UCConfClient.getInstance().requstCallOut(confURI, list, displayNumber);
  }

  /**
   * 会议创建
   *
   * @param shareId      userId为0时作为会议组织者id
   * @param userId       会议组织者id
   * @param conf         会议实体数据
   * @param attendees    内部与会者
   * @param discussion
   * @param externalList 外部联系人列表
   * @return ReturnMessage.body为Conference
   */
  @Override
  public ReturnMessage createConf(int shareId, int userId, Conference conf,
                                  Map<Integer, Contacter> attendees, Discussion discussion, List<ExternalContact> externalList) {
    LogUtil.i(TAG, "createConf-> start.");
    // When userId is 0 the sharer (shareId) is treated as the host.
    int hosterId = userId != 0 ? userId : shareId;
    // The host must be in the local contact cache, because its realName and details are read
    // below.
    Contacter ctHoster = ContacterMgr.getInstance().getContacter(hosterId);
    Context context = MyApplication.getInstance().getContext();
    // A name that is blank after trimming gets the default subject built from the host's real
    // name. confName itself must not be null because trim is called on it.
    if (TextUtils.isEmpty(conf.confName.trim())) {
      conf.confName = context.getString(R.string.add_confrence_default_subject, ctHoster.realName);
    }

    // Any earlier participants are discarded, and attendees with a userID of 0 or less are
    // skipped.
    if (conf.partList == null) {
      conf.partList = new ArrayList<ConferencePart>();
    } else {
      conf.partList.clear();
    }
    //内部联系人
    for (Contacter ct : attendees.values()) {
      if (ct.userID > 0) {
        ConferencePart confPart = ConferencePart.fromContacter(context, ct);
        conf.partList.add(confPart);
      }
    }
    //兼容外部联系人是手机号码
    if (externalList != null && externalList.size() > 0) {
      for (ExternalContact con : externalList) {
        // An external entry is kept only if isEmailValid returns 0 or it passes the
        // telephone-number check. Others are dropped silently.
        if (VerifyUtil.isEmailValid(context, con.getContent()) == 0
            || VerifyUtil.isTelephoneNumber(con.getContent())) {
          conf.partList.add(ConferencePart.fromEmailOrPhone(con));
        }
      }
    }
    //循环会议的开始时间取第一个有效的开始时间，结束时间按原时长顺延
    if (conf.isRecurrent) {
      // For example, start 1000 and end 4600 give a duration of 3600. If the first valid start is
      // 8200, the end becomes 11800. A non-positive first start aborts with code 100000 before any
      // server call.
      long duration = conf.endTime - conf.startTime; //duration代表会议时长
      conf.startTime = conf.getValidFirstStartTime();
      if(conf.startTime <= 0)
        return new ReturnMessage(100000);
      conf.endTime = conf.startTime + duration;
      conf.recurrentprop.repeatStartTime = conf.startTime;  //重复开始时间需与会议的开始时间一致
      conf.updFlag = 0;            //新会议创建其更新标志需为0
    }
    // The request carries userId, not hosterId, and a participant list without the host.
    ReturnMessage ret = UCConfClient.getInstance().requestCreateConf(userId, conf);
    if (!ret.isSuccessFul()) {
      LogUtil.i(TAG, "create fialed ->" + conf.toString());
      return ret;
    }

    // Host fields and the host participant are set only after server success, so they reach the
    // local save but not the create request.
    conf.hosterID = hosterId;
    conf.hosterName = ctHoster.realName;

    ConferencePart confPart = ConferencePart.fromContacter(MyApplication.getInstance().getContext(), ctHoster);
    conf.partList.add(confPart);
    ret = ConfCalendarMgr.getInstance().saveOrUpdateConference(userId, conf, null);

    LogUtil.i(TAG, "createConf->create success ->" + conf.toString());

    return ret;
  }

  /**
   * 更新会议
   *
   * @param shareId            updateUserId为0时作为会议组织者id
   * @param updateUserId       会议更新者的UserId
   * @param conference         会议基础数据
   * @param attendsMap         更新的所有与会者列表
   * @param externalAttendList 外部联系人列表
   * @param updateType         会议更新类型 0表示更新所有 ，1表示更新当前会议
   * @return ReturnMessage.errorCode
   */
  @Override
  public ReturnMessage updateConf(int shareId, int updateUserId, Conference conference, Map<Integer, Contacter> attendsMap,
                                  List<ExternalContact> externalAttendList, int updateType) {
    int hosterId = updateUserId != 0 ? updateUserId : shareId;
    Contacter hoster = ContacterMgr.getInstance().getContacter(hosterId);

    // Unlike createConf, only a null or empty name is replaced; a whitespace-only name is kept.
    if (TextUtils.isEmpty(conference.confName)) {
      Context context = MyApplication.getInstance().getContext();
      conference.confName = context.getString(R.string.add_confrence_default_subject, hoster.realName);
    }
    if (conference.partList == null) {
      conference.partList = new ArrayList<ConferencePart>();
    } else {
      conference.partList.clear();
    }

    for (Contacter ct : attendsMap.values()) {
      if (ct.userID > 0) {
        ConferencePart confPart = ConferencePart.fromContacter(MyApplication.getInstance().getContext(), ct);
        conference.partList.add(confPart);
      }
    }

    if (externalAttendList != null && externalAttendList.size() > 0) {
      Context context = MyApplication.getInstance().getContext();
      for (ExternalContact con : externalAttendList) {
        // Null entries in the external list are skipped.
        if (con == null) {
          continue;
        }
        if (VerifyUtil.isEmailValid(context, con.getContent()) == 0
            || VerifyUtil.isTelephoneNumber(con.getContent())) {
          ConferencePart confPart = ConferencePart.fromEmailOrPhone(con);
          conference.partList.add(confPart);
        }
      }
    }
    //日历更新的时候标志位需设置为0
    conference.updFlag = 0;
    RecurrentConfExclude recurrentConfExclude = null;
    // Type 1 turns this occurrence into a standalone non-recurrent conference whose parentEventId
    // is the series' eventID. The recurrence data is cleared before the request is sent.
    if (updateType == 1) {
      conference.isRecurrent = false;
      conference.recurrentprop = null;
      conference.reConfExcludeList = null;
      conference.recurrentTimeList = null;
      conference.parentEventId = conference.eventID;
    } else if (conference.isRecurrent && updateType == 0) {
      // For the whole series the start moves to the first valid start and the duration is kept, as
      // in createConf. A non-positive start aborts with code 100000.
      long duration = conference.endTime - conference.startTime; //duration代表会议时长
      conference.startTime = conference.getValidFirstStartTime();
      if(conference.startTime <= 0)
        return new ReturnMessage(100000);
      conference.endTime = conference.startTime + duration;
      conference.recurrentprop.repeatStartTime = conference.startTime;  //重复开始时间需与会议的开始时间一致
    }
    ReturnMessage ret = UCConfClient.getInstance().requestUpdateConf(updateUserId, conference, updateType);
    if (!ret.isSuccessFul()) {
      LogUtil.i(TAG, "update fialed ->" + conference.toString());
      return ret;
    }

    // The host is appended only after the server accepted the update, as in createConf.
    ConferencePart confPart = ConferencePart.fromContacter(MyApplication.getInstance().getContext(), hoster);
    conference.partList.add(confPart);

    // 保留本地会议的外部来源信息
    Conference oriConf = null;
    // When the edited copy has no externalId, the stored copy is looked up by eventID and
    // oriStartTime. Its eventSource, externalId and lastSyncDate are carried over so the save
    // below does not erase them.
    if (conference.externalId == null || conference.externalId.length() == 0) {
      ReturnMessage retTmp = AppFactory.getConferenceDAO().queryConference(conference.eventID, conference.oriStartTime);
      if (retTmp != null && retTmp.isSuccessFul()) {
        oriConf = (Conference) retTmp.body;
      }
    }

    if (oriConf != null) {
      conference.eventSource = oriConf.eventSource;
      conference.externalId = oriConf.externalId;
      conference.lastSyncDate = oriConf.lastSyncDate;
    }

    // A single-occurrence edit records an exclusion of the parent series at oriStartTime. A series
    // whose cycle rule changed drops its old exclusions.
    if (updateType == 1) {
      recurrentConfExclude = new RecurrentConfExclude(conference.parentEventId, conference.oriStartTime);
    } else if (conference.isRecurrent && updateType == 0 && conference.isChangedCycleRole()) {
      conference.reConfExcludeList = null;
    }
    ret = ConfCalendarMgr.getInstance().saveOrUpdateConference(updateUserId, conference, recurrentConfExclude);
    LogUtil.i(TAG, "update success ->" + conference.toString());
    // On success the body is replaced by the updated conference.
    if (ret != null && ret.isSuccessFul()) {
      ret.body = conference;
    }
    return ret;
  }


  /**
   * 获取本地会议.单个查询
   *
   * @param eventId
   * @param oriStartTime
   * @return
   */
  public Conference getConferenceFromLocal(int eventId, long oriStartTime) {
    // A non-positive id returns null without querying. A failed query also yields null.
    if (eventId <= 0) {
      LogUtil.e(TAG, "getConferenceFromLocal->param of confID less or equal than 0");
      return null;
    }
    Conference conf = null;
    ReturnMessage ret = AppFactory.getConferenceDAO().queryConference(eventId, oriStartTime);
    if (ret.isSuccessFul()) {
      conf = (Conference) ret.body;
    }
    return conf;
  }



  /**
   * 从本地获取会议数据
   *
   * @param eventId  要获取的会议id
   * @param oriStartTime
   * @param shareId
   * @return ReturnMessage.body 为 Conference
   */
  @Override
  public ReturnMessage getConf(long eventId, long oriStartTime, String shareId) {
    // The DAO result is returned unchanged, including its error code.
    ReturnMessage ret = AppFactory.getConferenceDAO().queryConference(eventId, oriStartTime);
    LogUtil.i(TAG, " getConf->Query from DAO ret: " + ret.errorCode);
    return ret;
  }

  /**
   * 转发会议，允许转发选中的与会者名单
   *
   * @param shareId
   * @param userId
   * @param objectList 与会者包括两种类型，关联到联系人的与会者，和外部联系人
   * @param conference
   * @param updateType 1表示只转发当前会议
   * @return ReturnMessage.errorCode
   */

  @Override
  public ReturnMessage forwardConf(int shareId, int userId, List<Object> objectList,
                                   Conference conference, int updateType) {

    // Contacts become type-1 participants carrying only id and name, with the forwarding user
    // (userId, or shareId when userId is not positive) filtered out. Objects of any other type are
    // ignored.
    List<ConferencePart> attendees = new ArrayList<ConferencePart>(objectList.size());
    Log.i(TAG, "forward size: " + objectList.size());
    int id = userId > 0 ? userId : shareId;

    for (int i = 0; i < objectList.size(); i++) {
      Object object = objectList.get(i);

      ConferencePart attendM = new ConferencePart();
      if (object instanceof ExternalContact) {
        ExternalContact externalAttend = (ExternalContact) object;
        // External entries keep their own type and carry their content as fromEmailOrPhone puts it.
        attendM = ConferencePart.fromEmailOrPhone(externalAttend);
        attendees.add(attendM);
      } else if (object instanceof Contacter) {
        Contacter contacter = (Contacter) object;
        //  过滤掉自己
        if (contacter.userID != id) {
          attendM.partType = 1;
          attendM.userID = contacter.userID;
          attendM.realName = contacter.realName;
          attendees.add(attendM);
        }
      }
    }
    Log.i(TAG, "parts size: " + attendees.size());
    // Only a single-occurrence forward (updateType 1) sends the occurrence's start time; otherwise
    // 0 is sent.
    long originStartTime = updateType == 1 ? conference.startTime : 0;
    long eventId = conference.eventID;
    ReturnMessage ret = UCConfClient.getInstance().requestForwardConference(
        2, userId,
        attendees, 1,
        originStartTime, conference.eventID, conference.isRecurrent,conference);
    // Local data is updated on success and also when the server returns 4051.
    if (ret.isSuccessFul() || ret.errorCode == 4051) {

      // A single-occurrence forward is saved as a standalone conference with the forwarded
      // participants appended, plus an exclusion on the series at originStartTime; partList must
      // not be null here. Otherwise only the participant list is stored under the eventID.
      if (updateType == 1) {
        conference.oriStartTime = 0;
        conference.isRecurrent = false;
        conference.recurrentprop = null;
        conference.reConfExcludeList = null;
        conference.recurrentTimeList = null;
        conference.parentEventId = eventId;
        conference.partList.addAll(attendees);
        RecurrentConfExclude rcfExclude = new RecurrentConfExclude(eventId, originStartTime);
        ConfCalendarMgr.getInstance().saveOrUpdateConference(userId, conference, rcfExclude);
      } else {
        AppFactory.getConferenceDAO().saveOrUpdateConfPartList(conference.eventID, attendees);
      }
    }
    return ret;
  }

  /**
   * 本地计算当前会议状态
   *
   * @param startTime
   * @param endTime
   * @return
   */
  @Override
  public int localCalculateConfstate(long startTime, long endTime) {
    // curTime is in seconds, so startTime and endTime must also be seconds.
    long curTime = System.currentTimeMillis() / 1000;
    LogUtil.d(TAG, "localCalculateConfstate->startTime:" + startTime +", endTime: " + endTime);
    // Result 4 means the end has passed and more than 85400 seconds have passed since the start.
    // Result 3 means the start has been reached, which includes a conference that ended less
    // recently. Result 2 means it starts within 900 seconds. Anything later is 1. For example, a
    // start 600 seconds away gives 2, and one 1200 seconds away gives 1.
    if (curTime > endTime && (curTime - startTime) > 85400) {
      return 4;
    }

    if (curTime >= startTime) {
      return 3;
    }

    long timeInstant = startTime - curTime;
    if (timeInstant <= 15 * 60) {
      return 2;
    }

    if (timeInstant > 15 * 60) {
      return 1;
    }
    return 1;
  }

  /**
   * These accessors lock the instance itself, which is a different monitor from the TAG lock used
   * in getInstance and clearCache.
   */
  public synchronized int getFirstSyncConfListState() {
    return firstSyncConfListState;
  }

  public synchronized void setFirstSyncConfListState(int firstSyncConfListState) {
    this.firstSyncConfListState = firstSyncConfListState;
  }

  public synchronized int getFirstSyncShareListState() {
    return firstSyncShareListState;
  }

  public synchronized void setFirstSyncShareListState(int firstSyncShareListState) {
    this.firstSyncShareListState = firstSyncShareListState;
  }

  @Override
  public void updateConfLocalUpdateTime() {
    // When the newest local update time is later than the last online timestamp, every local
    // update time is set to one below that timestamp. For example, local 5000 with online 4000
    // sets all to 3999, while local 3000 changes nothing.
    ReturnMessage ret = AppFactory.getConferenceDAO().getMaxLocalUpdateTime();
    if (ret.isSuccessFul()) {
      long maxLocalUpdateTime = (Long) ret.body;
      long maxOnlineTime = UCACClient.getLastOnlineTimestamp();
      if (maxLocalUpdateTime <= maxOnlineTime) {
        return;
      }
      AppFactory.getConferenceDAO().updateAllLocalUpdateTime(maxOnlineTime - 1);
    }
  }

  /**
   * This and the next two methods pass their arguments straight to UCConfClient and return its
   * result.
   */
  public ReturnMessage requstAccessNum(String accessNum, String accId, String number) {
    return UCConfClient.getInstance().requstAccessNum(accessNum, accId, number);
  }

  public ReturnMessage requstHangUp(String conferenceURI, String[] removePhone) {
    return UCConfClient.getInstance().requstHangUp(conferenceURI, removePhone);
  }

  public ReturnMessage requestConfSummaryInfo(long eventId) {
    return UCConfClient.getInstance().requestConfSummaryInfo(eventId);
  }

  /**
   * 判断自己是否为被分享者
   *
   * @param entUserId 企业用户id
   * @return ret true：是被分享者  false：不是被分享者
   */
  public boolean isShareConfUser(int entUserId) {
    // Returns false when the share-list query fails.
    boolean ret = false;
    //获取分享数据
    ReturnMessage dbRet = AppFactory.getConferenceDAO().queryShareList();
    if (dbRet.isSuccessFul()) {
      List<Integer> shareList = (List<Integer>) dbRet.body;
      ret = shareList.contains(entUserId);
    }
    return ret;
  }
}
