package com.rennorex.ecloud.ui.chat.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.base.BaseApplication;
import com.rennorex.common.YunpanManager;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.MeetingManager;
import com.rennorex.communication.im.function.Notice.NoticeConfig;
import com.rennorex.communication.im.function.Notice.NoticeOtherModel;
import com.rennorex.communication.im.function.location.LocationConfig;
import com.rennorex.communication.im.function.location.LocationModel;
import com.rennorex.communication.im.function.location.LocationRouterActivity;
import com.rennorex.communication.im.function.meeting.MeetingConfig;
import com.rennorex.communication.im.function.meeting.UtilsForConferenceList;
import com.rennorex.communication.im.function.meeting.model.ConferenceModel;
import com.rennorex.communication.im.function.pushmsg.PushMsgConfig;
import com.rennorex.communication.im.function.pushmsg.PushMsgModel;
import com.rennorex.communication.model.ChatCloudFileModel;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.YhbyDAO;
import com.rennorex.communication.utils.ChatCloudFile2Json;
import com.rennorex.communication.utils.ChatContentDownLoad;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.communication.utils.NotifyUtil;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.communication.utils.VoicePlayer;
import com.rennorex.communication.utils.glide.GlideRoundTransform;
import com.rennorex.config.GlobalConstant;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatReceiverListActivity;
import com.rennorex.ecloud.ui.chat.ChatUpdateGroupNameActivity;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemAttachHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemCardHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemConferenceInvitationHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemConferenceModifyHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemEvaluateHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemFinanceServiceHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemImageHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemLocationHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemMailHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemNoticeHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemOtherNoticeHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemRedPacketHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemTextHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemTodoHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemVideoHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemVoiceHolder;
import com.rennorex.ecloud.ui.chat.adapter.lisenter.OnMessageSendCallBack;
import com.rennorex.ecloud.ui.chat.bean.ChatRobotReceive;
import com.rennorex.ecloud.ui.chat.bean.FunctionText;
import com.rennorex.ecloud.ui.chat.bean.WelcomeSwitch;
import com.rennorex.ecloud.ui.chat.helper.ChatHelper;
import com.rennorex.ecloud.ui.chat.helper.FunctionTextConfig;
import com.rennorex.ecloud.ui.chat.helper.OnDialogChangeListener;
import com.rennorex.ecloud.widget.ChatRelativeLayout;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.DateUtils;
import com.rennorex.utils.ImageUtils;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.PxUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONObject;

/**
 * This adapter binds chat messages to row layouts by view type. It also receives download,
 * voice-playback and cloud-file callbacks.
 */
@NBSInstrumented
public class ChatContentAdapter extends ArrayAdapter<ChatContentModel> implements
        ChatContentDownLoad.ContentDownloadListener, VoicePlayer.VoiceCallback,
        YunpanManager.CloudFileDownloadListener {
    private LayoutInflater mInflater;
    private Context mContext;
    private OnMessageSendCallBack messageSend;

    private int chatType;

    private ChatRelativeLayout messageEdit;
    private ECloudApp app;
    private ImageButton function_button;

    private SharedPreferences mSp;

    /**
     * 0 is normal mode with item click and long-press menus; 1 is multi-select, where taps go to
     * MoreClickListener.
     */
    private int checkBoxState = 0;
    /**
     * SimpleDateFormat keeps mutable state, so this shared instance should be used only from the
     * thread that binds rows.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    /**
     * This is cleared the first time a creation notice qualifies for the rename entry.
     */
    private boolean temp = true;

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View v = view;
        ChatItemHolder itTextH = null;
        ChatItemNoticeHolder itNoticeH = null;

        TextView tv_layout_flag = null;

        int type = getItemViewType(position);

        if (type == 0) {
            // Empty rows always inflate a fresh view and ignore convertView, so nothing is tagged
            // on them.
            v = mInflater.inflate(
                    R.layout.im_chat_empty_row, null);
            return v;
        }

        // 写信的邮件单独处理
        if (type == 34) {
            // Mail rows are built by fillMail, which receives the original convertView.
            return fillMail(view, parent, position);
        }

        // Rows are recycled per view type, so each type must get the same holder class here as the
        // cast in the reuse branch below expects. Types 11 and 22 and any type not listed get a
        // ChatItemNoticeHolder, 43 gets its bare TextView, and every other listed type gets a
        // ChatItemHolder subclass. A new type has to be added to both places, or a recycled row
        // fails with a ClassCastException.
        if (v == null) {
            switch (type) {
                case 1:
                case 41:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_right_text, null);
                    break;
                case 3:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_right_image, null);
                    break;
                case 5:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_right_voice, null);
                    break;
                case 7:
                case 28:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_right_attach, null);
                    break;
                case 9:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_right_longtext, null);
                    break;
                case 11:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_notice, null);
                    break;
                case 13:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_right_video, null);
                    break;
                case 2:
                case 42:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_left_text, null);
                    break;
                case 4:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_left_image, null);
                    break;
                case 6:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_left_voice, null);
                    break;
                case 8:
                case 29:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_left_attach, null);
                    break;
                case 10:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_left_longtext, null);
                    break;
                case 14:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_left_video, null);
                    break;
                case 15:
                    v = mInflater.inflate(
                            R.layout.mail_detail_item, null);
                    break;
                case 16:
                    v = mInflater.inflate(
                            R.layout.dbsp_detail_item, null);
                    break;
                case 17:
                    v = mInflater.inflate(
                            R.layout.mail_detail_item, null);
                    break;
                case 26:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_left_conference, null);
                    break;
                case 27:
                case 32:
                case 30:
                case 31:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_left_conferencemodify, null);
                    break;
                case 21:
                    // These types inflate against the parent without attaching it, so the root
                    // layout parameters from XML are applied. The rows inflated with a null root
                    // lose those parameters.
                    v = mInflater.inflate(
                            R.layout.im_chat_item_right_red_packet, parent, false);
                    break;
                case 20:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_left_red_packet, parent, false);
                    break;
                case 22:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_notice, parent, false);
                    break;
                case 24:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_right_location, parent, false);
                    break;
                case 25:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_left_location, parent, false);
                    break;
                case 33:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_left_notice, parent, false);
                    break;
                case 35:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_right_push_msg, parent, false);
                    break;
                case 36:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_left_push_msg, parent, false);
                    break;
                case 37:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_right_merge_msg, null);
                    break;
                case 38:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_left_merge_msg, null);
                    break;
                case 39:
                case 44:
                case 45:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_left_evaluate, null);
                    break;
                case 40:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_left_financial_service, null);
                    break;
                case 43:
                    v = mInflater.inflate(
                            R.layout.im_chat_item_flag_layout, null);
                    break;
            }
            if (type == 1 || type == 2 || type == 9 || type == 10
                    || type == 36 || type == 35 || type == 41 || type == 42) {
                itTextH = new ChatItemTextHolder(v);
                v.setTag(itTextH);
            } else if (type == 3 || type == 4) {
                itTextH = new ChatItemImageHolder(v);
                v.setTag(itTextH);
            } else if (type == 5 || type == 6) {
                itTextH = new ChatItemVoiceHolder(v);
                v.setTag(itTextH);
            } else if (type == 7 || type == 8) {
                itTextH = new ChatItemAttachHolder(v);
                v.setTag(itTextH);
            } else if (type == 13 || type == 14) {
                itTextH = new ChatItemVideoHolder(v);
                v.setTag(itTextH);
            } else if (type == 15) {
                // Creating a mail, approval or calendar row hides the input box and function
                // button. This happens only when a new view is inflated, not when a row is reused.
                messageEdit.setVisibility(View.GONE);
                function_button.setVisibility(View.GONE);
                itTextH = new ChatItemMailHolder(v);
                v.setTag(itTextH);
            } else if (type == 16) {
                messageEdit.setVisibility(View.GONE);
                function_button.setVisibility(View.GONE);
                itTextH = new ChatItemTodoHolder(v);
                v.setTag(itTextH);
            } else if (type == 17) {
                messageEdit.setVisibility(View.GONE);
                function_button.setVisibility(View.GONE);
                itTextH = new ChatItemMailHolder(v);
                v.setTag(itTextH);
            } else if (type == 21 || type == 20) {
                itTextH = new ChatItemRedPacketHolder(v);
                v.setTag(itTextH);
            } else if (type == 24 || type == 25) {
                itTextH = new ChatItemLocationHolder(v);
                v.setTag(itTextH);
            } else if (type == 28 || type == 29) {
                itTextH = new ChatItemAttachHolder(v);
                v.setTag(itTextH);
            } else if (type == 26) {
                itTextH = new ChatItemConferenceInvitationHolder(v);
                v.setTag(itTextH);
            } else if (type == 27 || type == 30 || type == 31 || type == 32) {
                itTextH = new ChatItemConferenceModifyHolder(v);
                v.setTag(itTextH);
            } else if (type == 33) {
                itTextH = new ChatItemOtherNoticeHolder(v);
                v.setTag(itTextH);
            } else if (type == 37 || type == 38) {
                itTextH = new ChatItemCardHolder(v);
                v.setTag(itTextH);
            } else if (type == 39 || type == 44 || type == 45) {
                itTextH = new ChatItemEvaluateHolder(v);
                v.setTag(itTextH);
            } else if (type == 40) {
                itTextH = new ChatItemFinanceServiceHolder(v);
                v.setTag(itTextH);
            } else if (type == 43) {
                tv_layout_flag = (TextView) v.findViewById(R.id.tv_layout_flag);
                v.setTag(tv_layout_flag);
            } else {
                itNoticeH = new ChatItemNoticeHolder(v);
                v.setTag(itNoticeH);
            }
        } else {
            // The cast here relies on the list handing back only a convertView of the same type
            // from getItemViewType. It must match the holder chosen in the creation branch above:
            // 11 and 22 are notice holders, 43 is the TextView, and everything else is a
            // ChatItemHolder.
            if (type == 11 || type == 22) {
                itNoticeH = (ChatItemNoticeHolder) v.getTag();
            } else if (type == 43) {
                tv_layout_flag = (TextView) v.getTag();
            } else {
                itTextH = (ChatItemHolder) v.getTag();
            }
        }

        final ChatContentModel contentModel = getItem(position);

        if (type == 43) {
            if (tv_layout_flag != null) {
                tv_layout_flag.setText(contentModel.getContent());
            }
            return v;
        }

        // Notice rows are recycled, so any drawable left from an earlier bind is removed first.
        if (itNoticeH != null && itNoticeH.getTvChatNotice() != null) {
            itNoticeH.getTvChatNotice().setCompoundDrawables(null, null, null, null);
        }

        // 财务人工服务昵称
        String artificialNickname = mSp.getString("artificial_service_nickname", "");

        // Notice and mail/approval/calendar rows have no avatar, name or date header, so they skip
        // this block.
        if (type != 11 && type != 15 && type != 16 && type != 17) {
            showUserAlbum(contentModel, itTextH, type);

            // The avatar tag carries the user id for albumOnClick.
            itTextH.getIvUserAlbum().setTag(contentModel.getUserid());//此处参数为id
            itTextH.getIvUserAlbum().setOnClickListener(albumOnClick);


            // The nickname replaces the sender name only for the finance service id, when
            // artificial mode is on and a non-empty nickname is stored.
            if (contentModel.getUserid() == Integer.valueOf(GlobalConstant.IM.FINANCE_SERVICE_ID)
                    && BaseApplication.getApplication().isArtificial()
                    && ValidUtils.isValid(artificialNickname)) {//如果是财务人工服务 聊天人显示新的呢称
                itTextH.getTvUserName().setText(artificialNickname);
            } else {
                itTextH.getTvUserName().setText(contentModel.getUsername());
            }

            // 长按头像实现@信息
            itTextH.getIvUserAlbum().setOnLongClickListener(new AlbumOnLongClick(contentModel.getUsername()));

            // Only an exact empty string hides the date line.
            if ("".equals(contentModel.getChatdate()))
            {
                itTextH.getTvChatDate().setVisibility(View.GONE);
            }
            else
            {
                itTextH.getTvChatDate().setVisibility(View.VISIBLE);
            }
            itTextH.getTvChatDate().setText(contentModel.getChatdate());
        } else if (type == 11) {
            if ("".equals(contentModel.getChatdate()))
            {
                itNoticeH.getTvChatDate().setVisibility(View.GONE);
            }else {
                itNoticeH.getTvChatDate().setVisibility(View.VISIBLE);
                itNoticeH.getTvChatDate().setText(contentModel.getChatdate());
            }
        }

        if (type == 1
                || type == 3
                || type == 5
                || type == 7
                || type == 9
                || type == 13
                || type == 21
                || type == 24
                || type == 28
                || type == 35
                || type == 37
                || type == 38) {
            // Both indicators are hidden first because the row may be recycled from a message in
            // another state. Sendflag 1 or 4 shows progress, 2 shows the failed icon with resend,
            // and any other value shows neither.
            setVisibility(itTextH.getSendProgress(), View.GONE);
            setVisibility(itTextH.getIvSendStatus(), View.GONE);

            if (contentModel.getSendflag() == 1 || contentModel.getSendflag() == 4) {
                setVisibility(itTextH.getSendProgress(), View.VISIBLE);
            } else if (contentModel.getSendflag() == 2) {
                setVisibility(itTextH.getIvSendStatus(), View.VISIBLE);
                if (ValidUtils.isValid(itTextH.getIvSendStatus())) {
                    // Resend is attached only in the failed state. In the other states the old
                    // listener stays, but the icon is hidden.
                    itTextH.getIvSendStatus().setOnClickListener(
                            new ResendMsgListener(contentModel));
                }
            }
        }

        if (type == 40) {
            ChatItemFinanceServiceHolder itemTextHolder = (ChatItemFinanceServiceHolder) itTextH;
            itemTextHolder.getChatitemly().setOnClickListener(new ChatCellClickListener(contentModel));
            itemTextHolder.getmCheckBox().setOnClickListener(new MoreClickListener(contentModel, position));
            String content = contentModel.getContent();
            WelcomeSwitch welcomeSwitch = JsonUtils.jsonToObject(content, WelcomeSwitch.class);
            // The welcome form is checked first. Content that parses as WelcomeSwitch with a
            // non-empty item list never reaches the robot-message parsing below.
            if (ValidUtils.isValid(welcomeSwitch) && ValidUtils.isValid(welcomeSwitch.getItemList())) {
                content = welcomeSwitch.getShowText();
                itemTextHolder.getTvArtificial().setVisibility(View.GONE);
                itemTextHolder.getIsEndAskView().setVisibility(View.GONE);
                itemTextHolder.getQaLayout().setVisibility(View.VISIBLE);
                // The row may be recycled with earlier entries still in it, so the container is
                // emptied before the items are added again.
                itemTextHolder.getQaLayout().removeAllViews();
                for (WelcomeSwitch.Item item : welcomeSwitch.getItemList()) {
                    TextView textView = new TextView(getContext());
                    textView.setText(item.getRobotName());
                    textView.setPadding(0, PxUtils.dp2px(getContext(), 4), 0, 0);
                    textView.setTextColor(getContext().getColor(R.color.blue));
                    textView.setOnClickListener(clickedView -> {
                        if (onTextDoubleClickListener != null) {
                            onTextDoubleClickListener.onRobotClick(item.getRobotCode());
                        }
                    });
                    itemTextHolder.getQaLayout().addView(textView);
                }
            } else if (ChatHelper.isRobotMessage(content)) {
                // "&nbsp;" is removed before JSON parsing, so the marker never reaches the parsed
                // fields or the displayed text.
                content = content.replaceAll("&nbsp;", "");
                ChatRobotReceive chatRobotReceive = JsonUtils.jsonToObject(content, ChatRobotReceive.class);
                if (ValidUtils.isValid(chatRobotReceive)) {
                    // A notice bubble is hidden and its text goes into the date line. The one
                    // exception is type "artificial_isEnd": it is drawn as a normal reply with the
                    // two follow-up choices.
                    if (TextUtils.equals(chatRobotReceive.getMsgType(), "notice") && !TextUtils.equals(chatRobotReceive.getType(), "artificial_isEnd")) {
                        //若为notice通知型则隐藏消息体 仅在时间栏显示提示
                        itemTextHolder.getChatitemly().setVisibility(View.GONE);
                        String showText = chatRobotReceive.getShow();
                        // The timeout notice swaps in its own fixed text. It is still shown only
                        // when the received show field is non-empty, because the visibility check
                        // below reads getShow, not showText.
                        if (TextUtils.equals(chatRobotReceive.getType(), "artificial_to_timeout")) {
                            showText = "亲，2-3分钟内需要回复一下小驼哦，不然您会自动掉线的哦";
                        }
                        if (ValidUtils.isValid(chatRobotReceive.getShow())) {
                            itemTextHolder.getTvChatDate().setVisibility(View.VISIBLE);
                            itemTextHolder.getTvChatDate().setText(showText);
                        }
                    } else {
                        setItemCheckBoxState(itemTextHolder.getmCheckBox(), position);
                        //正常情况下，显示答复内容 同时控制QA部分的显示隐藏
                        itemTextHolder.getChatitemly().setVisibility(View.VISIBLE);
                        itemTextHolder.getIsEndAskView().setVisibility(View.GONE);
                        itemTextHolder.getTvArtificial().setVisibility(View.GONE);
                        itemTextHolder.getQaLayout().setVisibility(View.GONE);
                        if (ValidUtils.isValid(chatRobotReceive.getShow())) {
                            content = chatRobotReceive.getShow();
                        }
                        if (TextUtils.equals(chatRobotReceive.getType(), "artificial_isEnd")) {
                            itemTextHolder.getIsEndAskView().setVisibility(View.VISIBLE);
                            itemTextHolder.getIsEndAskView().findViewById(R.id.tv_has_other).setOnClickListener(clickedView -> {
                                if (onTextDoubleClickListener != null) {
                                    onTextDoubleClickListener.onWelcome(true);
                                }
                            });
                            itemTextHolder.getIsEndAskView().findViewById(R.id.tv_no_moe).setOnClickListener(clickedView -> {
                                if (onTextDoubleClickListener != null) {
                                    onTextDoubleClickListener.onWelcome(false);
                                }
                            });
                        } else {
                            if (TextUtils.equals(chatRobotReceive.getType(), "robot_artificial")
                                    || (ValidUtils.isValid(chatRobotReceive.getShow()) && chatRobotReceive.getShow().contains("人工客服"))) {
                                //点击人工客服
                                int clickIndex = content.indexOf("请点击");
                                // The text is cut right after the three-character marker, so what
                                // follows it is replaced by the separate artificial-service
                                // button. If the marker is missing, indexOf returns -1 and the
                                // text stays whole.
                                if (clickIndex >= 0) {
                                    content = content.substring(0, clickIndex + 3);
                                }
                                itemTextHolder.getTvArtificial().setVisibility(View.VISIBLE);
                                itemTextHolder.getTvArtificial().setOnClickListener(clickedView -> {
                                    if (onTextDoubleClickListener != null) {
                                        onTextDoubleClickListener.onCreateArtificial();
                                    }
                                });
                            }

                            if (ValidUtils.isValid(chatRobotReceive.getQa())) {
                                itemTextHolder.getQaLayout().setVisibility(View.VISIBLE);
                                itemTextHolder.getQaLayout().removeAllViews();
                                for (int index = 0; index < chatRobotReceive.getQa().size(); index++) {
                                    TextView textView = new TextView(getContext());
                                    // Entries are numbered from 1, as in "1、question". The click
                                    // passes the label text, so the callback receives the string
                                    // with this number prefix.
                                    textView.setText(String.format("%s、%s", index + 1, chatRobotReceive.getQa().get(index)));
                                    textView.setPadding(0, PxUtils.dp2px(getContext(), 4), 0, 0);
                                    textView.setTextColor(getContext().getColor(R.color.blue));
                                    textView.setOnClickListener(clickedView -> {
                                        if (onTextDoubleClickListener != null) {
                                            onTextDoubleClickListener.onTextDoubleClick(((TextView) clickedView).getText().toString());
                                        }
                                    });
                                    itemTextHolder.getQaLayout().addView(textView);
                                }
                            }
                        }
                    }
                }
            }
            // The finance row returns here. The @/receipt handling and the yhby logic at the end
            // of getView never run for type 40.
            showTextMessage(content, contentModel, itemTextHolder.getTvChatContent(), false);
            return v;
        } else if (type == 39) {//发出的评价
            ChatItemEvaluateHolder itemEvaluateHolder = (ChatItemEvaluateHolder) itTextH;
            if (BaseApplication.getApplication().isArtificial()
                    && ValidUtils.isValid(artificialNickname)) {//如果是人工(转接）服务 聊天人显示新的呢称
                itemEvaluateHolder.getTvUserName().setText(artificialNickname);
            } else {
                itemEvaluateHolder.getTvUserName().setText(contentModel.getUsername());
            }
            itemEvaluateHolder.getVeryGood().setOnClickListener(clickedView -> {
                if (onTextDoubleClickListener != null) {
                    onTextDoubleClickListener.onEvaluateSend("5");
                }
            });
            itemEvaluateHolder.getJustSoSo().setOnClickListener(clickedView -> {
                if (onTextDoubleClickListener != null) {
                    onTextDoubleClickListener.onEvaluateSend("10");
                }
            });
            itemEvaluateHolder.getDissatisfied().setOnClickListener(clickedView -> {
                if (onTextDoubleClickListener != null) {
                    onTextDoubleClickListener.onEvaluateSend("15");
                }
            });
            // The three choices send the fixed codes "5", "10" and "15". The early return skips
            // the shared receipt section.
            return v;
        } else if (type == 44) {
            itEvaluate((ChatItemEvaluateHolder) itTextH, contentModel);
            return v;
        } else if (type == 45) {
            itEvaluateResult((ChatItemEvaluateHolder) itTextH, contentModel);
            return v;
        } else {
            atMeAndReceipt(itTextH, contentModel);
        }

        if (type == 37
                || type == 38) {
            ChatItemCardHolder itemCardHolder = (ChatItemCardHolder) itTextH;
            if (contentModel.getMsgType() != 50) {//未撤销消息
                setItemCheckBoxState(itemCardHolder.getmCheckBox(), position);

                FunctionText text = JsonUtils.jsonToObject(contentModel.getContent(), FunctionText.class);
                itemCardHolder.getMergeView().setOnClickListener(new ChatCellClickListener(contentModel));
                itemCardHolder.getMergeView().setOnLongClickListener(new ChatCellLongClickListener(contentModel, position));
                itemCardHolder.getmCheckBox().setOnClickListener(new MoreClickListener(contentModel, position));
                itemCardHolder.getTvMergeTitle().setText(text.getTitle());

                if (TextUtils.equals(text.getType(), "wxlinkmsg")) {
                    itemCardHolder.getTvSubMergeMsg().setText(text.getDetail());
                    itemCardHolder.getIvSystemIcon().setVisibility(View.VISIBLE);
                    ImageUtils.loadCircleImg(getContext(), text.getIcon(), itemCardHolder.getIvSystemIcon(), 2);
                    itemCardHolder.getTvSystemName().setText(text.getSystemName());
                } else {
                    itemCardHolder.getIvSystemIcon().setVisibility(View.GONE);
                    itemCardHolder.getTvSubMergeMsg().setText(text.getDigest());
                    itemCardHolder.getTvSystemName().setText("聊天记录");
                }
            } else {
                if (contentModel.getFromToFlag() == 1) {
                    itemCardHolder.getChatitemly().setVisibility(View.GONE);
                    itemCardHolder.getTvChatRevoke().setText(contentModel.getContent());
                    itemCardHolder.getTvChatRevoke().setVisibility(View.VISIBLE);
                } else if (contentModel.getFromToFlag() == 2) {
                    itemCardHolder.getChatitemrl().setVisibility(View.GONE);
                    FunctionText text = FunctionTextConfig.fromJson(contentModel.getContent());
                    if (ValidUtils.isValid(text)) {
                        itemCardHolder.getTvChatRevoke().setText(text.getDisplayMessage());
                    } else {
                        itemCardHolder.getTvChatRevoke().setText("您撤回一条信息");
                    }
                    itemCardHolder.getTvChatRevoke().setVisibility(View.VISIBLE);
                }
            }
            return v;
        }

        if (type == 41 || type == 42) {
            // This overwrites the content of the model in the adapter's list. Once bound, the
            // original text of a type 41/42 message is gone for every later bind and for anything
            // that reads this model.
            contentModel.setContent(getContext().getString(R.string.this_version_no_support));
        }

        if (type == 8
                || type == 7) {
            ChatItemAttachHolder itAttachH = (ChatItemAttachHolder) itTextH;
            if (contentModel.getMsgType() != 50) {//未撤销消息
                setItemCheckBoxState(itAttachH.getCheckBoxAttach(), position);
            }
            if (contentModel.getMsgType() != 50) {//未撤销消息
                if (type == 7) {
                    if (contentModel.getSendflag() == 1) {
                        // The flag moves from 1 to 4 before the upload starts because getView runs
                        // again on every scroll and refresh. Without the change, each rebind would
                        // start another Uploader for the same message.
                        contentModel.setSendflag(4);
                        // 上传文件
                        Uploader uploader = new Uploader(contentModel, 2);
                        uploader.upload();
                    }
                    itAttachH.getTvAttachmentProgress().setVisibility(View.GONE);
                }

                if (type == 8) {
                    boolean yhbyFlag = false;
                    itAttachH.getYhbyView().setVisibility(View.GONE);
                    // Receipt 1 means a receipt can still be sent, so the label becomes clickable.
                    // Receipt 2 shows the sent text with no click. Any other value clears the
                    // click and leaves the text unchanged.
                    if (contentModel.getReceipt() == 1) {
                        yhbyFlag = true;
                    }
                    if (yhbyFlag) {
                        itAttachH.getYhbyView().setVisibility(View.VISIBLE);
                        itAttachH.getYhbyView().setText(
                                mContext.getResources().getString(
                                        R.string.click_send_receipt));
                        itAttachH.getYhbyView().setOnClickListener(
                                new ReceiptClickListener(contentModel));
                    } else {
                        itAttachH.getYhbyView().setOnClickListener(null);
                        if (contentModel.getReceipt() == 2) {
                            itAttachH.getYhbyView().setText(
                                    mContext.getResources().getString(
                                            R.string.receipt_already_send));
                        }
                    }
                }

                String name;
                name = contentModel.getAttachmentName();
                Log.i("ChatContentAdapter", "name=" + name);
                itAttachH.getIvAttachmentIco().setImageResource(
                        ImageUtil.getFileIcon(name, app));

                DecimalFormat df = new DecimalFormat("#"
                        + ".00");
                // The size is stored in bytes and converted to KB here. For example, 3,145,728
                // bytes becomes 3072 KB, which is over 1024, so it shows as "3.00MB". 2048 bytes
                // shows as "2.00KB".
                float size = Float.valueOf(contentModel.getAttachmentSize()) / 1024;
                itAttachH.getTvAttachmentDesc().setText(name);
                if (size > 1024) {
                    itAttachH.getTvAttachmentSize().setText(
                            df.format((size / 1024)) + "MB");
                } else if (size < 1) {
                    // The pattern "#.00" prints no leading zero below 1, so 512 bytes (0.5 KB)
                    // formats as ".50". The prefixed "0" turns it into "0.50KB".
                    itAttachH.getTvAttachmentSize().setText(
                            "0" + df.format((size)) + "KB");
                } else {
                    itAttachH.getTvAttachmentSize().setText(
                            df.format((size)) + "KB");
                }

                // 如果已下载到本地，则提示
                if (contentModel.getAttachment() != null && !TextUtils.isEmpty(contentModel.getAttachment())) {
                    itAttachH.getTvAttachmentProgress().setText(R.string.chat_content_file_down);
                } else {
                    itAttachH.getTvAttachmentProgress().setText(R.string.chat_content_file_undown);
                }

                // Normal mode opens the attachment and offers the file menu. Multi-select mode
                // turns taps on the cell and the checkbox into selection.
                if (checkBoxState == 0) {
                    itAttachH.getChatContentCell().setOnClickListener(
                            new AttachmentClick(contentModel, null));
                    itAttachH.getChatContentCell().setOnLongClickListener(
                            new ChatFileCellLongClickListener(contentModel,
                                    position));
                } else if (checkBoxState == 1) {
                    itAttachH.getChatContentCell().setOnClickListener(
                            new MoreClickListener(contentModel, position));
                    itAttachH.getCheckBoxAttach().setOnClickListener(
                            new MoreClickListener(contentModel, position));
                }
                if (itAttachH.getChatitemly() != null) {
                    itAttachH.getChatitemly().setVisibility(View.VISIBLE);
                }
                if (itAttachH.getChatitemrl() != null) {
                    itAttachH.getChatitemrl().setVisibility(View.VISIBLE);
                }
                if (itAttachH.getTvChatRevoke() != null) {
                    itAttachH.getTvChatRevoke().setVisibility(View.GONE);
                }
            } else {
                if (contentModel.getFromToFlag() == 1) {
                    itAttachH.getChatitemly().setVisibility(View.GONE);
                    itAttachH.getTvChatRevoke().setText(contentModel.getContent());
                    itAttachH.getTvChatRevoke().setVisibility(View.VISIBLE);
                } else if (contentModel.getFromToFlag() == 2) {
                    itAttachH.getChatitemrl().setVisibility(View.GONE);
                    itAttachH.getTvChatRevoke().setText(contentModel.getContent());
                    itAttachH.getTvChatRevoke().setVisibility(View.VISIBLE);
                }
            }
        }

        if (type == 6
                || type == 5) {
            ChatItemVoiceHolder itVoiceH = (ChatItemVoiceHolder) itTextH;

            itVoiceH.getTvVoiceSize().setText(contentModel.getAttachmentSize() + "\"");
            if (contentModel.getMsgType() != 50) {//未撤销消息
                setItemCheckBoxState(itVoiceH.getCheckBoxVoice(), position);
            }
            TextView tv = itVoiceH.getTvVoiceSize();
            if (contentModel.getMsgType() != 50) {//未撤销消息
                if (type == 5) {
                    // The padding grows with attachmentSize and has a lower limit. For example, if
                    // destination_3 resolves to 9 px and destination_30 to 90 px, a size of 15
                    // gives 135 px, while a size of 5 gives 45 px and is raised to 90 px. Outgoing
                    // rows pad on the right.
                    int size = (int) (contentModel.getAttachmentSize() * getContext().getResources().getDimension(R.dimen.destination_3));
                    if (size > getContext().getResources().getDimension(R.dimen.destination_30)) {
                        tv.setPadding(tv.getPaddingLeft(),
                                tv.getPaddingTop(), size,
                                tv.getPaddingBottom());
                    } else {
                        tv.setPadding(tv.getPaddingLeft(),
                                tv.getPaddingTop(), (int) getContext().getResources().getDimension(R.dimen.destination_30),
                                tv.getPaddingBottom());
                    }

                    // 需要上传的文件，上传
                    if (contentModel.getSendflag() == 1) {
                        if (TextUtils.isEmpty(contentModel.getAttachmentUrl())) {
                            // As with attachments, the flag is set to 4 first so that a rebind
                            // does not upload again. A message that already has an attachment URL
                            // skips the upload and goes straight to fileMessageSend.
                            contentModel.setSendflag(4);
                            // 上传文件
                            Uploader uploader = new Uploader(contentModel, 2);
                            uploader.upload();
                        } else {
                            messageSend.fileMessageSend(contentModel);
                        }
                    }
                } else if (type == 6) {
                    itVoiceH.getIvDownloadStatus().setVisibility(View.GONE);
                    itVoiceH.getIvloadingBar().setVisibility(View.GONE);

                    // Incoming rows use the same width rule, but pad on the left.
                    int size = (int) (contentModel.getAttachmentSize() * getContext().getResources().getDimension(R.dimen.destination_3));
                    if (size > getContext().getResources().getDimension(R.dimen.destination_30)) {
                        tv.setPadding(size, tv.getPaddingTop(),
                                tv.getPaddingRight(),
                                tv.getPaddingBottom());
                    } else {
                        tv.setPadding(
                                (int) getContext().getResources().getDimension(R.dimen.destination_30),
                                tv.getPaddingTop(), tv.getPaddingRight(),
                                tv.getPaddingBottom());
                    }

                    // 重新加载消息
                    if (contentModel.getSendflag() == 100) {
                        // Sendflag 100 shows the reload button and hides the new-message dot. It
                        // also stops the automatic download below.
                        itVoiceH.getIvDownloadStatus().setVisibility(View.VISIBLE);
                        itVoiceH.getIvNewFlag().setVisibility(View.GONE);
                        itVoiceH.getIvDownloadStatus().setOnClickListener(
                                new ReLoadMsgListener(contentModel));
                    } else {
                        // listenflag 1 means the clip has been played. Any other value shows the
                        // unheard dot.
                        int readFlag = contentModel.getListenflag();
                        itVoiceH.getIvNewFlag().setVisibility(
                                readFlag == 1 ? View.GONE : View.VISIBLE);
                    }

                    // 需要下载的文件，下载
                    if (contentModel.getSendflag() != 100 && TextUtils.isEmpty(contentModel.getAttachment()) && !TextUtils.isEmpty(contentModel.getAttachmentUrl())) {
                        // The download starts only when there is no local file yet, a URL exists,
                        // and the row is not in the 100 state. Because it runs on every bind until
                        // the attachment path is set, repeated binds can request it again.
                        itVoiceH.getIvloadingBar().setVisibility(View.VISIBLE);
                        downloadChatContent(contentModel);
                    }

                    boolean yhbyFlag = false;
                    if (contentModel.getReceipt() == 1) {
                        yhbyFlag = true;
                    }
                    if (yhbyFlag) {
                        itTextH.getYhbyView().setText(
                                mContext.getResources().getString(
                                        R.string.click_send_receipt));
                        itTextH.getYhbyView().setOnClickListener(
                                new ReceiptClickListener(contentModel));
                    } else {
                        itTextH.getYhbyView().setOnClickListener(null);
                        if (contentModel.getReceipt() == 2) {
                            itTextH.getYhbyView().setText(
                                    mContext.getResources().getString(
                                            R.string.receipt_already_send));
                        }

                    }
                    // msgType 1 replaces whatever receipt text was set just above with the yhby
                    // label.
                    if (contentModel.getMsgType() == 1) {
                        itTextH.getYhbyView().setText(
                                mContext.getResources().getString(
                                        R.string.yhby));
                    }
                }

                if (checkBoxState == 0) {
                    // Playback is wired only once a local file path exists. Until then the click
                    // listener is cleared, so tapping a clip that is still downloading does
                    // nothing.
                    if (!TextUtils.isEmpty(contentModel.getAttachment())) {
                        itVoiceH.getVoiceLayout().setOnClickListener(
                                new VoiceClick(contentModel));
                    } else {
                        itVoiceH.getVoiceLayout().setOnClickListener(null);
                    }
                }

                // The long-press menu is attached only in normal mode. In multi-select mode the
                // cell tap is replaced by selection.
                if (checkBoxState == 0) {
                    itVoiceH.getVoiceLayout().setOnLongClickListener(
                            new ChatVoiceCellLongClickListener(
                                    contentModel, position));
                } else if (checkBoxState == 1) {
                    itVoiceH.getVoiceLayout().setOnClickListener(
                            new MoreClickListener(contentModel, position));
                    itVoiceH.getCheckBoxVoice().setOnClickListener(
                            new MoreClickListener(contentModel, position));
                }
                if (itVoiceH.getChatitemly() != null) {
                    itVoiceH.getChatitemly().setVisibility(View.VISIBLE);
                }
                if (itVoiceH.getChatitemrl() != null) {
                    itVoiceH.getChatitemrl().setVisibility(View.VISIBLE);
                }
                if (itVoiceH.getTvChatRevoke() != null) {
                    itVoiceH.getTvChatRevoke().setVisibility(View.GONE);
                }
            } else {
                if (contentModel.getFromToFlag() == 1) {
                    itVoiceH.getChatitemly().setVisibility(View.GONE);
                    itVoiceH.getTvChatRevoke().setText(contentModel.getContent());
                    itVoiceH.getTvChatRevoke().setVisibility(View.VISIBLE);
                } else if (contentModel.getFromToFlag() == 2) {
                    itVoiceH.getChatitemrl().setVisibility(View.GONE);
                    itVoiceH.getTvChatRevoke().setText(contentModel.getContent());
                    itVoiceH.getTvChatRevoke().setVisibility(View.VISIBLE);
                }
            }
        } else if (type == 14
                || type == 13) {
            ChatItemVideoHolder itVideoH = (ChatItemVideoHolder) itTextH;

            itVideoH.getIvloadingBar().setVisibility(View.GONE);
            Log.i("", "contentModel.getMsgType()==========>>>"
                    + contentModel.getMsgType());
            Log.i("", "contentModel.getMsgType()　msgtype ==========>>>"
                    + type);
            if (contentModel.getMsgType() != 50) {//未撤销消息
                setItemCheckBoxState(itVideoH.getCheckBoxVideo(), position);
            }
            if (contentModel.getMsgType() != 50) {//未撤销消息
                if (type == 13) {
                    itVideoH.getIvImageTrans().setVisibility(View.GONE);
                    itVideoH.getTvImageProgress().setVisibility(View.GONE);
                    // 需要上传的文件，上传
                    if (contentModel.getSendflag() == 1) {
                        if (TextUtils.isEmpty(contentModel.getAttachmentUrl())) {
                            // The flag is set to 4 before the upload so that later binds of this
                            // row do not start a second upload. If a URL exists, the file is
                            // already on the server and only the message is sent.
                            contentModel.setSendflag(4);
                            // 上传文件
                            Uploader uploader = new Uploader(contentModel, 2);
                            uploader.upload();
                        } else {
                            messageSend.fileMessageSend(contentModel);
                        }
                    }
                } else if (type == 14) {
                    itVideoH.getIvDownloadStatus().setVisibility(View.GONE);

                    // 重新加载消息
                    if (contentModel.getSendflag() == 100) {
                        itVideoH.getIvDownloadStatus().setVisibility(View.VISIBLE);
                        itVideoH.getIvDownloadStatus().setOnClickListener(
                                new ReLoadMsgListener(contentModel));
                    }

                    boolean yhbyFlag = false;
                    if (contentModel.getReceipt() == 1) {
                        yhbyFlag = true;
                    }
                    if (yhbyFlag) {
                        itTextH.getYhbyView().setText(
                                mContext.getResources().getString(
                                        R.string.click_send_receipt));
                        itTextH.getYhbyView().setOnClickListener(
                                new ReceiptClickListener(contentModel));
                    } else {
                        itTextH.getYhbyView().setOnClickListener(null);
                        if (contentModel.getReceipt() == 2) {
                            itTextH.getYhbyView().setText(
                                    mContext.getResources().getString(
                                            R.string.receipt_already_send));
                        }
                    }
                    if (contentModel.getMsgType() == 1) {
                        itTextH.getYhbyView().setText(
                                mContext.getResources().getString(
                                        R.string.yhby));
                    }
                }
                // 需要下载的文件，下载
                if (TextUtils.isEmpty(contentModel.getAttachment()) && !TextUtils.isEmpty(contentModel.getAttachmentUrl())) {
                    System.out
                            .println("shipin------------" + contentModel.getAttachment());
                    System.out.println(
                            "shipin------------" + contentModel.getAttachmentUrl());
                    // A video without a local file shows the loading bar and downloads, unless the
                    // row is in the 100 reload state. Once the file is present, the thumbnail is
                    // drawn instead.
                    if (contentModel.getSendflag() != 100) {
                        itVideoH.getIvloadingBar().setVisibility(View.VISIBLE);
                        downloadChatContent(contentModel);
                    }
                } else {
                    System.out
                            .println("shipin------------" + contentModel.getAttachment());
                    showVideoImage(contentModel, itVideoH);

                }
                if (checkBoxState == 0) {
                    itVideoH.getChatContentCell().setOnClickListener(
                            new ChatCellClickListener(contentModel, itVideoH));
                    itVideoH.getChatContentCell().setOnLongClickListener(
                            new ChatCellLongClickListener(contentModel, position));
                } else if (checkBoxState == 1) {
                    itVideoH.getChatContentCell().setOnClickListener(
                            new MoreClickListener(contentModel, position));
                    itVideoH.getCheckBoxVideo().setOnClickListener(
                            new MoreClickListener(contentModel, position));
                }
                if (itVideoH.getChatitemly() != null) {
                    itVideoH.getChatitemly().setVisibility(View.VISIBLE);
                }
                if (itVideoH.getChatitemrl() != null) {
                    itVideoH.getChatitemrl().setVisibility(View.VISIBLE);
                }
                if (itVideoH.getTvChatRevoke() != null) {
                    itVideoH.getTvChatRevoke().setVisibility(View.GONE);
                }
            } else {
                if (contentModel.getFromToFlag() == 1) {
                    itVideoH.getChatitemly().setVisibility(View.GONE);
                    itVideoH.getTvChatRevoke().setText(contentModel.getContent());
                    itVideoH.getTvChatRevoke().setVisibility(View.VISIBLE);
                } else if (contentModel.getFromToFlag() == 2) {
                    itVideoH.getChatitemrl().setVisibility(View.GONE);
                    itVideoH.getTvChatRevoke().setText(contentModel.getContent());
                    itVideoH.getTvChatRevoke().setVisibility(View.VISIBLE);
                }
            }
        } else if (type == 4
                || type == 3) {
            ChatItemImageHolder itPictureH = (ChatItemImageHolder) itTextH;

            itPictureH.getIvloadingBar().setVisibility(View.GONE);
            if (contentModel.getMsgType() != 50) {//未撤销消息
                setItemCheckBoxState(itPictureH.getCheckBoxImage(), position);
            }
            if (contentModel.getMsgType() != 50) {//未撤销消息
                if (type == 3) {
                    itPictureH.getIvImageTrans().setVisibility(View.GONE);
                    itPictureH.getTvImageProgress().setVisibility(View.GONE);
                    // 需要上传的文件，上传
                    if (contentModel.getSendflag() == 1) {
                        if (TextUtils.isEmpty(contentModel.getAttachmentUrl())) {
                            // Images use the same guard: set 4 first, then upload once. The
                            // Uploader argument here is 0, while voice, video, attachments and
                            // long text pass 2.
                            contentModel.setSendflag(4);
                            // 上传文件
                            Uploader uploader = new Uploader(contentModel, 0);
                            uploader.upload();
                        } else {
                            messageSend.fileMessageSend(contentModel);
                        }
                    }
                } else if (type == 4) {
                    itPictureH.getIvDownloadStatus().setVisibility(View.GONE);

                    // 重新加载消息
                    if (contentModel.getSendflag() == 100) {
                        itPictureH.getIvDownloadStatus().setVisibility(View.VISIBLE);
                        itPictureH.getIvDownloadStatus().setOnClickListener(
                                new ReLoadMsgListener(contentModel));
                    }

                    boolean yhbyFlag = false;
                    if (contentModel.getReceipt() == 1) {
                        yhbyFlag = true;
                    }
                    if (yhbyFlag) {
                        itTextH.getYhbyView().setText(
                                mContext.getResources().getString(
                                        R.string.click_send_receipt));
                        itTextH.getYhbyView().setOnClickListener(
                                new ReceiptClickListener(contentModel));
                    } else {
                        itTextH.getYhbyView().setOnClickListener(null);
                        if (contentModel.getReceipt() == 2) {
                            itTextH.getYhbyView().setText(
                                    mContext.getResources().getString(
                                            R.string.receipt_already_send));
                        }
                    }
                    if (contentModel.getMsgType() == 1) {
                        itTextH.getYhbyView().setText(
                                mContext.getResources().getString(
                                        R.string.yhby));
                    }
                }

                // 需要下载的文件，下载
                if (TextUtils.isEmpty(contentModel.getAttachment()) && !TextUtils.isEmpty(contentModel.getAttachmentUrl())) {
                    itPictureH.getIvImageIco().setImageResource(R.drawable.default_image_icon);
                    // This is marked as a thumbnail before the download so that the completed
                    // download is treated as a thumbnail. The default icon stays in place until
                    // then.
                    contentModel.setIsthumbnail(1);// 缩略图
                    if (contentModel.getSendflag() != 100) {
                        itPictureH.getIvloadingBar().setVisibility(View.VISIBLE);
                        downloadChatContent(contentModel);
                    }
                } else {
                    showImageMessage(contentModel, itPictureH);
                }
                if (checkBoxState == 0) {
                    itPictureH.getChatContentCell().setOnClickListener(
                            new ChatCellClickListener(contentModel));
                    itPictureH.getChatContentCell().setOnLongClickListener(
                            new ChatCellLongClickListener(contentModel, position));
                } else if (checkBoxState == 1) {
                    itPictureH.getChatContentCell().setOnClickListener(
                            new MoreClickListener(contentModel, position));
                    itPictureH.getCheckBoxImage().setOnClickListener(
                            new MoreClickListener(contentModel, position));
                }
                if (itPictureH.getChatitemly() != null) {
                    itPictureH.getChatitemly().setVisibility(View.VISIBLE);
                }
                if (itPictureH.getChatitemrl() != null) {
                    itPictureH.getChatitemrl().setVisibility(View.VISIBLE);
                }
                if (itPictureH.getTvChatRevoke() != null) {
                    itPictureH.getTvChatRevoke().setVisibility(View.GONE);
                }
            } else {
                if (contentModel.getFromToFlag() == 1) {
                    itPictureH.getChatitemly().setVisibility(View.GONE);
                    itPictureH.getTvChatRevoke().setText(contentModel.getContent());
                    itPictureH.getTvChatRevoke().setVisibility(View.VISIBLE);
                } else if (contentModel.getFromToFlag() == 2) {
                    itPictureH.getChatitemrl().setVisibility(View.GONE);
                    itPictureH.getTvChatRevoke().setText(contentModel.getContent());
                    itPictureH.getTvChatRevoke().setVisibility(View.VISIBLE);
                }
            }
        } else if (type == 9
                || type == 10) {
            ChatItemTextHolder itLongTextH = (ChatItemTextHolder) itTextH;
            boolean yhbyFlag = false;
            itLongTextH.getIvloadingBar().setVisibility(View.GONE);
            if (contentModel.getMsgType() != 50) {//未撤销消息
                setItemCheckBoxState(itLongTextH.getmCheckBox(), position);
            }
            if (type == 9) {
                if (contentModel.getSendflag() == 1) {
                    if (TextUtils.isEmpty(contentModel.getAttachmentUrl())) {
                        // Like the other uploads, the flag is set to 4 first so that a rebind does
                        // not upload twice.
                        contentModel.setSendflag(4);
                        Uploader uploader = new Uploader(contentModel, 2);
                        uploader.upload();
                    } else {
                        if (contentModel.getMsgType() == 50) {
                            // A message that was already uploaded and is being sent again has
                            // msgType 50 reset to 0 before it goes out.
                            contentModel.setMsgType(0);
                        }
                        messageSend.fileMessageSend(contentModel);
                    }
                }
            } else {
                itLongTextH.getIvReceipt().setVisibility(View.GONE);
                itLongTextH.getIvDownloadStatus().setVisibility(View.GONE);
                // Sendflag 100 shows the reload button instead of downloading the long text
                // automatically.
                if (contentModel.getSendflag() == 100) {
                    itLongTextH.getIvDownloadStatus().setVisibility(View.VISIBLE);
                    itLongTextH.getIvDownloadStatus().setOnClickListener(
                            new ReLoadMsgListener(contentModel));
                }
                if (contentModel.getReceipt() == 1) {
                    yhbyFlag = true;
                }
                if (yhbyFlag) {
                    itLongTextH.getYhbyView().setText(
                            mContext.getResources().getString(
                                    R.string.click_send_receipt));
                    itLongTextH.getYhbyView().setOnClickListener(
                            new ReceiptClickListener(contentModel));
                } else {
                    itLongTextH.getYhbyView().setOnClickListener(null);
                    if (contentModel.getReceipt() == 2) {
                        itLongTextH.getYhbyView().setText(
                                mContext.getResources().getString(
                                        R.string.receipt_already_send));
                    }
                }
                if (contentModel.getMsgType() == 1) {
                    itLongTextH.getYhbyView().setText(
                            mContext.getResources().getString(
                                    R.string.yhby));
                }

            }

            // The text is drawn either way; the download runs only when no local file exists, a
            // URL is present and the row is not in the 100 state.
            if (TextUtils.isEmpty(contentModel.getAttachment()) && !TextUtils.isEmpty(contentModel.getAttachmentUrl())) {
                showLongTextMessage(contentModel, itLongTextH.getTvChatContent(), yhbyFlag);
                if (contentModel.getSendflag() != 100) {
                    itLongTextH.getIvloadingBar().setVisibility(View.VISIBLE);
                    downloadChatContent(contentModel);
                }
            } else {
                showLongTextMessage(contentModel, itLongTextH.getTvChatContent(), yhbyFlag);
            }


            if (contentModel.getMsgType() == 50) {//已撤销消息
                String jjlxr = contentModel.getContent();
                if (contentModel.getFromToFlag() == 1) {
                    itLongTextH.getChatitemly().setVisibility(View.GONE);
                    itLongTextH.getTvChatRevoke().setText(contentModel.getContent());
                    itLongTextH.getTvChatRevoke().setVisibility(View.VISIBLE);
                } else if (contentModel.getFromToFlag() == 2) {
                    itLongTextH.getChatitemrl().setVisibility(View.GONE);

                    FunctionText text = FunctionTextConfig.fromJson(jjlxr);
                    if (ValidUtils.isValid(text)) {
                        if (TextUtils.equals("revokeSend", text.getType())) {//重新编辑
                            String sourceText = text.getSourceMessage();
                            itLongTextH.getRevokeSendView().setVisibility(View.VISIBLE);
                            // Re-editing is offered only when the message is less than 5 minutes
                            // old, counted at bind time. After that, the link is hidden on the
                            // next bind.
                            if (NotifyUtil.getBeforeMinute(contentModel.getChattime()) < 5) {
                                itLongTextH.getTvRevokeSend().setVisibility(View.VISIBLE);
                                // The source text travels in the view tag, so the shared lambda
                                // needs no reference to the model.
                                itLongTextH.getTvRevokeSend().setTag(sourceText);
                                itLongTextH.getTvRevokeSend().setOnClickListener(clickedView -> {
                                    if (onTextDoubleClickListener != null && ValidUtils.isValid(clickedView.getTag())) {
                                        String sourceText1 = (String) clickedView.getTag();
                                        onTextDoubleClickListener.onTextDoubleClick(sourceText1);
                                        // The link hides itself after one use, so the same revoked
                                        // text cannot be sent back to the input twice from this
                                        // binding.
                                        clickedView.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                itLongTextH.getTvRevokeSend().setVisibility(View.GONE);
                            }
                        } else {
                            itLongTextH.getTvChatRevoke().setText(contentModel.getContent());
                            itLongTextH.getTvChatRevoke().setVisibility(View.VISIBLE);
                        }
                    } else {
                        itLongTextH.getTvChatRevoke().setText(contentModel.getContent());
                        itLongTextH.getTvChatRevoke().setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (contentModel.getFromToFlag() == 1) {
                    itLongTextH.getChatitemly().setVisibility(View.VISIBLE);
                    itLongTextH.getTvChatRevoke().setVisibility(View.GONE);
                } else if (contentModel.getFromToFlag() == 2) {
                    itLongTextH.getChatitemrl().setVisibility(View.VISIBLE);
                    // A recycled row may still show the re-edit bar from a revoked message, so it
                    // is hidden for normal messages.
                    if (itLongTextH.getRevokeSendView() != null) {
                        itLongTextH.getRevokeSendView().setVisibility(View.GONE);
                    }
                    if (itLongTextH.getTvRevokeSend() != null) {
                        itLongTextH.getTvRevokeSend().setVisibility(View.GONE);
                    }
                }
            }

            if (checkBoxState == 0) {
                itLongTextH.getChatContentCell().setOnClickListener(
                        new ChatCellClickListener(contentModel));
                itLongTextH.getChatContentCell().setOnLongClickListener(
                        new ChatCellLongClickListener(contentModel, position));
                itLongTextH.getTvChatContent().setOnLongClickListener(
                        new ChatCellLongClickListener(contentModel, position));
                itLongTextH.getTvChatContent().setOnClickListener(
                        new OnTextMessageDoubleClickListener(contentModel));

            } else if (checkBoxState == 1) {
                itLongTextH.getmCheckBox().setOnClickListener(
                        new MoreClickListener(contentModel, position));
                itLongTextH.getChatContentCell().setOnClickListener(
                        new MoreClickListener(contentModel, position));
                itLongTextH.getTvChatContent().setOnClickListener(
                        new MoreClickListener(contentModel, position));
            }
        } else if (type == 2
                || type == 1
                || type == 35
                || type == 36) {
            ChatItemTextHolder itPlainTextH = (ChatItemTextHolder) itTextH;
            boolean yhbyFlag = false;
            if (contentModel.getMsgType() != 50) {//未撤销消息
                setItemCheckBoxState(itPlainTextH.getmCheckBox(), position);
            }
            if (type == 2) {
                itPlainTextH.getIvReceipt().setVisibility(View.GONE);

                if (contentModel.getReceipt() == 1) {
                    yhbyFlag = true;
                }
                if (yhbyFlag) {
                    itPlainTextH.getYhbyView().setText(
                            mContext.getResources().getString(
                                    R.string.click_send_receipt));
                    itPlainTextH.getYhbyView().setOnClickListener(
                            new ReceiptClickListener(contentModel));
                } else {
                    itPlainTextH.getYhbyView().setOnClickListener(null);
                    if (contentModel.getReceipt() == 2) {
                        itPlainTextH.getYhbyView().setText(
                                mContext.getResources().getString(
                                        R.string.receipt_already_send));
                    }
                }
                if (contentModel.getMsgType() == 1) {
                    itPlainTextH.getYhbyView().setText(
                            mContext.getResources().getString(
                                    R.string.yhby));
                }

            }

            if (contentModel.getMsgType() != 50) {//未撤销消息
                if (itPlainTextH.getChatitemly() != null) {
                    itPlainTextH.getChatitemly().setVisibility(View.VISIBLE);
                }
                if (itPlainTextH.getChatitemrl() != null) {
                    itPlainTextH.getChatitemrl().setVisibility(View.VISIBLE);
                }
                if (itPlainTextH.getTvChatRevoke() != null) {
                    itPlainTextH.getTvChatRevoke().setVisibility(View.GONE);
                }
                // Recycled rows may carry revoke or re-edit views from an earlier message, so all
                // of them are reset before a normal message is drawn.
                if (itPlainTextH.getRevokeSendView() != null) {
                    itPlainTextH.getRevokeSendView().setVisibility(View.GONE);
                }
                if (type == 35
                        || type == 36) {
                    PushMsgModel model = PushMsgConfig.fromJson(contentModel.getContent());
                    // A push message with msgtype 1000 shows the inner content. Any other push
                    // payload, or one that fails to parse, is shown as the raw stored content.
                    if (ValidUtils.isValid(model)
                            && model.getMsgtype() == 1000) {
                        showTextMessage(model.getContent(), contentModel, itPlainTextH.getTvChatContent(), yhbyFlag);
                    } else {
                        showTextMessage(contentModel, itPlainTextH.getTvChatContent(), yhbyFlag);
                    }
                } else {
                    showTextMessage(contentModel, itPlainTextH.getTvChatContent(), yhbyFlag);
                }
                if (checkBoxState == 0) {
                    itPlainTextH.getChatContentCell().setOnClickListener(
                            new ChatCellClickListener(contentModel));
                    itPlainTextH.getChatContentCell().setOnLongClickListener(
                            new ChatCellLongClickListener(contentModel, position));
                    itPlainTextH.getTvChatContent().setOnLongClickListener(
                            new ChatCellLongClickListener(contentModel, position));
                    itPlainTextH.getTvChatContent().setOnClickListener(
                            new OnTextMessageDoubleClickListener(contentModel));
                } else if (checkBoxState == 1) {
                    itPlainTextH.getmCheckBox().setOnClickListener(
                            new MoreClickListener(contentModel, position));
                    itPlainTextH.getChatContentCell().setOnClickListener(
                            new MoreClickListener(contentModel, position));
                    itPlainTextH.getTvChatContent().setOnClickListener(
                            new MoreClickListener(contentModel, position));
                }
            } else {//已撤销消息
                String jjlxr = contentModel.getContent();
                if (contentModel.getFromToFlag() == 1) {
                    itPlainTextH.getChatitemly().setVisibility(View.GONE);
                    itPlainTextH.getTvChatRevoke().setText(jjlxr);
                    itPlainTextH.getTvChatRevoke().setVisibility(View.VISIBLE);
                } else if (contentModel.getFromToFlag() == 2) {
                    itPlainTextH.getChatitemrl().setVisibility(View.GONE);
                    FunctionText text = FunctionTextConfig.fromJson(jjlxr);
                    if (ValidUtils.isValid(text)) {
                        if (TextUtils.equals("revokeSend", text.getType())) {//重新编辑
                            String sourceText = text.getSourceMessage();
                            itPlainTextH.getRevokeSendView().setVisibility(View.VISIBLE);
                            // This follows the long-text rule: re-editing is available only within
                            // 5 minutes of chattime, and the link hides after one tap.
                            if (NotifyUtil.getBeforeMinute(contentModel.getChattime()) < 5) {
                                itPlainTextH.getTvRevokeSend().setVisibility(View.VISIBLE);
                                itPlainTextH.getTvRevokeSend().setTag(sourceText);
                                itPlainTextH.getTvRevokeSend().setOnClickListener(clickedView -> {
                                    if (onTextDoubleClickListener != null && ValidUtils.isValid(clickedView.getTag())) {
                                        String sourceText1 = (String) clickedView.getTag();
                                        onTextDoubleClickListener.onTextDoubleClick(sourceText1);
                                        clickedView.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                itPlainTextH.getTvRevokeSend().setVisibility(View.GONE);
                            }
                        } else {
                            itPlainTextH.getTvChatRevoke().setText(contentModel.getContent());
                            itPlainTextH.getTvChatRevoke().setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else if (type == 11) {
            // A notice whose text contains the sender's name followed by the invite-group-name
            // string is hidden completely.
            if (!contentModel.getContent().contains(contentModel.getUsername()
                    + mContext.getResources().getString(R.string.invite_group_name))) {
                itNoticeH.getTvChatNotice().setVisibility(View.VISIBLE);
                itNoticeH.getTvChatNotice().setText(contentModel.getContent());
                int userid = ECloudApp.i().getLoginInfo().getUserid();
                // The rename entry needs all of these: the chat record exists, its createTime
                // equals this notice's chattime (so this is the creation notice), the logged-in
                // user is the creator, and the text is not already a rename notice.
                ChatModel chatModel = ChatDAO.getInstance().loadChat(userid, contentModel.getChatid());
                // 群创建者可在建群通知下修改群名称
                if (chatModel != null
                        && chatModel.getCreateTime() == contentModel.getChattime()
                        && chatModel.getCreatorid() == userid
                        && !contentModel.getContent().contains(
                                mContext.getResources().getString(R.string.change_group_name))) {
                    // temp is cleared on the first qualifying bind. Only that bind turns the
                    // rename entry visible; later binds keep whatever visibility the row already
                    // has, but they still attach the click listener.
                    if (temp) {
                        temp = false;
                        itNoticeH.getRlChangeName().setVisibility(View.VISIBLE);
                    }
                    itNoticeH.getRlChangeName().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clickedView) {
                            NBSEventTraceEngine.onClickEventEnter(clickedView, this);
                            Intent intent = new Intent(mContext, ChatUpdateGroupNameActivity.class);
                            intent.putExtra("groupid", contentModel.getChatid());
                            intent.putExtra("subject", chatModel.getSubject());
                            mContext.startActivity(intent);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } else {
                    itNoticeH.getRlChangeName().setVisibility(View.GONE);
                }
            } else {
                itNoticeH.getTvChatNotice().setVisibility(View.GONE);
            }
        } else if (type == 15) {
            try {
                ChatItemMailHolder itMailH = (ChatItemMailHolder) itTextH;
                JSONObject json = NBSJSONObjectInstrumentation.init(contentModel.getContent());
                // The values of apptype, subtype and sendtime are thrown away, but
                // getInt/getString throw a JSONException when a key is missing. So all of these
                // keys are required; if one is absent, the catch below skips the rest and the row
                // stays as it was last bound.
                json.getInt("apptype");
                json.getString("subtype");
                String title = json.getString("title");
                String content = json.getString("content");
                String url = json.getString("url");
                String sender = json.getString("sender");
                json.getInt("sendtime");
                // chattime is in seconds. The 1000L forces long arithmetic, so a seconds value
                // near 1,700,000,000 becomes about 1.7e12 ms instead of overflowing int.
                long chattime = contentModel.getChattime() * 1000L;// 毫秒
                itMailH.getTvChatTime().setText(sdf.format(new Date(chattime)));
                itMailH.getTvContent().setText(content);
                itMailH.getTvSendName().setText(sender);
                itMailH.getTvSubject().setText(title);

                itMailH.getNoticeDetailLyout().setOnClickListener(
                        new MailClickListener(url, position));
                notifyItemDataChanged(position);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 17) {
            try {
                ChatItemMailHolder itMailH = (ChatItemMailHolder) itTextH;
                JSONObject json = NBSJSONObjectInstrumentation.init(contentModel.getContent());
                String title = json.getString("title");
                String location = json.getString("location");
                // starttime is read as int seconds and widened by 1000L to milliseconds before
                // Date is built. A missing key throws, and the catch leaves the row unfilled.
                long starttime = json.getInt("starttime") * 1000L;// 毫秒
                long chattime = contentModel.getChattime() * 1000L;// 毫秒
                itMailH.getTvChatTime().setText(sdf.format(new Date(chattime)));
                itMailH.getTvContent().setText(location);
                itMailH.getTvSubject().setText("开始时间：" + sdf.format(new Date(starttime)));
                itMailH.getTvSendName().setText(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 16) {
            try {
                ChatItemTodoHolder itDbspH = (ChatItemTodoHolder) itTextH;
                JSONObject json = NBSJSONObjectInstrumentation.init(contentModel.getContent());
                json.getInt("apptype");
                json.getString("subtype");
                String title = json.getString("title");
                String content = json.getString("content");
                String url = json.getString("url");
                String sender = json.getString("sender");
                // sendtime is in seconds and is converted to milliseconds in long arithmetic, like
                // chattime.
                long datetime = json.getInt("sendtime") * 1000L;// 毫秒
                long chattime = contentModel.getChattime() * 1000L;// 毫秒
                itDbspH.getTvChatTime().setText(sdf.format(new Date(chattime)));
                itDbspH.getTvSendName().setText(sender);
                itDbspH.getTvSubject().setText(content);
                itDbspH.getTvSendTime().setText(sdf.format(new Date(datetime)));
                itDbspH.getTvTitle().setText(title);
                itDbspH.getDetailRel().setOnClickListener(
                        new MailClickListener(url, position));
                itDbspH.getDbspLinearlayout().setOnClickListener(
                        new MailClickListener(url, position));

                System.out.println("==============notifyDataSetChanged");

                notifyItemDataChanged(position);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 24 || type == 25) {
            ChatItemLocationHolder itLocationH = (ChatItemLocationHolder) itTextH;
            // A payload that fails to parse as a location leaves the map, address and map
            // listeners as they were from the row's previous bind.
            LocationModel locationModel = LocationConfig.fromJson(contentModel.getContent());
            if (locationModel != null) {
                final LocationModel.Location location = locationModel.getLocation();
                itLocationH.getLocationTv().setText(location.getAddress());
                String url = LocationConfig.getMapUrl(location.getLatitude(), location.getLongitude());
                // The map image is rounded by 3 and shows the placeholder color until it loads.
                Glide.with(mContext).load(url)
                        .bitmapTransform(new GlideRoundTransform(mContext, 3))
                        .placeholder(new ColorDrawable(-1447447))
                        .into(itLocationH.getMapIv());
                itLocationH.getMapIv().setOnClickListener(clickedView ->
                        LocationRouterActivity.lunchMe(mContext, location.getLongitude(), location.getLatitude(), location.getAddress()));
                itLocationH.getMapIv().setOnLongClickListener(new ChatLocationLongClickListener(contentModel, position));
            }

            if (contentModel.getMsgType() != 50) {
                setItemCheckBoxState(itLocationH.getmCheckBox(), position);
            }
            if (checkBoxState == 0) {
                itLocationH.getChatContentCell().setOnClickListener(
                        new ChatCellClickListener(contentModel));
                itLocationH.getChatContentCell().setOnLongClickListener(
                        new ChatCellLongClickListener(contentModel, position));
            } else if (checkBoxState == 1) {
                itLocationH.getmCheckBox().setOnClickListener(
                        new MoreClickListener(contentModel, position));
                itLocationH.getChatContentCell().setOnClickListener(
                        new MoreClickListener(contentModel, position));
            }
        } else if (type == 33) {
            ChatItemOtherNoticeHolder itNoticeOtherH = (ChatItemOtherNoticeHolder) itTextH;
            NoticeOtherModel noticeOtherModel = NoticeConfig.fromJson(contentModel.getContent());
            if (noticeOtherModel != null) {
                itNoticeOtherH.getTvTitle().setText(noticeOtherModel.getTitle());
                itNoticeOtherH.getTvContent().setText(noticeOtherModel.getContent());
                if (!TextUtils.isEmpty(noticeOtherModel.getThumbnailUrl())) {
                    itNoticeOtherH.getIvNoticeImage().setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(noticeOtherModel.getThumbnailUrl())
                            .bitmapTransform(new GlideRoundTransform(mContext, 3)).placeholder(new ColorDrawable(-1447447))
                            .into(itNoticeOtherH.getIvNoticeImage());
                } else {
                    itNoticeOtherH.getIvNoticeImage().setVisibility(View.GONE);
                }

                itNoticeOtherH.getChatContentCell().setOnClickListener(new ChatOtherNoticeClickListener(noticeOtherModel));
            }
        } else if (type == 28 || type == 29) {
            ChatItemAttachHolder itCloudFileH = (ChatItemAttachHolder) itTextH;
            ChatCloudFileModel cloudFileModel = ChatCloudFile2Json.getCloudFileModel(contentModel.getContent());
            if (contentModel.getMsgType() != 50) {//未撤销消息
                setItemCheckBoxState(itCloudFileH.getCheckBoxAttach(), position);
            }
            if (contentModel.getMsgType() != 50) {//未撤销消息
                // The cloud marker shows only when the shared file has been saved to the cloud.
                if (cloudFileModel.getIs_save_to_cloud() == 1) {
                    itCloudFileH.getCloudFlag().setVisibility(View.VISIBLE);
                } else {
                    itCloudFileH.getCloudFlag().setVisibility(View.GONE);
                }
                if (contentModel.getReceipt() == 1) {
                    itCloudFileH.getYhbyView().setText(
                            mContext.getResources().getString(
                                    R.string.click_send_receipt));
                    itCloudFileH.getYhbyView().setOnClickListener(
                            new ReceiptClickListener(contentModel));
                } else {
                    itCloudFileH.getYhbyView().setOnClickListener(null);
                    if (contentModel.getReceipt() == 2) {
                        itCloudFileH.getYhbyView().setText(
                                mContext.getResources().getString(
                                        R.string.receipt_already_send));
                    }
                }

                String name = cloudFileModel.getFilename();
                itCloudFileH.getIvAttachmentIco().setImageResource(
                        ImageUtil.getFileIcon(name, app));

                DecimalFormat df = new DecimalFormat("#.00");
                // This uses the same byte to KB/MB rule as plain attachments. Under 1 KB the "0"
                // prefix restores the leading zero that "#.00" drops.
                float size = Float.valueOf(cloudFileModel.getFilesize()) / 1024;
                itCloudFileH.getTvAttachmentDesc().setText(name);
                if (size > 1024) {
                    itCloudFileH.getTvAttachmentSize().setText(
                            df.format((size / 1024)) + "MB");
                } else if (size < 1) {
                    itCloudFileH.getTvAttachmentSize().setText(
                            "0" + df.format((size)) + "KB");
                } else {
                    itCloudFileH.getTvAttachmentSize().setText(
                            df.format((size)) + "KB");
                }

                // 如果已下载到本地，则提示
                if (contentModel.getAttachment() != null && !TextUtils.isEmpty(contentModel.getAttachment())) {
                    itCloudFileH.getTvAttachmentProgress().setText(R.string.chat_content_file_down);
                } else {
                    itCloudFileH.getTvAttachmentProgress().setText(R.string.chat_content_file_undown);
                }

                if (checkBoxState == 0) {
                    itCloudFileH.getChatContentCell().setOnClickListener(
                            new AttachmentClick(contentModel, cloudFileModel));
                    itCloudFileH.getChatContentCell().setOnLongClickListener(
                            new ChatCloudFileLongClickListener(contentModel, cloudFileModel, position));
                } else if (checkBoxState == 1) {
                    itCloudFileH.getChatContentCell().setOnClickListener(
                            new MoreClickListener(contentModel, position));
                    itCloudFileH.getCheckBoxAttach().setOnClickListener(
                            new MoreClickListener(contentModel, position));
                }
                if (itCloudFileH.getChatitemly() != null) {
                    itCloudFileH.getChatitemly().setVisibility(View.VISIBLE);
                }
                if (itCloudFileH.getChatitemrl() != null) {
                    itCloudFileH.getChatitemrl().setVisibility(View.VISIBLE);
                }
                if (itCloudFileH.getTvChatRevoke() != null) {
                    itCloudFileH.getTvChatRevoke().setVisibility(View.GONE);
                }
            } else {
                itCloudFileH.getCloudFlag().setVisibility(View.GONE);
                if (contentModel.getFromToFlag() == 1) {
                    itCloudFileH.getChatitemly().setVisibility(View.GONE);
                    itCloudFileH.getTvChatRevoke().setText(contentModel.getContent());
                    itCloudFileH.getTvChatRevoke().setVisibility(View.VISIBLE);
                } else if (contentModel.getFromToFlag() == 2) {
                    itCloudFileH.getChatitemrl().setVisibility(View.GONE);
                    itCloudFileH.getTvChatRevoke().setText(contentModel.getContent());
                    itCloudFileH.getTvChatRevoke().setVisibility(View.VISIBLE);
                }
            }
        } else if (type == 26) {
            ChatItemConferenceInvitationHolder itConferenceInvitationH = (ChatItemConferenceInvitationHolder) itTextH;
            ConferenceModel model = MeetingConfig.fromJson(contentModel.getContent());
            itConferenceInvitationH.getConfNoticIcon().setImageResource(R.drawable.conference_invite_image);
            itConferenceInvitationH.getConfAccept().setVisibility(View.GONE);
            itConferenceInvitationH.getConfTitle().setText(model.getTitle());
            // creatorid is a string parsed with Integer.valueOf. A non-numeric value throws
            // NumberFormatException, and there is no catch here.
            String creatorName = "发起人：" + ChatDAO.getInstance().getUsername(Integer.valueOf(model.getCreatorid()));
            itConferenceInvitationH.getConfPublishUserName().setText(creatorName);
            String adress = model.getLocation();
            if (!adress.isEmpty()) {
                itConferenceInvitationH.getConfPublishAddress().setVisibility(View.VISIBLE);
                String address = "地点：" + adress;
                itConferenceInvitationH.getConfPublishAddress().setText(address);
            } else {
                itConferenceInvitationH.getConfPublishAddress().setVisibility(View.GONE);
            }
            itConferenceInvitationH.getConfOnline().setVisibility(View.GONE);
            // starttime is formatted twice, as date and as HH:mm, and the two parts are joined
            // with two spaces.
            String time = "时    间：" + UtilsForConferenceList.getDateTimeByMillisecond("" + model.getStarttime(), "yyyy-MM-dd");
            time += "  " + UtilsForConferenceList.getDateTimeByMillisecond("" + model.getStarttime(), "HH:mm");

            itConferenceInvitationH.getConfTimeData().setText(time);
            itConferenceInvitationH.getConfContinuedTime().setVisibility(View.GONE);

            itConferenceInvitationH.getLl_main().setOnClickListener(new ConferenceClickListener(model.getConfid()));
        } else if (type == 31
                || type == 32) {
            ChatItemConferenceModifyHolder itConferenceModifyH = (ChatItemConferenceModifyHolder) itTextH;
            ConferenceModel model = MeetingConfig.fromJson(contentModel.getContent());
            itConferenceModifyH.getConfSee().setVisibility(View.GONE);
            itConferenceModifyH.getConfReply().setVisibility(View.GONE);
            StringBuilder sb = new StringBuilder();
            // Type 31 builds the removed-from-meeting sentence; type 32 builds the
            // cancelled-meeting sentence. Types 27 and 30 get a holder but nothing is bound here.
            if (type == 31) {
                sb.append("您已被").append(ChatDAO.getInstance().getUsername(Integer.valueOf(model.getCreatorid()))).append("移出“").append(model.getTitle()).append("”会议。");
            } else {
                sb.append(ChatDAO.getInstance().getUsername(Integer.valueOf(model.getCreatorid()))).append("已取消“").append(model.getTitle()).append("”会议。");
            }
            itConferenceModifyH.getConfContent().setTextSize(16);
            itConferenceModifyH.getConfContent().setTextColor(mContext.getResources().getColor(R.color.black));
            itConferenceModifyH.getConfContent().setText(sb.toString());
        }

        // This is shown when the message has msgType 1 or asks for a receipt. Only rows with
        // fromToFlag 2 get text here. In chatType 1 or 2 the label opens the receiver list and
        // shows yhbyCount; in other chat types it shows read or unread, with the read time on a
        // second line when one can be formatted.
        if (contentModel.getMsgType() == 1 || contentModel.getReceipt() == 1) {
            itTextH.getYhbyView().setVisibility(View.VISIBLE);
            if (contentModel.getFromToFlag() == 2) {
                if (chatType == 1
                        || chatType == 2) {
                    itTextH.getYhbyView().setOnClickListener(
                            new YhbyListener(contentModel));
                    if (contentModel.getMsgType() == 1) {
                        itTextH.getYhbyView().setText(
                                mContext.getResources().getString(
                                        R.string.yhby)
                                        + "   " + contentModel.getYhbyCount());
                    } else if (contentModel.getReceipt() == 1) {
                        // For receipts, the row counts as read as soon as at least one member
                        // record for this msgid has read count 1. The count after the label is
                        // still yhbyCount.
                        if (YhbyDAO.getInstance().getYhbyMemberByReadCount(
                                "" + contentModel.getMsgid(), 1) > 0) {
                            itTextH.getYhbyView().setText(
                                    mContext.getResources().getString(
                                            R.string.read_receipt)
                                            + "   "
                                            + contentModel.getYhbyCount());
                        } else {
                            itTextH.getYhbyView().setText(
                                    mContext.getResources().getString(
                                            R.string.unread_receipt)
                                            + "   "
                                            + contentModel.getYhbyCount());
                        }
                    }
                } else {
                    itTextH.getYhbyView().setOnClickListener(null);
                    if (contentModel.getYhbyReadTag() == 1) {
                        // If formatTime returns empty, the label is shown without the time line
                        // instead of with a trailing newline.
                        String time = formatTime(contentModel.getReadtime());
                        if (!TextUtils.isEmpty(time)) {
                            if (contentModel.getMsgType() == 1) {
                                itTextH.getYhbyView().setText(
                                        mContext
                                                .getResources()
                                                .getString(
                                                        R.string.read_yhby)
                                                + "\n" + time);
                            } else if (contentModel.getReceipt() == 1) {
                                itTextH.getYhbyView().setText(
                                        mContext
                                                .getResources()
                                                .getString(
                                                        R.string.read_receipt)
                                                + "\n" + time);
                            }
                        } else {
                            if (contentModel.getMsgType() == 1) {
                                itTextH.getYhbyView().setText(
                                        mContext.getResources().getString(
                                                R.string.read_yhby));
                            } else if (contentModel.getReceipt() == 1) {
                                itTextH.getYhbyView().setText(
                                        mContext.getResources().getString(
                                                R.string.read_receipt));
                            }
                        }
                    } else {
                        if (contentModel.getMsgType() == 1) {
                            itTextH.getYhbyView().setText(
                                    mContext.getResources().getString(
                                            R.string.unread_yhby));
                        } else if (contentModel.getReceipt() == 1) {
                            itTextH.getYhbyView().setText(
                                    mContext.getResources().getString(
                                            R.string.unread_receipt));
                        }

                    }
                }
            }

        } else if (type != 11) {
            if (itTextH.getYhbyView() != null) {
                if (contentModel.getReceipt() == 1 || contentModel.getReceipt() == 2) {
                    itTextH.getYhbyView().setVisibility(View.VISIBLE);
                }

                // This check runs after the one above, so it wins: rows with fromToFlag 2 or
                // receipt 0 are always hidden in this branch, even when receipt is 1 or 2.
                if (contentModel.getFromToFlag() == 2 || contentModel.getReceipt() == 0) {
                    itTextH.getYhbyView().setVisibility(View.GONE);
                }
            }
        }
        return v;
    }

    @NBSInstrumented
    private class YhbyListener implements View.OnClickListener {

        private ChatContentModel chatContentModel;

        public YhbyListener(ChatContentModel chatContentModel) {
            this.chatContentModel = chatContentModel;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            Intent intent = new Intent(mContext, ChatReceiverListActivity.class);
            intent.putExtra("chatid", chatContentModel.getChatid());
            intent.putExtra("_id", chatContentModel.getId());
            // msgid goes into the extras as a String, and chattime carries the chatdate text, not
            // the numeric time.
            intent.putExtra("msgid", String.valueOf(chatContentModel.getMsgid()));
            intent.putExtra("chattype", chatType);
            // The receiver list gets the row's date string under the "chattime" key.
            intent.putExtra("chattime", chatContentModel.getChatdate());
            mContext.startActivity(intent);
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    @NBSInstrumented
    private class ChatOtherNoticeClickListener implements View.OnClickListener {
        private NoticeOtherModel model;

        public ChatOtherNoticeClickListener(NoticeOtherModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            if (!TextUtils.isEmpty(model.getAppurl())) {
                // mContext must be an Activity for this cast. A notice without an app URL ignores
                // the tap.
                ActivityToActivity.toBrowser((Activity) mContext, model.getAppurl());
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    class ConferenceClickListener implements View.OnClickListener {

        private String confId;

        public ConferenceClickListener(String confId) {
            this.confId = confId;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // confId must be numeric. Long.valueOf throws on null or on non-digit text.
            MeetingManager.inst.showConferenceDetails(mContext, Long.valueOf(confId));
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    private class OnTextMessageDoubleClickListener implements View.OnClickListener {

        private ChatContentModel model;

        OnTextMessageDoubleClickListener(ChatContentModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // textClickTime is a single adapter field, not one per row. Two taps less than 1000 ms
            // apart count as a double tap even if they land on different text rows.
            long current = DateUtils.getCurrentTimeStamp();
            // 一秒内的第二次点击视为双击
            if (current - textClickTime < 1000) {
                if (onTextDoubleClickListener != null) {
                    onTextDoubleClickListener.onTextDoubleClick(model);
                }
                // Resetting to 0 means a third quick tap starts a new pair instead of firing
                // again.
                textClickTime = 0;
            } else {
                textClickTime = current;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    private class ChatVoiceCellLongClickListener implements View.OnLongClickListener {
        ChatContentModel model;
        int position;

        ChatVoiceCellLongClickListener(ChatContentModel model, int position) {
            this.model = model;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {

            //是否是普通状态
            if (checkBoxState != 0) {
                // Returning false in multi-select mode leaves the long press unconsumed, so no
                // dialog appears and normal selection handling continues.
                return false;
            }
            ChatHelper.createVoiceLongClickDialog(mContext, model, new OnDialogChangeListener() {
                @Override
                public void onClick(String type) {
                    messageSend.onLongClick(type, position);
                }

                @Override
                public void onDismiss() {
                }
            });
            return true;
        }
    }

    private class ChatFileCellLongClickListener implements View.OnLongClickListener {
        private ChatContentModel model;

        private int position;

        ChatFileCellLongClickListener(ChatContentModel model, int position) {
            this.model = model;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {

            //是否是普通状态
            if (checkBoxState != 0) {
                // In multi-select mode the long press is not consumed and no file menu opens.
                return false;
            }
            ChatHelper.createFileLongClickDialog(mContext, model, new OnDialogChangeListener() {
                @Override
                public void onClick(String type) {
                    // The chosen action is reported with the row position captured at bind time.
                    messageSend.onLongClick(type, position);
                }

                @Override
                public void onDismiss() {
                }
            });
            return true;
        }
    }

}
