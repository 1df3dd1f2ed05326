package com.rennorex.ecloud.ui.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import com.rennorex.common.YunpanManager;
import com.rennorex.communication.MeetingManager;
import com.rennorex.communication.im.function.Notice.NoticeOtherModel;
import com.rennorex.communication.im.function.pushmsg.PushMsgConfig;
import com.rennorex.communication.im.function.pushmsg.PushMsgModel;
import com.rennorex.communication.model.ChatCloudFileModel;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.utils.ChatContentDownLoad;
import com.rennorex.communication.utils.NotifyUtil;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.communication.utils.VoicePlayer;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatActivity;
import com.rennorex.ecloud.ui.chat.ChatReceiverListActivity;
import com.rennorex.ecloud.ui.chat.MergeMessageActivity;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemVideoHolder;
import com.rennorex.ecloud.ui.chat.adapter.lisenter.OnMessageSendCallBack;
import com.rennorex.ecloud.ui.chat.adapter.lisenter.OnTextDoubleClickListener;
import com.rennorex.ecloud.ui.chat.bean.FunctionText;
import com.rennorex.ecloud.ui.chat.bean.MergeMsgSend;
import com.rennorex.ecloud.ui.chat.helper.ChatDeletePopupWindow;
import com.rennorex.ecloud.ui.chat.helper.ChatHelper;
import com.rennorex.ecloud.ui.chat.helper.FunctionTextConfig;
import com.rennorex.ecloud.ui.chat.helper.OnDialogChangeListener;
import com.rennorex.ecloud.ui.common.ImageViewActivity;
import com.rennorex.ecloud.ui.common.video.VideoPlayerActivity;
import com.rennorex.ecloud.ui.todo.TodoActivity;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.DateUtils;
import com.rennorex.utils.JsonUtils;
import com.rennorex.widget.dialog.AppDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class ChatContentAdapter extends ArrayAdapter<ChatContentModel>
        implements ChatContentDownLoad.ContentDownloadListener, VoicePlayer.VoiceCallback,
        YunpanManager.CloudFileDownloadListener {
    private int chatType;
    private OnMessageSendCallBack messageSend;
    private Context mContext;
    private YunpanManager yunpanManager;
    private long textClickTime;
    private SharedPreferences mSp;
    private final ListView listView;
    private ChatDeletePopupWindow deletePopupWindow;
    private int mHighLightChatTime;

    private void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private String formatTime(int month) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy MM/dd HH:mm");
        String timeStr = "";
        if (month > 0) {
            timeStr = sdf.format(new Date(month * 1000L));
        }

        String date = "";
        if (timeStr.indexOf(" ") != -1 && timeStr.indexOf("/") != -1) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month1 = calendar.get(Calendar.MONTH) + 1;
            int date1 = calendar.get(Calendar.DATE);

            int y = Integer.valueOf(timeStr.substring(0, timeStr.indexOf(" ")));
            int m = Integer.valueOf(timeStr.substring(timeStr.indexOf(" ") + 1, timeStr.indexOf("/")));
            int d = Integer.valueOf(timeStr.substring(timeStr.indexOf("/") + 1, timeStr.lastIndexOf(" ")));

            if (year == y && month1 == m && date1 == d) {
                date = timeStr.substring(timeStr.lastIndexOf(" ") + 1);
            } else if (year == y) {
                date = timeStr.substring(timeStr.indexOf(" ") + 1);
            } else {
                date = timeStr;
            }
            return date;
        }
        return date;
    }

    // multi-select state 0: off, 1: checkboxes shown
    private int checkBoxState = 0;
    // item position -> message id of the selected items
    private Map<String, String> itemAndMsgId;
    private boolean isLongClick = false;

    public void setCheckBoxState(int checkBoxState) {
        this.checkBoxState = checkBoxState;
        this.notifyDataSetChanged();
    }

    public void removeAllItemAndMsgIdData() {
        itemAndMsgId.clear();
    }

    public void setItemCheckBoxState(CheckBox checkBox, int position) {
        if (checkBoxState == 1) {
            checkBox.setVisibility(View.VISIBLE);
            for (Map.Entry<String, String> entry : itemAndMsgId.entrySet()) {
                if (Integer.valueOf(entry.getKey()) == position) {
                    checkBox.setChecked(true);
                }
            }
            if (!itemAndMsgId.containsKey(String.valueOf(position))) {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    public void setPopupWindowImageState() {
        if (itemAndMsgId.size() > 0) {
            deletePopupWindow.setTextColor(mContext.getResources().getColor(R.color.blue));
            deletePopupWindow.setCanClick(true);
        } else {
            deletePopupWindow.setTextColor(mContext.getResources().getColor(R.color.gray2));
            deletePopupWindow.setCanClick(false);
        }
    }

    public Map<String, String> getItemAndMsdId() {
        return itemAndMsgId;
    }

    public Map<String, String> getItemAndMsdIdSort() {
        return itemAndMsgId;
    }

    private boolean isListViewBottom(ListView listView) {
        boolean flag = false;
        // true when the last item is visible and its bottom edge fits inside the list
        int lastPosition = listView.getLastVisiblePosition();
        if (lastPosition == listView.getCount() - 1) {
            View lastVisibleChild = listView.getChildAt(listView.getLastVisiblePosition()
                    - listView.getFirstVisiblePosition());
            if (listView.getHeight() >= lastVisibleChild.getBottom()) {
                flag = true;
            }
        }
        return flag;
    }

    public void updateSingleItem(ListView listView, long msgId, String content, int contenttype) {
        if (listView == null || msgId == 0) {
            return;
        }
        // get the first visible item on the screen
        int firstListItemPosition = listView.getFirstVisiblePosition();
        // get the last visible item on the screen
        int lastListItemPosition = listView.getLastVisiblePosition();

        for (int i = firstListItemPosition; i <= lastListItemPosition; i++) {
            if (i > getCount() - 1) {
                return;
            }
            ChatContentModel model = getItem(i);
            long id = 0;
            if (model != null) {
                id = model.getMsgid();
            }
            if (msgId == id) {
                getItem(i).setContent(content);
                getItem(i).setContenttype(contenttype);

                // index of the item among the visible child views
                int indexInListView = i - firstListItemPosition;
                View view = listView.getChildAt(indexInListView + 1);
                getView(i, view, listView);
                return;
            }
        }
    }

    private static List<String> fileDownLoadCache = new ArrayList<String>();

    public void setFileDwonloadId(String id) {
        fileDownLoadCache.add(id);
    }

    public static void removeFileDwonloadId(String id) {
        fileDownLoadCache.remove(id);
    }

    public boolean isFileDownloading(String id) {
        return fileDownLoadCache.contains(id);
    }

    private OnTextDoubleClickListener onTextDoubleClickListener;

    public void setOnTextDoubleClickListener(OnTextDoubleClickListener onTextDoubleClickListener) {
        this.onTextDoubleClickListener = onTextDoubleClickListener;
    }

    public void setHighLight1s(int mHighLightChatTime) {
        this.mHighLightChatTime = mHighLightChatTime;
    }

    @Override
    public int getViewTypeCount() {
        return 46;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private class ChatLocationLongClickListener implements View.OnLongClickListener {

        ChatContentModel model;
        int parentPosition;

        ChatLocationLongClickListener(ChatContentModel model, int parentPosition) {
            this.model = model;
            this.parentPosition = parentPosition;
        }

        @Override
        public boolean onLongClick(View v) {
            isLongClick = true;
            List<String> cons = new ArrayList<String>();
            if (model.getSendflag() == 2 || model.getSendflag() == 1) {
                cons.add(mContext.getResources().getString(R.string.resend_full));
            }
            cons.add(mContext.getResources().getString(R.string.delete_label));
            cons.add(mContext.getResources().getString(R.string.forwarding));
            if (model.getFromToFlag() == 2 && (model.getContenttype() == 0 || model.getContenttype() ==  7 ||
                    model.getContenttype() == 1 || model.getContenttype() ==  3) && NotifyUtil.getBeforeMinute(model
                    .getChattime()) < 4L) {
                cons.add(mContext.getResources().getString(R.string.revoke));
            }
            cons.add(mContext.getResources().getString(R.string.collection));
            cons.add(mContext.getResources().getString(R.string.dialog_more));
            AppDialog dialog = new AppDialog(mContext, 2).addMultipleItems(
                    cons.toArray(new String[cons.size()]),
                    position -> messageSend.onLongClick(cons.get(position), parentPosition)
            ).setOnDialogDismissListener(dialogInterface -> isLongClick = false);
            if (checkBoxState == 0) {
                dialog.show();
            }
            return true;
        }
    }

    private class ChatCellLongClickListener implements View.OnLongClickListener {

        ChatContentModel model;
        int position;

        ChatCellLongClickListener(ChatContentModel model, int position) {
            this.model = model;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            if (checkBoxState != 0) {
                return false;
            }
            isLongClick = true;
            ChatHelper.createCellLongClickDialog(mContext, model,
                    new OnDialogChangeListener() {
                        @Override
                        public void onClick(String content) {
                            messageSend.onLongClick(content, position);
                        }

                        @Override
                        public void onDismiss() {
                            isLongClick = false;
                        }
                    });
            return true;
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
            if (checkBoxState != 0) {
                return false;
            }
            ChatHelper.createVoiceLongClickDialog(mContext, model,
                    new OnDialogChangeListener() {
                        @Override
                        public void onClick(String content) {
                            messageSend.onLongClick(content, position);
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
            if (checkBoxState != 0) {
                return false;
            }
            ChatHelper.createFileLongClickDialog(mContext, model, new OnDialogChangeListener() {
                @Override
                public void onClick(String content) {
                    messageSend.onLongClick(content, position);
                }

                @Override
                public void onDismiss() {

                }
            });
            return true;
        }
    }

    private class ChatCloudFileLongClickListener implements View.OnLongClickListener {

        private ChatContentModel model;
        private ChatCloudFileModel cloudFileModel;
        private int parentPosition;

        ChatCloudFileLongClickListener(ChatContentModel model, ChatCloudFileModel cloudFileModel, int parentPosition) {
            this.model = model;
            this.cloudFileModel = cloudFileModel;
            this.parentPosition = parentPosition;
        }

        @Override
        public boolean onLongClick(View v) {
            List<String> cons = new ArrayList<String>();
            cons.add(mContext.getResources().getString(R.string.delete_label));
            cons.add(mContext.getResources().getString(R.string.forwarding));
            cons.add(mContext.getResources().getString(R.string.collection));
            if (model.getFromToFlag() == 2 && NotifyUtil.getBeforeMinute(model.getChattime())
                    < 2L) {
                cons.add(mContext.getResources().getString(R.string.revoke));
            }
            if (cloudFileModel.getIs_save_to_cloud() == 0) { // not saved to cloud
                cons.add(mContext.getResources().getString(R.string.save_to_cloud));
            } else {
                cons.add(mContext.getResources().getString(R.string.preview_in_cloud));
            }
            cons.add(mContext.getResources().getString(R.string.dialog_more));
            AppDialog dialog = new AppDialog(mContext, 2).addMultipleItems(
                    cons.toArray(new String[cons.size()]),
                    position -> {
                        String con = cons.get(position);
                        if (con.equals(mContext.getResources().getString(R.string.preview_in_cloud))) {
                            yunpanManager.previewCloudFile(mContext, cloudFileModel);
                        } else if (con.equals(mContext.getResources().getString(R.string.save_to_cloud))) {
                            yunpanManager.selectCloudPath(1, cloudFileModel, model.getMsgid(),
                                    cloudFileModel.getFiletype(), (Activity) mContext
                                    , cloudFileModel.getFilename(),"",model.getAttachment());
                        } else {
                            messageSend.onLongClick(con, parentPosition);
                        }
                    }
            )
                    .setOnDialogDismissListener(dialogInterface -> isLongClick = false);
            dialog.show();
            return true;
        }
    }

    @NBSInstrumented
    class MailClickListener implements View.OnClickListener {
        private String url;
        private int position;

        public MailClickListener(String url, int position) {
            this.url = url;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            ActivityToActivity.toBrowser((Activity) mContext, this.url);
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
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            MeetingManager.inst.showConferenceDetails(mContext, Long.valueOf(confId));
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
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (!TextUtils.isEmpty(this.model.getAppurl())) {
                ActivityToActivity.toBrowser((Activity) mContext, this.model.getAppurl());
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }


    @NBSInstrumented
    private class YhbyListener implements View.OnClickListener {
        private ChatContentModel contentModel;

        public YhbyListener(ChatContentModel model) {
            this.contentModel = model;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            Intent intent = new Intent(mContext, ChatReceiverListActivity.class);
            intent.putExtra("chatid", contentModel.getChatid());
            intent.putExtra("_id", contentModel.getId());
            intent.putExtra("msgid", String.valueOf(contentModel.getMsgid()));
            intent.putExtra("chattype", chatType);
            intent.putExtra("chattime", contentModel.getChatdate());
            mContext.startActivity(intent);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    class ChatCellClickListener implements View.OnClickListener {

        private ChatContentModel contentModel;
        private ChatItemVideoHolder holder;

        public ChatCellClickListener(ChatContentModel tmpmodel) {
            contentModel = tmpmodel;
        }

        public ChatCellClickListener(ChatContentModel tmpmodel, ChatItemVideoHolder holder) {
            contentModel = tmpmodel;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            isLongClick = false;
            if (checkBoxState == 1) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            stopVoicePlayWhenVoiceRecorder();
            if (ChatActivity.isToOther) {
                ChatActivity.isToOther = false;
                NBSEventTraceEngine.onClickEventExit();
                return;
            } else {
                FunctionText function = FunctionTextConfig.fromJson(contentModel.getContent());
                if (ValidUtils.isValid(function)) {
                    if (TextUtils.equals(function.getType(), "mergeMsg")) {
                        MergeMsgSend msgSend = JsonUtils.jsonToObject(contentModel.getContent(), MergeMsgSend.class);
                        if (ValidUtils.isValid(msgSend)) {
                            Intent intent = new Intent(mContext, MergeMessageActivity.class);
                            intent.putExtra("merge_msg_title", msgSend.getTitle());
                            intent.putExtra("merge_msg_token", msgSend.getToken());
                            mContext.startActivity(intent);
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                    } else if (TextUtils.equals(function.getType(), "wxlinkmsg")) {
                        if (function.getJumpType() == 1) {
                            ActivityToActivity.toActivity((Activity) mContext, TodoActivity.class);
                        } else {
                            String cookie = mSp.getString("app_cookie", "");
                            ActivityToActivity.toBrowser((Activity) mContext, function.getUrl(), cookie);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                }

                PushMsgModel pushMsgModel = PushMsgConfig.fromJson(contentModel.getContent());
                if (ValidUtils.isValid(pushMsgModel) && 1000 == pushMsgModel.getMsgtype()
                        && ValidUtils.isValid(pushMsgModel.getUrl())) {
                    ActivityToActivity.toBrowser((Activity) mContext, pushMsgModel.getUrl());
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                if (contentModel.getContenttype() == 1
                        && !TextUtils.isEmpty(contentModel.getAttachment())) {
                    Intent intent = new Intent(mContext, ImageViewActivity.class);
                    intent.putExtra(ImageViewActivity.IMAGE_SOURCE_TYPE,
                            ImageViewActivity.IMAGE_SOURCE_FILE);
                    intent.putExtra(ImageViewActivity.IMAGE_SOURCE_SOURCE, contentModel.getAttachment());
                    intent.putExtra(ImageViewActivity.IMAGE_SOURCE_ID, contentModel.getId());
                    mContext.startActivity(intent);
                }
                if (contentModel.getContenttype() == 3) {
                    ChatItemVideoHolder tmpHolder = holder;
                    if (tmpHolder.getChatPlayerView().isShown()) {
                        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                        intent.putExtra("videosrcpath", contentModel.getAttachment());
                        mContext.startActivity(intent);
                    } else {
                        showVideoMessage(contentModel, tmpHolder);
                    }
                    // keep the list scrolled to the end if it already was at the bottom
                    if (isListViewBottom(listView)) {
                        listView.setSelection(listView.getAdapter().getCount() - 1);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        }
    }

    @NBSInstrumented
    private class OnTextMessageDoubleClickListener implements View.OnClickListener {
        private ChatContentModel model;

        OnTextMessageDoubleClickListener(ChatContentModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            long currentTimeStamp = DateUtils.getCurrentTimeStamp();
            // two clicks within one second count as a double click
            if (currentTimeStamp - textClickTime < 1000) {
                if (null != onTextDoubleClickListener) {
                    onTextDoubleClickListener.onTextDoubleClick(model);
                }
                textClickTime = 0;
            } else {
                textClickTime = currentTimeStamp;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
