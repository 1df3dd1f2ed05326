/*
 * Keeps the set of users who are speaking now, keyed by user ID, and broadcasts their names each
 * time that set changes. updateSpeakingUserList is the entry point. A user reported as speaking is
 * added at once, or has a pending removal cancelled. A user who stops speaking is dropped only
 * after DELAY_MS on a main-thread Handler, so short pauses do not flicker the list. Beans that
 * leave the map are parked in tempQueue and reused by getNewBean. Each add or removal rebuilds the
 * names string in notifySpeakingNamesChanged and sends it as onCbSpeakingNamesChanged through
 * broadcastAudio.
 */
package com.cydelix.client.tangsdkwapper;

import android.os.Handler;
import android.os.Looper;

import com.cydelix.client.bean.CbTangUser;
import com.cydelix.net.utils.LogUtil;
import com.tang.gnettangsdk.IGNetTangUser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 说话状态管理器
 */
public class SpeakingStateMgr {
    public static final     String                    tag                = "SpeakingStateMgr";
    private                 Handler                   mHandler;
    /**
     * Grace period in milliseconds between a user going quiet and leaving the list; a user
     * reported speaking again within it keeps their entry.
     */
    public static final     int                       DELAY_MS           = 2000;
    /**
     * 说话人员列表
     */
    private ConcurrentHashMap<Long, SpeakingBean>     speakingUserMap    = new ConcurrentHashMap<>();
    /**
     * 用过的Bean暂存
     */
    private ConcurrentLinkedQueue<SpeakingBean>       tempQueue          = new ConcurrentLinkedQueue<>();

    public SpeakingStateMgr() {
    }

    /**
     * Moves every bean into the reuse queue and empties the map without calling
     * notifySpeakingNamesChanged, so listeners keep the last names string until the next change.
     */
    public void clear() {
        for (Map.Entry<Long, SpeakingBean> entry : speakingUserMap.entrySet()) {
            tempQueue.add(entry.getValue());
        }
        speakingUserMap.clear();
    }

    /**
     * 被外部调用
     *
     * @param user
     */
    public void updateSpeakingUserList(IGNetTangUser user) {
        CbTangUser cbTangUser = CbTangUser.makeUser(user,-1);
        long userId = user.getUserID();
        if (CbTangUser.IsSpeaking.isSpeaking(user)) {
            // 该用户上麦了 
            if (speakingUserMap.containsKey(userId)) {
                // 若满足上麦说话状态，并且在说话用户列表中，则移除该用户的定时器，因为该用户又变成说话状态需重新开始计时，若连续最大说话时长内没有说话，则该用户变成非说话状态
                SpeakingBean speakingBean = speakingUserMap.get(userId);
                // removeCallbacks drops every pending post of this bean's Runnable, so a user who
                // goes quiet and talks again within DELAY_MS stays in the map; it does nothing
                // when no timer is pending.
                getHandler().removeCallbacks(speakingBean.getRunnable());
                LogUtil.d(tag, "updateSpeakingUserList()" + " userId=" + userId + ",name=" + speakingBean.getName() + ",speaking,cancel timer");
            } else {
                // 不在说话用户列表中，则添加到说话用户中
                speakingUserMap.put(userId, getNewBean(userId,cbTangUser.getUserName().trim()));
                notifySpeakingNamesChanged();
                LogUtil.d(tag, "updateSpeakingUserList() ADD: userId=" + userId + ",name=" + user.getUserName() + ",change to speaking");
            }
        } else {
            // 当用户下麦时
            delayRemoveSpeakingUser(userId);
        }
    }

    /**
     * 直接从说话中移除
     *
     * @param userId
     */
    public void removeSpeakingUser(long userId) {
        // Immediate removal that skips the DELAY_MS timer; an unknown ID is logged and returns
        // without a broadcast.
        LogUtil.d(tag, "removeSpeakingUser() DEL: userId=" + userId);
        SpeakingBean speakingUser = speakingUserMap.remove(userId);
        if (null == speakingUser) {
            LogUtil.d(tag, "removeSpeakingUser() null==bean userId=" + userId);
            return;
        }
        tempQueue.add(speakingUser);
        notifySpeakingNamesChanged();
    }

    /**
     * 延时从说话中移除
     *
     * @param userId
     * @return 如果没有，返回false
     */
    private boolean delayRemoveSpeakingUser(final long userId) {
        LogUtil.d(tag, "delayRemoveSpeakingUser() userId=" + userId);
        // containsKey and get are separate calls, so another thread can remove the entry between
        // them; the null check covers that and returns false, as the not-in-map case does.
        if (speakingUserMap.containsKey(userId)) {
            SpeakingBean bean = speakingUserMap.get(userId);
            if (null == bean) {
                LogUtil.d(tag, "delayRemoveSpeakingUser() null==bean");
                return false;
            }
            LogUtil.d(tag, "delayRemoveSpeakingUser() begin timer,name=" + bean.getName() + ",DELAY_MS=" + DELAY_MS);
            // Each non-speaking update for a user still in the map posts the same Runnable again;
            // once one copy removes the entry, later copies find nothing and return early.
            getHandler().postDelayed(bean.getRunnable(), DELAY_MS);
        } else {
           LogUtil.d(tag, "delayRemoveSpeakingUser() not in map, userId=" + userId);
            return false;
        }
        return true;
    }

    /**
     * Walks the live map; removing from a ConcurrentHashMap while iterating its entry set does not
     * throw. Entries whose ID MainBusiness cannot resolve are deleted here rather than named. The
     * string is broadcast even when empty, which tells listeners that nobody is speaking.
     */
    private void notifySpeakingNamesChanged() {
        //应当检查缓存，判断是否存在该用户。若不存在，移除说话列表
        String otherSpeakers = "";
        SpeakingBean bean;
        for (Map.Entry<Long, SpeakingBean> entry : speakingUserMap.entrySet()) {
            if (otherSpeakers.length() > 0) {
                otherSpeakers += "、";
            }
            bean = entry.getValue();
            long id = bean.getUserId();
            CbTangUser user = MainBusiness.getInstance().getUserByID(id);
            if(user ==null){
                //缓存中找不到，则移除该key
                speakingUserMap.remove(id);
                LogUtil.d(tag, "notifySpeakingNamesChanged()" + " not in cache" + ", so DEL: userId=" + id);
            }else{
                otherSpeakers += bean.getName();
            }
        }
        LogUtil.d(tag, "notifySpeakingNamesChanged()" + " names=[" + otherSpeakers + "]");
        MainBusiness.getInstance().broadcastAudio("onCbSpeakingNamesChanged", otherSpeakers);
    }

    private SpeakingBean getNewBean(long userId, String name){
        // Reuses a parked bean when one exists, overwriting its ID and name through init, and
        // allocates a new one only when the queue is empty.
        SpeakingBean bean = tempQueue.poll();
        if(bean == null){
            bean = new SpeakingBean(userId,name);
        }else{
            bean.init(userId,name);
        }

        return bean;
    }

    public class SpeakingBean {
        private long                userId;
        private String              name;
        private Runnable            removeRunnable;

        public SpeakingBean(long userId, String name) {
            init(userId,name);
        }

        public void init(long userid, String name){
            this.userId = userid;
            this.name = name;
        }

        public long getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        /**
         * The Runnable is created once per bean and kept. The same instance therefore works with
         * both postDelayed and removeCallbacks. It reads userId and name from the bean at run
         * time, so after init reuses the bean it acts on the new user.
         */
        public Runnable getRunnable() {
            if (null == removeRunnable) {
                removeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        SpeakingBean bean = speakingUserMap.remove(userId);
                        if (null == bean) {
                            return;
                        }
                        tempQueue.add(bean);
                        LogUtil.d(tag, "runnable() DEL: userId=" + userId + ",name=" + name + ",change to mute");
                        notifySpeakingNamesChanged();
                    }
                };
            }
            return removeRunnable;
        }
    }

    private Handler getHandler() {
        if (null == mHandler) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }
}
