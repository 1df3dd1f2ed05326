/*
 * Keeps the meeting's participant list in display order and turns SDK user events and row taps
 * into list changes and conference commands. The constructor takes the list and its adapter from
 * the view. Every insert, remove or move here is followed by the matching adapter notification, so
 * the two have to stay in step. initUserList builds the full order in one pass. addUser,
 * removeUser and onUserPorpertyChanged keep that order afterwards by inserting at positions found
 * by the findLastIndexOf helpers. Pending phone (roll-call) entries collect at the tail of the
 * list, and showCount leaves them out of the joined count. Role handling (host reclaim, speaker
 * hand-over, muting the previous speaker) and invitation sharing over an HTTP request sit on top
 * of this list.
 */
package com.cydelix.tangmeeting.meeting.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cydelix.TangSdkApp;
import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.http.biz.req.ConfLinkToUCReq;
import com.cydelix.http.subscriber.BaseSubscriber;
import com.cydelix.http.util.HttpMethods;
import com.cydelix.net.http.resp.bean.InviteeBean;
import com.cydelix.net.http.resp.bean.MeetingInfoResp;
import com.cydelix.net.utils.LogUtil;
import org.greenrobot.eventbus.EventBus;
import org.apache.commons.lang3.StringUtils;
import com.cydelix.sdk.TangInterface;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.rxbus.event.InvitationCountEvent;
import com.cydelix.tangmeeting.share.ShareModel;
import com.cydelix.tangmeeting.share.ShareType;
import com.cydelix.tangmeeting.state.LoginContext;
import com.cydelix.tangmeeting.util.SessionError;
import com.cydelix.tangmeeting.util.SharedUtil.SpfUtil;
import com.cydelix.tangmeeting.util.SystemUtils;
import com.cydelix.tangmeeting.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * getMySelf treats index 0 of userList as the local user, so every ordering path here puts the
 * local user first: the sort in initUserList and index 0 in addUser.
 */
public class UserListPresenter implements UserListContract.Presenter {

    private UserListContract.View mView;
    /**
     * Obtained from the view in the constructor and again in setView. Code here mutates it in
     * place and then notifies the adapter by position, so the list and the adapter must come from
     * the same view.
     */
    private List<CbTangUser> userList;
    private UserListAdapter adapter;
    /**
     * Ids of users whose video is currently shown, added through addShowingVideoUserId.
     * initUserList and addUser read it to set each entry's showVideo flag. Duplicates are not
     * filtered.
     */
    private List<Long> videoIds;

    List<InviteeBean> invitees;
    /**
     * Id of the user who held the speaker role before, or -1 when none is recorded. Only
     * updatePreSpeaker sets it, and never to the local user's id. When the conference is muted,
     * this user is muted after a role change.
     */
    private long preSpeakerId = -1;
    /**
     * Regex for one parenthesized group, such as the "(86)" in a name like "(86) 12345". The
     * callers keep the last group found and strip it from names and phone strings.
     */
    private String phoneRx = "\\([^\\)]+\\)";
    /**
     * Contacts handed over for multi-point calling, with spaces removed from their phone numbers.
     * matchMultiCallName uses them to restore display names of phone entries, and removePhoneUser
     * prunes them when such an entry is kicked out.
     */
    private List<BeanCollection> multiCallList;
    /**
     * Remembers whether the view is in sync or monitor mode, so that onSyncChanged only calls the
     * view on an off-to-on or on-to-off transition.
     */
    private boolean isSyncOrMonitorOn = false;

    public UserListPresenter(UserListFragment view) {
        mView = view;
        // The presenter is registered on the view before the adapter and list are read from it, so
        // the view is already bound when those getters run.
        mView.setPresenter(this);
        adapter = mView.getUserListAdapter();
        userList = mView.getUserList();

        videoIds = new ArrayList<>();
        invitees = new ArrayList<>();
        multiCallList = new ArrayList<>();
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * Rebinds to another view and takes that view's adapter and list. videoIds, the invitees, the
     * contacts and preSpeakerId stay as they are.
     */
    public void setView(UserListContract.View view) {
        mView = view;
        adapter = mView.getUserListAdapter();
        userList = mView.getUserList();
    }

    /**
     * 获取全体与会人员
     */
    public List<CbTangUser> getUserList() {
        // Returns the live list object that the adapter displays, not a snapshot, so callers see
        // later changes.
        return userList;
    }

    @Override
    public void initUserList() {
        // Until the SDK knows the local user, nothing is rebuilt and the current list stays
        // untouched.
        CbTangUser mySelf = MainBusiness.getInstance().getconfMyUser();
        if (mySelf == null) {
            return;
        }
        // Pending phone entries are collected before clear(), because getAllPhoneUser reads
        // userList and would find nothing afterwards.
        List<CbTangUser> phone = getAllPhoneUser();
        Log.i("XULEIAAA", "phone-->" + phone.size());
        userList.clear();

        List<CbTangUser> all = MainBusiness.getInstance().getConfUserList();
        /**
         * 分类
         */
        final List<CbTangUser> others = new ArrayList<>();
        final List<CbTangUser> boxVideoOn = new ArrayList<>();
        final List<CbTangUser> otherVideoOn = new ArrayList<>();
        final List<CbTangUser> boxVideoOff = new ArrayList<>();
        final List<CbTangUser> phoneRemain = new ArrayList<>();
        // Each SDK user goes into exactly one bucket. The local user and every non-common role
        // (host, speakers) go to others. Common users are split by whether they are a box and
        // whether they share video. All remaining common users go to phoneRemain.
        final long mySelfUserId = MainBusiness.getInstance().getconfMyUserId();
        for (CbTangUser cbTangUser : all) {
            if (cbTangUser.getUserId() != mySelfUserId && cbTangUser.isRoleCommon()) {
                if (cbTangUser.isBox() && cbTangUser.isVideoShare()) {
                    // showVideo is reset here from videoIds rather than kept, because the SDK
                    // objects are rebuilt on each call.
                    if (videoIds.contains(cbTangUser.getUserId())) {
                        cbTangUser.setShowVideo(true);
                    } else {
                        cbTangUser.setShowVideo(false);
                    }
                    boxVideoOn.add(cbTangUser);
                } else if (!cbTangUser.isBox() && cbTangUser.isVideoShare()) {
                    if (videoIds.contains(cbTangUser.getUserId())) {
                        cbTangUser.setShowVideo(true);
                    } else {
                        cbTangUser.setShowVideo(false);
                    }
                    otherVideoOn.add(cbTangUser);
                } else if (cbTangUser.isBox() && !cbTangUser.isVideoShare()) {
                    boxVideoOff.add(cbTangUser);
                } else {
                    // A remaining user is left out of phoneRemain when its phone number contains
                    // the number of a pending phone entry. Example: "(86)12345" contains a pending
                    // "12345", so only the pending entry can appear, and only for a host (see
                    // below).
                    boolean shouldAdd = true;
                    if (phone.size() > 0 && !TextUtils.isEmpty(cbTangUser.getPhoneNumber())) {
                        for (CbTangUser p : phone) {
                            if (!TextUtils.isEmpty(p.getPhoneNumber())) {
                                if (cbTangUser.getPhoneNumber().contains(p.getPhoneNumber())) {
                                    shouldAdd = false;
                                    break;
                                }
                            }
                        }
                    }
                    if (shouldAdd) {
                        phoneRemain.add(cbTangUser);
                    }
                }
            } else {
                // The local user and role holders also get showVideo recomputed, but only while
                // they share video; otherwise the flag is left unchanged.
                if (cbTangUser.isVideoShare()) {
                    if (videoIds.contains(cbTangUser.getUserId())) {
                        cbTangUser.setShowVideo(true);
                    } else {
                        cbTangUser.setShowVideo(false);
                    }
                }
                others.add(cbTangUser);
            }
        }

        /**
         * others list
         */
        Collections.sort(others, new Comparator<CbTangUser>() {
            // The local user sorts first. The others sort by descending getRoles value; for
            // example, roles 3 against 1 gives 1 - 3 = -2, so the role-3 user comes first. The
            // long difference is cast to int.
            @Override
            public int compare(CbTangUser lhs, CbTangUser rhs) {
                if (lhs.getUserId() == mySelfUserId) {
                    return -1;
                } else if (rhs.getUserId() == mySelfUserId) {
                    return 1;
                } else {
                    return (int) (rhs.getRoles() - lhs.getRoles());
                }
            }
        });

        // Final order: local user and role holders, box with video, other video sharers, box
        // without video, remaining attendees, and then pending phone entries. The insertion
        // helpers used by addUser assume this order.
        userList.addAll(others);

        /**
         * video on
         */
        userList.addAll(boxVideoOn);
        userList.addAll(otherVideoOn);

        /**
         * video off
         */
        userList.addAll(boxVideoOff);

        userList.addAll(phoneRemain);

        // getMySelf reads index 0, which the sort above guarantees is the local user once others
        // has been added. Pending phone entries are listed for hosts only.
        if (getMySelf().isRoleMaster()) {
            userList.addAll(phone);
        }

        LogUtil.i("tangphone", "--> user size:" + userList.size());
        adapter.notifyDataSetChanged();
        mView.onUserNumChanged(userList.size());
        // Both counts get the full size here. showCount, by contrast, subtracts the trailing
        // pending phone entries from the first value.
        mView.showCount(userList.size(), userList.size());
    }

    // init user list when restoring
    public void initUserListForRestore() {
        // Keeps the list as it stands and only refreshes the adapter and counters, then re-reports
        // failed calls for pending phone entries.
        int size = userList.size();
        LogUtil.i("tangphone", "--> user size:" + size);
        adapter.notifyDataSetChanged();
        showCount();
        mView.onUserNumChanged(size);
        // The loop stops before index 0, so the local user is never checked. A phone entry whose
        // audio is closed, that is not calling and is not already marked as not joined, is
        // reported to the view as a failed call.
        for (int i = size - 1; i > 0; i--) {
            CbTangUser user = userList.get(i);
            if (user.isPhoneUser() && !user.isAudioOpen() && !user.isCalling()
                    && !TextUtils.equals(user.getCallResult(), TangSdkApp.getAppContext().getString(R.string.gnet_meeting_un_join))) {
                mView.onCallFailed(user.getUserId(), 10000);
            }
        }
    }

    /**
     * Run once the list is populated. A host with no main speaker takes the speaker role and marks
     * the host as joined. A host also gives up the host role if another host is present. A main
     * speaker who is not the host is recorded as preSpeaker.
     */
    public void checkUserListStatus() {
        LogUtil.i("tangphone", "--> allowpv:" + TangSdkApp.getmCmdLine().getAllowPV());
        //自己是主持人且没有主发言人时，设置自己为主发言人
        if (getMySelf().isRoleMaster()
                && MainBusiness.getInstance().getConfMainSpeaker() == null) {
            MainBusiness.getInstance().addUserRole(MainBusiness.getInstance().getconfMyUserId(), CbTangUser.Role.ROLE_SPEAKER);
        }
        //标记主持人已入会
        if (getMySelf().isRoleMaster()) {
            LogUtil.i("tangphone", "--> set host joined");
            MainBusiness.getInstance().setCustomizeData(9L, "1");
            //已有其他主持人时降级自己
            degradeMySelf();
        }
        //主发言人不是主持人时，记录为preSpeaker
        CbTangUser mainSpeaker = getMainSpeaker();
        if (mainSpeaker != null && !mainSpeaker.isRoleMaster()) {
            updatePreSpeaker(getMainSpeakerUserId());
        }
    }

    /**
     * 降级自己
     */
    private void degradeMySelf() {
        // Only the first six entries (indices 0 to 5) are checked, because hosts sit near the top:
        // addUser inserts them at index 1. On the first other host found, switchUserRole is called
        // with the local user's id and that host's id for the host role, the meeting presenter is
        // flagged, and the method returns.
        LogUtil.i("tangphone", "--> degrade myself");
        if (userList.size() > 1) {
            for (int i = 0; i < userList.size(); i++) {
                CbTangUser user = userList.get(i);
                if (user.isRoleMaster() && getMySelf().getUserId() != user.getUserId()) {
                    LogUtil.i("tangphone", "--> degrade myself, userId=" + user.getUserId());
                    MainBusiness.getInstance().switchUserRole(getMySelf().getUserId(), user.getUserId(), CbTangUser.Role.ROLE_MASTER);
                    //标记已降级自己
                    mView.getMeetingPresenter().setDegradedMySelf(true);
                    return;
                }
                if (i > 4) {
                    break;
                }
            }
        }
    }

    /**
     * Returns the first host in list order, or null when the list has none.
     */
    public CbTangUser getConfMaster() {
        for (CbTangUser user : userList) {
            if (user.isRoleMaster()) {
                return user;
            }
        }
        return null;
    }


    public void addMultiCall(List<BeanCollection> multiCall) {
        // Phone numbers are trimmed and all spaces removed, the same normalisation that
        // setInviteeList applies to invitee mobiles, so later string comparisons match.
        for (BeanCollection beanCollection : multiCall) {
            beanCollection.setPhone(beanCollection.getPhone().trim().replaceAll(" ", ""));
        }
        for (BeanCollection beanCollection : multiCall) {
            for (BeanCollection beanCollection2 : multiCallList) {
                if (beanCollection.equals(beanCollection2)) {
                    break;
                }
            }
            multiCallList.add(beanCollection);
        }
    }

    private List<CbTangUser> getInvitees() {
        return new ArrayList<>();
    }

    /**
     * The stored invitee list is replaced even when the new one is empty. In that case no
     * placeholder entries are added and the adapter is not refreshed.
     */
    public void setInviteeList(List<InviteeBean> invitees) {
        this.invitees = invitees;
        if (invitees.size() == 0) {
            return;
        }
        int i = 0;
        // Sequential ids 0, 1, 2 and so on are given first. An invitee matched below takes the
        // real user id, and an unmatched one keeps its index as the id of its placeholder entry.
        for (InviteeBean invitee : invitees) {
            invitee.setId(i);
            invitee.setMobile(invitee.getMobile().trim().replaceAll(" ", ""));
            ++i;
        }
        for (CbTangUser user : userList) {
            for (InviteeBean invitee : invitees) {
                // The isOnline check means each invitee is bound to the first user in list order
                // that matches it.
                if (!invitee.isOnline() && match(invitee, user)) {
                    invitee.setOnline(true);
                    invitee.setId(user.getUserId());
                }
            }
        }
        // An invitee with no matching user becomes an offline placeholder with user type 1 and the
        // common role, appended after all existing entries.
        for (InviteeBean invitee : invitees) {
            if (!invitee.isOnline()) {
                CbTangUser user = new CbTangUser();
                user.setUserId(invitee.getId());
                user.setUserName(invitee.getName());
                user.setMobile(invitee.getMobile());
                user.setUserType(1);
                user.setCalling(false);
                user.setRoles(CbTangUser.Role.ROLE_COMMON);
                user.setOnline(false);
                userList.add(user);
            }
        }


        adapter.notifyDataSetChanged();
    }

    private boolean match(InviteeBean invitee, CbTangUser user) {
        // The first field pair where both sides are non-null decides the result, even when it is
        // false. For example, two different emails return false without the mobile numbers ever
        // being compared.
        if (user.getEmail() != null && invitee.getEmail() != null) {
            return user.getEmail().equals(invitee.getEmail());
        } else if (user.getMobile() != null && invitee.getMobile() != null) {
            return user.getMobile().equals(invitee.getMobile());
        } else if (user.getPhoneNumber() != null && invitee.getMobile() != null) {
            return user.getPhoneNumber().equals(invitee.getMobile());
        } else {
            return false;
        }
    }

    private void updateInviteeList(CbTangUser u, boolean add) {
    }


    /**
     * 去掉名字中的区号，并从多点呼叫列表中匹配联系人的名字
     */
    private String matchMultiCallName(CbTangUser user) {
        // The last parenthesized group in the name is removed, with "(86)" as the default. The
        // name is rewritten on the user only if it actually contains that group.
        String name = user.getUserName();
        Pattern r = Pattern.compile(phoneRx);
        Matcher m = r.matcher(name);
        String phoneCode = "(86)";
        while (m.find()) {
            phoneCode = m.group();
        }
        if (StringUtils.contains(name, phoneCode)) {
            name = StringUtils.remove(name, phoneCode).trim();
            user.setUserName(name);
        }
        String matchName = "";
        // For each contact, emails are compared when both are present. Otherwise the dash-free
        // user name is compared with the dash-free contact phone; both the user and the contact
        // are changed in place. A later match overwrites an earlier one, so the last matching
        // contact wins. When nothing matches, "" is returned.
        for (BeanCollection beanCollection : multiCallList) {
            if (user.getEmail() != null && beanCollection.getEmail() != null) {
                if (user.getEmail().equals(beanCollection.getEmail())) {
                    matchName = beanCollection.getName();
                }
            } else if (user.getUserName() != null && beanCollection.getPhone() != null) {
                if (StringUtils.contains(user.getUserName(), "-")) {
                    user.setUserName(StringUtils.replace(user.getUserName(), "-",
                            ""));
                }
                if (StringUtils.contains(beanCollection.getPhone(), "-")) {
                    beanCollection.setPhone(StringUtils.replace(beanCollection.getPhone(),
                            "-", ""));
                }
                if (user.getUserName().equals(beanCollection.getPhone())) {
                    matchName = beanCollection.getName();
                }
            }
        }
        return matchName;
    }

    private List<CbTangUser> getAllPhoneUser() {
        // Phone users whose audio is not open are the pending roll-call entries that sit at the
        // tail of the list.
        List<CbTangUser> phone = new ArrayList<>();
        for (CbTangUser user : userList) {
            if (user.isPhoneUser() && !user.isAudioOpen()) {
                phone.add(user);
            }
        }
        return phone;
    }

    /**
     * Speaking-state changes return at once, so talk activity never reorders rows. For an entry
     * already in the list, the fields that exist only on the list copy (video shown, calling
     * state, call result, name, phone, sync) are copied onto the new SDK object before it replaces
     * the old one.
     */
    @Override
    public void onUserPorpertyChanged(final CbTangUser newUser) {
        if (newUser.getPropertyChangeType() == CbTangUser.PropertyChangeType.chgIsSpeaking) {
            return;
        }
        int index = -1;
        int size = userList.size();
        for (int i = 0; i < size; i++) {
            CbTangUser listUser = userList.get(i);
            if (newUser.getUserId() == listUser.getUserId()) {
                index = i;
                //copy属性
                newUser.setShowVideo(listUser.isShowVideo());
                newUser.setCalling(listUser.isCalling());
                newUser.setCallResult(listUser.getCallResult());
                newUser.setUserName(listUser.getUserName());
                newUser.setPhoneNumber(listUser.getPhoneNumber());
                newUser.setSync(listUser.isSync());
                break;
            }
        }
        if (index > -1) {
            // After a role change the old entry is removed and the user is re-inserted through
            // addUser, so its position follows the new role.
            if (newUser.getPropertyChangeType() == CbTangUser.PropertyChangeType.chgUserRoles) {
                CbTangUser oldUser = userList.remove(index);
                adapter.notifyItemRemoved(index);
                //copy属性
                newUser.setShowVideo(oldUser.isShowVideo());
                newUser.setCalling(oldUser.isCalling());
                newUser.setCallResult(oldUser.getCallResult());
                newUser.setUserName(oldUser.getUserName());
                newUser.setSync(oldUser.isSync());
                addUser(newUser);
                if (newUser.getUserId() == MainBusiness.getInstance().getconfMyUser().getUserId()) {
                    // When the local user goes from speaker to host, the speaker role is requested
                    // again so the user holds both.
                    if (newUser.getRoles() == CbTangUser.Role.ROLE_MASTER && oldUser.getRoles() == CbTangUser.Role.ROLE_SPEAKER) {
                        MainBusiness.getInstance().addUserRole(newUser.getUserId(), CbTangUser.Role.ROLE_SPEAKER);
                    }
                    if (MainBusiness.getInstance().isConferMute() && newUser.isRoleMaster()
                            && newUser.isAudioMute()) {
                        LogUtil.i("tangphone", "---> become host, unmute myself");
                        MainBusiness.getInstance().unMuteUser(newUser.getUserId());
                    }

                    // When the local user becomes main speaker in a muted conference, the
                    // previously recorded speaker is muted.
                    if (MainBusiness.getInstance().isConferMute() && newUser.isRoleMainSpeaker() && preSpeakerId != -1) {
                        LogUtil.i("tangphone", "---> become mainSpeaker, mute preSpeaker");
                        MainBusiness.getInstance().muteUser(preSpeakerId);
                    }
                    //角色发生变了，需要重新判断自己可能拥有的菜单
                    updateMenu();
                } else {
                    // When another user's role changes while the local user is host of a muted
                    // conference, the recorded previous speaker is muted first. After that, a user
                    // who now has the speaker role becomes the new preSpeaker.
                    if (getMySelf() != null && getMySelf().isRoleMaster()
                            && MainBusiness.getInstance().isConferMute() && preSpeakerId != -1) {
                        LogUtil.i("tangphone", "---> self is host, mute preSpeaker");
                        MainBusiness.getInstance().muteUser(preSpeakerId);
                    }
                    if (newUser.getRoles() == CbTangUser.Role.ROLE_SPEAKER) {
                        updatePreSpeaker(newUser.getUserId());
                    }

                }
            }
            //视频共享状态变化：重新插入以更新位置
            else if (newUser.getPropertyChangeType() == CbTangUser.PropertyChangeType.chgVideoShareStatus) {
                // A common user other than the local user who starts or stops sharing is removed
                // and re-inserted into the matching video bucket. The old video state is kept only
                // while that user still shares. The local user and role holders are updated in
                // place.
                if (newUser.getUserId() != MainBusiness.getInstance().getconfMyUserId() && newUser.isRoleCommon()) {
                    CbTangUser oldUser = userList.remove(index);
                    adapter.notifyItemRemoved(index);
                    newUser.setShowVideo(oldUser.isShowVideo());
                    newUser.setCalling(oldUser.isCalling());
                    newUser.setCallResult(oldUser.getCallResult());
                    newUser.setUserName(oldUser.getUserName());
                    newUser.setSync(oldUser.isSync());
                    if (newUser.isVideoShare()) {
                        newUser.setVideoState(oldUser.getVideoState());
                    }
                    addUser(newUser);
                } else {
                    userList.set(index, newUser);
                    adapter.notifyItemChanged(index);
                    showCount();
                }
            } else {
                userList.set(index, newUser);
                adapter.notifyItemChanged(index);
                showCount();
            }

            if (newUser.getUserId() == MainBusiness.getInstance().getconfMyUserId()) {
                if (newUser.getPropertyChangeType() == CbTangUser.PropertyChangeType.chgAudioStatus) {
                    updateMenu();
                }
            }
            //点名呼叫更新userList
            index = userList.indexOf(newUser);
            if (newUser.isPhoneUser() && index > -1) {
                // A phone entry whose audio opens moves up to just after the nearest earlier entry
                // that is not pending. A closed one moves down to just before the next pending
                // entry. Example: [self, X(pending), Y(open), Z(pending)] with X at 1 gives
                // getNextPhoneUser = 3 - 1 = 2. After X is removed, the list is [self, Y, Z], and
                // adding X at 2 gives [self, Y, X, Z].
                if (newUser.isAudioOpen()) {
                    int preIndex = getPreviousPhoneUser(index);
                    if (preIndex != index) {
                        userList.remove(index);
                        adapter.notifyItemRemoved(index);

                        userList.add(preIndex, newUser);
                        adapter.notifyItemInserted(preIndex);
                    }
                } else {
                    int nextIndex = getNextPhoneUser(index);
                    if (nextIndex != index) {
                        userList.remove(index);
                        adapter.notifyItemRemoved(index);

                        userList.add(nextIndex, newUser);
                        adapter.notifyItemInserted(nextIndex);
                    }
                }
                showCount();
            }

        } else if (newUser.isPhoneUser() && newUser.isAudioPstn() && getMySelf().isRoleCommon()) {
            //pstn user not yet in the list
            addUser(newUser);
        }
    }

    private void updatePreSpeaker(long userID) {
        // Does nothing when the local user is unknown or is the speaker in question, so
        // preSpeakerId never points at the local user.
        CbTangUser myUser = getMySelf();
        if (myUser == null || myUser.getUserId() == userID) {
            return;
        }
        LogUtil.i("tangphone", "---> update preSpeaker : " + userID);
        preSpeakerId = userID;
    }

    /**
     * 选择下一个点名状态的phoneuser之前的位置
     */
    private int getNextPhoneUser(int curIndex) {
        // Searches forward from curIndex for the next pending phone entry and returns its index
        // minus one; when none exists it returns size - 1. The decrement allows for the entry at
        // curIndex, which is removed before the insert, so the result is the slot just before that
        // pending entry, or the end of the list.
        int size = userList.size();
        int dstIndex = size;
        for (int i = curIndex + 1; i < size; i++) {
            CbTangUser user = userList.get(i);
            if (user.isPhoneUser() && !user.isAudioOpen()) {
                dstIndex = i;
                break;
            }
        }
        --dstIndex;
        return dstIndex;
    }

    /**
     * 选择点名以外的phoneuser的后面位置
     */
    private int getPreviousPhoneUser(int curIndex) {
        // Searches backward for the nearest entry that is either not a phone user or a phone user
        // with open audio, and returns the slot after it. It returns 0 when none is found; in that
        // case the caller's remove and insert leave the entry first.
        int dstIndex = -1;
        for (int i = curIndex - 1; i >= 0; i--) {
            CbTangUser user = userList.get(i);
            if ((user.isPhoneUser() && user.isAudioOpen()) || !user.isPhoneUser()) {
                dstIndex = i;
                break;
            }
        }
        ++dstIndex;

        return dstIndex;
    }

    /**
     * The insert position depends on the category, checked in this order: local user at 0, host at
     * 1, main speaker at 2 when a host exists and the local user is not host (otherwise 1). Video
     * and box users go to their bucket through the findLastIndexOf helpers. A type 0 attendee goes
     * just before the trailing pending phone entries, and a type 1 phone entry is appended at the
     * end.
     */
    @Override
    public void addUser(CbTangUser u) {
        LogUtil.i("addUser", "Name:" + u.getUserName());
        CbTangUser myUser = MainBusiness.getInstance().getconfMyUser();
        if (myUser == null) {
            return;
        }
        int index = 0;
        if (MainBusiness.getInstance().getconfMyUserId() == u.getUserId()) {
            index = 0;
        } else if (u.isRoleMaster()) {
            index = 1;
        } else if (u.isRoleMainSpeaker()) {
            // getConfMaster runs before the insert. So a main speaker placed when another user is
            // host lands after index 1, the slot hosts are inserted into.
            if (getConfMaster() != null && !myUser.isRoleMaster()) {
                index = 2;
            } else {
                index = 1;
            }
        } else if (u.isBox() && u.isVideoShare()) {
            if (videoIds.contains(u.getUserId())) {
                u.setShowVideo(true);
            }
            index = findLastIndexOfBoxVideoOn();
            LogUtil.i("TAG", "findLastIndexOfBoxVideoOn-->" + index);
        } else if (!u.isBox() && u.isVideoShare()) {
            if (videoIds.contains(u.getUserId())) {
                u.setShowVideo(true);
            }
            index = findLastIndexOfOtherVideoOn();
            LogUtil.i("TAG", "findLastIndexOfOtherVideoOn-->" + index);
        } else if (u.isBox() && !u.isVideoShare()) {
            index = findLastIndexOfLastBoxVideoOff();
            LogUtil.i("TAG", "findLastIndexOfLastBoxVideoOff-->" + index);
        } else {
            if (u.getUserType() == 0L) {
                index = findLastIndexOfAttendee();
            } else if (u.getUserType() == 1L) {
                if (getMySelf().isRoleCommon() && u.getAudioStatus() == 7L) {//自己是普通与会者时，无需添加嘉宾等待加入状态
                    return;
                }
                //查找列表中是否已存在该号码
                CbTangUser oldUser = getUserByPhoneNumber(u.getPhoneNumber());
                if (oldUser != null) {
                    LogUtil.i("tangphone", "duplicate number, give up adding, " + u.getPhoneNumber());
                    oldUser.setUserId(u.getUserId());
                    return;
                }
                index = userList.size();
                // The display name comes from the multi-call contacts when one matches.
                // matchMultiCallName may also strip the parenthesized prefix from the user's name.
                String name = matchMultiCallName(u);
                if (!"".equals(name)) {
                    u.setUserName(name);
                }
                LogUtil.i("tangphone", "match name" + name + "---" + u.getMobile());
            }
        }
        // A video sharer not yet marked shown but listed in videoIds is marked shown here. The id
        // is then dropped from videoIds.
        if (u.isVideoShare() && !u.isShowVideo() && videoIds.contains(u.getUserId())) {
            LogUtil.i("tangphone", "videoIds contains user, set show video");
            u.setShowVideo(true);
            videoIds.remove(u.getUserId());
        }
        // The helpers can return an index past the end; for example, on an empty list
        // findLastIndexOfBoxVideoOn returns 1. In that case the user is appended instead, because
        // add(index) would throw IndexOutOfBoundsException.
        if (index > userList.size()) {
            userList.add(u);
        } else {
            userList.add(index, u);
        }
        adapter.notifyItemInserted(index);
        // 被提升为主席时，取消错误弹窗
        if (u.isRoleMaster()) {
            // Becoming host hides any error tip the view is showing.
            mView.hideErrorTip();
        }
        int size = userList.size();

        mView.onUserNumChanged(size);

        showCount();

    }

    @Override
    public void removeUser(CbTangUser u) {
        Log.i("TAG", "removeUser ==>" + u.getUserName());
        CbTangUser myUser = MainBusiness.getInstance().getconfMyUser();
        int size = userList.size();
        for (int i = 0; i < size; i++) {
            CbTangUser user = userList.get(i);
            if (u.getUserId() == user.getUserId()) {
                // A phone user who was explicitly kicked out is removed, the view's kick flag is
                // reset, and the matching multi-call contacts are pruned.
                if (u.isPhoneUser() && mView.kickOut()) {
                    userList.remove(i);
                    adapter.notifyItemRemoved(i);
                    mView.setKickOut(false);
                    removePhoneUser(u);
                    updateInviteeList(u, false);
                } else if (myUser == null || !myUser.isRoleMaster() || !u.isPhoneUser()
                        || "".equals(matchMultiCallName(u))) {
                    userList.remove(i);
                    adapter.notifyItemRemoved(i);
                    updateInviteeList(u, false);
                }
                break;
            }
        }
        //主持人离开时，重新申请主持
        if (u.isRoleMaster()) {
            CbTangUser mySelf = getMySelf();
            if (mySelf == null) {
                return;
            }
            //判断同账号下是否还有pc或者box
            boolean myConf = TangSdkApp.getmCmdLine().isMyConf();
            boolean sameUser = u.getUmsUserId() == mySelf.getUmsUserId();
            if (myConf && sameUser) {
                if ((u.isPC() && getBoxUserByUmsId(mySelf.getUmsUserId()) == null) || (u.isBox() && getPCUserByUmsId(mySelf.getUmsUserId()) == null)) {
                    LogUtil.i("tangphone", "--> acquire host role");
                    MainBusiness.getInstance().addUserRole(getMySelf().getUserId(), CbTangUser.Role.ROLE_MASTER);
                    adapter.setHost(true);
                    //同时获取主发言人角色
                    if (u.isRoleMainSpeaker()) {
                        LogUtil.i("tangphone", "--> acquire speaker role");
                        MainBusiness.getInstance().addUserRole(getMySelf().getUserId(), CbTangUser.Role.ROLE_SPEAKER);
                    }
                }
            }
        }
        // When the main speaker leaves and the local user is host, the speaker role is moved to
        // the host with switchUserRole and then requested with addUserRole.
        if (u.isRoleMainSpeaker()) {
            if (myUser != null && myUser.isRoleMaster()) {
                MainBusiness.getInstance().switchUserRole(u.getUserId(), myUser.getUserId(), CbTangUser.Role.ROLE_SPEAKER);
                MainBusiness.getInstance().addUserRole(myUser.getUserId(), CbTangUser.Role.ROLE_SPEAKER);
            }
        }
        mView.dismissUserActionMenu();//踢出的同时取消抽屉菜单
        showCount();
    }

    private void removePhoneUser(CbTangUser u) {
        // An explicit Iterator is used so that entries can be removed during the scan. Every
        // contact whose phone and email both equal the user's mobile and email is removed;
        // TextUtils.equals counts two nulls as equal.
        Iterator<BeanCollection> iterator = multiCallList.iterator();
        while (iterator.hasNext()) {
            BeanCollection collection = iterator.next();
            if (TextUtils.equals(collection.getPhone(), u.getMobile()) && TextUtils.equals(collection.getEmail(), u.getEmail())) {
                iterator.remove();
            }
        }
    }

    public int findLastIndexOfAttendee() {
        // Starts at the end and skips the trailing pending phone entries; returns the index just
        // after the last other entry. Example: [self, A, P(pending), Q(pending)] gives 2. When
        // every entry is pending, it returns size.
        int ret = userList.size();
        for (int i = ret - 1; i >= 0; i--) {
            CbTangUser user = userList.get(i);
            if (user.isPhoneUser() && !user.isAudioOpen()) {
                continue;
            } else {
                ret = i + 1;
                break;
            }

        }
        return ret;
    }

    private int findLastIndexOfBoxVideoOn() {
        // The base is the main speaker's index. When that is 0 or there is no speaker, the first
        // host's index is used. The base is replaced by the last box-with-video entry if one
        // exists, and the result is one past it. Example: [self(host), S(speaker), B(box, video)]
        // gives 3.
        int size = userList.size();
        int ret = 0;
        for (int i = 0; i < size; i++) {
            CbTangUser user = userList.get(i);
            if (user.isRoleMainSpeaker()) {
                ret = i;
                break;
            }
        }
        if (ret == 0) {
            for (int i = 0; i < size; i++) {
                CbTangUser user = userList.get(i);
                if (user.isRoleMaster()) {
                    ret = i;
                    break;
                }
            }
        }
        for (int i = userList.size() - 1; i >= 0; i--) {
            CbTangUser user = userList.get(i);
            if (user.isBox() && user.isVideoShare()) {
                ret = i;
                break;
            }
        }
        ret = ret + 1;
        return ret;
    }

    private int findLastIndexOfOtherVideoOn() {
        // Inserts after the last non-box video sharer. If there is none, it inserts after the last
        // box sharer, and if there is none of those either, after the speaker or host base
        // computed first.
        int size = userList.size();
        int ret = 0;
        for (int i = 0; i < size; i++) {
            CbTangUser user = userList.get(i);
            if (user.isRoleMainSpeaker()) {
                ret = i;
                break;
            }
        }
        if (ret == 0) {
            for (int i = 0; i < size; i++) {
                CbTangUser user = userList.get(i);
                if (user.isRoleMaster()) {
                    ret = i;
                    break;
                }
            }
        }
        for (int i = userList.size() - 1; i >= 0; i--) {
            CbTangUser user = userList.get(i);
            if (!user.isBox() && user.isVideoShare()) {
                ret = i;
                ret = ret + 1;
                return ret;

            }
        }
        for (int i = userList.size() - 1; i >= 0; i--) {
            CbTangUser user = userList.get(i);
            if (user.isBox() && user.isVideoShare()) {
                ret = i;
                ret = ret + 1;
                return ret;

            }
        }
        ret = ret + 1;
        return ret;

    }

    private int findLastIndexOfLastBoxVideoOff() {
        // Falls back in bucket order: after the last box without video, then after the last
        // non-box sharer, then after the last box sharer, and finally after the speaker or host
        // base.
        int size = userList.size();
        int ret = 0;
        for (int i = 0; i < size; i++) {
            CbTangUser user = userList.get(i);
            if (user.isRoleMainSpeaker()) {
                ret = i;
                break;
            }
        }
        if (ret == 0) {
            for (int i = 0; i < size; i++) {
                CbTangUser user = userList.get(i);
                if (user.isRoleMaster()) {
                    ret = i;
                    break;
                }
            }
        }
        for (int i = userList.size() - 1; i >= 0; i--) {
            CbTangUser user = userList.get(i);
            if (user.isBox() && !user.isVideoShare()) {
                ret = i;
                ret = ret + 1;
                return ret;
            }
        }
        for (int i = userList.size() - 1; i >= 0; i--) {
            CbTangUser user = userList.get(i);
            if (!user.isBox() && user.isVideoShare()) {
                ret = i;
                ret = ret + 1;
                return ret;
            }
        }
        for (int i = userList.size() - 1; i >= 0; i--) {
            CbTangUser user = userList.get(i);
            if (user.isBox() && user.isVideoShare()) {
                ret = i;
                ret = ret + 1;
                return ret;
            }
        }
        ret = ret + 1;
        return ret;
    }

    public int findLastIndexOfSharedAttendee(int preIndex) {
        // Scans backward from preIndex, moved down by one when it equals size, to the first box,
        // main speaker, video sharer or index 0, and returns the slot after it. A negative
        // preIndex skips the loop and returns size.
        int ret = userList.size();
        int size = ret;
        if (preIndex == size) {
            preIndex--;
        }
        for (int i = preIndex; i >= 0; i--) {
            CbTangUser user = userList.get(i);
            if (user.isBox() || user.isRoleMainSpeaker() || i == 0) {
                ret = i + 1;
                break;
            } else if (user.isVideoShare()) {
                ret = i + 1;
                break;
            }
        }
        return ret;
    }

    public int findLastIndexOfBox() {
        int size = userList.size();
        // Starts from the speaker or host base and finds the first box after it, then follows the
        // run of consecutive boxes. When a non-box ends the run, the slot after the last box is
        // returned. If the run reaches the end of the list or the scan passes index 3 first, it
        // returns base + 1. Example: [self(host), B1, B2, X] gives 3.
        int ret = 0;
        for (int i = 0; i < size; i++) {
            CbTangUser user = userList.get(i);
            if (user.isRoleMainSpeaker()) {
                ret = i;
                break;
            }
        }
        if (ret == 0) {
            for (int i = 0; i < size; i++) {
                CbTangUser user = userList.get(i);
                if (user.isRoleMaster()) {
                    ret = i;
                    break;
                }
            }
        }
        boolean isFindFirstBox = false;
        for (int i = ret + 1; i < size; i++) {
            CbTangUser user = userList.get(i);
            if (!isFindFirstBox) {
                if (user.isBox()) {
                    isFindFirstBox = true;
                    continue;
                }
            } else {
                if (!user.isBox()) {
                    ret = i - 1;
                    break;
                }
                if (i > 3) {
                    break;
                }
            }

        }
        ret += 1;

        return ret;
    }

    /**
     * For the local user's own row: unmute is allowed in the user's own meeting, when the mute was
     * not set by the host, or with the unmute role; otherwise the button mutes. For another user
     * with open audio: only a host or main speaker can toggle mute. For a type 1 entry without
     * audio: a host dials it.
     */
    @Override
    public void voiceBtnClicked(int position) {
        CbTangUser user = userList.get(position);
        Log.i("TAG", "voiceBtnClicked" + user.getPhoneNumber());
        CbTangUser myUser = MainBusiness.getInstance().getconfMyUser();
        if (user.getUserId() == myUser.getUserId()) {
            if (user.isAudioMute()) {
                if (TangSdkApp.getmCmdLine().isMyConf() || !user.isAudioMuteByHost() || user.hasUnmuteRole()) {
                    LogUtil.i("tangphone", "---> unmute myself");
                    MainBusiness.getInstance().unMuteUser(myUser.getUserId());
                }
            } else {
                MainBusiness.getInstance().muteUser(myUser.getUserId());
            }
        } else {
            if (user.isAudioOpen()) {
                if (myUser.isRoleMainSpeaker() || myUser.isRoleMaster()) {
                    if (user.isAudioMute()) {
                        MainBusiness.getInstance().unMuteUser(user.getUserId());
                    } else {
                        MainBusiness.getInstance().muteUser(user.getUserId());
                    }
                }
            } else if (user.getUserType() == 1L) {
                if (myUser.isRoleMaster() && !user.isCalling()) {
                    // Dialing is refused when the adapter's PSTN count equals the configured PSTN
                    // scale.
                    if (LoginContext.getInstance().getConfscalePSTN() == adapter.getPSTNCount()) {
                        mView.showNoVacancyMessage();
                        return;
                    }
                    MainBusiness.getInstance().pstnCall(0L, user.getPhoneNumber());
                    // The entry is marked as calling right after dialing, so a second tap does not
                    // dial again. onSessionErrorHandle clears the flag when the call fails.
                    user.setCalling(true);
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    public void videoBtnClicked(int position) {
        CbTangUser user = userList.get(position);
        LogUtil.i("tangphone", "---> video click: " + user.getUserId());
        // The user list is closed before any video action. On the local user's own row, the button
        // can only stop sharing, never start it.
        mView.getMeetingPresenter().closeUserList();
        if (user.getUserId() == MainBusiness.getInstance().getconfMyUserId()) {
            if (user.isShowVideo()) {
                mView.getMeetingPresenter().stopShareMyVideo();
            }
        } else {
            if (user.isShowVideo()) {
                mView.getMeetingPresenter().removeManualVideo(user.getUserId());
                mView.getMeetingPresenter().stopViewVideo(user.getUserId());
            } else {
                mView.getMeetingPresenter().addManualVideo(user.getUserId());
                mView.getMeetingPresenter().startViewVideo(user.getUserId());
            }
        }
    }

    @Override
    public void onMeetingInfoAccessed(MeetingInfoResp meetingInfoResp) {
        mView.showMeetingInfoPage(meetingInfoResp);
    }

    /**
     * 点名呼叫失败处理
     */
    @Override
    public void onSessionErrorHandle(String error, String phone) {
        // Integer.valueOf throws NumberFormatException for non-numeric text. Unknown phone numbers
        // are ignored.
        int errorCode = Integer.valueOf(error);
        CbTangUser user = getUserByPhoneNumber(phone);
        if (user == null) {
            return;
        }
        // Codes 1 and 2 mark the entry as not joined, set audio status 0, and send it back through
        // onUserPorpertyChanged so it is refreshed and repositioned there. Any other code stores
        // the text from SessionError.AUDIO_ERR_MSG, reports the failure to the view and refreshes
        // only that row.
        if (errorCode == 1 || errorCode == 2) {
            user.setCalling(false);
            user.setCallResult(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_un_join));
            //修改音频状态为0
            user.setAudioStatus(0L);
            onUserPorpertyChanged(user);
        } else {
            user.setCalling(false);
            user.setCallResult(SessionError.AUDIO_ERR_MSG.get(errorCode));
            mView.onCallFailed(user.getUserId(), 30 * 1000);
            notifyDataChanged(user.getUserId());
        }
    }

    public CbTangUser getUserByPhoneNumber(String phone) {
        // The last parenthesized group (default "(86)") is removed from the phone string, every
        // occurrence of it, before the comparison. The first type 1 entry whose user name or phone
        // number equals the result is returned. A null phone throws when the matcher is created.
        CbTangUser tmp = null;
        Pattern r = Pattern.compile(phoneRx);
        Matcher m = r.matcher(phone);
        String phoneCode = "(86)";
        while (m.find()) {
            phoneCode = m.group();
        }
        if (phone.contains(phoneCode)) {
            phone = phone.replace(phoneCode, "").trim();
        }
        int size = userList.size();
        for (int i = 0; i < size; i++) {
            CbTangUser user = userList.get(i);
            if (user.getUserType() == 1L) {
                if (phone.equals(user.getUserName()) || phone.equals(user.getPhoneNumber())) {
                    tmp = user;
                    break;
                }
            }
        }
        return tmp;
    }

    @Override
    public CbTangUser getUserById(long userId) {
        CbTangUser user;
        int size = userList.size();

        for (int i = 0; i < size; i++) {
            user = userList.get(i);
            if (userId == user.getUserId()) {
                return user;
            }
        }
        return null;
    }

    /**
     * Returns the first PC entry of the given account, or null.
     */
    public CbTangUser getPCUserByUmsId(long umsUserId) {
        for (CbTangUser user : userList) {
            if (user.isPC() && user.getUmsUserId() == umsUserId) {
                return user;
            }
        }
        return null;
    }

    /**
     * Returns the first box entry of the given account, or null.
     */
    public CbTangUser getBoxUserByUmsId(long umsUserId) {
        for (CbTangUser user : userList) {
            if (user.isBox() && user.getUmsUserId() == umsUserId) {
                return user;
            }
        }
        return null;
    }

    public CbTangUser[] getOtherClient(long ownerId, long umsUserId) {
        CbTangUser selfBox = null;
        CbTangUser pc = null;
        CbTangUser phone = null;
        // Slots are fixed: 0 holds the box, 1 the PC and 2 the phone, and each starts as null. A
        // UMS id of 0 returns all three empty. Entries with ownerId are skipped, and the scan
        // stops after two matches.
        CbTangUser[] users = new CbTangUser[]{selfBox, pc, phone};
        if (umsUserId == 0) {
            return users;
        }
        int findCout = 0;
        for (CbTangUser user : userList) {
            if (user.getUmsUserId() == umsUserId && ownerId != user.getUserId()) {
                if (user.isBox()) {
                    users[0] = user;
                    findCout++;
                } else if (user.isPC()) {
                    users[1] = user;
                    findCout++;
                } else if (user.isPhone()) {
                    users[2] = user;
                    findCout++;
                }
                if (findCout == 2) {
                    break;
                }
            }
        }
        return users;
    }

    @Override
    public CbTangUser getMySelf() {
        if (userList.size() > 0) {
            return userList.get(0);
        }
        return MainBusiness.getInstance().getconfMyUser();
    }

    //区分别人和自己：列表中存在且不是自己时返回true
    public boolean isMySelf(CbTangUser user) {
        // Also returns false when the user is not in the list at all.
        CbTangUser myUser = getUserById(user.getUserId());
        if (myUser == null) {
            return false;
        }
        if (myUser.getUserId() != getMySelf().getUserId()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the first main speaker in list order, or null.
     */
    public CbTangUser getMainSpeaker() {
        for (CbTangUser user : userList) {
            if (user.isRoleMainSpeaker()) {
                return user;
            }
        }
        return null;
    }

    @Override
    public long getMainSpeakerUserId() {
        CbTangUser mainSpeaker = getMainSpeaker();
        if (mainSpeaker != null) {
            return mainSpeaker.getUserId();
        }
        return -1;
    }

    @Override
    public long getMainSpeakerBoxUserId() {
        // Returns the id of a box on the same account as the main speaker, which can be the
        // speaker itself, or -1 when there is no speaker or no such box.
        CbTangUser mainSpeaker = getMainSpeaker();
        if (mainSpeaker != null) {
            CbTangUser boxUser = getBoxUserByUmsId(mainSpeaker.getUmsUserId());
            if (boxUser != null) {
                return boxUser.getUserId();
            }
        }
        return -1;
    }

    @Override
    public void updateMenu() {
        mView.updateMenu();
    }

    public void updateLoudspeakerStatus(boolean on) {
        mView.updateLoudSpeakerStatus(on);
    }

    @Override
    public void hasNewMessage(long userId, boolean has) {
        // The flag is cleared on every other user and set only on the given one. Only that user's
        // row is refreshed.
        int size = userList.size();
        for (int i = 0; i < size; i++) {
            CbTangUser user = userList.get(i);
            if (userId == user.getUserId() && has) {
                user.setIsNewMessage(true);
            } else {
                user.setIsNewMessage(false);
            }

        }
        notifyDataChanged(userId);
    }

    public void onConfLockChanged(boolean lock) {
        mView.onConfLockChanged(lock);
    }

    /**
     * Read later by initUserList and addUser to mark users whose video is being shown.
     */
    public void addShowingVideoUserId(long id) {
        videoIds.add(id);
    }

    public void onGetConfMuteStatus(boolean mute) {
        mView.onConferMuteStatusChanged(mute);
    }

    @Override
    public boolean hasBoxOrPC() {
        for (CbTangUser user : userList) {
            // True as soon as any entry has one of the two client type codes checked here.
            if (user.getClientType() == 14L || user.getClientType() == 2L) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void notifyDataChanged(long id) {
        // Ids below 0 are ignored. Only the first row with the id is refreshed.
        if (id > -1) {
            int size = userList.size();
            for (int i = 0; i < size; i++) {
                CbTangUser user = userList.get(i);
                if (user.getUserId() == id) {
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Does nothing unless the account's UMS id is positive. The first PC entry with that id is
     * preferred; otherwise the last such box seen is used. The host role is switched to it, and
     * the speaker role too when the local entry is main speaker at the time of the check.
     */
    @Override
    public void transferMasterRole() {
        /**
         * 将主持人角色转给同账号的pc或box
         */
        long umsUserId = getMySelf().getUmsUserId();
        LogUtil.i("tangphone", "--> start transferMasterRole, umsUserId=" + umsUserId);
        if (umsUserId > 0) {
            long changedUserId = -1;
            CbTangUser changedUser = null;
            CbTangUser changedBox = null;
            for (CbTangUser user : userList) {
                if (user.getUmsUserId() == umsUserId) {
                    if (user.isBox()) {
                        changedBox = user;
                    } else if (user.isPC()) {
                        changedUser = user;
                        break;
                    }
                }
            }
            if (changedUser != null) {
                changedUserId = changedUser.getUserId();
            } else if (changedBox != null) {
                changedUserId = changedBox.getUserId();
            }
            if (changedUserId != -1) {
                LogUtil.i("tangphone", "--> do transfer master, changedUserId=" + changedUserId);
                MainBusiness.getInstance().switchUserRole(getMySelf().getUserId(), changedUserId, CbTangUser.Role.ROLE_MASTER);
                if (getMySelf().isRoleMainSpeaker()) {
                    MainBusiness.getInstance().switchUserRole(getMySelf().getUserId(), changedUserId, CbTangUser.Role.ROLE_SPEAKER);
                }
            }
        }
    }

    //分享
    @Override
    public void sendQQMeetingInvite(Context context) {
        // Both invitation channels go through share(), which differs only in the target chosen
        // after the link arrives.
        share(context, ShareType.QQ);
    }

    @Override
    public void sendWechatMeetingInvite(Context context) {
        share(context, ShareType.WX);
    }

    /**
     * Returns 0 instead of throwing when no list has been bound.
     */
    public int getUserSize() {
        if (userList != null) {
            return userList.size();
        } else {
            return 0;
        }
    }

    private void showCount() {
        // Counts the pending phone entries at the tail, stopping at index 1 so the local user is
        // never counted. Example: [self, A, P, Q] with P and Q pending shows 2 of 4.
        int size = userList.size();
        int fixNum = 0;
        for (int i = size - 1; i > 0; i--) {
            CbTangUser user = userList.get(i);
            if (user.isPhoneUser() && !user.isAudioOpen()) {
                fixNum++;
            } else {
                break;
            }
        }
        mView.showCount(size - fixNum, size);
        LogUtil.i("showCount", "tempSize->" + size);
        // Users with audio status from 4 to 6 inclusive are counted and passed to the invitation
        // callback when one is registered. The event is posted on every call.
        int count = 0;
        for (CbTangUser u : userList) {
            if (u.getAudioStatus() >= 4L && u.getAudioStatus() <= 6L) {
                count++;
            }
        }
        //事件总线
        EventBus.getDefault().post(new InvitationCountEvent());
        //回调
        if (TangInterface.mInvitationCall != null) {
            TangInterface.mInvitationCall.onHadAttendCountChanged(count);
        }
    }

    private void share(final Context context, final ShareType type) {
        // The progress dialog is cancelled on every exit: missing cached meeting info, request
        // success and request failure.
        mView.showQsDialog();
        SpfUtil spfUtil = SpfUtil.getInstance(context);
        final MeetingInfoResp infoData = spfUtil.getMeetingInfoData();
        if (infoData == null) {
            mView.cancelQsDialog();
            mView.showQsToast(context.getString(R.string.gnet_meeting_invitation_obtain_failed));
            return;
        }
        int userIds = LoginContext.getInstance().getLoginUserId();
        String conferenceId = infoData.getConferenceId();
        ConfLinkToUCReq req = new ConfLinkToUCReq(LoginContext.getInstance().getUsername(), LoginContext.getInstance().getpCode2(), conferenceId, String.valueOf(userIds));
        HttpMethods.getInstance().getConfLinkToUC(req, new BaseSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                mView.cancelQsDialog();
                // The title comes from a format string with the conference title. The body uses
                // the meeting time and subject, in Chinese or English depending on the device
                // locale. The link returned by the request is the share URL.
                String title = String.format(context.getString(R.string.gnet_meeting_invitation_share_message), infoData.getConferenceTitle());
                String timeStr = Util.getMeetingTimeString(infoData.getStartTime(), infoData.getEndTime());
                String text = "";
                if (SystemUtils.isZh(context)) {
                    text = context.getString(R.string.gnet_meeting_conf_info_time, timeStr) + "\n" + '主' + '题' + '：' + infoData.getConferenceTitle();
                } else {
                    text = context.getString(R.string.gnet_meeting_conf_info_time, Util.getEnTime(timeStr)) + "\nSubject:" + infoData.getConferenceTitle();
                }
                ShareModel model = new ShareModel(title, text, s);
                switch (type) {
                    case QQ:
                        TangSdkApp.getShareManger().qqShare(context, model);
                        break;
                    case WX:
                        TangSdkApp.getShareManger().wechatShare(context, model);
                        break;
                }
            }

            @Override
            public void onFailed(int errorType, String message, Object data) {
                mView.cancelQsDialog();
                mView.showQsToast(context.getString(R.string.gnet_meeting_invitation_network_error));
            }
        });
    }

    /**
     * Synchronized so concurrent calls update isSyncOrMonitorOn together with the adapter. The
     * view is told only on a mode transition, and the adapter is read again after each transition.
     * Every call ends with a full refresh.
     */
    public void onSyncChanged(boolean isSync, boolean isMonitor) {
        synchronized (this) {
            if (!isSyncOrMonitorOn && (isSync || isMonitor)) {
                mView.onSyncOrMonitorChanged(isSync, isMonitor);
                isSyncOrMonitorOn = true;
                adapter = mView.getUserListAdapter();
            } else if (isSyncOrMonitorOn && !isSync && !isMonitor) {
                mView.onSyncOrMonitorChanged(isSync, isMonitor);
                isSyncOrMonitorOn = false;
                adapter = mView.getUserListAdapter();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears only the flags. No adapter refresh follows here.
     */
    public void onSyncEnd() {
        //同步结束，清除同步状态
        clearSyncStatus();
    }

    public void clearSyncStatus() {
        int size = userList.size();
        for (int i = 0; i < size; i++) {
            CbTangUser user = userList.get(i);
            if (user.isSync()) {
                user.setSync(false);
            }
        }
    }

    public void updateSyncStatus(List<Long> userIds) {
        // Only ids found in the list whose users share video are flagged. Then the whole list is
        // refreshed once.
        for (int i = 0; i < userIds.size(); i++) {
            CbTangUser user = getUserById(userIds.get(i));
            if (user != null) {
                if (user.isVideoShare()) {
                    user.setSync(true);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isSameAccountUser(long oldUserId, long conflictUserId) {
        // Returns false when either id is not in the list.
        CbTangUser oldUser = getUserById(oldUserId);
        CbTangUser conflictUser = getUserById(conflictUserId);
        if (oldUser != null && conflictUser != null) {
            if (oldUser.getUmsUserId() == conflictUser.getUmsUserId()) {
                return true;
            }
        }
        return false;
    }
}
