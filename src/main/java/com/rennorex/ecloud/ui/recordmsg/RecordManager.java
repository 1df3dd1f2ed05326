/*
 * Loads roaming chat history from the server one page at a time and turns each record into a
 * ChatContentModel for the chat screen. It stores the converted list through ChatDAO and returns
 * what the DAO gives back. getRequestBean builds the page query, and queryRecordMsg sends it
 * through an RxJava wrapper around a Volley request and delivers results on the main thread.
 * changeUiListModel decodes Base64 bodies, drops card messages, groups time headers and splits PC
 * screenshot messages into one message per image. One shared instance serves all callers.
 */
package com.rennorex.ecloud.ui.recordmsg;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.function.callcard.CallCardConfig;
import com.rennorex.communication.im.function.callcard.CallCardModel;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.utils.ScreenshotRegexp;
import com.rennorex.ecloud.ui.recordmsg.bean.RecordRequestBean;
import com.rennorex.ecloud.ui.recordmsg.bean.RecordResultBean;
import com.rennorex.ecloud.ui.recordmsg.mvp.RecordMsgRequest;
import com.rennorex.net.volley.VolleyProxy;
import com.rennorex.utils.action.IAction1;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RecordManager {

    private static final String TAG = "RecordManager";

    private static final int PAGE_SIZE = 10;
    private static final int SESSION_TYPE_SINGLE = 1;//SessionType 会话类型，1单聊，2群聊
    private static final int SESSION_TYPE_GROUP = 2;
    /**
     * Scratch map for dealPCMultiPic. It is cleared at the start of each call, so it only holds
     * the images of the message being split.
     */
    private HashMap<String, String> mImages;

    private RecordManager() {

    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and once, the first time getInstance touches
     * this class.
     */
    private static class RecordHolder {
        private static final RecordManager INSTANCE = new RecordManager();
    }

    public static RecordManager getInstance() {
        return RecordHolder.INSTANCE;
    }

    /**
     * Subscribing here fires one network call. Both callbacks run on the main thread, which the
     * Toast needs. On failure the error callback receives an empty list, not the throwable.
     */
    public void queryRecordMsg(RecordRequestBean requestBean, final IAction1<List<ChatContentModel>> listener,
                               final IAction1<List<ChatContentModel>> error) {
        queryRecordMsgByNet(requestBean).subscribe(
                beans -> {
                    if (beans.isEmpty()) {
                        if (listener != null) {
                            listener.invoke(new ArrayList<ChatContentModel>());
                        }
                        Toast.makeText(ECloudApp.i(), "已无漫游消息", Toast.LENGTH_SHORT).show();
                    } else {
                        recordMsgSuccess(beans, requestBean, listener);
                    }
                },
                throwable -> {
                    Log.e(TAG, "queryRecordMsg error ");
                    if (error != null) {
                        error.invoke(new ArrayList<ChatContentModel>());
                    }
                });
    }

    private void recordMsgSuccess(List<RecordResultBean> bean, RecordRequestBean requestBean,
                                  IAction1<List<ChatContentModel>> listener) {
        int userId = ECloudApp.i().getLoginInfo().getUserid();
        // Maps session type to the DAO's selfId: single chat 1 gives 0, group chat 2 gives 1, and
        // anything below 1 is clamped to 0.
        int selfId = requestBean.getSessionType() - 1;
        selfId = selfId > 0 ? selfId : 0;

        //保存到本地数据库
        Collections.sort(bean, (o1, o2) -> o1.getSendtime() - o2.getSendtime());
        // Records are sorted oldest first before conversion, so the time-group logic in
        // changeUiListModel sees ascending times. The listener gets the list the DAO returns.
        List<ChatContentModel> list = ChatDAO.getInstance().saveChatContentAll(selfId, changeUiListModel(bean, requestBean, userId, selfId));
        if (listener != null) {
            listener.invoke(list);
        }
    }

    private List<ChatContentModel> changeUiListModel(List<RecordResultBean> bean, RecordRequestBean requestBean,
                                                     int userId, int selfId) {
        List<ChatContentModel> list = new ArrayList<>(bean.size());
        // Holds the send time of the message that started the current time group; 0 means no group
        // yet.
        int chattime = 0;
        for (RecordResultBean recordBean : bean) {
            ChatContentModel model = new ChatContentModel();
            model.setMsgid(recordBean.getSrcmsgid());
            //	消息类型。 实时会话消息类型
            int contentType = recordBean.getMsgtype();
            model.setContenttype(contentType);
            // Types 1, 2, 3, 4 and 7 carry a file: the Base64 message is the file name, and
            // content stays unset. Every other type is Base64 text.
            if (contentType == 1
                    || contentType == 4
                    || contentType == 3
                    || contentType == 2
                    || contentType == 7) {
                model.setAttachmentSize(recordBean.getFilelen());//文件大小
                model.setAttachmentUrl(recordBean.getFileurl());//文件URL
                model.setAttachmentName(getMessage(Base64.decode(recordBean.getMessage(), //文件名字 base64 解码
                        Base64.DEFAULT)));
            } else {
                String content = getMessage(Base64.decode(recordBean.getMessage(), Base64.DEFAULT));
                // Filtered messages are skipped before any other field is set, so they never reach
                // the list or the database.
                if (filterMsg(contentType, content)) {
                    continue;
                }
                model.setContent(content);
            }
            model.setChattime(recordBean.getSendtime());//发送时间,做时间判断
            // fromToFlag is 2 for messages the logged-in user sent and 1 for received ones.
            boolean isMineMsg = userId == recordBean.getSrcuserid();
            if (isMineMsg) {
                model.setFromToFlag(2);
            } else {
                model.setFromToFlag(1);
            }
            model.setUserid(recordBean.getSrcuserid());//来源用户id
            model.setUsername(ChatDAO.getInstance().getUsername(model.getUserid()));
            // Group chats are keyed by group id; single chats fall back to the peer's numeric id.
            String chatid = requestBean.getGroupid();//群号
            if (TextUtils.isEmpty(chatid)) {
                chatid = String.valueOf(requestBean.getDestuserid());
            }
            model.setChatid(chatid);
            model.setSendflag(0);//设置发送状态
            model.setReadflag(1);//设置已读
            model.setSelfid(userId);
            model.setMsgType(0);
            int temp = model.getChattime();
            // The date label comes from ChatDAO comparing this message's time with the group start
            // held in chattime.
            String chatDate = ChatDAO.getLastDate(chattime, temp);
            Log.e(TAG, "changeUiListModel: " + chatDate);
            model.setChatdate(chatDate);
            // The group start moves only on the first message or after a gap of more than 180
            // seconds. With times 100, 200 and 400, the start becomes 100, stays 100 at 200, and
            // moves to 400.
            if (temp - chattime > 3 * 60 || chattime == 0) {
                chattime = temp;
            }

            // Type 0 text goes through screenshot splitting, which adds either the model itself or
            // one clone per image.
            if (contentType == 0) {//pc端截图,需要特殊处理
                dealPCMultiPic(list, model);
            } else {
                list.add(model);
            }
        }
        return list;
    }

    /**
     * PC端多图消息拆分为单张图片消息
     */
    private void dealPCMultiPic(List<ChatContentModel> list, ChatContentModel model) {
        if (mImages == null) {
            mImages = new HashMap<>();
        }else {
            mImages.clear();
        }

        // findImages fills mImages with the images found in the text and returns the text left
        // over.
        String text = ScreenshotRegexp.findImages(model.getContent(), mImages);
        if(TextUtils.isEmpty(text) && mImages.size() > 0){//多图, msgid用 -(原id * 1000 + 递增序号) 替代
            long msgId = model.getMsgid();
            int i = 0;
            // The sequence number follows HashMap iteration order, which need not match the order
            // the images appear in the text.
            for (String imgKey : mImages.keySet()) {
                String imgValue = mImages.get(imgKey);
                ChatContentModel clone = null;
                try {
                    clone = (ChatContentModel) model.clone();
                } catch (Exception e) {
                    clone = model;
                    Log.e(TAG, "clone error : " + e.getMessage());
                }
                // Each image gets its own negative id, which no server id and no other message's
                // image takes. With msgId 1000, the ids are -1000000, -1000001 and -1000002.
                long msgIdDealed = -(msgId * 1000 + i++);
                Log.e(TAG, "dealPCPic: " + msgIdDealed);
                clone.setMsgid(msgIdDealed);
                // The URL is the image name without its last extension: "shot.png" gives "shot".
                clone.setAttachmentUrl(imgValue.substring(0, imgValue.lastIndexOf(".")));
                clone.setAttachmentName(imgValue);
                clone.setContent("");
                // Each clone becomes an image message, type 1, with no text.
                clone.setContenttype(1);
                list.add(clone);
            }
        }else {
            // Text that has no images, or that has text besides them, stays a single message.
            list.add(model);
        }
    }

    public String getMessage(byte[] contentArr) {
        byte[] content;
        // Strips one trailing NUL terminator, but a lone single byte is kept as is. The bytes are
        // then decoded with the platform default charset.
        if (contentArr.length > 1 && contentArr[contentArr.length - 1] == '\0') {//是否包含'\0'结束符
            content = Arrays.copyOfRange(contentArr, 0, contentArr.length - 1);
        } else {
            content = contentArr;
        }
        String message = new String(content);
        Log.e(TAG, "getMessage: " + message);
        return message;
    }

    /**
     * 过滤卡片等自定义消息
     *
     * @param contenttype 消息类型
     * @param txt         消息内容
     * @return boolean
     */
    public boolean filterMsg(int contenttype, String txt) {
        // Only type 0 can be a card. A text that parses as a call card with a non-empty eid is
        // dropped; any other text is kept.
        if (contenttype == 0) {
            /**过滤掉类似卡片,富媒体等自定义的消息**/
            CallCardModel callCardModel = CallCardConfig.fromJson(txt);
            if (callCardModel != null && !TextUtils.isEmpty(callCardModel.getEid())) {
                return true;
            }
        }
        return false;
    }


    private Observable<List<RecordResultBean>> queryRecordMsgByNet(RecordRequestBean messagePager) {
        // Each subscription enqueues a fresh request. The emitter never completes, so a subscriber
        // sees one onNext or one onError.
        return Observable.<List<RecordResultBean>>create(emitter ->
                VolleyProxy.enqueue(RecordMsgRequest.newInstance(messagePager,
                        recordResultBean -> emitter.onNext(recordResultBean),
                        volleyError -> emitter.onError(volleyError))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取 "--- 以上是漫游消息 ---" bean
     */
    public ChatContentModel getDefaultFlag() {
        ChatContentModel model = new ChatContentModel();
        // Content type -100 marks a divider row rather than a real message.
        model.setContenttype(-100);
        model.setContent("--- 以上是漫游消息 ---");
        return model;
    }

    /**
     * @param startTime 开始时间(秒), 0 表示当前时间
     */
    public RecordRequestBean getRequestBean(int userId, int chatType, String toId, long startTime) {
        RecordRequestBean recordBean = new RecordRequestBean();
        // Page size is fixed at 10 per call.
        recordBean.setPageSize(10);
        recordBean.setSrcuserid(userId);
        // chatType 0 means a single chat, whose toId must be a decimal int or parseInt throws
        // NumberFormatException. Any other chatType is a group, and toId is used as the group id.
        if (chatType == 0) {
            recordBean.setSessionType(SESSION_TYPE_SINGLE);
            recordBean.setDestuserid(Integer.parseInt(toId));
        } else {
            recordBean.setSessionType(SESSION_TYPE_GROUP);
            recordBean.setGroupid(toId);
        }
        // The request takes milliseconds: 0 means now, and a start of 1,500 seconds becomes
        // 1,500,000.
        recordBean.setBeginTime(startTime == 0 ? new Date().getTime() : startTime * 1000);
        Log.e(TAG, "getRequestBean: "+recordBean.toString());
        return recordBean;
    }
}
