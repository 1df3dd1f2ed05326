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

@NBSInstrumented
public class ChatContentAdapter extends ArrayAdapter<ChatContentModel> implements ChatContentDownLoad.ContentDownloadListener, VoicePlayer.VoiceCallback, YunpanManager.CloudFileDownloadListener {
    private static int mDstHeight;
    private static int mDstWidth;
    /**
     * Format string taking one %s argument, shown through Html as red text after a line break.
     */
    private static String receiptStr = "<br/><font color='red'>(%s\u8981\u6c42\u53d1\u9001\u5df2\u8bfb\u56de\u6267)</font>";
    /**
     * Shared by every adapter instance. onDestroy clears it for all of them.
     */
    private static List<String> fileDownLoadCache = new ArrayList<String>();
    private AnimationDrawable animationDrawable;
    private int mHighLightChatTime;
    private OnTextDoubleClickListener onTextDoubleClickListener;
    private long textClickTime;
    private TextureVideoView videoView;
    private ChatContentModel voiceContentMode;
    private int checkBoxState = 0;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private boolean temp = true;
    private View.OnClickListener albumOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The tag must be a decimal user id string, or Integer.valueOf throws. Unknown users
            // open nothing.
            if (OrganizationDAO.getInstance().getUserShortInfo(Integer.valueOf(v.getTag().toString()).intValue()) == null) {
                // The exit trace call is made on both return paths to pair with the enter call.
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            Intent intent = new Intent(getContext(), ContactInfoActivity.class);
            intent.putExtra("userid", Integer.valueOf(v.getTag().toString()));
            getContext().startActivity(intent);
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    private boolean isLongClick = false;
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            // Names not in the face mapping give a null drawable.
            if (ConstantModel.name_face_mapping.containsKey(source)) {
                int id = ConstantModel.name_face_mapping.get(source).intValue();
                drawable = getContext().getResources().getDrawable(id);
                // Bounds are 10 px smaller than intrinsic in each dimension. For example, 48x48
                // becomes 38x38.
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
    private Map<String, String> itemAndMsgId;
    private final ListView listView;
    private VoicePlayer voicePlayer;
    private AudioManager am;
    private HashMap<String, SoftReference<Bitmap>> imageCache;
    private UploaderHandler uploaderHandler;
    private DownloaderHandler downloaderHandler;
    private YunpanManager yunpanManager;
    private ChatContentDownLoad contentDownLoad;
    private SharedPreferences mSp;


    public ChatContentAdapter(Context mContext,
                              OnMessageSendCallBack messageSend,
                              List<ChatContentModel> list,
                              ListView lv,
                              ChatDeletePopupWindow deletePopupWindow,
                              ChatRelativeLayout messageEdit, ImageButton function_button) {

        super(mContext, 0, list);
        this.messageEdit = messageEdit;
        this.function_button = function_button;
        this.mContext = mContext;
        this.app = (ECloudApp) mContext.getApplicationContext();
        this.mInflater = LayoutInflater.from(mContext);
        this.deletePopupWindow = deletePopupWindow;
        // Keys sort in descending string order, not numeric order. For example "9" comes before
        // "10" because '9' > '1'.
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
        // VoicePlayer is a singleton, so only the most recently built adapter receives voice
        // callbacks.
        voicePlayer.setVoiceCallback(this);
        am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        imageCache = new HashMap<String, SoftReference<Bitmap>>();
        // These fields are static, so each new adapter overwrites the sizes for every instance.
        mDstWidth = mContext.getResources().getDimensionPixelSize(R.dimen.destination_width);
        mDstHeight = mContext.getResources().getDimensionPixelSize(R.dimen.destination_height);
        uploaderHandler = new UploaderHandler(listView, this);
        downloaderHandler = new DownloaderHandler(listView, this);
        yunpanManager = YunpanManager.getInstance();
        // The cloud file listener is likewise replaced by the latest adapter.
        yunpanManager.setCloudFileListener(this);
        contentDownLoad = new ChatContentDownLoad(mContext, ECloudApp.i().getLoginInfo());
        // The listener is set before startDownload so no early download event is missed.
        contentDownLoad.setDownloadListener(this);
        // Downloading begins here, before any row has been bound.
        contentDownLoad.startDownload();
        // Preferences file named by the packagename string resource, private to the app.
        mSp = ECloudApp.i().getSharedPreferences(ECloudApp.i().getResources().getString(R.string.packagename),
                Context.MODE_PRIVATE);
    }


    public void initChattype(int chatType) {
        this.chatType = chatType;
    }

    /**
     * Stops playback only. Downloads keep running until onDestroy.
     */
    public void onStop() {
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
        if (videoView != null) {
            videoView.stop();
        }
    }

    public void onDestroy() {
        Iterator<SoftReference<Bitmap>> iterator = imageCache.values().iterator();
        while (iterator.hasNext()) {
            // A soft reference may already be cleared, so get() can return null.
            Bitmap bitmap = iterator.next().get();
            // Bitmaps are recycled before the map is cleared, while the references are still
            // reachable.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        System.gc();
        imageCache.clear();
        if (contentDownLoad != null) {
            contentDownLoad.stopDownload();
        }
        // After this the adapter holds no content downloader. A later call that uses it would have
        // none.
        contentDownLoad = null;
        // The yunpan manager is a singleton, so this cancels every cloud download, not just those
        // for this list.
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
     * View type ids returned below run from 0 to 45, so this is one above the highest. A new type
     * must stay below it, or ListView's recycler gets an id out of range.
     */
    private static final int MAX_VIEW_TYPE_COUNT = 46;

    @Override
    public int getItemViewType(int position) {
        ChatContentModel item = getItem(position);

        // Mail content is checked before the direction flag, so a mail item gets MAIL whether it
        // was sent or received.
        if (MailConfig.valid(item.getContent())) {
            return MAIL;
        }


        // Basic content types come in pairs, odd when sent and even when received: 1/2, 3/4, 5/6,
        // 7/8, 9/10, 13/14. Content type 9 breaks this with 28/29.
        if (item.getFromToFlag() == 2) {// 发送
            if (item.getContenttype() == 0) {
                // The same content string may be parsed up to three times: as a function, as a
                // push message, then as function text. Earlier function types take priority.
                FunctionModel model = FunctionConfig.fromJson(item.getContent());
                if (model != null) {
                    if (model.getFunctionType() == 1) {
                        return REPLY_TO_TO;
                    } else if (model.getFunctionType() == 3) {
                        return RED_PACKET_TO;
                    } else if (model.getFunctionType() == 4) {
                        // RED_PACKET_ACTION is returned for both directions, so one layout must
                        // serve sent and received items.
                        return RED_PACKET_ACTION;
                    } else if (model.getFunctionType() == 2) {
                        return LOCATION_TO;
                    } else {
                        PushMsgModel pushMsgModel = PushMsgConfig.fromJson(item.getContent());
                        if (ValidUtils.isValid(pushMsgModel)
                                && pushMsgModel.getMsgtype() == 1000) {
                            return PUSH_MSG_TO;
                        } else {
                            FunctionText text = FunctionTextConfig.fromJson(item.getContent());
                            if (ValidUtils.isValid(text)) {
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
                // Reached by any sent text that matched no special type, including content that is
                // not a function model.
                return 1;
            } else if (item.getContenttype() == 1) {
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

        // Fallback for an unmatched content type in either direction, and for flags other than 1
        // or 2.
        return 0;
    }

    private Map<Long, Boolean> mSaveAtMeAndReceipt = new HashMap<Long, Boolean>();
}
