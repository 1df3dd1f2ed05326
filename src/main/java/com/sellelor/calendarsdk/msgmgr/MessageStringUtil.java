/*
 * Builds the localized notice texts shown for group events (member added, quit, kicked, renamed,
 * avatar changed, group created or ended, role changed) and the toasts for quitting or ending a
 * chat. Most methods pick an Android string resource by conversation type — group, multi-person or
 * cloud chat — and by whether the current user performed the action, then format it with
 * Context.getString(resId, args). An unknown conversation type is logged and falls back to the
 * group-chat resources. The two toast helpers instead return null for an unknown type. The methods
 * keep no state and can be called in any order.
 */
package com.sellelor.calendarsdk.msgmgr;

import android.content.Context;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.thrift.MemberRoleType;
import com.sellelor.calendarsdk.util.LogUtil;

public class MessageStringUtil {
    private static final String TAG = "MessageStringUtil";
    

    /**
     * The args are passed straight to getString as format arguments, so their count and order must
     * match the placeholders of whichever resource is chosen.
     */
    public static String getGroupMemberAddDesc(Context ctx, int convType, boolean isMyOperate, byte roleType, Object... args){
        int resId;
        // Stays null except in cloud chat with an admin role, so the admin note is appended only
        // in that case.
        String appendStr = null;

        if (convType == Constants.SESSION_TYPE_GRPCHAT){
            if (isMyOperate){
                resId = R.string.chat_group_invitebyme_notice;
            } else{
                resId = R.string.chat_group_invitebyother_notice;
            }
        } else if (convType == Constants.SESSION_TYPE_CLUCHAT) {
            if (isMyOperate){
                resId = R.string.chat_multi_invitebyme_notice;
            } else{
                resId = R.string.chat_multi_invitebyother_notice;
            }
        } else if (convType == Constants.SESSION_TYPE_CLOUDCHAT) {
            // roleType is a byte compared with the enum's int value, so it matches only when
            // MemberRoleType.Admin's value fits in a byte.
            if (roleType == MemberRoleType.Admin.getValue()){
                appendStr = ctx.getString(R.string.chat_cloud_memberadd_admin_msg);
            }
            
            if (isMyOperate){
                resId = R.string.chat_cloud_invitebyme_notice;
            } else{
                resId = R.string.chat_cloud_invitebyother_notice;
            }
        } else {
            // Unknown types get the group-chat texts; the log tag names getGroupMemberAddResId,
            // not this method.
            LogUtil.i(TAG, "getGroupMemberAddResId->unknown convType = %d, use default group res id", convType);
            if (isMyOperate){
                resId = R.string.chat_group_invitebyme_notice;
            } else{
                resId = R.string.chat_group_invitebyother_notice;
            }
        }

        String retStr = ctx.getString(resId, args);
        if (appendStr != null){
            // The admin note is appended to the formatted text without a separator, e.g. base text
            // plus note gives one combined string.
            retStr += appendStr;
        }

        return retStr;
    }

    /**
     * The resource depends only on convType; isMyOperate is accepted but not used for the choice.
     */
    public static String getGroupMemberQuitDesc(Context ctx, int convType, boolean isMyOperate, Object... args){
        int resId;

        if (convType == Constants.SESSION_TYPE_GRPCHAT){
            resId = R.string.chat_group_quit_notice;
        } else if (convType == Constants.SESSION_TYPE_CLUCHAT) {
            resId = R.string.chat_multi_quit_notice;
        } else if (convType == Constants.SESSION_TYPE_CLOUDCHAT) {
            resId = R.string.chat_cloud_quit_notice;
        } else {
            // Falls back to the group quit text after an info log, like the other description
            // helpers.
            LogUtil.i(TAG, "getGroupMemberQuitResId->unknown convType = %d, use default group res id", convType);
            resId = R.string.chat_group_quit_notice;
        }

        String retStr = ctx.getString(resId, args);

        return retStr;
    }

    /**
     * Same four-way choice as the kick and add helpers: group, multi and cloud each have by-me and
     * by-other texts, and unknown types use the group pair.
     */
    public static String getGroupNameUpdateDesc(Context ctx, int convType, boolean isMyOperate, Object... args){
        int resId;
        if (convType == Constants.SESSION_TYPE_GRPCHAT) {
            if (isMyOperate) {
                resId = R.string.chat_group_updatebyme_notice;
            } else {
                resId = R.string.chat_group_updatebyother_notice;
            }
        } else if (convType == Constants.SESSION_TYPE_CLUCHAT) {
            if (isMyOperate) {
                resId = R.string.chat_multi_updatebyme_notice;
            } else {
                resId = R.string.chat_multi_updatebyother_notice;
            }
        } else if (convType == Constants.SESSION_TYPE_CLOUDCHAT) {
            if (isMyOperate) {
                resId = R.string.chat_cloud_updatebyme_notice;
            } else {
                resId = R.string.chat_cloud_updatebyother_notice;
            }
        } else {
            LogUtil.i(TAG, "getGroupNameUpdateDesc->unknown convType = %d, use default group res id", convType);
            if (isMyOperate) {
                resId = R.string.chat_group_updatebyme_notice;
            } else {
                resId = R.string.chat_group_updatebyother_notice;
            }
        }

        String retStr = ctx.getString(resId, args);

        return retStr;
    }
    
    /**
     * Creating a group reuses the member-added texts, including the cloud-chat admin note when
     * roleType is Admin.
     */
    public static String getGroupCreateDesc(Context ctx, int convType, boolean isMyOperate, byte roleType, Object ... args){
        return getGroupMemberAddDesc(ctx, convType, isMyOperate, roleType, args);
    }
    

    public static String getGroupEndDesc(Context ctx, int convType, boolean isMyOperate, Object... args){
        int resId;
        // Cloud chat is tested before multi chat here, but each type still maps to its own end
        // text, so the order does not change the result.
        if (convType == Constants.SESSION_TYPE_GRPCHAT){
            if (isMyOperate){
                resId = R.string.chat_group_endbyme_notice;
            } else{
                resId = R.string.chat_group_endbyother_notice;
            }
        } else if (convType == Constants.SESSION_TYPE_CLOUDCHAT){
            if (isMyOperate){
                resId = R.string.chat_cloud_endbyme_notice;
            } else{
                resId = R.string.chat_cloud_endbyother_notice;
            }
        } else if (convType == Constants.SESSION_TYPE_CLUCHAT) {
            if (isMyOperate){
                resId = R.string.chat_multi_endbyme_notice;
            } else{
                resId = R.string.chat_multi_endbyother_notice;
            }
        } else {
            LogUtil.i(TAG, "getGroupEndDesc->unknown convType = %d, use default group res id", convType);
            if (isMyOperate){
                resId = R.string.chat_group_endbyme_notice;
            } else{
                resId = R.string.chat_group_endbyother_notice;
            }
        }

        // Each branch above assigns resId, so every convType reaches this format call.
        String retStr = ctx.getString(resId, args);

        return retStr;
    }

    /**
     * By-me and by-other kick texts are chosen per conversation type, with the group pair used for
     * unknown types.
     */
    public static String getGroupMemberKickDesc(Context ctx, int convType, boolean isMyOperate, Object... args){
        int resId;

        if (convType == Constants.SESSION_TYPE_GRPCHAT) {
            if (isMyOperate) {
                resId = R.string.chat_group_kickbyme_notice;
            } else {
                resId = R.string.chat_group_kickbyother_notice;
            }
        } else if (convType == Constants.SESSION_TYPE_CLUCHAT){
            if (isMyOperate) {
                resId = R.string.chat_multi_kickbyme_notice;
            } else {
                resId = R.string.chat_multi_kickbyother_notice;
            }
        } else if (convType == Constants.SESSION_TYPE_CLOUDCHAT) {
            if (isMyOperate) {
                resId = R.string.chat_cloud_kickbyme_notice;
            } else {
                resId = R.string.chat_cloud_kickbyother_notice;
            }
        } else {
            LogUtil.i(TAG, "getGroupMemberKickDesc->unknown convType = %d, use default group res id", convType);
            if (isMyOperate) {
                resId = R.string.chat_group_kickbyme_notice;
            } else {
                resId = R.string.chat_group_kickbyother_notice;
            }
        }

        String retStr = ctx.getString(resId, args);

        return retStr;
    }
    
    /**
     * Multi chat uses the chat_multichat avatar resources, while group and cloud chat use their
     * own prefixes.
     */
    public static String getGroupAvatarUpdateDesc(Context ctx, int convType, boolean isMyOperate, Object... args){
        int resId;
        
        if (convType == Constants.SESSION_TYPE_GRPCHAT) {
            if (isMyOperate) {
                resId = R.string.chat_group_avatar_setbyme_notice;
            } else {
                resId = R.string.chat_group_avatar_setbyother_notice;
            }
        } else if (convType == Constants.SESSION_TYPE_CLOUDCHAT) {
            if (isMyOperate) {
                resId = R.string.chat_cloud_avatar_setbyme_notice;
            } else {
                resId = R.string.chat_cloud_avatar_setbyother_notice;
            }
        } else if (convType == Constants.SESSION_TYPE_CLUCHAT) {
            if (isMyOperate) {
                resId = R.string.chat_multichat_avatar_setbyme_notice;
            } else {
                resId = R.string.chat_multichat_avatar_setbyother_notice;
            }
        } else {
            LogUtil.i(TAG, "getGroupAvatarUpdateDesc->unknown convType = %d, use default group res id", convType);
            if (isMyOperate) {
                resId = R.string.chat_group_avatar_setbyme_notice;
            } else {
                resId = R.string.chat_group_avatar_setbyother_notice;
            }
        }
        
        String retStr = ctx.getString(resId, args);
        
        return retStr;
    }
    
    /**
     * Unlike the description helpers, an unknown type gets no fallback text: a warning is logged
     * and null is returned, so callers must handle null.
     */
    public static String getChatQuitToastMsg(Context ctx, int convType){
        String retStr = null;
        
        // Takes no format args, so these resources are used as plain strings.
        if (convType == Constants.SESSION_TYPE_GRPCHAT) {
            retStr = ctx.getString(R.string.chat_group_me_quit_notice);
        }  else if (convType == Constants.SESSION_TYPE_CLUCHAT){
            retStr = ctx.getString(R.string.chat_multi_me_quit_notice);
        } else if (convType == Constants.SESSION_TYPE_CLOUDCHAT) {
            retStr = ctx.getString(R.string.chat_yunku_quit_msg);
        } else{
            LogUtil.w(TAG, "getChatQuitToastMsg->unknown conversationType: %d", convType);
        }
        
        return retStr;
    }
    
    /**
     * Also covers SESSION_TYPE_CONFERENCE, which the other helpers send to the group fallback; any
     * other unknown type returns null.
     */
    public static String getChatEndToastMsg(Context ctx, int convType){
        String retStr = null;
        
        if (convType == Constants.SESSION_TYPE_GRPCHAT) {
            retStr = ctx.getString(R.string.chatoption_group_already_end);
        } else if (convType == Constants.SESSION_TYPE_CLUCHAT){
            retStr = ctx.getString(R.string.chat_multichat_already_end);
        } else if (convType == Constants.SESSION_TYPE_CLOUDCHAT) {
            retStr = ctx.getString(R.string.chat_yunku_already_end);
        } else if (convType == Constants.SESSION_TYPE_CONFERENCE){
            retStr = ctx.getString(R.string.conf_chat_cancel_msg);
        } else {
            LogUtil.w(TAG, "getChatEndToastMsg->unknown conversationType: %d", convType);
        }
        
        return retStr;
    }
    
    /**
     * Only MemberRoleType.Admin gives the set-admin text; any other role value, including unknown
     * ones, gives the cancel-admin text.
     */
    public static String getGroupMemberRoleUpdateDesc(Context ctx, int roleType, Object... args){
        String retStr;
        if (roleType == MemberRoleType.Admin.getValue()){
             retStr = ctx.getString(R.string.chat_cloud_set_admin_msg, args);
        } else{
             retStr = ctx.getString(R.string.chat_cloud_cancel_admin_msg, args);
        }

        return retStr;
    }
    
}
