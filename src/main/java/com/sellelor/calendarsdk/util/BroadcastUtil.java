/*
 * Sends and subscribes to broadcasts for conference, recurring-conference exception, department,
 * contact card, conference-share, selection and phone-state events, all through
 * LocalBroadcastManager so the intents stay inside the app process. Senders attach extras and, for
 * per-item events, a data URI whose path ends in the item id. The matching register methods add
 * the same action, and when given a subTag they add a scheme, host and path-prefix filter built
 * from the same URI prefix, so a receiver can follow a single item. A receiver registered through
 * any of these methods is removed by a single unregisterReceiver call.
 */
package com.sellelor.calendarsdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Parcelable;
import android.os.PatternMatcher;
import android.support.v4.content.LocalBroadcastManager;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.receiver.PhoneStateReceiver;

import java.io.Serializable;

/**
 * 发送广播类
 */
public class BroadcastUtil
{

    private final static String TAG = "BroadcastUtil";

    //push到来
    /**
     * 发送会议推送广播
     *
     * @param context
     * @param message
     */
    public static void sendConferenceBroadcast(Context context, Message message, Conference conference, int action_type, String intent_action)
    {
        // The caller supplies the action. conference must not be null, because its startTime and
        // eventID are read.
        Intent intent = new Intent(intent_action);
        intent.putExtra("extra_message", message);
        intent.putExtra("extra_conference", conference);
        // The action_type value travels under the "extra_user_id" key, so receivers read it from
        // that key.
        intent.putExtra("extra_user_id", action_type);
        intent.putExtra("extra_conference_start_time", conference.startTime);
        // The path ends in eventID, so registerConferenceReceiver with that id as subTag matches
        // this intent.
        intent.setData(Uri.parse("gnet://com.sellelor.uc/conf/" + conference.eventID));
        sendBroadcast(context, intent);
    }

    /**
     * 注册会议例外消息变化通知
     *
     * @param context
     * @param receiver
     * @param subTag 会议例外ID，若订阅所有会议的改变通知，则传null
     * @see #unregisterReceiver(Context, BroadcastReceiver)
     */
    public static void registerRecConfExcludeReceiver(Context context, BroadcastReceiver receiver, String subTag)
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sellelor.uc.action.recConfExclude");
        // With a null subTag only the action is added. Otherwise the intent's data must share the
        // scheme and host and have a path starting with the exclude prefix plus subTag, which is
        // the data sendRecConfExcludeBroadcast sets for that original event id.
        if (subTag != null)
        {
            Uri uri = Uri.parse("gnet://com.sellelor.uc/recconf/exclude/"
                    + subTag);
            // A null port in addDataAuthority accepts any port.
            filter.addDataAuthority(uri.getHost(), null);
            filter.addDataScheme(uri.getScheme());
            filter.addDataPath(uri.getPath(), PatternMatcher.PATTERN_PREFIX);
        }
        registerReceiver(context, receiver, filter);
    }

    //部门信息有更新
    public static void sendDeptUpdateBroadcast(int uid)
    {
        //发送通知
        Intent intent = new Intent("com.sellelor.uc.action.deptUpdate");
        //部门id
        intent.setData(Uri.parse("gnet://com.sellelor.uc/department/" + uid));
        // Uses the overload that takes the application context, so this method needs no Context
        // parameter.
        sendBroadcast(intent);
    }

    //名片数据更新
    public static void sendCardUpdateBroadcast(Contacter contacter)
    {
        //发送通知
        Intent intent = new Intent("com.sellelor.uc.action.cardUpdate");
        //联系人id
        intent.setData(Uri.parse("gnet://com.sellelor.uc/contacter/" + contacter.userID));
        // The cast selects the Parcelable overload of putExtra, so receivers read the contact with
        // getParcelableExtra.
        intent.putExtra("extra_contacter", (Parcelable) contacter);
        sendBroadcast(intent);
    }

    public static void registerDeptUpdateReceiver(Context context, BroadcastReceiver receiver, String subTag)
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sellelor.uc.action.deptUpdate");
        // Unlike the other register methods, subTag is parsed as a complete URI, so it must carry
        // its own scheme, host and path, such as the department URI that sendDeptUpdateBroadcast
        // builds from a uid.
        Uri uri = Uri.parse(subTag);
        filter.addDataAuthority(uri.getHost(), null);
        filter.addDataScheme(uri.getScheme());
        filter.addDataPath(uri.getPath(), PatternMatcher.PATTERN_PREFIX);
        registerReceiver(context, receiver, filter);
    }

    public static void sendRecConfExcludeBroadcast(Context context, Message message, long oriEventId, long oriStartTime, long eventId, int tag, String intent_action)
    {
        Intent intent = new Intent(intent_action);
        intent.putExtra("extra_message", message);
        // The tag value travels under "extra_user_id" as well.
        intent.putExtra("extra_parent_event_id", oriEventId);
        intent.putExtra("extra_user_id", tag);
        intent.putExtra("extra_ori_start_time", oriStartTime);
        intent.putExtra("extra_event_id", eventId);
        // The path uses oriEventId rather than eventId, so a receiver subscribed with the original
        // event id receives the exceptions of that whole series.
        intent.setData(Uri.parse("gnet://com.sellelor.uc/recconf/exclude/" + oriEventId));
        sendBroadcast(context, intent);
    }

    /**
     * 发送已删除的项广播信息
     * @param context
     * @param item
     */
    public static void sendSelectedItemDelBroadcast(Context context, Serializable item)
    {
        // No data URI is set; only the action and the deleted item are sent.
        Intent intent = new Intent("com.sellelor.uc.action.selectedItemDelete");
        intent.putExtra("extra_deleted_item", item);
        sendBroadcast(context, intent);
    }

    /**
     * 发送会议取消广播
     * @param context
     * @param eventId
     * @param startTime
     * @param conference
     */
    public static void sendConfCancelBroadcast(Context context, long eventId, long startTime, Conference conference, int contacterId)
    {
        Intent confCancelIntent = new Intent("com.sellelor.uc.action.confCancel");
        confCancelIntent.putExtra("extra_event_id", eventId);
        confCancelIntent.putExtra("extra_conference", conference);
        confCancelIntent.putExtra("extra_ori_start_time", startTime);
        confCancelIntent.putExtra("extra_contacter_id", contacterId);
        // The path is keyed by eventId: subTag "42" in registerConfCancelReceiver gives the prefix
        // "/confcancel/42", which an eventId of 42 produces here.
        confCancelIntent.setData(Uri.parse("gnet://com.sellelor.uc/confcancel/" + eventId));
        sendBroadcast(context, confCancelIntent);
    }

    /**
     * 发送会议拒绝广播
     * @param context
     * @param eventId
     * @param startTime
     * @param conference
     */
    public static void sendConfRejectedBroadcast(Context context, long eventId, long startTime, Conference conference, int contacterId)
    {
        Intent confRejectIntent = new Intent("com.sellelor.uc.action.confReject");
        confRejectIntent.putExtra("extra_conference", conference);
        confRejectIntent.putExtra("extra_event_id", eventId);
        confRejectIntent.putExtra("extra_ori_start_time", startTime);
        confRejectIntent.putExtra("extra_contacter_id", contacterId);
        // The path is keyed by eventId, matching registerConfRejectReceiver called with the same
        // id.
        confRejectIntent.setData(Uri.parse("gnet://com.sellelor.uc/confreject/" + eventId));

        sendBroadcast(context, confRejectIntent);
    }

    /**
     * 发送会议呼出状态消息
     * @param context
     * @param message
     */
    public static void sendConfCallOutState(Context context, Message message)
    {
        // Carries only the message under the call-out extra, with no data URI.
        Intent confRejectIntent = new Intent("com.sellelor.uc.action.calloutstate");
        confRejectIntent.putExtra("extra_conference_call_out_state_msg", message);

        sendBroadcast(context, confRejectIntent);
    }

    /**
     * 发送接受会议广播
     * @param context
     * @param eventId
     * @param startTime
     * @param conference
     */
    public static void sendConfAcceptBroadcast(Context context, long eventId, long startTime, Conference conference, int contacterId)
    {
        Intent confRejectIntent = new Intent("com.sellelor.uc.action.confAccept");
        confRejectIntent.putExtra("extra_conference", conference);
        confRejectIntent.putExtra("extra_event_id", eventId);
        confRejectIntent.putExtra("extra_ori_start_time", startTime);
        confRejectIntent.putExtra("extra_contacter_id", contacterId);
        // The path is keyed by eventId, matching registerConfAcceptReceiver called with the same
        // id.
        confRejectIntent.setData(Uri.parse("gnet://com.sellelor.uc/confaccept/" + eventId));

        sendBroadcast(context, confRejectIntent);
    }

    /**
     * 注册会议邀请、会议更新、接受会议、拒绝会议
     *
     * @param context
     * @param receiver
     * @param subTag
     * @see #unregisterReceiver(Context, BroadcastReceiver)
     */
    public static void registerConfChangedReceiver(Context context, BroadcastReceiver receiver, String subTag)
    {
         // The same receiver is registered under three separate filters, and one
         // unregisterReceiver call removes all three. Cancellation is not included here, so
         // registerConfCancelReceiver has to be called on its own.
         registerConfRejectReceiver(context, receiver, subTag);
         registerConfAcceptReceiver(context, receiver, subTag);
         registerConferenceReceiver(context, receiver, subTag);
    }

    /**
     * 注册会议取消
     *
     * @param context
     * @param receiver
     * @param subTag
     * @see #unregisterReceiver(Context, BroadcastReceiver)
     */

    public static void registerConfCancelReceiver(Context context, BroadcastReceiver receiver, String subTag)
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sellelor.uc.action.confCancel");
        // The data constraints are added only when subTag is given; the same pattern is used by
        // the reject, accept and conference register methods.
        if (subTag != null)
        {
            Uri uri = Uri.parse("gnet://com.sellelor.uc/confcancel/" + subTag);
            filter.addDataAuthority(uri.getHost(), null);
            filter.addDataScheme(uri.getScheme());
            filter.addDataPath(uri.getPath(), PatternMatcher.PATTERN_PREFIX);
        }
        registerReceiver(context, receiver, filter);
    }

    /**
     * 注册会议拒绝
     *
     * @param context
     * @param receiver
     * @param subTag
     * @see #unregisterReceiver(Context, BroadcastReceiver)
     */

    public static void registerConfRejectReceiver(Context context, BroadcastReceiver receiver, String subTag)
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sellelor.uc.action.confReject");
        if (subTag != null)
        {
            Uri uri = Uri.parse("gnet://com.sellelor.uc/confreject/" + subTag);
            filter.addDataAuthority(uri.getHost(), null);
            filter.addDataScheme(uri.getScheme());
            filter.addDataPath(uri.getPath(), PatternMatcher.PATTERN_PREFIX);
        }
        registerReceiver(context, receiver, filter);
    }

    /**
     *注册会议接受
     *
     * @param context
     * @param receiver
     * @param subTag
     * @see #unregisterReceiver(Context, BroadcastReceiver)
     */

    public static void registerConfAcceptReceiver(Context context, BroadcastReceiver receiver, String subTag)
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sellelor.uc.action.confAccept");
        if (subTag != null)
        {
            Uri uri = Uri.parse("gnet://com.sellelor.uc/confaccept/" + subTag);
            filter.addDataAuthority(uri.getHost(), null);
            filter.addDataScheme(uri.getScheme());
            filter.addDataPath(uri.getPath(), PatternMatcher.PATTERN_PREFIX);
        }
        registerReceiver(context, receiver, filter);
    }

    /**
     * 注册会议邀请、会议更新
     *
     * @param context
     * @param receiver
     * @param subTag
     * @see #unregisterReceiver(Context, BroadcastReceiver)
     */

    public static void registerConferenceReceiver(Context context, BroadcastReceiver receiver, String subTag)
    {
        // Invite, update and forward share one filter and one set of data constraints, so
        // sendConferenceBroadcast with any of these actions reaches this receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sellelor.uc.action.confInvite");
        filter.addAction("com.sellelor.uc.action.confUpdate");
        filter.addAction("com.sellelor.uc.action.confForward");
        if (subTag != null)
        {
            Uri uri = Uri.parse("gnet://com.sellelor.uc/conf/" + subTag);
            filter.addDataAuthority(uri.getHost(), null);
            filter.addDataScheme(uri.getScheme());
            filter.addDataPath(uri.getPath(), PatternMatcher.PATTERN_PREFIX);
        }
        registerReceiver(context, receiver, filter);
    }

    /**
     * 发送会议共享创建广播
     *
     * @param context
     * @param shareId
     */
    public static void sendConfShareCreateBroadcast(Context context, int shareId)
    {
        // The share id is the only payload; no data URI is set.
        Intent intent = new Intent("com.sellelor.uc.action.confshare.create");
        intent.putExtra("extra_share_id", shareId);
        sendBroadcast(context, intent);
    }

    /**
     * 发送会议共享取消广播
     *
     * @param context
     * @param shareId
     */
    public static void sendConfSharCancelBroadcast(Context context, int shareId)
    {
        Intent intent = new Intent("com.sellelor.uc.action.confshare.cancel");
        intent.putExtra("extra_share_id", shareId);
        sendBroadcast(context, intent);
    }

    /**
     * 发送来电广播
     *
     * @param context
     * @param imsi
     */
    public static void sendIncomingPhoneBroadcast(Context context, String imsi)
    {
        Intent intent = new Intent("com.sellelor.uc.action.phonestate.incoming");
        // The imsi argument is stored under the phone number key, the same key the other
        // phone-state senders use.
        intent.putExtra("extra_phone_number", imsi);
        sendBroadcast(context, intent);
    }

    /**
     * 发送开始接通电话广播
     *
     * @param context
     */
    public static void sendAcceptPhoneBroadcast(Context context, String number)
    {
        Intent intent = new Intent("com.sellelor.uc.action.phonestate.acceptcall");
        intent.putExtra("extra_phone_number", number);
        sendBroadcast(context, intent);
    }

    /**
     *  发送去电广播
     * @param context
     * @param imsi
     */
    public static void sendOutGoingPhoneBroadcast(Context context, String imsi)
    {
        Intent intent = new Intent("com.sellelor.uc.action.phonestate.outgoing");
        intent.putExtra("extra_phone_number", imsi);
        sendBroadcast(context, intent);
    }

    /**
     *  注册来电广播
     * @param context
     * @param receiver
     */
    public static void registerIncomingPhoneBroadcast(Context context, BroadcastReceiver receiver)
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sellelor.uc.action.phonestate.incoming");
        registerReceiver(context, receiver, filter);
    }

    /**
     *  注册去电广播
     * @param context
     * @param receiver
     */
    public static void registerOutGoingPhoneBroadcast(Context context, BroadcastReceiver receiver)
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sellelor.uc.action.phonestate.outgoing");
        registerReceiver(context, receiver, filter);
    }

    /**
     *  注册是否接听电话
     * @param context
     * @param receiver
     */
    public static void registerAcceptPhoneBroadcast(Context context, BroadcastReceiver receiver)
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sellelor.uc.action.phonestate.acceptcall");
        registerReceiver(context, receiver, filter);
    }

    /**
     * 注冊电话状态变化
     * @param context
     * @param receiver
     */
    public static void registerPhoneStateBroadcast(Context context, PhoneStateReceiver receiver)
    {
        IntentFilter filter = new IntentFilter();
        // Registered with the local manager, so only intents sent through LocalBroadcastManager in
        // this process reach the receiver.
        filter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(context, receiver, filter);
    }

    public static void registerConfCallOutStateReceiver(Context context, BroadcastReceiver receiver)
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sellelor.uc.action.calloutstate");
        registerReceiver(context, receiver, filter);
    }


    /**
     * Builds a filter with one action and no data constraints.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, String action)
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        registerReceiver(context, receiver, filter);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter)
    {
        // getInstance returns the process-wide manager for the application context, so register,
        // unregister and send here share one manager whichever Context is passed.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver)
    {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        // Removes every filter registered for this receiver, including the several added by
        // registerConfChangedReceiver.
        lbm.unregisterReceiver(receiver);
    }

    public static void sendBroadcast(Context context, Intent intent)
    {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

    public static void sendBroadcast(Intent intent)
    {
        // Takes the context from MyApplication's instance, so callers without a Context can still
        // send.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(MyApplication.getInstance().getContext());
        lbm.sendBroadcast(intent);
    }
}
