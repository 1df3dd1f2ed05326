/*
 * Binds a chat's message list to ListView rows, choosing one of 46 row layouts per message and
 * wiring each row's taps, long presses and multi-select checkbox. getItemViewType classifies a
 * ChatContentModel by its direction flag, content type and parsed JSON body. getView then inflates
 * or recycles the matching layout and holder and fills it, starting uploads for outgoing media and
 * downloads for incoming media when needed. Upload, download and cloud-file callbacks post
 * Messages to two Handlers, which patch only the visible row found from the list position. The
 * adapter also owns shared playback state (one voice message, one inline video), a soft-reference
 * bitmap cache, and the multi-select map of position to message id that the hosting screen reads.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import com.rennorex.common.YunpanManager;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.function.FunctionConfig;
import com.rennorex.communication.im.function.FunctionModel;
import com.rennorex.communication.im.function.mail.MailConfig;
import com.rennorex.communication.im.function.pushmsg.PushMsgConfig;
import com.rennorex.communication.im.function.pushmsg.PushMsgModel;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.ConstantModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.ChatContentDownLoad;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.communication.utils.VoicePlayer;
import com.rennorex.config.GlobalConstant;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.lisenter.OnMessageSendCallBack;
import com.rennorex.ecloud.ui.chat.adapter.lisenter.OnTextDoubleClickListener;
import com.rennorex.ecloud.ui.chat.bean.FunctionText;
import com.rennorex.ecloud.ui.chat.helper.ChatDeletePopupWindow;
import com.rennorex.ecloud.ui.chat.helper.FunctionTextConfig;
import com.rennorex.ecloud.ui.common.video.widget.TextureVideoView;
import com.rennorex.ecloud.ui.organization.ContactInfoActivity;
import com.rennorex.ecloud.widget.ChatRelativeLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.rennorex.base.BaseApplication;
import com.rennorex.communication.MeetingManager;
import com.rennorex.communication.im.function.Notice.NoticeConfig;
import com.rennorex.communication.im.function.Notice.NoticeOtherModel;
import com.rennorex.communication.im.function.location.LocationConfig;
import com.rennorex.communication.im.function.location.LocationModel;
import com.rennorex.communication.im.function.meeting.MeetingConfig;
import com.rennorex.communication.im.function.meeting.UtilsForConferenceList;
import com.rennorex.communication.im.function.meeting.model.ConferenceModel;
import com.rennorex.communication.model.ChatCloudFileModel;
import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.store.YhbyDAO;
import com.rennorex.communication.utils.ChatCloudFile2Json;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.communication.utils.NotifyUtil;
import com.rennorex.communication.utils.glide.GlideRoundTransform;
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
import com.rennorex.ecloud.ui.chat.bean.ChatRobotReceive;
import com.rennorex.ecloud.ui.chat.bean.WelcomeSwitch;
import com.rennorex.ecloud.ui.chat.helper.ChatHelper;
import com.rennorex.ecloud.ui.chat.helper.OnDialogChangeListener;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.DateUtils;
import com.rennorex.utils.ImageUtils;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.PxUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import java.text.DecimalFormat;
import java.util.Date;
import org.json.JSONObject;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ProgressBar;
import com.rennorex.communication.im.function.customerappraise.it.ITEvaluateConfig;
import com.rennorex.communication.im.function.customerappraise.it.result.ITEvaluateResultConfig;
import com.rennorex.communication.im.function.customerappraise.it.result.ITEvaluateShowResultModel;
import com.rennorex.communication.im.function.customerappraise.model.ITEvaluateModel;
import com.rennorex.communication.im.function.customerappraise.model.ITEvaluateTab;
import com.rennorex.communication.store.AtMeAndReceiptDao;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatMailHolder;
import com.rennorex.ecloud.ui.chat.location.LocationResultActivity;
import com.rennorex.ecloud.ui.chat.mvc.model.ITEvaluateRequestModel;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import java.io.File;
import org.json.JSONException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import com.rennorex.communication.model.ChatFileModel;
import com.rennorex.communication.utils.EmoticonRegexp;
import com.rennorex.communication.utils.OpenErrorFileTip;
import com.rennorex.communication.utils.OpenFiles;
import com.rennorex.communication.utils.StringUtil;
import com.rennorex.ecloud.ui.chat.adapter.holder.LinkMovementClickMethod;
import com.rennorex.ecloud.ui.common.ImageViewActivity;
import com.rennorex.utils.ToastUtils;
import com.rennorex.widget.dialog.AppDialog;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import android.widget.CheckBox;
import com.rennorex.ecloud.ui.chat.ChatActivity;
import com.rennorex.ecloud.ui.chat.MergeMessageActivity;
import com.rennorex.ecloud.ui.chat.bean.MergeMsgSend;
import com.rennorex.ecloud.ui.common.video.VideoPlayerActivity;
import com.rennorex.ecloud.ui.todo.TodoActivity;
import java.util.Calendar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.FrameLayout;
import com.rennorex.communication.communication.NetworkUtil;
import com.rennorex.communication.utils.FileUploader;


/**
 * The adapter also listens to three sources: ChatContentDownLoad progress, VoicePlayer completion
 * and errors, and YunpanManager cloud-file transfers. The constructor registers it with each one.
 * VoicePlayer and YunpanManager are reached through getInstance, so if two adapters exist, the one
 * built last receives those callbacks. All three callback groups either change the model and
 * database directly or post to downloaderHandler, which updates the row.
 */
@NBSInstrumented
public class ChatContentAdapter extends ArrayAdapter<ChatContentModel> implements ChatContentDownLoad.ContentDownloadListener, VoicePlayer.VoiceCallback, YunpanManager.CloudFileDownloadListener {
    /**
     * Target decode size for chat images. It is static so the static DownloaderHandler can use it
     * without an adapter field. Every constructor call refreshes it from dimension resources, so
     * all instances share the most recent values.
     */
    private static int mDstHeight;
    private static int mDstWidth;
    /**
     * HTML fragment made of a line break followed by red text with one %s slot, meant to be filled
     * with String.format before Html.fromHtml renders it.
     */
    private static String receiptStr = "<br/><font color='red'>(%s\u8981\u6c42\u53d1\u9001\u5df2\u8bfb\u56de\u6267)</font>";
    /**
     * Message ids, as strings, of attachment downloads in progress. The list is static and shared
     * by every adapter instance. AttachmentClick adds an id before starting, DownloaderHandler
     * removes it when a file or cloud file finishes or fails, onDestroy clears it, and
     * isFileDownloading checks it so a second tap does not start a duplicate download.
     */
    private static List<String> fileDownLoadCache = new ArrayList<String>();
    /**
     * Animation of the voice icon in the row that is playing. stopVoicePlay and
     * stopVoicePlayWhenVoiceRecorder stop it before resetting the icon to its still image.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Chat time, in the same seconds unit as getChattime, of the received row to flash.
     * atMeAndReceipt compares against it and sets it to -1 one second after showing the highlight,
     * so the flash appears once.
     */
    private int mHighLightChatTime;
    private OnTextDoubleClickListener onTextDoubleClickListener;
    /**
     * Time of the last recorded tap on any text bubble. One field serves every row, so
     * OnTextMessageDoubleClickListener measures the gap between consecutive taps wherever they
     * land.
     */
    private long textClickTime;
    /**
     * Last video view that began inline playback. showVideoMessage sets it, and onStop and
     * onDestroy stop it.
     */
    private TextureVideoView videoView;
    /**
     * Voice message now playing. It is used to find that message's row again for icon changes, and
     * stays set after playback ends.
     */
    private ChatContentModel voiceContentMode;
    /**
     * 0 is normal mode and 1 is multi-select mode. getView reads it to choose between
     * open/long-press listeners and selection-toggling listeners and to show or hide each row's
     * checkbox.
     */
    private int checkBoxState = 0;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Lets the group-rename link under the creation notice be made visible only on the first
     * qualifying bind in this adapter's life. Later qualifying binds only reattach the link's
     * click listener and leave its visibility unchanged.
     */
    private boolean temp = true;
    /**
     * Avatar click. The avatar's tag holds the sender's user id, set in getView. The contact page
     * opens only when OrganizationDAO has short info for that id. Otherwise the tap does nothing.
     */
    private View.OnClickListener albumOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Each early return reports the trace exit first, so every enter call has a matching
            // exit.
            if (OrganizationDAO.getInstance().getUserShortInfo(Integer.valueOf(v.getTag().toString()).intValue()) == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            Intent intent = new Intent(getContext(), ContactInfoActivity.class);
            intent.putExtra("userid", Integer.valueOf(v.getTag().toString()));
            getContext().startActivity(intent);
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    /**
     * True while a long-press dialog is open. MyURLSpan.onClick fires when the finger lifts, which
     * can come right after a long press, and it skips opening the link while this is set. The
     * dialog's dismiss callback clears it, and so does any normal cell tap.
     */
    private boolean isLongClick = false;
    /**
     * Resolves the image names found in message HTML to face drawables through
     * ConstantModel.name_face_mapping. A name that is not in the mapping returns null.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            if (ConstantModel.name_face_mapping.containsKey(source)) {
                int id = ConstantModel.name_face_mapping.get(source).intValue();
                drawable = getContext().getResources().getDrawable(id);
                // Each face is drawn 10 px narrower and 10 px shorter than its intrinsic size. For
                // example, a 60×60 drawable gets bounds 50×50.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() - 10, drawable.getIntrinsicHeight() - 10);
            }
            return drawable;
        }
    };
    private ChatRelativeLayout messageEdit;
    private ImageButton function_button;
    private Context mContext;
    private OnMessageSendCallBack messageSend;
    private ECloudApp app;
    private OrganizationDAO dao;
    private ChatDAO chatDao;
    private int chatType;
    private LayoutInflater mInflater;
    private ChatDeletePopupWindow deletePopupWindow;
    /**
     * Selected rows in multi-select mode. The key is the list position as text and the value is
     * the message id as text. The comparator reverses String order, so iteration follows
     * descending text order, not numeric order. For example, keys "9" and "10" come out as "9"
     * first, because "9" is greater than "10" as text.
     */
    private Map<String, String> itemAndMsgId;
    private final ListView listView;
    private VoicePlayer voicePlayer;
    private AudioManager am;
    /**
     * Soft references keyed either by a local attachment path (image thumbnails, video first
     * frames) or by a user id string (avatars). The garbage collector may clear entries at any
     * time, so every reader calls get() and checks the result for null before using it.
     */
    private HashMap<String, SoftReference<Bitmap>> imageCache;
    /**
     * Both handlers hold the ListView and this adapter, so they can locate and patch the single
     * visible row of a message from a background callback.
     */
    private UploaderHandler uploaderHandler;
    private DownloaderHandler downloaderHandler;
    private YunpanManager yunpanManager;
    private ChatContentDownLoad contentDownLoad;
    private SharedPreferences mSp;


    /**
     * Takes the input bar and function button because some card rows hide them, and takes the
     * ListView because handlers and notify methods look up its children directly instead of
     * rebinding the whole list.
     */
    public ChatContentAdapter(Context mContext,
                              OnMessageSendCallBack messageSend,
                              List<ChatContentModel> list,
                              ListView lv,
                              ChatDeletePopupWindow deletePopupWindow,
                              ChatRelativeLayout messageEdit, ImageButton function_button) {

        // The layout resource id is 0 because getView inflates its own layouts and never falls
        // back to ArrayAdapter's default view creation.
        super(mContext, 0, list);
        this.messageEdit = messageEdit;
        this.function_button = function_button;
        this.mContext = mContext;
        this.app = (ECloudApp) mContext.getApplicationContext();
        this.mInflater = LayoutInflater.from(mContext);
        this.deletePopupWindow = deletePopupWindow;
        this.itemAndMsgId = new TreeMap<String, String>(
                new Comparator<String>() {
                    public int compare(String obj1, String obj2) {
                        // 降序排序
                        return obj2.compareTo(obj1);
                    }
                });
        chatDao = ChatDAO.getInstance();
        dao = OrganizationDAO.getInstance();
        this.listView = lv;
        this.messageSend = messageSend;
        voicePlayer = VoicePlayer.getInstance();
        // VoicePlayer comes from getInstance. Setting the callback here routes playback completion
        // and errors to this adapter and replaces any callback set earlier.
        voicePlayer.setVoiceCallback(this);
        am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        imageCache = new HashMap<String, SoftReference<Bitmap>>();
        mDstWidth = mContext.getResources().getDimensionPixelSize(R.dimen.destination_width);
        mDstHeight = mContext.getResources().getDimensionPixelSize(R.dimen.destination_height);
        // Both Handlers are created with the no-argument constructor, so they attach to the Looper
        // of the thread running this constructor. Their handleMessage calls run there, whichever
        // thread the upload or download callback came from.
        uploaderHandler = new UploaderHandler(listView, this);
        downloaderHandler = new DownloaderHandler(listView, this);
        yunpanManager = YunpanManager.getInstance();
        yunpanManager.setCloudFileListener(this);
        // The download queue starts right away. onDestroy stops it and clears the reference.
        contentDownLoad = new ChatContentDownLoad(mContext, ECloudApp.i().getLoginInfo());
        contentDownLoad.setDownloadListener(this);
        contentDownLoad.startDownload();
        // Preferences named after the packagename string. Binding reads the artificial-service
        // nickname from them, and clicks on link cards read the app cookie.
        mSp = ECloudApp.i().getSharedPreferences(ECloudApp.i().getResources().getString(R.string.packagename),
                Context.MODE_PRIVATE);
    }


    /**
     * chatType controls how read receipts are labelled. In getView, values 1 and 2 show counts and
     * open the receiver list. In notifyItemDataChanged, 0 shows read or unread with the read time.
     */
    public void initChattype(int chatType) {
        this.chatType = chatType;
    }

    /**
     * Stops playback without releasing anything. onDestroy does the same and also frees caches and
     * downloads.
     */
    public void onStop() {
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
        if (videoView != null) {
            videoView.stop();
        }
    }

    /**
     * Recycles every cached bitmap that is still reachable, then clears the cache, stops the
     * content download queue, cancels all cloud downloads and clears the shared in-flight id list.
     * Rows bound after this call decode their bitmaps again.
     */
    public void onDestroy() {
        Iterator<SoftReference<Bitmap>> iterator = imageCache.values().iterator();
        while (iterator.hasNext()) {
            Bitmap bitmap = iterator.next().get();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        System.gc();
        imageCache.clear();
        if (contentDownLoad != null) {
            contentDownLoad.stopDownload();
        }
        contentDownLoad = null;
        yunpanManager.cancelAllDownload();
        fileDownLoadCache.clear();
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
        if (videoView != null) {
            videoView.stop();
        }
    }

    private static final int UNKNOWN_TO = 41;
    private static final int UNKNOWN_FROM = 42;
    private static final int IT_SERVICE_EVALUATE = 44;
    private static final int IT_SERVICE_EVALUATE_RESULT = 45;
    private static final int FINANCIAL_SERVICE = 40;
    private static final int EVALUATE = 39;
    private static final int CARD_MSG_RECEIVE = 38;
    private static final int CARD_MSG_SEND = 37;
    private static final int PUSH_MSG_TO = 35;
    private static final int LOCATION_TO = 24;
    private static final int MAIL = 34;
    private static final int NOTICE_OTHER_FROM = 33;
    private static final int PUSH_MSG_FROM = 36;
    private static final int LOCATION_FROM = 25;
    private static final int SECRET_UNREAD = 23;
    private static final int RED_PACKET_ACTION = 22;
    private static final int RED_PACKET_TO = 21;
    private static final int RED_PACKET_FROM = 20;
    private static final int REPLY_TO_FROM = 18;
    private static final int REPLY_TO_TO = 19;
    private static final int FLAG_LAYOUT = 43;
    /**
     * Equals the literal returned by getViewTypeCount. A new type id must stay below it.
     */
    private static final int MAX_VIEW_TYPE_COUNT = 46;

    /**
     * The mail check runs first for every direction, so a body that MailConfig accepts becomes
     * type 34 even if it would also parse as another kind. After that, fromToFlag 2 (sent) and 1
     * (received) are split by content type. Any other flag only yields FLAG_LAYOUT for content
     * type -100. An unmatched combination returns 0, which getView renders as an empty row.
     */
    @Override
    public int getItemViewType(int position) {
        ChatContentModel item = getItem(position);

        if (MailConfig.valid(item.getContent())) {
            return MAIL;
        }


        if (item.getFromToFlag() == 2) {// 发送
            // Content type 0 is text, and its body is probed as JSON in a fixed order: function
            // model, then push message, then FunctionText. A parsed function model whose type is
            // outside 1 to 4 falls through to the push-message probe.
            if (item.getContenttype() == 0) {
                FunctionModel model = FunctionConfig.fromJson(item.getContent());
                if (model != null) {
                    if (model.getFunctionType() == 1) {
                        return REPLY_TO_TO;
                    } else if (model.getFunctionType() == 3) {
                        return RED_PACKET_TO;
                    } else if (model.getFunctionType() == 4) {
                        return RED_PACKET_ACTION;
                    } else if (model.getFunctionType() == 2) {
                        return LOCATION_TO;
                    } else {
                        PushMsgModel pushMsgModel = PushMsgConfig.fromJson(item.getContent());
                        // Only a push model with msgtype 1000 counts as a push row. Anything else
                        // is tried as FunctionText.
                        if (ValidUtils.isValid(pushMsgModel)
                                && pushMsgModel.getMsgtype() == 1000) {
                            return PUSH_MSG_TO;
                        } else {
                            FunctionText text = FunctionTextConfig.fromJson(item.getContent());
                            if (ValidUtils.isValid(text)) {
                                // mergeMsg and wxlinkmsg become cards. Any other FunctionText with
                                // a valid type becomes UNKNOWN_TO, except in the finance-service
                                // chat or for revokeSend. Those cases, and a FunctionText with no
                                // type, stay plain text (1).
                                if (TextUtils.equals(text.getType(), "mergeMsg") || TextUtils.equals(text.getType(), "wxlinkmsg")) {
                                    return CARD_MSG_SEND;
                                } else if (!TextUtils.equals(GlobalConstant.IM.FINANCE_SERVICE_ID, item.getChatid())
                                        && !TextUtils.equals(text.getType(), "revokeSend")) {
                                    if (ValidUtils.isValid(text.getType())) {
                                        return UNKNOWN_TO;
                                    }

                                }

                            }
                        }
                    }
                }
                // Plain sent text. This is also the result when every JSON probe yields nothing.
                return 1;
            } else if (item.getContenttype() == 1) {
                // Sent content types map to odd view types: 1 image to 3, 2 voice to 5, 4 file to
                // 7, 7 long text to 9, 3 video to 13, 9 cloud file to 28.
                return 3;
            } else if (item.getContenttype() == 2) {
                return 5;
            } else if (item.getContenttype() == 4) {
                return 7;
            } else if (item.getContenttype() == 7) {
                return 9;
            } else if (item.getContenttype() == 3) {
                return 13;
            } else if (item.getContenttype() == 9) {
                return 28;
            }

        } else if (item.getFromToFlag() == 1) {// 接收
            // Received text adds function types 9, 13 and 14 for notice and IT-evaluation rows.
            // For a parsed FunctionText, mergeMsg or wxlinkmsg wins over serviceEvaluate, and
            // serviceEvaluate wins over the finance-chat check. So any other FunctionText in the
            // finance-service chat is FINANCIAL_SERVICE, even with a null type. Text that does not
            // parse as FunctionText stays type 2, even in that chat.
            if (item.getContenttype() == 0) {
                FunctionModel model = FunctionConfig.fromJson(item.getContent());
                if (model != null) {
                    if (model.getFunctionType() == 1) {
                        return REPLY_TO_FROM;
                    } else if (model.getFunctionType() == 3) {
                        return RED_PACKET_FROM;
                    } else if (model.getFunctionType() == 4) {
                        return RED_PACKET_ACTION;
                    } else if (model.getFunctionType() == 2) {

                        return LOCATION_FROM;
                    } else if (model.getFunctionType() == 9) {
                        return NOTICE_OTHER_FROM;
                    }else if (model.getFunctionType() == 13) {
                        return IT_SERVICE_EVALUATE;
                    }else if (model.getFunctionType() == 14) {
                        return IT_SERVICE_EVALUATE_RESULT;
                    } else {
                        PushMsgModel pushMsgModel = PushMsgConfig.fromJson(item.getContent());
                        if (ValidUtils.isValid(pushMsgModel)
                                && pushMsgModel.getMsgtype() == 1000) {
                            return PUSH_MSG_FROM;
                        }else {
                            FunctionText text = FunctionTextConfig.fromJson(item.getContent());
                            if (ValidUtils.isValid(text)) {
                                if (TextUtils.equals(text.getType(), "mergeMsg") || TextUtils.equals(text.getType(), "wxlinkmsg")) {
                                    return CARD_MSG_RECEIVE;
                                } else if (TextUtils.equals(text.getType(), "serviceEvaluate")){
                                    return EVALUATE;
                                }  else if (TextUtils.equals(GlobalConstant.IM.FINANCE_SERVICE_ID, item.getChatid())){
                                    return FINANCIAL_SERVICE;
                                }else if (ValidUtils.isValid(text.getType())) {
                                    return UNKNOWN_FROM;
                                }


                            }
                        }

                    }
                }
                return 2;
            } else if (item.getContenttype() == 1) {
                return 4;
            } else if (item.getContenttype() == 2) {
                return 6;
            } else if (item.getContenttype() == 4) {
                return 8;
            } else if (item.getContenttype() == 7) {
                return 10;
            } else if (item.getContenttype() == 100) {
                return 11;
            } else if (item.getContenttype() == 3) {
                return 14;
            } else if (item.getContenttype() == 101) {
                return 15;
            } else if (item.getContenttype() == 102) {
                return 16;
            } else if (item.getContenttype() == 103) {
                return 17;
            } else if (item.getContenttype() == 205) {
                return 26;
            } else if (item.getContenttype() == 201) {
                return 27;
            } else if (item.getContenttype() == 204) {
                return 32;
            } else if (item.getContenttype() == 206) {
                return 30;
            } else if (item.getContenttype() == 203) {
                return 31;
            } else if (item.getContenttype() == 9) {
                return 29;
            }
        } else if (item.getContenttype() == -100) {
            return FLAG_LAYOUT;
        }

        return 0;
    }

    /**
     * Message ids already reported read by atMeAndReceipt. Because of it, the DAO update runs at
     * most once per message for this adapter's life, however often the row is rebound.
     */
    private Map<Long, Boolean> mSaveAtMeAndReceipt = new HashMap<Long, Boolean>();

    /**
     * Binding runs in stages: pick the type, inflate and tag a holder when no view is being
     * recycled, fill the header (avatar, name, date), set the send-state icons, fill a
     * type-specific section, then set the receipt label. Several types return early: 0, 34 and 43,
     * plus 40, 39, 44 and 45, which skip both atMeAndReceipt and the receipt label. Casting
     * recycled tags works because ListView only passes back a view of the same type, and that view
     * carries the holder class created for it.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View v = view;
        ChatItemHolder itTextH = null;
        ChatItemNoticeHolder itNoticeH = null;

        TextView tv_layout_flag = null;

        int type = getItemViewType(position);

        // The empty row is inflated again on every call and ignores the convert view.
        if (type == 0) {
            v = mInflater.inflate(
                    R.layout.im_chat_empty_row, null);
            return v;
        }

        // 写信的邮件单独处理
        if (type == 34) {
            // Mail rows use their own layout, holder and fill routine and never reach the shared
            // stages below.
            return fillMail(view, parent, position);
        }

        // Only a null convert view is inflated. A recycled view already carries the holder chosen
        // below for the same type.
        if (v == null) {
            switch (type) {
                case 1:
                case 41:
                case 19:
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
                case 18:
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
                // Red packet, location, notice-action, other-notice and push rows inflate with the
                // parent and attachToRoot false, so the root layout params from XML apply. The
                // remaining cases pass null as the parent, so their root gets default params.
                case 21:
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
                    || type == 36 || type == 35 || type == 41 || type == 42
                    || type == 18 || type == 19) {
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
            // Recycled views follow the same split: a notice holder for 11 and 22, a bare TextView
            // for 43, and a ChatItemHolder for every other type that reaches this point.
            if (type == 11 || type == 22) {
                itNoticeH = (ChatItemNoticeHolder) v.getTag();
            } else if (type == 43) {
                tv_layout_flag = (TextView) v.getTag();
            } else {
                itTextH = (ChatItemHolder) v.getTag();
            }
        }

        final ChatContentModel contentModel = getItem(position);

        // Divider rows show the model's content as text and return before any header or listener
        // work.
        if (type == 43) {
            if (tv_layout_flag != null) {
                tv_layout_flag.setText(contentModel.getContent());
            }
            return v;
        }

        // Clears any compound drawables left on a recycled notice text view.
        if (itNoticeH != null && itNoticeH.getTvChatNotice() != null) {
            itNoticeH.getTvChatNotice().setCompoundDrawables(null, null, null, null);
        }

        // 财务人工服务昵称
        String artificialNickname = mSp.getString("artificial_service_nickname", "");

        // Header for every type except the notices (11, 22) and cards 15 to 17. The avatar gets
        // the user id as its tag, plus the click and long-press listeners. The name is set, and
        // the date bar is shown or hidden by its text. Notice type 11 handles only its date bar.
        if (type != 11 && type != 15 && type != 16 && type != 17 && type != 22) {
            showUserAlbum(contentModel, itTextH, type);

            itTextH.getIvUserAlbum().setTag(contentModel.getUserid());//此处参数为id
            itTextH.getIvUserAlbum().setOnClickListener(albumOnClick);


            // Messages whose sender id equals the finance-service id show the stored nickname, but
            // only while artificial service is on and a nickname is stored. Otherwise the model's
            // username is shown.
            if (contentModel.getUserid() == Integer.valueOf(GlobalConstant.IM.FINANCE_SERVICE_ID)
                    && BaseApplication.getApplication().isArtificial()
                    && ValidUtils.isValid(artificialNickname)) {//如果是财务人工服务 聊天人显示新的呢称
                itTextH.getTvUserName().setText(artificialNickname);
            } else {
                itTextH.getTvUserName().setText(contentModel.getUsername());
            }

            // 长按头像实现@信息
            itTextH.getIvUserAlbum().setOnLongClickListener(new AlbumOnLongClick(contentModel.getUsername()));

            // An empty date string hides the date bar. The text is set in both cases.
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

        // Send-state icons for outgoing types, plus received merge cards (38). Both icons are
        // hidden first so recycled rows start clean. Sendflag 1 or 4 shows the spinner. Sendflag 2
        // shows the failure icon, whose tap opens the resend dialog. Any other value leaves both
        // hidden.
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
            setVisibility(itTextH.getSendProgress(), View.GONE);
            setVisibility(itTextH.getIvSendStatus(), View.GONE);

            if (contentModel.getSendflag() == 1 || contentModel.getSendflag() == 4) {
                setVisibility(itTextH.getSendProgress(), View.VISIBLE);
            } else if (contentModel.getSendflag() == 2) {
                setVisibility(itTextH.getIvSendStatus(), View.VISIBLE);
                if (ValidUtils.isValid(itTextH.getIvSendStatus())) {
                    itTextH.getIvSendStatus().setOnClickListener(
                            new ResendMsgListener(contentModel));
                }
            }
        }

        // Finance-service row. The body is either a WelcomeSwitch menu, a robot JSON reply, or
        // plain text. After showing it the method returns, skipping atMeAndReceipt and the receipt
        // label.
        if (type == 40) {
            ChatItemFinanceServiceHolder itemTextHolder = (ChatItemFinanceServiceHolder) itTextH;
            itemTextHolder.getChatitemly().setOnClickListener(new ChatCellClickListener(contentModel));
            itemTextHolder.getmCheckBox().setOnClickListener(new MoreClickListener(contentModel, position));
            String content = contentModel.getContent();
            WelcomeSwitch welcomeSwitch = JsonUtils.jsonToObject(content, WelcomeSwitch.class);
            // A WelcomeSwitch with items shows its showText plus one blue TextView per item.
            // Tapping an item passes that item's robot code to the listener. Earlier children are
            // removed first because the holder may come from a recycled row.
            if (ValidUtils.isValid(welcomeSwitch) && ValidUtils.isValid(welcomeSwitch.getItemList())) {
                content = welcomeSwitch.getShowText();
                itemTextHolder.getTvArtificial().setVisibility(View.GONE);
                itemTextHolder.getIsEndAskView().setVisibility(View.GONE);
                itemTextHolder.getQaLayout().setVisibility(View.VISIBLE);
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
                // The parse runs on the stripped content, so fields such as show never carry the
                // marker.
                ChatRobotReceive chatRobotReceive = JsonUtils.jsonToObject(content, ChatRobotReceive.class);
                if (ValidUtils.isValid(chatRobotReceive)) {
                    // Notice-type robot replies other than artificial_isEnd hide the whole bubble
                    // and use the date bar for their text. artificial_to_timeout swaps in a fixed
                    // reminder. If show is empty, nothing is written to the date bar, even for the
                    // timeout case.
                    if (TextUtils.equals(chatRobotReceive.getMsgType(), "notice") && !TextUtils.equals(chatRobotReceive.getType(), "artificial_isEnd")) {
                        //若为notice通知型则隐藏消息体 仅在时间栏显示提示
                        itemTextHolder.getChatitemly().setVisibility(View.GONE);
                        String showText = chatRobotReceive.getShow();
                        if (TextUtils.equals(chatRobotReceive.getType(), "artificial_to_timeout")) {
                            showText = "亲，2-3分钟内需要回复一下小驼哦，不然您会自动掉线的哦";
                        }
                        if (ValidUtils.isValid(chatRobotReceive.getShow())) {
                            itemTextHolder.getTvChatDate().setVisibility(View.VISIBLE);
                            itemTextHolder.getTvChatDate().setText(showText);
                        }
                    } else {
                        // Ordinary replies. The checkbox follows multi-select state, and the
                        // artificial button, end-ask buttons and QA list are hidden before this
                        // message sets what it needs, so a recycled row shows nothing stale.
                        setItemCheckBoxState(itemTextHolder.getmCheckBox(), position);
                        //正常情况下，显示答复内容 同时控制QA部分的显示隐藏
                        itemTextHolder.getChatitemly().setVisibility(View.VISIBLE);
                        itemTextHolder.getIsEndAskView().setVisibility(View.GONE);
                        itemTextHolder.getTvArtificial().setVisibility(View.GONE);
                        itemTextHolder.getQaLayout().setVisibility(View.GONE);
                        if (ValidUtils.isValid(chatRobotReceive.getShow())) {
                            content = chatRobotReceive.getShow();
                        }
                        // artificial_isEnd shows two buttons that call onWelcome(true) and
                        // onWelcome(false).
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
                            // A reply offering transfer to a human (type robot_artificial, or show
                            // text containing "人工客服") is cut after "请点击". clickIndex + 3 keeps the
                            // three characters of that phrase, so content "X请点击Y" becomes "X请点击".
                            // The transfer button then calls onCreateArtificial. If the phrase is
                            // absent, the text is kept whole.
                            if (TextUtils.equals(chatRobotReceive.getType(), "robot_artificial")
                                    || (ValidUtils.isValid(chatRobotReceive.getShow()) && chatRobotReceive.getShow().contains("人工客服"))) {
                                //点击人工客服
                                int clickIndex = content.indexOf("请点击");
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
                                // QA labels are numbered from 1 in the form "n、question". The
                                // click handler passes the full label, number included, to
                                // onTextDoubleClick.
                                for (int index = 0; index < chatRobotReceive.getQa().size(); index++) {
                                    TextView textView = new TextView(getContext());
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
            // content now holds the WelcomeSwitch text, the robot's show text, or the raw body,
            // whichever applied above.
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
            return v;
        } else if (type == 44) {
            // IT evaluation (44) and its result (45) also return before atMeAndReceipt and the
            // receipt label.
            itEvaluate((ChatItemEvaluateHolder) itTextH, contentModel);
            return v;
        } else if (type == 45) {
            itEvaluateResult((ChatItemEvaluateHolder) itTextH, contentModel);
            return v;
        } else {
            // Every remaining type runs atMeAndReceipt: the highlight and the one-time read update
            // for received rows.
            atMeAndReceipt(itTextH, contentModel);
        }

        // Merge-record and link cards. msgType 50 replaces the card with a revoke notice. For a
        // sent revoke, the notice text comes from FunctionText displayMessage when the body
        // parses, and otherwise from a fixed sentence.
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

                // wxlinkmsg cards show the detail, a round system icon and the system name.
                // mergeMsg cards hide the icon, show the digest, and use the fixed label "聊天记录".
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

        // Types 41 and 42 overwrite the model's content in memory with the unsupported-version
        // text, so later reads of this model also see that text.
        if (type == 41 || type == 42) {
            contentModel.setContent(getContext().getString(R.string.this_version_no_support));
        }

        // File rows, sent (7) and received (8).
        if (type == 8
                || type == 7) {
            ChatItemAttachHolder itAttachH = (ChatItemAttachHolder) itTextH;
            if (contentModel.getMsgType() != 50) {//未撤销消息
                setItemCheckBoxState(itAttachH.getCheckBoxAttach(), position);
            }
            if (contentModel.getMsgType() != 50) {//未撤销消息
                // An outgoing file at sendflag 1 moves to 4 before the upload starts. getView runs
                // again on every scroll and refresh, and the new flag keeps those later binds from
                // starting a second upload of the same file.
                if (type == 7) {
                    if (contentModel.getSendflag() == 1) {
                        contentModel.setSendflag(4);
                        // 上传文件
                        Uploader uploader = new Uploader(contentModel, 2);
                        uploader.upload();
                    }
                    itAttachH.getTvAttachmentProgress().setVisibility(View.GONE);
                }

                // Incoming file receipt button. Receipt 1 asks the user to send a receipt and
                // attaches the sending listener. Receipt 2 shows that it was sent. Any other value
                // removes the listener and leaves the text as it was.
                if (type == 8) {
                    boolean yhbyFlag = false;
                    itAttachH.getYhbyView().setVisibility(View.GONE);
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

                // Size text from a byte count. 1536 bytes is 1.5 KB, shown as "1.50KB". 3145728
                // bytes is 3072 KB, which is above 1024, so it shows "3.00MB". The pattern "#.00"
                // prints 0.5 as ".50", which is why the under-1 KB branch adds a "0" prefix: 512
                // bytes shows "0.50KB".
                DecimalFormat df = new DecimalFormat("#"
                        + ".00");
                float size = Float.valueOf(contentModel.getAttachmentSize()) / 1024;
                itAttachH.getTvAttachmentDesc().setText(name);
                if (size > 1024) {
                    itAttachH.getTvAttachmentSize().setText(
                            df.format((size / 1024)) + "MB");
                } else if (size < 1) {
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

                // Normal mode: a tap downloads or opens the file and a long press opens the file
                // menu. Multi-select: both the cell and the checkbox toggle selection. A
                // long-press listener set in an earlier normal bind stays on the view, but it
                // returns false in multi-select.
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
                // Restores the bubble and hides the revoke text that a recycled revoked row may
                // still show.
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
                // Revoked: incoming rows hide the left bubble, outgoing rows the right one, and
                // the revoke text shows the model's content.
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

            // Voice length in seconds, followed by a double-quote mark.
            itVoiceH.getTvVoiceSize().setText(contentModel.getAttachmentSize() + "\"");
            if (contentModel.getMsgType() != 50) {//未撤销消息
                setItemCheckBoxState(itVoiceH.getCheckBoxVoice(), position);
            }
            TextView tv = itVoiceH.getTvVoiceSize();
            if (contentModel.getMsgType() != 50) {//未撤销消息
                if (type == 5) {
                    // Bubble width grows with length: padding = seconds × destination_3, with
                    // destination_30 as the minimum. Sent voice pads on the right and received
                    // voice on the left. A clip whose product falls below destination_30 gets
                    // exactly destination_30.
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
                        // With no URL yet, the file is uploaded first, and sendflag 4 blocks
                        // repeat uploads. With a URL already present, only the message itself is
                        // sent.
                        if (TextUtils.isEmpty(contentModel.getAttachmentUrl())) {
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
                        // Sendflag 100 marks a failed incoming download (see onError): the retry
                        // icon shows and the unheard dot is hidden. Otherwise the dot shows until
                        // listenflag becomes 1.
                        itVoiceH.getIvDownloadStatus().setVisibility(View.VISIBLE);
                        itVoiceH.getIvNewFlag().setVisibility(View.GONE);
                        itVoiceH.getIvDownloadStatus().setOnClickListener(
                                new ReLoadMsgListener(contentModel));
                    } else {
                        int readFlag = contentModel.getListenflag();
                        itVoiceH.getIvNewFlag().setVisibility(
                                readFlag == 1 ? View.GONE : View.VISIBLE);
                    }

                    // 需要下载的文件，下载
                    if (contentModel.getSendflag() != 100 && TextUtils.isEmpty(contentModel.getAttachment()) && !TextUtils.isEmpty(contentModel.getAttachmentUrl())) {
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
                    // msgType 1 overrides the receipt text with the yhby label.
                    if (contentModel.getMsgType() == 1) {
                        itTextH.getYhbyView().setText(
                                mContext.getResources().getString(
                                        R.string.yhby));
                    }
                }

                // A tap-to-play listener is set only once the file is local. Before that, taps on
                // the bubble do nothing. In multi-select the tap toggles selection instead.
                if (checkBoxState == 0) {
                    if (!TextUtils.isEmpty(contentModel.getAttachment())) {
                        itVoiceH.getVoiceLayout().setOnClickListener(
                                new VoiceClick(contentModel));
                    } else {
                        itVoiceH.getVoiceLayout().setOnClickListener(null);
                    }
                }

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
            // Videos: the spinner is hidden before deciding whether to download, so only a queued
            // download shows it.
            if (contentModel.getMsgType() != 50) {//未撤销消息
                setItemCheckBoxState(itVideoH.getCheckBoxVideo(), position);
            }
            if (contentModel.getMsgType() != 50) {//未撤销消息
                if (type == 13) {
                    itVideoH.getIvImageTrans().setVisibility(View.GONE);
                    itVideoH.getTvImageProgress().setVisibility(View.GONE);
                    // 需要上传的文件，上传
                    if (contentModel.getSendflag() == 1) {
                        // Same upload rule as voice: upload when there is no URL (flag moves to
                        // 4), otherwise send the message directly.
                        if (TextUtils.isEmpty(contentModel.getAttachmentUrl())) {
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
                    if (contentModel.getSendflag() != 100) {
                        itVideoH.getIvloadingBar().setVisibility(View.VISIBLE);
                        downloadChatContent(contentModel);
                    }
                } else {
                    System.out
                            .println("shipin------------" + contentModel.getAttachment());
                    showVideoImage(contentModel, itVideoH);

                }
                // Passing the holder lets ChatCellClickListener start inline playback inside this
                // row.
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
            // Images follow the same upload, download and revoke pattern as video, with their own
            // thumbnail logic.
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
                    // While the file is missing, a placeholder shows and the model's isthumbnail
                    // is set to 1.
                    itPictureH.getIvImageIco().setImageResource(R.drawable.default_image_icon);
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
            // Long text travels as a file attachment. The bubble shows the model's content, which
            // onComplete fills from the downloaded file.
            ChatItemTextHolder itLongTextH = (ChatItemTextHolder) itTextH;
            boolean yhbyFlag = false;
            itLongTextH.getIvloadingBar().setVisibility(View.GONE);
            if (contentModel.getMsgType() != 50) {//未撤销消息
                setItemCheckBoxState(itLongTextH.getmCheckBox(), position);
            }
            // Sent long text at sendflag 1 uploads when there is no URL. Otherwise msgType 50 is
            // reset to 0 on the model and the message is sent again.
            if (type == 9) {
                if (contentModel.getSendflag() == 1) {
                    if (TextUtils.isEmpty(contentModel.getAttachmentUrl())) {
                        contentModel.setSendflag(4);
                        Uploader uploader = new Uploader(contentModel, 2);
                        uploader.upload();
                    } else {
                        if (contentModel.getMsgType() == 50) {
                            contentModel.setMsgType(0);
                        }
                        messageSend.fileMessageSend(contentModel);
                    }
                }
            } else {
                itLongTextH.getIvReceipt().setVisibility(View.GONE);
                itLongTextH.getIvDownloadStatus().setVisibility(View.GONE);
                // Failed download (100) shows the retry icon. Receipt and yhby labels follow the
                // same rules as the other received types.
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

            // Both branches show the current content. The first also queues the download unless
            // the last attempt failed.
            if (TextUtils.isEmpty(contentModel.getAttachment()) && !TextUtils.isEmpty(contentModel.getAttachmentUrl())) {
                showLongTextMessage(contentModel, itLongTextH.getTvChatContent(), yhbyFlag);
                if (contentModel.getSendflag() != 100) {
                    itLongTextH.getIvloadingBar().setVisibility(View.VISIBLE);
                    downloadChatContent(contentModel);
                }
            } else {
                showLongTextMessage(contentModel, itLongTextH.getTvChatContent(), yhbyFlag);
            }


            // Revoked long text. For own messages whose body is a revokeSend FunctionText, the
            // re-edit area shows. Its button stays visible only while fewer than 5 minutes have
            // passed since chattime. Tapping it hands the original text to onTextDoubleClick and
            // hides the button.
            if (contentModel.getMsgType() == 50) {//已撤销消息
                String revokedContent = contentModel.getContent();
                if (contentModel.getFromToFlag() == 1) {
                    itLongTextH.getChatitemly().setVisibility(View.GONE);
                    itLongTextH.getTvChatRevoke().setText(contentModel.getContent());
                    itLongTextH.getTvChatRevoke().setVisibility(View.VISIBLE);
                } else if (contentModel.getFromToFlag() == 2) {
                    itLongTextH.getChatitemrl().setVisibility(View.GONE);

                    FunctionText text = FunctionTextConfig.fromJson(revokedContent);
                    if (ValidUtils.isValid(text)) {
                        if (TextUtils.equals("revokeSend", text.getType())) {//重新编辑
                            String sourceText = text.getSourceMessage();
                            itLongTextH.getRevokeSendView().setVisibility(View.VISIBLE);
                            if (NotifyUtil.getBeforeMinute(contentModel.getChattime()) < 5) {
                                itLongTextH.getTvRevokeSend().setVisibility(View.VISIBLE);
                                itLongTextH.getTvRevokeSend().setTag(sourceText);
                                itLongTextH.getTvRevokeSend().setOnClickListener(clickedView -> {
                                    if (onTextDoubleClickListener != null && ValidUtils.isValid(clickedView.getTag())) {
                                        String sourceText1 = (String) clickedView.getTag();
                                        onTextDoubleClickListener.onTextDoubleClick(sourceText1);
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
                // Not revoked: restores the bubble and hides the revoke and re-edit views a
                // recycled revoked row may carry.
                if (contentModel.getFromToFlag() == 1) {
                    itLongTextH.getChatitemly().setVisibility(View.VISIBLE);
                    itLongTextH.getTvChatRevoke().setVisibility(View.GONE);
                } else if (contentModel.getFromToFlag() == 2) {
                    itLongTextH.getChatitemrl().setVisibility(View.VISIBLE);
                    if (itLongTextH.getRevokeSendView() != null) {
                        itLongTextH.getRevokeSendView().setVisibility(View.GONE);
                    }
                    if (itLongTextH.getTvRevokeSend() != null) {
                        itLongTextH.getTvRevokeSend().setVisibility(View.GONE);
                    }
                }
            }

            // Normal mode: the text view gets both the long-press menu and the double-tap
            // detector, and the surrounding cell gets a tap and long press. Multi-select:
            // checkbox, cell and text all toggle selection.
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
            // Only received plain text (type 2) sets receipt and yhby text here. Push rows and
            // sent text rely on the final label section.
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

            // Resets the revoke and re-edit views before showing the body, so a row recycled from
            // a revoked message looks normal again.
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
                if (itPlainTextH.getRevokeSendView() != null) {
                    itPlainTextH.getRevokeSendView().setVisibility(View.GONE);
                }
                if (type == 35
                        || type == 36) {
                    // Push rows show the push model's inner content when the body parses with
                    // msgtype 1000, and the raw body otherwise.
                    PushMsgModel model = PushMsgConfig.fromJson(contentModel.getContent());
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
                // Revoked plain text follows the same rules as revoked long text: incoming rows
                // show the content as revoke text, and outgoing revokeSend rows offer re-edit for
                // 5 minutes.
                String revokedContent = contentModel.getContent();
                if (contentModel.getFromToFlag() == 1) {
                    itPlainTextH.getChatitemly().setVisibility(View.GONE);
                    itPlainTextH.getTvChatRevoke().setText(revokedContent);
                    itPlainTextH.getTvChatRevoke().setVisibility(View.VISIBLE);
                } else if (contentModel.getFromToFlag() == 2) {
                    itPlainTextH.getChatitemrl().setVisibility(View.GONE);
                    FunctionText text = FunctionTextConfig.fromJson(revokedContent);
                    if (ValidUtils.isValid(text)) {
                        if (TextUtils.equals("revokeSend", text.getType())) {//重新编辑
                            String sourceText = text.getSourceMessage();
                            itPlainTextH.getRevokeSendView().setVisibility(View.VISIBLE);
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
            // A notice containing "<username><invite_group_name>" is hidden. Otherwise it shows,
            // and the rename link appears only for the group creator, on the notice whose chattime
            // equals the chat's createTime, and only while the text lacks the change_group_name
            // string.
            if (!contentModel.getContent().contains(contentModel.getUsername()
                    + mContext.getResources().getString(R.string.invite_group_name))) {
                itNoticeH.getTvChatNotice().setVisibility(View.VISIBLE);
                itNoticeH.getTvChatNotice().setText(contentModel.getContent());
                int userid = ECloudApp.i().getLoginInfo().getUserid();
                ChatModel chatModel = ChatDAO.getInstance().loadChat(userid, contentModel.getChatid());
                // 群创建者可在建群通知下修改群名称
                if (chatModel != null
                        && chatModel.getCreateTime() == contentModel.getChattime()
                        && chatModel.getCreatorid() == userid
                        && !contentModel.getContent().contains(
                                mContext.getResources().getString(R.string.change_group_name))) {
                    // The link is made visible once per adapter, through temp. The click listener
                    // is reattached on every qualifying bind and opens the rename screen with the
                    // group id and current subject.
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
            // Mail card (15). The values of apptype, subtype and sendtime are discarded, but a
            // missing key still throws JSONException. The catch below only logs it, leaving the
            // row as it was.
            try {
                ChatItemMailHolder itMailH = (ChatItemMailHolder) itTextH;
                JSONObject json = NBSJSONObjectInstrumentation.init(contentModel.getContent());
                json.getInt("apptype");
                json.getString("subtype");
                String title = json.getString("title");
                String content = json.getString("content");
                String url = json.getString("url");
                String sender = json.getString("sender");
                json.getInt("sendtime");
                // chattime is in seconds. Multiplying by 1000L widens to long first, so large
                // second counts cannot overflow int arithmetic.
                long chattime = contentModel.getChattime() * 1000L;// 毫秒
                itMailH.getTvChatTime().setText(sdf.format(new Date(chattime)));
                itMailH.getTvContent().setText(content);
                itMailH.getTvSendName().setText(sender);
                itMailH.getTvSubject().setText(title);

                itMailH.getNoticeDetailLyout().setOnClickListener(
                        new MailClickListener(url, position));
                // Refreshes the send-state and receipt views of this position's visible row. It
                // changes only rows of sent messages.
                notifyItemDataChanged(position);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 17) {
            // Start-time card (17): title, location, and starttime in seconds.
            try {
                ChatItemMailHolder itMailH = (ChatItemMailHolder) itTextH;
                JSONObject json = NBSJSONObjectInstrumentation.init(contentModel.getContent());
                String title = json.getString("title");
                String location = json.getString("location");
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
            // Location row. A map image URL is built from the coordinates and loaded by Glide with
            // rounded corners and a solid placeholder color. A tap opens LocationResultActivity
            // and a long press opens the location menu.
            ChatItemLocationHolder itLocationH = (ChatItemLocationHolder) itTextH;
            LocationModel locationModel = LocationConfig.fromJson(contentModel.getContent());
            if (locationModel != null) {
                final LocationModel.Location location = locationModel.getLocation();
                itLocationH.getLocationTv().setText(location.getAddress());
                String url = LocationConfig.getMapUrl(location.getLatitude(), location.getLongitude());
                Glide.with(mContext).load(url)
                        .bitmapTransform(new GlideRoundTransform(mContext, 3))
                        .placeholder(new ColorDrawable(-1447447))
                        .into(itLocationH.getMapIv());
                itLocationH.getMapIv().setOnClickListener(clickedView ->
                        LocationResultActivity.actionStart(mContext, location.getLatitude(), location.getLongitude(), location.getAddress()));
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
            // Other notices: the thumbnail shows only when thumbnailUrl is not empty, and a tap on
            // the cell opens appurl.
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
            // Cloud file rows read name and size from the JSON body, not from the attachment
            // fields. is_save_to_cloud equal to 1 shows the cloud flag.
            ChatItemAttachHolder itCloudFileH = (ChatItemAttachHolder) itTextH;
            ChatCloudFileModel cloudFileModel = ChatCloudFile2Json.getCloudFileModel(contentModel.getContent());
            if (contentModel.getMsgType() != 50) {//未撤销消息
                setItemCheckBoxState(itCloudFileH.getCheckBoxAttach(), position);
            }
            if (contentModel.getMsgType() != 50) {//未撤销消息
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

                // Same KB/MB formatting as file rows, applied to cloud filesize.
                DecimalFormat df = new DecimalFormat("#.00");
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

                // AttachmentClick with a cloud model downloads through YunpanManager instead of
                // the content queue.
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
            // Conference invitation. The creator's name is looked up by creatorid, the location
            // line is hidden when empty, and starttime is formatted twice, as a date and then as
            // HH:mm. A tap opens the conference details.
            ChatItemConferenceInvitationHolder itConferenceInvitationH = (ChatItemConferenceInvitationHolder) itTextH;
            ConferenceModel model = MeetingConfig.fromJson(contentModel.getContent());
            itConferenceInvitationH.getConfNoticIcon().setImageResource(R.drawable.conference_invite_image);
            itConferenceInvitationH.getConfAccept().setVisibility(View.GONE);
            itConferenceInvitationH.getConfTitle().setText(model.getTitle());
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
            String time = "时    间：" + UtilsForConferenceList.getDateTimeByMillisecond("" + model.getStarttime(), "yyyy-MM-dd");
            time += "  " + UtilsForConferenceList.getDateTimeByMillisecond("" + model.getStarttime(), "HH:mm");

            itConferenceInvitationH.getConfTimeData().setText(time);
            itConferenceInvitationH.getConfContinuedTime().setVisibility(View.GONE);

            itConferenceInvitationH.getLl_main().setOnClickListener(new ConferenceClickListener(model.getConfid()));
        } else if (type == 31
                || type == 32) {
            // Conference change rows: type 31 builds a removed-from-meeting sentence and type 32 a
            // cancelled sentence, both from the creator's name and the title, in 16-size black
            // text.
            ChatItemConferenceModifyHolder itConferenceModifyH = (ChatItemConferenceModifyHolder) itTextH;
            ConferenceModel model = MeetingConfig.fromJson(contentModel.getContent());
            itConferenceModifyH.getConfSee().setVisibility(View.GONE);
            itConferenceModifyH.getConfReply().setVisibility(View.GONE);
            StringBuilder sb = new StringBuilder();
            if (type == 31) {
                sb.append("您已被").append(ChatDAO.getInstance().getUsername(Integer.valueOf(model.getCreatorid()))).append("移出“").append(model.getTitle()).append("”会议。");
            } else {
                sb.append(ChatDAO.getInstance().getUsername(Integer.valueOf(model.getCreatorid()))).append("已取消“").append(model.getTitle()).append("”会议。");
            }
            itConferenceModifyH.getConfContent().setTextSize(16);
            itConferenceModifyH.getConfContent().setTextColor(mContext.getResources().getColor(R.color.black));
            itConferenceModifyH.getConfContent().setText(sb.toString());
        }

        // Receipt label, shown whenever msgType is 1 or receipt is 1. For sent messages in chat
        // types 1 and 2, a tap opens the receiver list and the label shows yhbyCount, with msgType
        // 1 taking priority over receipt. In other chat types the label shows read or unread, and
        // adds the read time from formatTime when yhbyReadTag is 1.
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
                        // A single member with read count 1 is enough to switch the label to read.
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

        } else if (type != 11 && type != 22) {
            // Rows without yhby or receipt 1: the label shows for receipt 2, then is hidden again
            // for own messages or receipt 0. So only rows not sent by this user, with receipt 2,
            // keep it visible.
            if (itTextH.getYhbyView() != null) {
                if (contentModel.getReceipt() == 1 || contentModel.getReceipt() == 2) {
                    itTextH.getYhbyView().setVisibility(View.VISIBLE);
                }

                if (contentModel.getFromToFlag() == 2 || contentModel.getReceipt() == 0) {
                    itTextH.getYhbyView().setVisibility(View.GONE);
                }
            }
        }
        return v;
    }

    /**
     * Opens the receiver list with the chat id, row id, message id as text, chat type, and the
     * message's display date under the "chattime" key.
     */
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
            intent.putExtra("msgid", String.valueOf(chatContentModel.getMsgid()));
            intent.putExtra("chattype", chatType);
            intent.putExtra("chattime", chatContentModel.getChatdate());
            mContext.startActivity(intent);
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    /**
     * Opens appurl in the browser when it is not empty. mContext is cast to Activity, so the
     * adapter must be built with an Activity context.
     */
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
                ActivityToActivity.toBrowser((Activity) mContext, model.getAppurl());
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * confId is parsed with Long.valueOf on click, so a non-numeric id throws
     * NumberFormatException there.
     */
    @NBSInstrumented
    class ConferenceClickListener implements View.OnClickListener {

        private String confId;

        public ConferenceClickListener(String confId) {
            this.confId = confId;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            MeetingManager.inst.showConferenceDetails(mContext, Long.valueOf(confId));
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Each tap either fires or records the time. A tap within 1000 ms of the recorded time fires
     * onTextDoubleClick and resets the record to 0, so a third quick tap starts a new pair.
     * Example: taps at 0 ms and 600 ms fire, and a tap at 900 ms only records. The record is one
     * field for all rows.
     */
    @NBSInstrumented
    private class OnTextMessageDoubleClickListener implements View.OnClickListener {

        private ChatContentModel model;

        OnTextMessageDoubleClickListener(ChatContentModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            long current = DateUtils.getCurrentTimeStamp();
            // 一秒内的第二次点击视为双击
            if (current - textClickTime < 1000) {
                if (onTextDoubleClickListener != null) {
                    onTextDoubleClickListener.onTextDoubleClick(model);
                }
                textClickTime = 0;
            } else {
                textClickTime = current;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Voice long press opens the voice menu in normal mode and passes the chosen label and row
     * position to the host. In multi-select it returns false, so the press is not consumed.
     */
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
                // Returning false lets the view handle the press as it normally would.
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

    /**
     * File long press: the same pattern as voice, using the file menu.
     */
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
                return false;
            }
            ChatHelper.createFileLongClickDialog(mContext, model, new OnDialogChangeListener() {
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

    /**
     * Failure-icon tap. It asks for confirmation before the host resends the message.
     */
    @NBSInstrumented
    private class ResendMsgListener implements View.OnClickListener {

        private ChatContentModel model;

        public ResendMsgListener(ChatContentModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            showResendDialog(this.model);
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    /**
     * Forwarders from row widgets to the host callback. Each one does nothing while messageSend is
     * null.
     */
    final void onMultipleServiceClick(WelcomeSwitch.Item item, View view) {
        if (messageSend != null) {
            messageSend.onMultipleServiceClick(item);
        }
    }

    /**
     * Sends the tapped label's text, trimmed, as the follow-up question.
     */
    final void onRobotOtherClick(View view) {
        if (messageSend != null) {
            String content = ((TextView) view).getText().toString().trim();
            messageSend.onRobotHasOther(content);
        }
    }

    final void onRobotEndClick(View view) {
        if (messageSend != null) {
            messageSend.onRobotIsEnd();
        }
    }

    final void onTransferArtificialClick(View view) {
        if (messageSend != null) {
            messageSend.onTransferToArtificial();
        }
    }

    /**
     * A label without "、" keeps its whole text, because indexOf returns -1 and the substring
     * starts at 0.
     */
    final void onRobotQaClick(View view) {
        if (messageSend != null) {
            String content = ((TextView) view).getText().toString();
            if (ValidUtils.isValid(content)) {
                // Drops the "N、" number prefix of the visible label.
                content = content.substring(content.indexOf("、") + 1);
                messageSend.onRobotQaClick(content);
            }
        }
    }

    /**
     * The three evaluation forwarders send fixed labels for satisfied, normal and dissatisfied.
     */
    final void onEvaluateSatisfiedClick(View view) {
        if (messageSend != null) {
            messageSend.onEvaluateFinish("满意");
        }
    }

    final void onEvaluateNormalClick(View view) {
        if (messageSend != null) {
            messageSend.onEvaluateFinish("一般");
        }
    }

    final void onEvaluateDissatisfiedClick(View view) {
        if (messageSend != null) {
            messageSend.onEvaluateFinish("不满意");
        }
    }

    /**
     * The view's tag carries the original message text. String.valueOf turns a null tag into the
     * text "null".
     */
    final void onRevokeSendClick(View view) {
        if (messageSend != null) {
            messageSend.onRevokeSend(String.valueOf(view.getTag()));
        }
    }

    final void onRevokeSendClickAlt(View view) {
        if (messageSend != null) {
            messageSend.onRevokeSend(String.valueOf(view.getTag()));
        }
    }

    /**
     * Opens the location result screen for the given coordinates and address.
     */
    final void onLocationClick(LocationModel.Location location, View view) {

        LocationResultActivity.actionStart(mContext, location.getLatitude(), location.getLongitude(), location.getAddress());

    }

    /**
     * Runs only for received rows. A row whose chattime equals mHighLightChatTime gets a dark
     * background. One second later the field becomes -1 and the list refreshes on the UI thread,
     * which rebinds the row with a transparent background. An @-me or receipt-requested message
     * updates its read flag in AtMeAndReceiptDao once per message id.
     */
    private void atMeAndReceipt(ChatItemHolder holder, ChatContentModel chatModel) {
        if (chatModel.getFromToFlag() == 1) {
            try {
                if (holder instanceof ChatItemHolder) {
                    // A value of 0 or less means no highlight, so the field's initial 0 and the
                    // reset value -1 never match a row.
                    if (mHighLightChatTime > 0 && chatModel.getChattime() == mHighLightChatTime) {
                        holder.getView().setBackgroundColor(getContext().getResources().getColor(R.color.gray_dark));
                        // getContext is cast to Activity for runOnUiThread, so an Activity context
                        // is required here too.
                        holder.getView().postDelayed(() -> {
                            ((Activity) getContext()).runOnUiThread(() -> {
                                mHighLightChatTime = -1;
                                notifyDataSetChanged();
                            });
                        }, 1000);
                    } else {
                        holder.getView().setBackgroundColor(getContext().getResources().getColor(R.color.transparent));

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (chatModel.isIsaite() || chatModel.getReceipt() == 1) {
                // The map entry is added before the DAO call, so a rebind during the update does
                // not repeat it.
                if (!mSaveAtMeAndReceipt.containsKey(chatModel.getMsgid())) {
                    mSaveAtMeAndReceipt.put(chatModel.getMsgid(), true);
                    Log.e("yjz", "是否是@我消息: " + chatModel.getContent());
                    AtMeAndReceiptDao.getInstance().checkOrUpdateReadFlagByMsgID(chatModel.getMsgid());
                } else {
                    Log.e("yjz", "getView: ");
                }
            }
        }
    }


    /**
     * Result row: shows only the button matching the chosen tab (1 to 3), labelled with its name.
     * Any other tab value changes no visibility.
     */
    private void itEvaluateResult(ChatItemEvaluateHolder holder, ChatContentModel chatModel) {
        holder.getTvUserName().setText(chatModel.getUsername());
        ITEvaluateShowResultModel model = ITEvaluateResultConfig.fromJson(chatModel.getContent());
        holder.getTitle().setText("评价成功,感谢您的反馈!");
        int tab = model.getTab();
        switch (tab) {
            case 1:
                holder.getVeryGood().setVisibility(View.VISIBLE);
                holder.tv_very_good().setText(model.getTabName());
                holder.getJustSoSo().setVisibility(View.GONE);
                holder.getDissatisfied().setVisibility(View.GONE);
                break;
            case 2:
                holder.getVeryGood().setVisibility(View.GONE);
                holder.getJustSoSo().setVisibility(View.VISIBLE);
                holder.tv_just_so_so().setText(model.getTabName());
                holder.getDissatisfied().setVisibility(View.GONE);
                break;
            case 3:
                holder.getVeryGood().setVisibility(View.GONE);
                holder.getJustSoSo().setVisibility(View.GONE);
                holder.getDissatisfied().setVisibility(View.VISIBLE);
                holder.tv_dissatisfied().setText(model.getTabName());
                break;
        }
    }

    /**
     * Server labels are used only when the tab list is longer than the button's position number:
     * the first label needs at least 2 tabs, the second at least 3, the third at least 4. With 3
     * tabs, buttons one and two use tabs 0 and 1, and button three falls back to "不满意". Tags 1, 2
     * and 3 become the tab number sent on click.
     */
    private void itEvaluate(ChatItemEvaluateHolder holder, ChatContentModel chatModel) {
        holder.getTvUserName().setText(chatModel.getUsername());
        ITEvaluateModel model = ITEvaluateConfig.fromJson(chatModel.getContent());
        holder.getTitle().setText(model.getShow().getTitle());
        List<ITEvaluateTab> tab = model.getShow().getTab();
        holder.tv_very_good().setTag(1);
        if (tab != null && !tab.isEmpty() && tab.size() > 1) {
            holder.tv_very_good().setText(tab.get(0).getValues());
        } else {
            holder.tv_very_good().setText("满意");
        }
        holder.tv_just_so_so().setTag(2);
        if (tab != null && !tab.isEmpty() && tab.size() > 2) {
            holder.tv_just_so_so().setText(tab.get(1).getValues());
        } else {
            holder.tv_just_so_so().setText("基本满意");
        }
        holder.tv_dissatisfied().setTag(3);
        if (tab != null && !tab.isEmpty() && tab.size() > 3) {
            holder.tv_dissatisfied().setText(tab.get(2).getValues());
        } else {
            holder.tv_dissatisfied().setText("不满意");
        }


        // One request model is shared by the three buttons. Each click sets its tab and tab name
        // on it and sends it with the fixed appraise content and the server-provided member id.
        ITEvaluateRequestModel requestModel = new ITEvaluateRequestModel();
        requestModel.setServiceNum(model.getShow().getServiceNum());
        requestModel.setMsgId(String.valueOf(chatModel.getMsgid()));
        requestModel.setAppraiseContent("服务态度一般");

        holder.getVeryGood().setOnClickListener(view -> onItEvaluateVeryGoodClick(requestModel, holder, model, view));

        holder.getJustSoSo().setOnClickListener(view -> onItEvaluateJustSoSoClick(requestModel, holder, model, view));

        holder.getDissatisfied().setOnClickListener(view -> onItEvaluateDissatisfiedClick(requestModel, holder, model, view));
    }

    /**
     * The three click handlers read tab and label back from the views, so they send whatever label
     * itEvaluate put there, server-provided or default.
     */
    final void onItEvaluateVeryGoodClick(ITEvaluateRequestModel requestModel, ChatItemEvaluateHolder holder,
            ITEvaluateModel model, View view) {
        if (messageSend != null) {
            requestModel.setTab((Integer) holder.tv_very_good().getTag());
            requestModel.setTabName(holder.tv_very_good().getText().toString());
            messageSend.onEvaluateITFinish(model.getShow().getMemberId(), requestModel);
        }
    }

    final void onItEvaluateJustSoSoClick(ITEvaluateRequestModel requestModel, ChatItemEvaluateHolder holder,
            ITEvaluateModel model, View view) {
        if (messageSend != null) {
            requestModel.setTab((Integer) holder.tv_just_so_so().getTag());
            requestModel.setTabName(holder.tv_just_so_so().getText().toString());
            messageSend.onEvaluateITFinish(model.getShow().getMemberId(), requestModel);
        }
    }

    final void onItEvaluateDissatisfiedClick(ITEvaluateRequestModel requestModel, ChatItemEvaluateHolder holder,
            ITEvaluateModel model, View view) {
        if (messageSend != null) {
            requestModel.setTab((Integer) holder.tv_dissatisfied().getTag());
            requestModel.setTabName(holder.tv_dissatisfied().getText().toString());
            messageSend.onEvaluateITFinish(model.getShow().getMemberId(), requestModel);
        }
    }


    /**
     * Mail row fill. It inflates with the parent and attachToRoot false, and a JSONException from
     * fill is logged, with the row returned as is.
     */
    private View fillMail(View convertView, ViewGroup parent, int position) {
        View v = convertView;
        ChatContentModel model = getItem(position);
        ChatMailHolder mailHolder;
        if (v == null) {
            v = mInflater.inflate(R.layout.im_chat_mail, parent, false);
            mailHolder = new ChatMailHolder(v);
            v.setTag(mailHolder);
        } else {
            mailHolder = (ChatMailHolder) v.getTag();
        }
        try {
            mailHolder.fill(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Returns null when the file does not exist. getFrameAtTime with no argument lets
     * MediaMetadataRetriever pick a frame near the start.
     */
    private Bitmap getFirstFrame(String videoPath) {
        Bitmap bitmap = null;
        File f = new File(videoPath);
        if (!f.exists()) {
            return bitmap;
        }
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            // Only IllegalArgumentException is caught here. showVideoImage wraps this call to
            // catch other exceptions as well.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Shows the cached or freshly extracted first frame with the play icon and hides the inline
     * player. It runs both at bind time and when inline playback ends. A null frame clears the
     * image.
     */
    private void showVideoImage(ChatContentModel model, ChatItemVideoHolder holder) {
        holder.getChatPlayerView().setVisibility(View.GONE);
        Bitmap bitmap = null;
        if (imageCache.containsKey(model.getAttachment())) {
            bitmap = imageCache.get(model.getAttachment()).get();
        }
        if (bitmap == null) {
            try {
                bitmap = getFirstFrame(model.getAttachment());
            } catch (Exception e) {
            }
            if (bitmap != null)
                imageCache.put(model.getAttachment(), new SoftReference<>(bitmap));
        }
        holder.getIvImageIcoNomal().setImageBitmap(bitmap);
        holder.getIvImageIcoNomal().setVisibility(View.VISIBLE);
        holder.getVideoPlayerIcon().setVisibility(View.VISIBLE);
    }

    /**
     * Starts inline playback inside the row and keeps the view in videoView, so onStop and
     * onDestroy can stop it. When playback ends, the row returns to its thumbnail.
     */
    private void showVideoMessage(ChatContentModel contentModel, ChatItemVideoHolder videoHolder) {
        Uri.parse(contentModel.getAttachment());
        videoView = videoHolder.getChatPlayerView();
        videoView.setVisibility(View.VISIBLE);
        videoHolder.getIvImageIcoNomal().setVisibility(View.GONE);
        videoHolder.getVideoPlayerIcon().setVisibility(View.GONE);

        videoView.setDataSource(contentModel.getAttachment());
        videoView.play();
        videoView.setListener(new TextureVideoView.MediaPlayerListener() {
            @Override
            public void onVideoPrepared() {

            }

            @Override
            public void onVideoEnd() {
                showVideoImage(contentModel, videoHolder);
            }
        });
    }

    /**
     * Patches the visible row for a position without a full rebind, and only for sent messages.
     * Both send icons are hidden and the failure icon gets a resend listener. The receipt label is
     * rewritten: for chatType 0, read or unread with the read time; otherwise the yhby count, or
     * the read or unread receipt label with the count.
     */
    public void notifyItemDataChanged(int position) {
        int visiblePosition = listView.getFirstVisiblePosition();
        // Child index = position − first visible + 1, the same offset used by every child lookup
        // here. Position 12 with first visible 10 gives child 3. The result is null when the row
        // is off screen.
        View convertView = listView.getChildAt(position - visiblePosition + 1);
        ChatContentModel chatContentModel = getItem(position);
        if (chatContentModel.getFromToFlag() == 2) {
            if (convertView != null) {
                ImageView ivSendStatus = (ImageView) convertView.findViewById(R.id.ivSendStatus);
                ProgressBar sendProgress = (ProgressBar) convertView.findViewById(R.id.sendProgress);
                setVisibility(ivSendStatus, View.GONE);
                setVisibility(sendProgress, View.GONE);
                if (chatContentModel.getSendflag() == 2) {//发送失败
                    setVisibility(ivSendStatus, View.GONE);
                    if (ivSendStatus != null) {
                        ivSendStatus.setOnClickListener(new ResendMsgListener(chatContentModel));
                    }
                } else if (chatContentModel.getSendflag() == 1) {//消息发送 等待中
                    setVisibility(sendProgress, View.GONE);
                }

                if (chatContentModel.getMsgType() == 1 || chatContentModel.getReceipt() == 1) {
                    TextView yhby_view = (TextView) convertView.findViewById(R.id.yhby_view);

                    if (yhby_view != null) {
                        if (chatType == 0) {
                            if (chatContentModel.getYhbyReadTag() == 1) {
                                String formatTime = formatTime(chatContentModel.getReadtime());
                                if (!TextUtils.isEmpty(formatTime)) {
                                    if (chatContentModel.getMsgType() == 1)
                                        yhby_view.setText(mContext.getResources().getString(R.string.read_yhby) + "\n" + formatTime);
                                    else if (chatContentModel.getReceipt() == 1)
                                        yhby_view.setText(mContext.getResources().getString(R.string.read_receipt) + "\n" + formatTime);
                                } else {
                                    if (chatContentModel.getMsgType() == 1)
                                        yhby_view.setText(mContext.getResources().getString(R.string.read_yhby));
                                    else if (chatContentModel.getReceipt() == 1)
                                        yhby_view.setText(mContext.getResources().getString(R.string.read_receipt));
                                }
                            } else {
                                if (chatContentModel.getMsgType() == 1)
                                    yhby_view.setText(mContext.getResources().getString(R.string.unread_yhby));
                                else if (chatContentModel.getReceipt() == 1)
                                    yhby_view.setText(mContext.getResources().getString(R.string.unread_receipt));
                            }
                        } else {
                            if (chatContentModel.getMsgType() == 1)
                                yhby_view.setText(mContext.getResources().getString(R.string.yhby) + "   " + chatContentModel.getYhbyCount());
                            else if (chatContentModel.getReceipt() == 1) {
                                int read = YhbyDAO.getInstance().getYhbyMemberByReadCount(chatContentModel.getMsgid() + "", 1);
                                if (read > 0) {
                                    yhby_view.setText(mContext.getResources().getString(R.string.read_receipt) + "   " + chatContentModel.getYhbyCount());
                                } else {
                                    yhby_view.setText(mContext.getResources().getString(R.string.unread_receipt) + "   " + chatContentModel.getYhbyCount());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Three cases, decided by album timestamps. With headTime 0 and no local album, a default
     * avatar is drawn (background chosen by user id, plus the name) and user info is requested
     * with 0. With a newer server time, the cached bitmap is dropped, the file is read at 120×120,
     * cropped and rounded, and info is requested with 1. Otherwise the cache or file is used, with
     * the default avatar as fallback. The third parameter is the view type, not a list position.
     */
    private void showUserAlbum(ChatContentModel model, ChatItemHolder mHolder, int position) {
        Bitmap bitmap = null;
        String ic_key = String.valueOf(model.getUserid());
        int headTime = dao.getAlbumUpdateTime(model.getUserid());
        int newHeadTime = dao.getSerAlbumUpdateTime(model.getUserid());
        int type = ECloudApp.i().getUserLogintype(model.getUserid());
        int online = ECloudApp.i().getUserOnLineType(model.getUserid());
        if (headTime == 0 && "".equals(FileHelper.getAlbum(model.getUserid()))) {
            //没下载过头像 ，显示默认头像
            bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), ImageUtil.getRandomResid(model.getUserid()));
            // For user id 490000 the username on the model is overwritten with "文件助手", so every
            // later read of this model returns that name.
            if (model.getUserid() == 490000)
                model.setUsername("文件助手");
            bitmap = ImageUtil.getDefaultAlbum(mContext, bitmap, model.getUsername(), 12, R.color.white, false);
            mHolder.getIvUserAlbum().setImageBitmap(bitmap);

            ECloudApp.i().getUserInfo(model.getUserid(), 0);
        } else if (newHeadTime > headTime) {
            //有新头像
            if (imageCache.containsKey(ic_key)) {
                // The cached entry is removed even when it was used, so the next bind reads the
                // updated file.
                bitmap = imageCache.get(ic_key).get();
                if (bitmap != null)
                    mHolder.getIvUserAlbum().setImageBitmap(bitmap);
                imageCache.remove(ic_key);
            }
            if (bitmap == null) {
                bitmap = FileHelper.readUserAlbum(model.getUserid(), 120, 120, 1);
            }

            //头像为空
            if (bitmap == null) {
                bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), ImageUtil.getRandomResid(model.getUserid()));
                bitmap = ImageUtil.getDefaultAlbum(mContext, bitmap, model.getUsername(), 12, R.color.white, false);
                mHolder.getIvUserAlbum().setImageBitmap(bitmap);
            } else {
                bitmap = BitmapUtil.cropBitmap(bitmap);
                bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap);
                mHolder.getIvUserAlbum().setImageBitmap(bitmap);
            }

            ECloudApp.i().getUserInfo(model.getUserid(), 1);
        } else {
            //头像没有更新过
            if (imageCache.containsKey(ic_key)) {
                bitmap = imageCache.get(ic_key).get();
                if (bitmap != null) {
                    mHolder.getIvUserAlbum().setImageBitmap(bitmap);
                }
            }

            // On a cache miss the file is read, cropped, rounded and cached before display.
            if (bitmap == null) {
                bitmap = FileHelper.readUserAlbum(model.getUserid(), 120, 120, 1);
                bitmap = BitmapUtil.cropBitmap(bitmap);
                bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap);
                if (bitmap != null)
                    imageCache.put(ic_key, new SoftReference<>(bitmap));
            }
            if (bitmap == null) {
                bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), ImageUtil.getRandomResid(model.getUserid()));
                bitmap = ImageUtil.getDefaultAlbum(mContext, bitmap, model.getUsername(), 12, R.color.white, false);
                mHolder.getIvUserAlbum().setImageBitmap(bitmap);
            } else {
                bitmap = BitmapUtil.cropBitmap(bitmap);
                bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap);
                mHolder.getIvUserAlbum().setImageBitmap(bitmap);
            }
        }

        // Status icon only for received text, image, voice, file and long text (types 2, 4, 6, 8,
        // 10). Login type 0 gives offline, online state 2 gives leave, login type 1 or 2 gives
        // phone, and anything else gives PC. Other types leave the icon as laid out.
        if (position == 2 || position == 4 || position == 6 || position == 8 || position == 10) {
            if (type == 0) {
                mHolder.getIvLeaveIco().setVisibility(View.VISIBLE);
                mHolder.getIvLeaveIco().setImageResource(R.drawable.state_offline);
            } else if (online == 2) {
                mHolder.getIvLeaveIco().setVisibility(View.VISIBLE);
                mHolder.getIvLeaveIco().setImageResource(R.drawable.state_leave);
            } else if (type == 1 || type == 2) {
                mHolder.getIvLeaveIco().setVisibility(View.VISIBLE);
                mHolder.getIvLeaveIco().setImageResource(R.drawable.state_phone);
            } else {
                mHolder.getIvLeaveIco().setVisibility(View.VISIBLE);
                mHolder.getIvLeaveIco().setImageResource(R.drawable.state_pc);
            }
        }
    }

    /**
     * Passes empty content so the model's own content is shown.
     */
    private void showTextMessage(ChatContentModel chatContent, TextView mBodyView, boolean clickable) {
        showTextMessage("", chatContent, mBodyView, clickable);
    }

    /**
     * Replaces each URLSpan in text bubbles with an underlined blue span, gray while pressed. Its
     * click opens the browser unless isLongClick is set, so lifting the finger after a long press
     * does not open the link.
     */
    @NBSInstrumented
    class MyURLSpan extends ClickableSpan {
        private boolean mIsPressed;
        private String str;

        MyURLSpan(String str) {
            this.str = str;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint paint) {
            super.updateDrawState(paint);
            paint.setColor(mIsPressed ? Color.GRAY : Color.BLUE);
            paint.setUnderlineText(true);
        }

        @Override
        public void onClick(@NonNull View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            try {
                // 长按时不打开链接
                if (!isLongClick) {
                    ActivityToActivity.toBrowser((Activity) mContext, str);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Renders message text into the view with emoticons, the user's font settings and, for URL
     * messages, clickable links.
     */
    private void showTextMessage(String content, ChatContentModel model, TextView view, boolean clickable) {
        // Blank content falls back to the model's content. "&" must be escaped first, or the
        // entities added after it would be escaped twice. Spaces become &nbsp; so runs of spaces
        // survive HTML whitespace collapsing. "\r\n" is replaced before "\r" and "\n" so a CRLF
        // pair gives one <br>, not two.
        String html = EmoticonRegexp.findEmoticon(ChatHelper.filterFinanceRobotMessage(!ValidUtils.isValid(content)
                ? model.getContent() : content).replace("&", "&amp;").replace(" ", "&nbsp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\r\n", "<br>").replace("\r", "<br>").replace("\n", "<br>"));
        // Font size setting 1 to 4 maps to 17, 21, 25 and 29 sp, since setTextSize(float) uses
        // scaled pixels. Any other value leaves the size unchanged.
        int fontSize = app.getConfigInfo().getFontSize();
        if (fontSize > 0) {
            if (fontSize == 1) {
                view.setTextSize(17.0F);
            } else if (fontSize == 2) {
                view.setTextSize(21.0F);
            } else if (fontSize == 3) {
                view.setTextSize(25.0F);
            } else if (fontSize == 4) {
                view.setTextSize(29.0F);
            }
        }
        // Font 1 is serif, 2 is monospace, and anything else is sans-serif.
        int font = app.getConfigInfo().getFont();
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        if (font == 1) {
            typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        } else if (font == 2) {
            typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        }
        view.setTypeface(typeface);
        // Html.fromHtml turns the escaped entities back into literal characters and <br> into line
        // breaks, and resolves emoticon image tags through imageGetter.
        view.setText(Html.fromHtml(html.trim(), imageGetter, null));
        // Link handling applies only when the raw content passes StringUtil.isUrl.
        // LinkMovementClickMethod then routes touches to the spans.
        if (StringUtil.isUrl(model.getContent())) {
            view.setMovementMethod(new LinkMovementClickMethod());
            CharSequence text = view.getText();
            if (text instanceof Spannable) {
                // 将链接替换为自定义的可点击样式
                Spannable spannable = (Spannable) text;
                URLSpan[] spans = spannable.getSpans(0, text.length(), URLSpan.class);
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                // Each URLSpan is replaced in the copy by a MyURLSpan over the same start and end,
                // so the long-click check in onClick applies; other spans (emoticons) stay.
                for (URLSpan span : spans) {
                    builder.removeSpan(span);
                    builder.setSpan(new MyURLSpan(span.getURL()), spannable.getSpanStart(span),
                            spannable.getSpanEnd(span), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                view.setText(builder);
            }
        }
    }

    /**
     * Wraps the text view in a fresh holder and delegates, passing the clickable flag through.
     */
    private void showLongTextMessage(ChatContentModel model, TextView view, boolean clickable) {
        ChatItemTextHolder holder = new ChatItemTextHolder();
        holder.setTvChatContent(view);
        showTextMessage(model, holder.getTvChatContent(), clickable);
    }

    /**
     * With audioInCall true, playback is routed to the earpiece: speaker off, mode reset,
     * AudioSystem.setForceUse(0, 0) called through reflection because that class is not public
     * SDK, then MODE_IN_COMMUNICATION. With false, the microphone is unmuted, the speaker is
     * turned on, and the mode is normal. Any failure, including missing reflection targets, is
     * only logged.
     */
    private void setSpeakerphoneOn(boolean audioInCall) {
        try {
            Method setForceUse = Class.forName("android.media.AudioSystem").getMethod("setForceUse", int.class, int.class);
            if (audioInCall) {
                am.setSpeakerphoneOn(false);
                am.setMode(AudioManager.MODE_NORMAL);
                setForceUse.invoke(null, 0, 0);
                am.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                am.setMicrophoneMute(false);
                am.setSpeakerphoneOn(true);
                am.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a local file, choosing the handler by extension in this order: image, web page,
     * package, audio, video, text, PDF, Word, Excel, PowerPoint. Images open in ImageViewActivity
     * with the row id. An unmatched extension, or any exception while launching, falls back to
     * OpenErrorFileTip.
     */
    public void openFile(String path, int id) {
        if (!FileHelper.isSDCardMounted()) {
            ToastUtils.show(getContext(), "SD卡未装载");
            return;
        }
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.exists()) {
                ToastUtils.show(getContext(), "文件不存在");
                return;
            }
            String fileName = file.toString();
            try {
                // String.endsWith is case-sensitive, so a match depends on the exact casing listed
                // in the extension arrays.
                if (checkEndsWithInStringArray(fileName, getContext().getResources().getStringArray(R.array.fileEndingImage))) {
                    Intent intent = new Intent(getContext(), ImageViewActivity.class);
                    intent.putExtra(ImageViewActivity.IMAGE_SOURCE_TYPE, ImageViewActivity.IMAGE_SOURCE_FILE);
                    intent.putExtra(ImageViewActivity.IMAGE_SOURCE_SOURCE, path);
                    intent.putExtra(ImageViewActivity.IMAGE_SOURCE_ID, id);
                    getContext().startActivity(intent);
                } else if (checkEndsWithInStringArray(fileName,
                        getContext().getResources().getStringArray(R.array.fileEndingWebText))) {
                    getContext().startActivity(OpenFiles.getHtmlFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName,
                        getContext().getResources().getStringArray(R.array.fileEndingPackage))) {
                    getContext().startActivity(OpenFiles.getApkFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName,
                        getContext().getResources().getStringArray(R.array.fileEndingAudio))) {
                    getContext().startActivity(OpenFiles.getAudioFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName,
                        getContext().getResources().getStringArray(R.array.fileEndingVideo))) {
                    getContext().startActivity(OpenFiles.getVideoFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName,
                        getContext().getResources().getStringArray(R.array.fileEndingText))) {
                    getContext().startActivity(OpenFiles.getTextFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName,
                        getContext().getResources().getStringArray(R.array.fileEndingPdf))) {
                    getContext().startActivity(OpenFiles.getPdfFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName,
                        getContext().getResources().getStringArray(R.array.fileEndingWord))) {
                    getContext().startActivity(OpenFiles.getWordFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName,
                        getContext().getResources().getStringArray(R.array.fileEndingExcel))) {
                    getContext().startActivity(OpenFiles.getExcelFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName,
                        getContext().getResources().getStringArray(R.array.fileEndingPPT))) {
                    getContext().startActivity(OpenFiles.getPPTFileIntent(file));
                } else {
                    ToastUtils.show(getContext(), "无法打开，请安装相应的软件！");
                    OpenErrorFileTip.openhiapkBroser(getContext());
                }
            } catch (Exception e) {
                OpenErrorFileTip.openhiapkBroser(getContext());
            }
        }
    }

    /**
     * Returns true at the first ending that fileName ends with. An empty array gives false.
     */
    private boolean checkEndsWithInStringArray(String fileName, String[] endings) {
        for (String ending : endings) {
            if (fileName.endsWith(ending)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Queues a download only when storage is mounted, getSDFreeSize is at least 2, the model has
     * no local file yet, and the same model is not already queued.
     */
    private void downloadChatContent(ChatContentModel model) {
        if (!FileHelper.isSDCardMounted()) {
            ToastUtils.show(getContext(), "SD卡未装载");
            return;
        }
        if (FileHelper.getSDFreeSize() < 2L) {
            ToastUtils.show(getContext(), "SD卡空间不足");
            return;
        }
        if (TextUtils.isEmpty(model.getAttachment())) {
            boolean downLoading = contentDownLoad.isDownLoading(model);
            System.out.println("isDownLoading:" + downLoading);
            if (!downLoading) {
                contentDownLoad.addDownload(model);
            }
        }
    }

    /**
     * Uses the cached thumbnail, or decodes the file at mDstWidth × mDstHeight and caches it. A
     * height-to-width ratio above 3 uses the alternate image view: 300×1200 gives 4.0. An
     * undecodable file shows the default icon.
     */
    private void showImageMessage(ChatContentModel model, ChatItemImageHolder holder) {
        Bitmap bitmap = null;
        if (imageCache.containsKey(model.getAttachment())) {
            bitmap = imageCache.get(model.getAttachment()).get();
        }
        if (bitmap == null) {
            bitmap = FileHelper.readImageFile(new File(model.getAttachment()), mDstWidth, mDstHeight);
            if (bitmap != null) {
                imageCache.put(model.getAttachment(), new SoftReference<>(bitmap));
            }
        }
        if (bitmap != null) {
            double ratio = (double) bitmap.getHeight() / bitmap.getWidth();
            Log.i("wk", "" + ratio);
            // 高宽比过大的图片使用另一种显示方式
            if (ratio > 3.0) {
                Log.i("wk", "biaozhun3");
                holder.getIvImageIco().setVisibility(View.GONE);
                holder.getIvImageIcoNomal().setVisibility(View.VISIBLE);
                holder.getIvImageIcoNomal().setImageBitmap(bitmap);
            } else {
                holder.getIvImageIcoNomal().setVisibility(View.GONE);
                holder.getIvImageIco().setVisibility(View.VISIBLE);
                holder.getIvImageIco().setImageBitmap(bitmap);
            }
        } else {
            holder.getIvImageIco().setImageResource(R.drawable.default_image_icon);
        }
    }

    /**
     * Confirmation dialog whose right button retries the send through the host.
     */
    private void showResendDialog(ChatContentModel model) {
        new AppDialog(mContext, 1).setContent("确认重发该信息？")
                .setRightButton("确定", () -> messageSend.retrySendMessage(model)).show();
    }

    /**
     * Called when ChatContentDownLoad finishes a download. For a received message, a failure flag
     * of 100 is reset to 0 in memory and in the database. The result is stored, then what=1 is
     * posted so the handler updates the row on its own thread.
     */
    @Override
    public void onComplete(ChatContentModel obj) {
        if (obj.getFromToFlag() == 1) {
            if (obj.getSendflag() == 100) {
                obj.setSendflag(0);
                chatDao.updateSendStatus(String.valueOf(obj.getId()), 0);
            }
        }

        //对于长文本需要将文件内容读取到文本
        if (obj.getContenttype() == 7) {
            // Long text (7): the file is read line by line into content, with "\n" after each
            // line, and saved with the path. The finally block deletes the file even if reading
            // failed.
            File file = new File(obj.getAttachment());
            StringBuffer stringBuffer = new StringBuffer();
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            try {
                fileReader = new FileReader(file);
                bufferedReader = new BufferedReader(fileReader);
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line).append("\n");
                }
                obj.setContent(stringBuffer.toString());
                //长文本内容需要更新到数据库
                chatDao.updateLongContentAttachment(String.valueOf(obj.getId()), obj.getAttachment(), stringBuffer.toString());
            } catch (FileNotFoundException fe) {
                fe.printStackTrace();
            } catch (IOException ie) {
                ie.printStackTrace();
            } finally {
                try {
                    if (fileReader != null) {
                        fileReader.close();
                    }
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    file.delete();
                } catch (IOException ie) {
                    ie.printStackTrace();
                }
            }
        } else if (obj.getContenttype() == 1) {
            // Images update the attachment with flag 1 and other types with 2. Files (4) also mark
            // their file record as downloaded for the logged-in user.
            chatDao.updateAttachment(String.valueOf(obj.getId()), obj.getAttachment(), 1);
        } else {
            chatDao.updateAttachment(String.valueOf(obj.getId()), obj.getAttachment(), 2);
            if (obj.getContenttype() == 4) {
                ChatFileModel chatFileModel = obj.toChatFileModel();
                chatFileModel.setDownload(true);
                chatFileModel.setOwnerid(app.getLoginInfo().getUserid());
                chatDao.updateChateFile(chatFileModel);
            }
        }

        Message message = downloaderHandler.obtainMessage();
        message.obj = obj;
        message.what = 1;
        downloaderHandler.sendMessage(message);
    }

    /**
     * Progress travels in arg1 with what=2.
     */
    @Override
    public void onTransferred(int progress, ChatContentModel obj) {
        Message message = downloaderHandler.obtainMessage();
        message.obj = obj;
        message.arg1 = progress;
        message.what = 2;
        downloaderHandler.sendMessage(message);
    }

    /**
     * A failed download of a received non-file message is marked 100 in memory and in the
     * database. That shows the retry icon and stops automatic download on rebind. what=3 tells the
     * handler.
     */
    @Override
    public void onError(ChatContentModel obj) {
        //非文件类消息发送失败时标记为发送失败
        if (obj.getFromToFlag() == 1 && obj.getContenttype() != 4) {
            obj.setSendflag(100);
            chatDao.updateSendStatus(String.valueOf(obj.getId()), 100);
        }

        Message message = downloaderHandler.obtainMessage();
        message.obj = obj;
        message.what = 3;
        downloaderHandler.sendMessage(message);
    }

    /**
     * Cloud-file counterpart of onComplete. Content type 9 also records the local path and the
     * download flag in its file record.
     */
    @Override
    public void onCloudFileComplete(ChatContentModel obj) {
        if (obj.getFromToFlag() == 1) {
            if (obj.getSendflag() == 100) {
                obj.setSendflag(0);
                chatDao.updateSendStatus(String.valueOf(obj.getId()), 0);
            }
        }

        chatDao.updateAttachment(String.valueOf(obj.getId()), obj.getAttachment(), 2);

        if (obj.getContenttype() == 9) {
            ChatFileModel chatCloudFileModel = obj.toChatCloudFileModel();
            chatCloudFileModel.setDownload(true);
            chatCloudFileModel.setFilePath(obj.getAttachment());
            chatCloudFileModel.setOwnerid(app.getLoginInfo().getUserid());
            chatDao.updateChateFile(chatCloudFileModel);
        }

        Message message = downloaderHandler.obtainMessage();
        message.obj = obj;
        message.what = 1;
        downloaderHandler.sendMessage(message);
    }

    /**
     * Cloud-file progress uses the same what=2 message as content downloads, so both share one
     * progress display.
     */
    @Override
    public void onCloudFileTransferred(int progress, ChatContentModel obj) {
        Message message = downloaderHandler.obtainMessage();
        message.obj = obj;
        message.arg1 = progress;
        message.what = 2;
        downloaderHandler.sendMessage(message);
    }

    /**
     * Same failure marking as onError, for cloud files.
     */
    @Override
    public void onCloudFileError(ChatContentModel obj) {
        //非文件类消息发送失败时标记为发送失败
        if (obj.getFromToFlag() == 1 && obj.getContenttype() != 4) {
            obj.setSendflag(100);
            chatDao.updateSendStatus(String.valueOf(obj.getId()), 100);
        }

        Message message = downloaderHandler.obtainMessage();
        message.obj = obj;
        message.what = 3;
        downloaderHandler.sendMessage(message);
    }

    /**
     * Playback end and playback error both restore MODE_NORMAL and reset the icon of the row that
     * was playing.
     */
    @Override
    public void onPlayCompletion(ChatContentModel model) {
        am.setMode(AudioManager.MODE_NORMAL);
        stopVoicePlay();
    }

    @Override
    public void onPlayError(ChatContentModel model) {
        am.setMode(AudioManager.MODE_NORMAL);
        stopVoicePlay();
    }

    /**
     * Stops the icon animation and resets the still icon of voiceContentMode's row if that row is
     * visible. The player itself is not stopped here.
     */
    private void stopVoicePlay() {
        if (voiceContentMode != null) {
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            int first = listView.getFirstVisiblePosition();
            int position = getPosition(voiceContentMode);
            View item = listView.getChildAt(position - first + 1);
            if (item != null) {
                ImageView voiceIco = (ImageView) (item.findViewById(R.id.ivVoiceIco));
                if (voiceContentMode.getFromToFlag() == 2) {
                    voiceIco.setImageResource(R.drawable.chat_voice_right_playing);
                } else {
                    voiceIco.setImageResource(R.drawable.chat_voice_left_playing);
                }
            }
        }
    }

    /**
     * Same as stopVoicePlay, then stops the player even when no message is tracked.
     * ChatCellClickListener calls it before acting on any tap.
     */
    public void stopVoicePlayWhenVoiceRecorder() {
        if (voiceContentMode != null) {
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }

            int first = listView.getFirstVisiblePosition();
            int position = getPosition(voiceContentMode);
            View item = listView.getChildAt(position - first + 1);
            if (item != null) {
                ImageView voiceIco = (ImageView) (item.findViewById(R.id.ivVoiceIco));
                if (voiceContentMode.getFromToFlag() == 2) {
                    voiceIco.setImageResource(R.drawable.chat_voice_right_playing);
                } else {
                    voiceIco.setImageResource(R.drawable.chat_voice_left_playing);
                }
            }
        }
        voicePlayer.stop();
    }

    /**
     * Switches the playing row's icon to the animated drawable and starts it. Received rows also
     * lose their unheard dot. The row is found with the same +1 child offset.
     */
    private void startVoicePlay() {
        if (voiceContentMode != null) {
            int first = listView.getFirstVisiblePosition();
            int position = getPosition(voiceContentMode);
            View item = listView.getChildAt(position - first + 1);
            ImageView voiceIco = (ImageView) (item.findViewById(R.id.ivVoiceIco));
            if (voiceContentMode.getFromToFlag() == 2) {
                voiceIco.setImageResource(R.drawable.chat_voice_right_anim);
            } else {
                voiceIco.setImageResource(R.drawable.chat_voice_left_anim);
                ImageView newIco = (ImageView) (item.findViewById(R.id.ivNewFlag));
                newIco.setVisibility(View.GONE);
            }
            animationDrawable = (AnimationDrawable) voiceIco.getDrawable();
            animationDrawable.start();
        }
    }

    /**
     * Null-safe setter, used for icons that some layouts lack.
     */
    private void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Formats a seconds timestamp as "yyyy MM/dd HH:mm" and trims it relative to now: the same day
     * keeps only "HH:mm", the same year "MM/dd HH:mm", and other years the full text. Year, month
     * and day are parsed back from the string: year before the first space, month between that
     * space and "/", day between "/" and the last space. readTime 0 or less yields "".
     */
    private String formatTime(int readTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy MM/dd HH:mm");
        String timeStr = "";
        if (readTime > 0) {
            timeStr = sdf.format(new Date(readTime * 1000L));
        }

        String date = "";
        if (timeStr.indexOf(" ") != -1 && timeStr.indexOf("/") != -1) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);

            int y = Integer.valueOf(timeStr.substring(0, timeStr.indexOf(" ")));
            int m = Integer.valueOf(timeStr.substring(timeStr.indexOf(" ") + 1, timeStr.indexOf("/")));
            int d = Integer.valueOf(timeStr.substring(timeStr.indexOf("/") + 1, timeStr.lastIndexOf(" ")));

            if (year == y && month == m && day == d) {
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

    /**
     * Switching modes rebinds every visible row so listeners and checkboxes match the new mode.
     */
    public void setCheckBoxState(int checkBoxState) {
        this.checkBoxState = checkBoxState;
        this.notifyDataSetChanged();
    }

    /**
     * Clears the selection. Callers switching back to normal mode call this along with
     * setCheckBoxState.
     */
    public void removeAllItemAndMsgIdData() {
        itemAndMsgId.clear();
    }

    /**
     * In multi-select the box shows and ends up checked exactly when the position's key is in
     * itemAndMsgId. In normal mode it is hidden.
     */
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

    /**
     * Enables the delete popup, in blue, when anything is selected. Otherwise it turns gray and
     * cannot be clicked.
     */
    public void setPopupWindowImageState() {
        if (itemAndMsgId.size() > 0) {
            deletePopupWindow.setTextColor(mContext.getResources().getColor(R.color.blue));
            deletePopupWindow.setCanClick(true);
        } else {
            deletePopupWindow.setTextColor(mContext.getResources().getColor(R.color.gray2));
            deletePopupWindow.setCanClick(false);
        }
    }

    /**
     * Both getters return the live map, not a copy, so callers see and change the selection
     * directly. Iteration follows the descending text comparator.
     */
    public Map<String, String> getItemAndMsdId() {
        return itemAndMsgId;
    }

    public Map<String, String> getItemAndMsdIdSort() {
        return itemAndMsgId;
    }

    /**
     * True only when the last item is visible and its bottom edge lies within the list height.
     */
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

    /**
     * Finds msgId among the visible rows, sets the new content and content type on the model, and
     * rebinds that row through getView. It returns early for a null list, msgId 0, or the first
     * visible position beyond the data.
     */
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
                // Rebinds in place. The returned view is discarded because the existing child is
                // filled directly.
                View view = listView.getChildAt(indexInListView + 1);
                getView(i, view, listView);
                return;
            }
        }
    }

    /**
     * The in-flight list is static. Adding does not check for duplicates, and remove deletes one
     * occurrence.
     */
    public void setFileDwonloadId(String id) {
        fileDownLoadCache.add(id);
    }

    public static void removeFileDwonloadId(String id) {
        fileDownLoadCache.remove(id);
    }

    public boolean isFileDownloading(String id) {
        return fileDownLoadCache.contains(id);
    }

    public void setOnTextDoubleClickListener(OnTextDoubleClickListener onTextDoubleClickListener) {
        this.onTextDoubleClickListener = onTextDoubleClickListener;
    }

    /**
     * Chat time, in seconds, of the received row to flash for one second on its next bind.
     */
    public void setHighLight1s(int mHighLightChatTime) {
        this.mHighLightChatTime = mHighLightChatTime;
    }

    /**
     * Must stay above the largest type id, 45, or ListView's recycler rejects the type.
     */
    @Override
    public int getViewTypeCount() {
        return 46;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so any Throwable, checked or not, leaves without a
        // throws clause. The RuntimeException return type lets callers write throw rethrow$(e).
        throw (T) thrown;
    }

    /**
     * Location menu. It offers resend for sendflag 1 or 2, then delete and forward, revoke only
     * for own messages of content types 0, 7, 1 or 3 within 4 minutes of chattime, then collect
     * and more. The chosen label and the row position go to messageSend. The dialog shows only in
     * normal mode, and dismissing it clears isLongClick.
     */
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
            // The options list is built fresh on each press, so indices in the click callback
            // refer to this list.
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

    /**
     * Generic long press. It is not consumed in multi-select. Otherwise it sets isLongClick until
     * the dialog is dismissed and forwards the chosen label with the row position.
     */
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

    /**
     * Cloud-file menu. Revoke is offered only for own messages within 2 minutes. Save-to-cloud or
     * preview-in-cloud depends on is_save_to_cloud. Unlike the other long presses, this listener
     * does not check checkBoxState itself.
     */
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
                        // The choice is matched by its label text. The two cloud actions are
                        // handled here, and every other label goes to messageSend with the row
                        // position.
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

    /**
     * Opens the card's url in the browser.
     */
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
            // Any normal tap resets isLongClick, so links work again after a long press.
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
                    // holder is set only by the two-argument constructor, which getView uses for
                    // video rows.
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

    /**
     * what 0 shows the progress overlay with arg1 percent on image and video rows. what 1 means
     * the upload failed: the overlay is hidden, the failure icon shows with a resend listener, and
     * the spinner is hidden. what 2 means success: only the overlay is hidden. Rows off screen are
     * skipped, and their next bind reads the model's state instead.
     */
    static class UploaderHandler extends Handler {
        private ListView listView;
        private ChatContentAdapter adapter;
        private ChatContentModel model;

        UploaderHandler(ListView listView,
                        ChatContentAdapter adapter) {
            this.listView = listView;
            this.adapter = adapter;
        }

        public void handleMessage(Message msg) {
            model = (ChatContentModel) msg.obj;
            int position = adapter.getPosition(model);
            int contenttype = model.getContenttype();
            int method = msg.what;
            int firstViewPos = listView.getFirstVisiblePosition();
            // Same +1 child offset as every other lookup. The view is null when the row is not on
            // screen.
            View view = listView.getChildAt(position - firstViewPos + 1);
            if (view == null) {
                return;
            }
            if (contenttype == 1
                    || contenttype == 3) {
                ImageView ivImageTrans = (ImageView) view
                        .findViewById(R.id.ivImageTrans);
                TextView tvImageProgress = (TextView) view
                        .findViewById(R.id.tvImageProgress);
                if (tvImageProgress != null) {
                    if (method == 0) {
                        ivImageTrans.setVisibility(View.VISIBLE);
                        tvImageProgress.setVisibility(View.VISIBLE);
                        tvImageProgress.setText(msg.arg1 + "%");
                    } else if (method == 1) {
                        ivImageTrans.setVisibility(View.INVISIBLE);
                        tvImageProgress.setVisibility(View.INVISIBLE);
                    } else if (method == 2) {
                        ivImageTrans.setVisibility(View.INVISIBLE);
                        tvImageProgress.setVisibility(View.INVISIBLE);
                    }
                }
            }
            if (method == 1) {
                ImageView imageView = (ImageView) view
                        .findViewById(R.id.ivSendStatus);
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(adapter.new ResendMsgListener(
                            model));
                }
                ProgressBar adapterProgressView = (ProgressBar) view
                        .findViewById(R.id.sendProgress);
                if (adapterProgressView != null) {
                    adapterProgressView.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Uploads one model's attachment. View changes go through uploaderHandler instead of touching
     * views inside the callbacks.
     */
    private class Uploader {
        private int fileType = 1;
        private final ChatContentModel model;

        public Uploader(ChatContentModel model, int fileType) {
            this.model = model;
            this.fileType = fileType;
        }

        /**
         * On success, the URL is stored in memory and in the database, the message is sent through
         * the host, what 2 is posted, and for long text (7) the local file is deleted. On failure,
         * sendflag becomes 2 in memory and in the database and what 1 is posted. Progress posts
         * what 0 with arg1.
         */
        public void upload() {
            FileUploader uploader = new FileUploader(new FileUploader.UploadListener() {
                @Override
                public void onTransferred(int progress) {
                    Message message = uploaderHandler.obtainMessage(0, progress, progress);
                    message.obj = model;
                    uploaderHandler.sendMessage(message);
                }

                @Override
                public void onSuccess(String url) {
                    model.setAttachmentUrl(url);
                    chatDao.updateAttachmentUrl(model.getId(), url);
                    messageSend.fileMessageSend(model);
                    Message message = uploaderHandler.obtainMessage();
                    message.obj = model;
                    message.what = 2;
                    uploaderHandler.sendMessage(message);
                /*类型7的附件上传成功后删除本地文件*/
                    if (model.getContenttype() == 7) {
                        File file = new File(model.getAttachment());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }

                @Override
                public void onError() {
                    model.setSendflag(2);
                    chatDao.updateSendStatus(String.valueOf(model.getId()), 2);
                    Message message = uploaderHandler.obtainMessage();
                    message.obj = model;
                    message.what = 1;
                    uploaderHandler.sendMessage(message);
                }

                @Override
                public void onCancel() {
                }
            }, fileType, getContext());

            // A file (4) that already has a URL passes filetype and url as extra parameters.
            // Everything else uploads with no parameters.
            if (model.getContenttype() == 4 && model.getAttachmentUrl() != null
                    && model.getAttachmentUrl().length() > 0) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("filetype", model.getContenttype() + "");
                params.put("url", model.getAttachmentUrl());
                uploader.upload(params, model.getAttachment());
            } else {
                uploader.upload(null, model.getAttachment());
            }
        }
    }

    /**
     * what 1 means done, 2 progress, 3 failed. Each case touches only the visible row, found with
     * the +1 offset, and does nothing when the row is off screen.
     */
    static class DownloaderHandler extends Handler {
        private ListView listView;
        private ChatContentAdapter adapter;
        private TextureVideoView videoView;

        DownloaderHandler(ListView listView,
                          ChatContentAdapter adapter) {
            this.listView = listView;
            this.adapter = adapter;
        }

        public void handleMessage(Message msg) {
            ChatContentModel chatMessage = (ChatContentModel) msg.obj;
            int contenttype = chatMessage.getContenttype();
            int position = adapter.getPosition(chatMessage);
            int firstViewPos = listView.getFirstVisiblePosition();
            View view = listView.getChildAt(position - firstViewPos + 1);
            if (view == null) {
                return;
            }
            int method = msg.what;
            // On completion, received rows first hide their retry icon.
            if (method == 1) {
                if (chatMessage.getFromToFlag() == 1) {
                    ImageView imageView = (ImageView) view
                            .findViewById(R.id.ivDownloadStatus);
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                }
                // Long text hides the spinner and re-renders from the content onComplete read from
                // the file.
                if (contenttype == 7) {
                    TextView textView = (TextView) view
                            .findViewById(R.id.tvChatContent);
                    ProgressBar adapterProgressView = (ProgressBar) view
                            .findViewById(R.id.ivloadingBar);
                    adapterProgressView.setVisibility(View.GONE);
                    boolean isReceipt = chatMessage.getReceipt() == 1 ? true : false;
                    adapter.showLongTextMessage(chatMessage, textView, isReceipt);
                } else if (contenttype == 1) {
                    // Image: the downloaded file is decoded at the target size, cached when
                    // decoding succeeds, and set on the view.
                    ProgressBar adapterProgressView = (ProgressBar) view
                            .findViewById(R.id.ivloadingBar);
                    adapterProgressView.setVisibility(View.GONE);
                    ImageView imageView = (ImageView) view
                            .findViewById(R.id.ivImageIco);
                    Bitmap bitmap = FileHelper.readImageFile(new File(
                            chatMessage.getAttachment()), mDstWidth, mDstHeight);
                    if (bitmap != null) {
                        adapter.imageCache.put(chatMessage.getAttachment(),
                                new SoftReference<Bitmap>(bitmap));
                    }
                    imageView.setImageBitmap(bitmap);
                } else if (contenttype == 3) {
                    // Video: the first frame becomes the thumbnail with the play icon, and the
                    // inline player is hidden.
                    ProgressBar adapterProgressView = (ProgressBar) view
                            .findViewById(R.id.ivloadingBar);
                    adapterProgressView.setVisibility(View.GONE);
                    videoView = (TextureVideoView) view
                            .findViewById(R.id.movieVideoView);
                    videoView.setVisibility(View.GONE);
                    ImageView imageView = (ImageView) view
                            .findViewById(R.id.ivImageIco_nomal);
                    Bitmap bitmap = adapter.getFirstFrame(chatMessage
                            .getAttachment());
                    if (bitmap != null) {
                        adapter.imageCache.put(chatMessage.getAttachment(),
                                new SoftReference<Bitmap>(bitmap));
                    }
                    imageView.setImageBitmap(bitmap);
                    imageView.setVisibility(View.VISIBLE);
                    ImageView mvideoPlayIco = (ImageView) view
                            .findViewById(R.id.ivVideoPlayerIcon);
                    mvideoPlayIco.setVisibility(View.VISIBLE);
                } else if (contenttype == 2) {
                    // Voice: the spinner is hidden, the unheard dot follows listenflag, and the
                    // tap-to-play listener is attached now that the file exists.
                    ProgressBar adapterProgressView = (ProgressBar) view
                            .findViewById(R.id.ivloadingBar);
                    adapterProgressView.setVisibility(View.GONE);
                    if (chatMessage.getFromToFlag() == 1) {
                        ImageView mNewFlag = (ImageView) view.findViewById(R.id.ivNewFlag);
                        if (mNewFlag != null) {
                            mNewFlag.setVisibility(chatMessage.getListenflag() == 1 ? View.GONE
                                    : View.VISIBLE);
                        }
                    }
                    FrameLayout layout = (FrameLayout) view
                            .findViewById(R.id.voiceLayout);
                    layout.setOnClickListener(adapter.new VoiceClick(chatMessage));
                } else if (contenttype == 4 ||
                        contenttype == 9) {
                    // Files and cloud files leave the in-flight list, show as downloaded, hide the
                    // progress bar, and toast the file name.
                    TextView attachmentProgress = (TextView) view
                            .findViewById(R.id.tvAttachmentProgress);
                    removeFileDwonloadId(chatMessage.getMsgid() + "");
                    attachmentProgress
                            .setText(R.string.chat_content_file_down);
                    ProgressBar attachmentProgressbar = (ProgressBar) view
                            .findViewById(R.id.progressbar_chat_item_file);
                    attachmentProgressbar.setVisibility(View.GONE);
                    ToastUtils.show(ECloudApp.getInstance(), chatMessage
                            .getAttachmentName()
                            + ECloudApp
                            .getInstance()
                            .getResources()
                            .getString(R.string.chat_content_file_down_scuess));
                }

            } else if (method == 2) {
                // Progress only drives the file progress bar. arg1 is the percentage.
                if (contenttype == 4
                        || contenttype == 9) {
                    TextView attachmentProgress = (TextView) view
                            .findViewById(R.id.tvAttachmentProgress);
                    attachmentProgress
                            .setText(R.string.chat_content_file_downing);
                    ProgressBar attachmentProgressbar = (ProgressBar) view
                            .findViewById(R.id.progressbar_chat_item_file);
                    attachmentProgressbar.setVisibility(View.VISIBLE);
                    attachmentProgressbar.setProgress(msg.arg1);
                }
            } else if (method == 3) {
                // On failure, files leave the in-flight list and show as not downloaded, with a
                // toast. Other types hide the spinner. Received rows also show the retry icon,
                // with the unheard dot hidden on voice and the receipt icon hidden on long text.
                if (contenttype == 4
                        || contenttype == 9) {
                    removeFileDwonloadId(chatMessage.getMsgid() + "");
                    TextView attachmentProgress = (TextView) view
                            .findViewById(R.id.tvAttachmentProgress);
                    attachmentProgress
                            .setText(R.string.chat_content_file_undown);
                    ProgressBar attachmentProgressbar = (ProgressBar) view
                            .findViewById(R.id.progressbar_chat_item_file);
                    attachmentProgressbar.setVisibility(View.GONE);
                    ToastUtils.show(ECloudApp.getInstance(), chatMessage
                            .getAttachmentName()
                            + ECloudApp
                            .getInstance()
                            .getResources()
                            .getString(R.string.chat_content_file_down_fail));
                } else {
                    ProgressBar adapterProgressView = (ProgressBar) view
                            .findViewById(R.id.ivloadingBar);
                    if (adapterProgressView != null) {
                        adapterProgressView.setVisibility(View.GONE);
                    }
                    if (chatMessage.getFromToFlag() == 1) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.ivDownloadStatus);
                        if (imageView != null) {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setOnClickListener(adapter
                                    .new ReLoadMsgListener(chatMessage));
                        }
                        if (contenttype == 2) {
                            ImageView newFlag = (ImageView) view.findViewById(R.id.ivNewFlag);
                            if (newFlag != null) {
                                newFlag.setVisibility(View.GONE);
                            }
                        }
                        if (contenttype == 7) {
                            ImageView ivReceipr = (ImageView) view
                                    .findViewById(R.id.ivReceipt);
                            if (ivReceipr != null) {
                                ivReceipr.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Long press on an avatar hands the sender's name to sendReply. Returning true consumes the
     * press, so the avatar's click listener does not also fire.
     */
    private class AlbumOnLongClick implements OnLongClickListener {
        private String username;

        public AlbumOnLongClick(String username) {
            this.username = username;
        }

        @Override
        public boolean onLongClick(View v) {
            messageSend.sendReply(username);
            return true;
        }

    }

    /**
     * Sends a read receipt for this message through the host.
     */
    private class ReceiptClickListener implements OnClickListener {
        private ChatContentModel model;

        public ReceiptClickListener(ChatContentModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            messageSend.sendReceipt(model);
        }
    }

    /**
     * Downloads a missing file or opens a local one. A download is skipped when this message id is
     * already in flight or there is no network. On mobile data, files above 5 MB ask first. Size
     * uses integer division: 6,000,000 bytes gives 5 after /1024/1024 and downloads without
     * asking, while 6,291,456 bytes gives 6 and asks.
     */
    @NBSInstrumented
    private class AttachmentClick implements OnClickListener {
        private ChatContentModel model;
        private ChatCloudFileModel cloudFileModel;

        public AttachmentClick(ChatContentModel model,
                               ChatCloudFileModel cloudFileModel) {
            this.model = model;
            this.cloudFileModel = cloudFileModel;
        }

        @Override
        public void onClick(View v) {
            if (!FileHelper.isSDCardMounted()) {
                ToastUtils.show(getContext(), "SD卡未装载");
                return;
            }
            String url;
            int attachmentSzie;
            if (cloudFileModel == null) {
                url = model.getAttachmentUrl();
                attachmentSzie = model.getAttachmentSize();
            } else {
                // For cloud files the url is a fixed non-empty string, so whether the download
                // branch runs depends only on the local attachment being empty.
                url = "cloud file";
                attachmentSzie = cloudFileModel.getFilesize();
            }

            boolean isLargeFile = attachmentSzie / 1024 / 1024 > 5;
            if (TextUtils.isEmpty(model.getAttachment())
                    && !TextUtils.isEmpty(url)) {
                if (isFileDownloading(model.getMsgid() + "")) {
                    return;
                }
                if (NetworkUtil.isNetworkAvailable()
                        .equals("none")) {
                    ToastUtils.show(getContext(), "无法下载附件,请检查网络配置");
                    return;
                }
                if (isLargeFile
                        && NetworkUtil.isNetworkAvailable()
                        .equals("mobile")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getContext());
                    builder.setMessage(String.format(
                            mContext.getResources().getString(
                                    R.string.network_type_hint_1),
                            cloudFileModel == null ? model
                                    .getAttachmentName()
                                    : cloudFileModel.getFilename()));
                    builder.setTitle(mContext.getResources().getString(
                            R.string.hint));
                    builder.setPositiveButton(
                            mContext.getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The id is added before the download starts, so repeat taps
                                    // during the download are ignored.
                                    setFileDwonloadId(model.getMsgid() + "");
                                    if (cloudFileModel == null) {
                                        downloadChatContent(model);
                                    } else {
                                        yunpanManager
                                                .downloadClodFileWithFileHash(
                                                        cloudFileModel, model);
                                    }
                                }
                            });
                    builder.setNegativeButton(
                            mContext.getResources().getString(
                                    R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } else {
                    setFileDwonloadId(model.getMsgid() + "");
                    if (cloudFileModel == null) {
                        downloadChatContent(model);
                    } else {
                        yunpanManager.downloadClodFileWithFileHash(
                                cloudFileModel, model);
                    }
                }
            } else if (!TextUtils.isEmpty(model.getAttachment())) {
                openFile(model.getAttachment(), model.getId());
            }

        }

    }

    /**
     * Toggles this row's position in itemAndMsgId, updates the delete popup, then rebinds every
     * row so checkboxes match the selection.
     */
    class MoreClickListener implements OnClickListener {

        private int position;
        private ChatContentModel contentModel;

        public MoreClickListener(ChatContentModel contentModel, int position) {
            this.contentModel = contentModel;
            this.position = position;
        }


        @Override
        public void onClick(View v) {
            if (itemAndMsgId.containsKey(String.valueOf(position))) {
                itemAndMsgId.remove(String.valueOf(position));
            } else {
                itemAndMsgId.put(String.valueOf(position), String.valueOf(contentModel.getMsgid()));
            }
            setPopupWindowImageState();
            notifyDataSetChanged();
        }
    }

    private class VoiceClick implements OnClickListener {
        private ChatContentModel model;

        public VoiceClick(ChatContentModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            // Multi-select ignores the tap. The missing-file check then rejects absent or
            // zero-length files before anything plays.
            if (checkBoxState == 1) {
                return;
            }
            if (!FileHelper.isSDCardMounted()) {
                ToastUtils.show(getContext(), "SD卡未装载");
                return;
            }
            File file = new File(model.getAttachment());
            if (!file.exists() || file.length() == 0) {
                ToastUtils.show(getContext(), "音频文件不存在");
                return;
            }
            if (!TextUtils.isEmpty(model.getAttachment())) {
                // Tapping the message that is playing stops it. Tapping another message stops the
                // current one first.
                if (voicePlayer.isPlaySelf(model)) {
                    stopVoicePlay();
                    voicePlayer.stop();
                } else {
                    if (voicePlayer.isPlaying()) {
                        stopVoicePlay();
                        voicePlayer.stop();
                    }
                    boolean audioincall = getContext().getSharedPreferences(getContext().getResources().getString(R.string.packagename),
                            Context.MODE_PRIVATE).getBoolean("audioincall", false);
                    // The mode is reset and the speaker turned off before setSpeakerphoneOn picks
                    // the route from the audioincall preference.
                    am.setMode(AudioManager.MODE_INVALID);
                    am.setSpeakerphoneOn(false);
                    setSpeakerphoneOn(audioincall);
                    // The message is marked listened in the database and in memory before
                    // playback, so the unheard dot disappears at once and stays gone after
                    // rebinds. A received msgType 1 message not yet read sends one yhby read
                    // notice and is marked read.
                    voiceContentMode = model;
                    chatDao.updateListenFlag(model.getId());
                    model.setListenflag(1);
                    startVoicePlay();
                    voicePlayer.play(model);
                /*发送语音阅读回执*/
                    if (model.getMsgType() == 1 &&
                            model.getFromToFlag() == 1 && model.getYhbyReadTag() == 0) {
                        messageSend.sendYhbyRead(model);
                        model.setYhbyReadTag(1);
                    }

                }
            }
        }
    }

    /**
     * Retries a failed download when the file is missing and a URL exists. It shows the spinner on
     * the visible row and queues the download again, and does nothing while the row is off screen.
     */
    @NBSInstrumented
    private class ReLoadMsgListener implements OnClickListener {
        private ChatContentModel contentModel;

        public ReLoadMsgListener(ChatContentModel contentModel) {
            this.contentModel = contentModel;
        }

        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(contentModel.getAttachment())
                    && !TextUtils.isEmpty(contentModel.getAttachmentUrl())) {
                int position = getPosition(contentModel);
                int firstViewPos = listView.getFirstVisiblePosition();
                View view = listView.getChildAt(position - firstViewPos + 1);
                if (view == null) {
                    return;
                }
                ProgressBar adapterProgressView = (ProgressBar) view
                        .findViewById(R.id.ivloadingBar);
                if (adapterProgressView != null) {
                    adapterProgressView.setVisibility(View.VISIBLE);
                }
                downloadChatContent(contentModel);
            }
        }
    }
}
