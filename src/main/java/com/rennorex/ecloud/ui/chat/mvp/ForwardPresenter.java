/*
 * Drives a forward-target picker: it loads or searches the user's chats for the view, shows a
 * confirmation dialog for the chosen chat, and then hands the forwarded content to ChatActivity.
 * For a plain forward, the confirm button packs the view's message list, file batch or single item
 * straight into the Intent. For a merged forward, start must run first, because it sets the
 * application handle and the record title. On confirmation the presenter checks the stored
 * credentials, turns each selected message into a typed entry plus a one-line summary, and uploads
 * the bundle. It then passes the returned token, the title and a trimmed summary to the chat
 * screen.
 */
package com.rennorex.ecloud.ui.chat.mvp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rennorex.base.BaseApplication;
import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatActivity;
import com.rennorex.ecloud.ui.chat.bean.FunctionText;
import com.rennorex.ecloud.ui.chat.bean.MergeMessage;
import com.rennorex.ecloud.ui.chat.bean.MergeMsgBody;
import com.rennorex.ecloud.ui.chat.bean.MergeMsgContent;
import com.rennorex.ecloud.ui.chat.bean.MergeMsgSend;
import com.rennorex.ecloud.ui.chat.helper.ChatHelper;
import com.rennorex.ecloud.ui.chat.helper.FunctionTextConfig;
import com.rennorex.ecloud.ui.chat.mvp.contract.ForwardContract;
import com.rennorex.ecloud.ui.chat.mvp.model.ForwardModel;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.MediaUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.dialog.AppDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter side of the forward contract. The view supplies the login user, search word, chat
 * type, merge flag and the content to forward, while ForwardModel runs the list queries,
 * authentication and upload.
 */
public class ForwardPresenter extends BasePresenter<ForwardModel, ForwardContract.View> implements ForwardContract.Presenter {

    //合并转发的聊天记录基本信息
    private String msgTitle;
    /**
     * Holds one summary line per forwarded message, in forward-list order, each normally ending in
     * a newline. Every sendMergeMsg call rebuilds it, and its upload callback reads it back.
     */
    private List<String> summaryList;
    /**
     * Set in start. sendMergeMsgCheckToken reads the merge token and secret from it, so start must
     * have run before a merged forward is confirmed.
     */
    private BaseApplication app;

    @Override
    protected ForwardModel createModel() {
        return new ForwardModel();
    }

    @Override
    public void start() {
        app = BaseApplication.getApplication();
        //show the list data
        getModel().getChatList(getView().getLoginUserId()).subscribe(chatList -> {
            // When the result fails the validity check the page is not refreshed, so the earlier
            // content stays on screen.
            if (ValidUtils.isValid(chatList)) {
                getView().refreshPage(chatList);
            }
        });
        //合并转发
        if (getView().isMergeForward()) {
            //鉴权一次即可
            if (!ValidUtils.isValid(app.getMergeMsgToken()) || !ValidUtils.isValid(app.getMergeMsgSecret())) {
                // Fetched ahead of time when either the token or the secret is missing. The
                // outcome is only logged here, and sendMergeMsgCheckToken checks the credentials
                // again at send time.
                getModel().getAuthToken().subscribe(s -> LogU.e("鉴权成功"), e -> LogU.e("鉴权失败：" + e.getMessage()));
            }
            // The title is fixed once here from the forward list and reused by the dialog and by
            // the upload body.
            msgTitle = findTile();
        }
    }

    @Override
    public void search() {
        // Follows the same rule as the initial load: an invalid search result leaves the current
        // list in place.
        getModel().searchChatList(getView().getSearchWord()).subscribe(searchResults -> {
            if (ValidUtils.isValid(searchResults)) {
                getView().refreshPage(searchResults);
            }
        });
    }

    @Override
    public void showForwardDialog(final ChatModel chatModel) {
        View dialogView = View.inflate(getContext(), R.layout.im_forward_dialog, null);
        ImageView userIco = (ImageView) dialogView.findViewById(R.id.iv_user_icon);
        ImageView stateIco = (ImageView) dialogView.findViewById(R.id.iv_leave_ico);
        // Hidden by default so group chats show no presence badge. Only the one-to-one branch
        // makes it visible.
        stateIco.setVisibility(View.GONE);
        TextView name = (TextView) dialogView.findViewById(R.id.tv_user_name);
        name.setText(chatModel.getSubject());
        EditText editText = (EditText) dialogView.findViewById(R.id.edt_message);
        if (getView().isMergeForward()) {
            dialogView.findViewById(R.id.ll_merge_forward).setVisibility(View.VISIBLE);
            ((TextView) dialogView.findViewById(R.id.tv_merge_title)).setText(msgTitle);
        }
        // Chat types 1 and 2 get a composite avatar built from a member list. Type 2 fills a list
        // through loadFGroupMember, and type 1 takes the list returned by loadChatMember.
        if (chatModel.getChattype() == 1 || chatModel.getChattype() == 2) {
            Bitmap bitmap;
            if (chatModel.getChattype() == 2) {
                ArrayList<ChatMemberModel> memberList = new ArrayList<>();
                ChatDAO.getInstance().loadFGroupMember(chatModel.getChatid(), memberList);
                bitmap = ImageUtil.createCGroupIcon(memberList, ECloudApp.i());
            } else {
                bitmap = ImageUtil.createCGroupIcon(ChatDAO.getInstance().loadChatMember(chatModel.getChatid()), ECloudApp.i());
            }
            if (bitmap != null) {
                bitmap = BitmapUtil.cropBitmap(bitmap);
                bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap);
                userIco.setImageBitmap(bitmap);
            } else {
                // When no composite icon could be made, the group_default drawable is cropped and
                // rounded the same way as a generated icon.
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.group_default);
                bitmap = BitmapUtil.cropBitmap(bitmap);
                bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap);
                userIco.setImageBitmap(bitmap);
            }
        } else if (chatModel.getChattype() == 0) {
            // For a one-to-one chat the chat id is parsed as the other user's numeric id, which
            // keys the login type, the online state and the stored album.
            int id = Integer.parseInt(chatModel.getChatid());
            int chat_type = ECloudApp.i().getUserLogintype(id);
            int onLineType = ECloudApp.i().getUserOnLineType(id);
            Bitmap bitmap = FileHelper.readUserAlbum(id, 90, 120, 1);
            if (bitmap != null) {
                // Online types 0 and 3 gray the photo. Type 3 still falls into the final else
                // below, so it gets a phone or PC badge rather than the offline one.
                if (onLineType == 0 || onLineType == 3) {
                    bitmap = ImageUtil.getGray(bitmap);
                }
                bitmap = BitmapUtil.cropBitmap(bitmap);
                bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap);
                userIco.setImageBitmap(bitmap);
            }

            // Reached when no stored album was read. A default picture is drawn from the drawable
            // that ImageUtil.getRandomResid picks for this id.
            if (bitmap == null) {
                Bitmap bm = BitmapFactory.decodeResource(getContext().getResources(),
                        ImageUtil.getRandomResid(id));
                bitmap = ImageUtil.getDefaultAlbum(getContext(), bm, id, 12, R.color.white);

                userIco.setImageBitmap(bitmap);
            }

            // Badge choice: 0 shows offline and 2 shows away. Any other value is decided by login
            // type, where 1 or 2 shows phone and anything else shows PC.
            if (onLineType == 0) {
                stateIco.setVisibility(View.VISIBLE);
                stateIco.setImageResource(R.drawable.state_offline);
                // 在线才显示离开
            } else if (onLineType == 2) {
                stateIco.setVisibility(View.VISIBLE);
                stateIco.setImageResource(R.drawable.state_leave);
            } else {
                if (chat_type == 1 || chat_type == 2) {
                    stateIco.setVisibility(View.VISIBLE);
                    stateIco.setImageResource(R.drawable.state_phone);
                } else {
                    stateIco.setVisibility(View.VISIBLE);
                    stateIco.setImageResource(R.drawable.state_pc);
                }
            }
        }
        AppDialog dialog = new AppDialog(getContext()).addDialogView(dialogView);
        dialog.show();

        dialogView.findViewById(R.id.btn_left).setOnClickListener(v -> {
            dialog.dismiss();
        });
        // Confirm closes the dialog before branching. A merged forward goes through the token
        // check and upload, while a plain forward opens the chat at once.
        dialogView.findViewById(R.id.btn_right).setOnClickListener(v -> {
            dialog.dismiss();
            if (getView().isMergeForward()) {
                //检验token
                sendMergeMsgCheckToken(chatModel, editText.getText().toString().trim());
            } else {
                Intent intent = new Intent(getContext(), ChatActivity.class);
                // CLEAR_TOP brings an existing ChatActivity to the front and drops the activities
                // above it, instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("contentType", getView().getContentType());
                intent.putExtra("chatid", chatModel.getChatid());
                intent.putExtra("chattype", chatModel.getChattype());
                intent.putExtra("subject", chatModel.getSubject());
                // Payload priority: a non-empty message list wins, then a file batch, and
                // otherwise the single value, size, name and url fields. Only one kind of payload
                // is sent.
                if (ValidUtils.isValid(getView().getForwardList())) {// 逐条转发
                    intent.putExtra("msgs_batch_forward", getView().getForwardList());
                } else if (ValidUtils.isValid(getView().getBatchFiles())) {// 逐个发送文件
                    intent.putExtra("batch_forward", getView().getBatchFiles());
                } else {
                    intent.putExtra("value", getView().getValue());
                    intent.putExtra("filesize", getView().getFileSize());
                    intent.putExtra("name", getView().getName());
                    intent.putExtra("url", getView().getUrl());
                }
                // The picker closes itself after launching the chat. The cast requires the context
                // to be an Activity.
                getContext().startActivity(intent);
                ((Activity) getContext()).finish();
            }
        });
    }

    //检查token的有效性
    private void sendMergeMsgCheckToken(ChatModel chatModel, String newInput) {
        // The loading indicator is dismissed on every exit path, either in sendMergeMsg's
        // callbacks or in the failure branches here.
        showLoading();

        // A new token is requested only when both the secret and the token are absent. If either
        // one is present, the upload goes ahead with what is stored.
        if (!ValidUtils.isValid(app.getMergeMsgSecret()) && !ValidUtils.isValid(app.getMergeMsgToken())) {
            getModel().getAuthToken().subscribe(s -> {
                // An invalid token result counts as a failure and shows the same toast as an
                // error.
                if (ValidUtils.isValid(s)) {
                    sendMergeMsg(chatModel, newInput);
                } else {
                    dismissLoading();
                    ToastUtils.show(getContext(), "转发失败");
                }
            }, e -> {
                dismissLoading();
                ToastUtils.show(getContext(), "转发失败");
            });
        } else {
            sendMergeMsg(chatModel, newInput);
        }
    }

    //合并转发
    private void sendMergeMsg(final ChatModel chatModel, String newInput) {
        //构造请求文件
        MergeMsgBody mergeMsgBody = new MergeMsgBody();
        List<MergeMsgContent> contentList = new ArrayList<>();
        summaryList = new ArrayList<>();
        // Each forwarded message yields one MergeMsgContent and one summary line at the same
        // position, in list order.
        for (int i = 0; i < getView().getForwardList().size(); i++) {
            ChatContentModel sendMsg = getView().getForwardList().get(i);
            MergeMsgContent content = new MergeMsgContent();
            content.setSendId(sendMsg.getUserid());
            content.setSendName(sendMsg.getUsername());
            content.setMsgId(String.valueOf(sendMsg.getMsgid()));
            content.setTs(sendMsg.getChattime());
            StringBuilder sb = new StringBuilder();
            // Every summary line starts with the sender name and a colon. For example, a picture
            // from sender A becomes "A:[图片]" followed by a newline.
            sb.append(sendMsg.getUsername()).append(":");

            int contentType = sendMsg.getContenttype();
            String strContent;
            Map<String, Object> map;
            // Content types 1, 2, 3, 4 and 7 map to image, audio, video, file and long text. Every
            // other type is handled as text that may carry a function payload.
            switch (contentType) {
                //图片
                case 1:
                    content.setMsgType("image");
                    map = new HashMap<>();
                    map.put("url", sendMsg.getAttachmentUrl());
                    content.setMsg(new Gson().toJson(map));
                    sb.append("[图片]").append("\n");
                    break;
                //音频
                case 2:
                    content.setMsgType("audio");
                    map = new HashMap<>();
                    // A voice message keeps its length in seconds as its attachment size.
                    map.put("length", sendMsg.getAttachmentSize());
                    map.put("fileKey", sendMsg.getAttachmentUrl());
                    map.put("fileSize", sendMsg.getAttachmentSize());
                    content.setMsg(new Gson().toJson(map));
                    sb.append("[语音]").append("\n");
                    break;
                //视频
                case 3:
                    content.setMsgType("video");
                    map = new HashMap<>();
                    map.put("fileName", sendMsg.getAttachmentName());
                    map.put("fileKey", sendMsg.getAttachmentUrl());
                    map.put("fileSize", sendMsg.getAttachmentSize());
                    // The duration is read from the local attachment and divided by 1000, so 12500
                    // becomes 12. Zero or negative results are passed on unchanged.
                    int mediaTime = MediaUtils.getLocalVideoDuration(sendMsg.getAttachment());
                    if (mediaTime > 0) {
                        mediaTime = mediaTime / 1000;
                    }
                    map.put("length", mediaTime);
                    content.setMsg(new Gson().toJson(map));
                    sb.append("[视频]").append("\n");
                    break;
                //文件
                case 4:
                    content.setMsgType("file");
                    map = new HashMap<>();
                    map.put("fileName", sendMsg.getAttachmentName());
                    map.put("fileKey", sendMsg.getAttachmentUrl());
                    map.put("fileSize", sendMsg.getAttachmentSize());
                    content.setMsg(new Gson().toJson(map));
                    // File summaries also append the attachment name after the tag.
                    sb.append("[文件]").append(sendMsg.getAttachmentName())
                            .append("\n");
                    break;
                //长消息：
                case 7:
                    content.setMsgType("text");
                    map = new HashMap<>();
                    map.put("text", sendMsg.getContent());
                    content.setMsg(new Gson().toJson(map));
                    sb.append("[长消息]").append("\n");
                    break;
                //文本
                default:
                    strContent = sendMsg.getContent();
                    // The text is first parsed as a function payload. When that succeeds, the
                    // inner switch on its type picks the entry format, and the break after it
                    // skips the plain-text fallback.
                    FunctionText functionText = FunctionTextConfig.fromJson(strContent);
                    if (ValidUtils.isValid(functionText)) {
                        switch (functionText.getType()) {
                            //地理位置
                            case "location":
                                content.setMsgType("location");
                                // The location sub-object is stored unchanged as the message body,
                                // and its address field supplies the summary text.
                                String location = JsonUtils.jsonToString(strContent, "location");
                                content.setMsg(location);
                                sb.append("[位置]").append(JsonUtils.jsonToString(location, "address")).append("\n");
                                break;
                            //分享卡片：标题，详情，URL，jumpType，icon
                            case "wxlinkmsg":
                                content.setMsgType("linkMsg");
                                map = new HashMap<>();
                                map.put("title", functionText.getTitle());
                                map.put("summary", functionText.getDetail());
                                map.put("icon", functionText.getIcon());
                                map.put("url", functionText.getUrl());
                                map.put("jumpType", functionText.getJumpType());
                                content.setMsg(new Gson().toJson(map));
                                sb.append("[分享卡片]").append("\n");
                                break;
                            //嵌套的聊天记录
                            case "mergeMsg":
                                Map<String, Object> mergeMap = new HashMap<>();
                                MergeMsgSend mergeSend = JsonUtils.jsonToObject(strContent, MergeMsgSend.class);
                                // If the nested record fails to parse, the body becomes an empty
                                // JSON object. The summary line then stays as the bare sender
                                // prefix, with no tag or newline.
                                if (ValidUtils.isValid(mergeSend)) {
                                    mergeMap.put("title", mergeSend.getTitle());
                                    mergeMap.put("digest", mergeSend.getDigest());
                                    mergeMap.put("token", mergeSend.getToken());
                                    sb.append("[聊天记录]").append("\n");
                                }
                                content.setMsgType("mergeMsg");
                                content.setMsg(new Gson().toJson(mergeMap));
                                break;
                            //机器人和中台的消息过滤一下
                            default:
                                // Function payloads of any other type are treated as text after
                                // the finance-robot filter.
                                buildTextMsgMerge(content, strContent, sb);
                                break;
                        }
                        break;
                    }
                    //文本
                    buildTextMsgMerge(content, strContent, sb);
                    break;
            }
            //整合
            summaryList.add(sb.toString());
            contentList.add(content);
        }
        //收集起来合并
        mergeMsgBody.setTitle(msgTitle);
        mergeMsgBody.setMsg(contentList);
        //合并之后提交
        getModel().uploadMergeMsgRequest(new Gson().toJson(new MergeMessage(mergeMsgBody))).subscribe(result -> {
            dismissLoading();
            Intent intent = new Intent(getContext(), ChatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("contentType", getView().getContentType());
            intent.putExtra("chatid", chatModel.getChatid());
            intent.putExtra("chattype", chatModel.getChattype());
            intent.putExtra("subject", chatModel.getSubject());
            intent.putExtra("msgs_batch_forward_merge", true);//合并转发标志
            intent.putExtra("merge_msg_token", JsonUtils.jsonToString(result, "token"));
            intent.putExtra("merge_msg_title", msgTitle);
            // The note typed in the dialog is attached only when it is non-empty after trimming.
            if (ValidUtils.isValid(newInput)) {
                intent.putExtra("merge_msg_new_input", newInput);
            }
            // The summary takes at most four lines and stops early once it passes 64 characters.
            // For example, lines of 30, 40 and 20 characters stop after the second line, at 70
            // characters.
            int size = Math.min(summaryList.size(), 4);
            StringBuilder builder = new StringBuilder();
            // 摘要内容最多有四条，不能太长
            for (int i = 0; i < size; i++) {
                builder.append(summaryList.get(i));
                if (builder.length() > 64) {
                    break;
                }
            }
            // Dropping the last character removes the newline that ends the final appended line.
            // For example, "A:[图片]\nB:[语音]\n" becomes "A:[图片]\nB:[语音]".
            intent.putExtra("merge_msg_summary", builder.substring(0, builder.length() - 1));
            getContext().startActivity(intent);
            ((Activity) getContext()).finish();
        }, e -> {
            // An upload error only hides the loading indicator and shows a toast. The picker is
            // not finished, so it stays open.
            dismissLoading();
            ToastUtils.show(getContext(), "转发失败");
        });
    }

    //查找对方的名字，然后给该记录起名
    private String findTile() {
        // Chat type 1 is treated as a group here and gets a fixed title without looking at the
        // senders.
        if (getView().getChatType() == 1) {// 群聊
            return "群聊的聊天记录";
        }
        List<ChatContentModel> chatList = new ArrayList<>();
        // Collects the first message, then the first later message whose sender differs from the
        // first one, and stops there. For example, senders A, A, B, C give "A和B的聊天记录", while A, A,
        // A gives "A的聊天记录".
        for (ChatContentModel chatItem : getView().getForwardList()) {
            if (chatList.size() > 1) {
                break;
            }
            if (ValidUtils.isValid(chatList, 0)) {
                if (chatList.get(0).getUserid() == chatItem.getUserid()) {
                    continue;
                }
                chatList.add(chatItem);
            } else {
                chatList.add(chatItem);
            }
        }
        if (chatList.size() > 1) {
            return String.format("%s和%s的聊天记录", chatList.get(0).getUsername(), chatList.get(1).getUsername());
        } else {
            return String.format("%s的聊天记录", chatList.get(0).getUsername());
        }
    }

    private void buildTextMsgMerge(MergeMsgContent content, String strContent, StringBuilder sb) {
        // The finance-robot filter runs before the body and the summary are built, so the filtered
        // text appears in both.
        strContent = ChatHelper.filterFinanceRobotMessageToMerge(strContent);
        content.setMsgType("text");
        Map<String, String> msgMap = new HashMap<>();
        msgMap.put("text", strContent);
        content.setMsg(new Gson().toJson(msgMap));
        sb.append(strContent).append("\n");
    }
}
