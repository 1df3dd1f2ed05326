/*
 * Backs a ListView of favourited chat messages. Each ChatFavoriteModel is sorted into a row type
 * by its msg_type and its message JSON, inflated into a matching layout with a holder, and filled
 * with avatar, sender and group name, a shortened time and type-specific content. Rows whose file
 * is missing queue it on CollectionContentDownLoad, or on YunpanManager for cloud files. Progress
 * and completion callbacks from both become Messages to DownloaderHandler, which redraws only the
 * row currently on screen. Decoded avatars, images and video frames share one soft-reference cache
 * that onDestroy releases, while row taps, the swipe delete action and the selection checkbox
 * report to Activity results or to CollectionItemSelected.
 */
package com.rennorex.ecloud.ui.my.collection.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rennorex.common.YunpanManager;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.communication.NetworkUtil;
import com.rennorex.communication.im.collection.bean.ChatFavoriteModel;
import com.rennorex.communication.im.function.FunctionConfig;
import com.rennorex.communication.im.function.FunctionModel;
import com.rennorex.communication.im.function.location.LocationConfig;
import com.rennorex.communication.im.function.location.LocationModel;
import com.rennorex.communication.im.function.pushmsg.PushMsgConfig;
import com.rennorex.communication.im.function.pushmsg.PushMsgModel;
import com.rennorex.communication.model.ChatCloudFileModel;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.model.ConstantModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.ChatCloudFile2Json;
import com.rennorex.communication.utils.EmoticonRegexp;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.communication.utils.L;
import com.rennorex.communication.utils.OpenFiles;
import com.rennorex.communication.utils.ScreenshotRegexp;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.communication.utils.VoicePlayer;
import com.rennorex.communication.utils.glide.GlideRoundTransform;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemNoticeHolder;
import com.rennorex.ecloud.ui.chat.bean.FunctionText;
import com.rennorex.ecloud.ui.chat.helper.ChatHelper;
import com.rennorex.ecloud.ui.chat.helper.FunctionTextConfig;
import com.rennorex.ecloud.ui.common.ImageViewActivity;
import com.rennorex.ecloud.ui.common.video.widget.TextureVideoView;
import com.rennorex.ecloud.ui.my.collection.ChatCollectionDetailsActivity;
import com.rennorex.ecloud.ui.my.collection.adapter.holder.ChatItemCollectionAttachHolder;
import com.rennorex.ecloud.ui.my.collection.adapter.holder.ChatItemCollectionHolder;
import com.rennorex.ecloud.ui.my.collection.adapter.holder.ChatItemCollectionImageHolder;
import com.rennorex.ecloud.ui.my.collection.adapter.holder.ChatItemCollectionLocationHolder;
import com.rennorex.ecloud.ui.my.collection.adapter.holder.ChatItemCollectionTextHolder;
import com.rennorex.ecloud.ui.my.collection.adapter.holder.ChatItemCollectionVideoHolder;
import com.rennorex.ecloud.ui.my.collection.helper.CollectionContentDownLoad;
import com.rennorex.ecloud.ui.organization.ContactInfoActivity;
import com.rennorex.utils.KeyboardUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.widget.SwipeLayout;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 收藏列表的适配器
 */
@SuppressLint("NewApi")
@NBSInstrumented
public class ChatCollectionAdapter extends ArrayAdapter<ChatFavoriteModel>
        implements CollectionContentDownLoad.CollectionDownloadListener, VoicePlayer.VoiceCallback,
        YunpanManager.FavoriteCloudFileDownloadListener {
    /**
     * Request code passed to startActivityForResult when a row opens
     * ChatCollectionDetailsActivity, so the hosting Activity receives the details screen's result
     * under this code in onActivityResult.
     */
    private static final int DETAILS = 1;
    /**
     * Voice animation that stopVoicePlay stops if it is still running when playback completes or
     * fails.
     */
    private AnimationDrawable animationDrawable;
    /**
     * chat content 数据结构
     **/
    private static List<ChatFavoriteModel> listData;
    /**
     * mImageCache 图片Cache
     **/
    private HashMap<String, SoftReference<Bitmap>> imageCache;
    /**
     * Row type for location JSON. getItemViewType, getView and the holder creation compare against
     * it, and like every type it must stay below getViewTypeCount.
     */
    private static final int LOCATION_TO = 8;
    /**
     * Row type for push JSON whose msgtype is 1000. It is the largest type getItemViewType
     * returns, which is why getViewTypeCount reports 13.
     */
    private static final int PUSH_MSG = 12;
    private LayoutInflater mInflater;
    private OrganizationDAO dao;
    /**
     * Target size for decoded images, read from dimension resources in the constructor. Being
     * static, the static DownloaderHandler can pass them to FileHelper.readImageFile when a
     * finished image is redrawn.
     */
    private static int mDstWidth;
    private static int mDstHeight;
    /**
     * Used to map an adapter position to the on-screen child view by subtracting
     * getFirstVisiblePosition. Rows scrolled off screen have no child and are skipped.
     */
    private ListView listView;
    private VoicePlayer voicePlayer;
    private AudioManager am;
    private YunpanManager yunpanManager;
    /**
     * Persists download results: the local file path with a flag, and for long messages the text
     * read from the downloaded file.
     */
    private ChatDAO chatDao;
    /**
     * Item whose voice clip is playing; stopVoicePlay does nothing while it is null.
     */
    private ChatFavoriteModel voiceContentMode;
    private Context context;
    /**
     * Swipe layouts keyed by list position, recorded in getView. showMainLayout closes every entry
     * before a row is opened or deleted. After recycling, one layout can sit under several
     * positions, which only means it is closed more than once.
     */
    private Map<Integer, SwipeLayout> mapView;
    private Context mContext;
    private ECloudApp app;
    // 文件下载更新ui handler
    private Handler downloaderHandler;
    /**
     * contentDownLoad 收藏的下载
     **/
    private CollectionContentDownLoad contentDownLoad;
    private String showMenuTag;

    /**
     * Registers the adapter as listener on the YunpanManager and VoicePlayer singletons and on a
     * new CollectionContentDownLoad whose queue is started at once. The list is stored in a static
     * field, so a later adapter replaces the list that DownloaderHandler writes back into.
     */
    @SuppressLint("UseSparseArrays")
    public ChatCollectionAdapter(Context context, List<ChatFavoriteModel> listData, ListView listView) {
        super(context, 0, listData);
        this.context = context;
        ChatCollectionAdapter.listData = listData;
        this.mInflater = LayoutInflater.from(context);
        this.chatDao = ChatDAO.getInstance();
        this.dao = OrganizationDAO.getInstance();
        yunpanManager = YunpanManager.getInstance();
        yunpanManager.setFavoriteCloudFileDownloadListener(this);
        this.listView = listView;
        voicePlayer = VoicePlayer.getInstance();
        voicePlayer.setVoiceCallback(this);
        // Kept so the playback callbacks can put the audio mode back to normal.
        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        imageCache = new HashMap<>();
        // Resolved here in pixels for the current screen density; every decode of a favourited
        // image uses this size.
        mDstWidth = context.getResources().getDimensionPixelSize(R.dimen.destination_width);
        mDstHeight = context.getResources().getDimensionPixelSize(R.dimen.destination_height);
        /** swipe_layout **/
        mapView = new HashMap<>();
        mContext = context;
        app = (ECloudApp) context.getApplicationContext();
        // Created with no Looper argument, so it binds to the thread running the constructor. All
        // row updates posted from download callbacks therefore run on that thread, which must be
        // the UI thread for the view changes to be allowed.
        downloaderHandler = new DownloaderHandler(listView, this);
        /** CollectionContentDownLoad **/
        contentDownLoad = new CollectionContentDownLoad(context, ECloudApp.i().getLoginInfo());
        // The listener is set before startDownload, so any callback the queue fires already
        // reaches this adapter.
        contentDownLoad.setDownloadListener(this);
        contentDownLoad.startDownload();
        L.test("ChatCollectionAdapter-----listData.size()=" + listData.size());
    }

    /**
     * 页面右上角“删除”选项标记
     */
    private boolean checkFlag = false;

    /**
     * Toggles selection mode: while true, getView shows each row's checkbox checked from the
     * item's isSelect. Rows already on screen change only when they are bound again, for example
     * after notifyDataSetChanged.
     */
    public void setCheckFlag(boolean checkFlag) {
        this.checkFlag = checkFlag;
    }

    /**
     * Recycles every cached bitmap that is still reachable, then clears the cache, cancels cloud
     * downloads and stops voice playback. Bitmaps from the cache may still be set on row
     * ImageViews, so call it only when the list will no longer be drawn.
     */
    public void onDestroy() {
        for (SoftReference<Bitmap> value : imageCache.values()) {
            Bitmap bitmap = value.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

        }
        // Only a hint to the runtime to collect the recycled bitmaps; it does not guarantee a
        // collection.
        System.gc();
        imageCache.clear();
        // 取消所有的下载操作
        yunpanManager.cancelAllDownload();
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    /**
     * Every value returned here must be below getViewTypeCount (13), because the ListView keeps
     * its recycled views in one scrap list per type and indexes those lists by type.
     */
    @Override
    public int getItemViewType(int position) {
        // Positions past the end, null items and unknown msg_type values all map to type 0, and
        // getView then returns convertView untouched, or an empty view when there is none.
        // Mapping: msg_type 0 or 7 gives 1, location JSON gives LOCATION_TO (8), push JSON with
        // msgtype 1000 gives PUSH_MSG (12), 1 gives 2 (image), 2 gives 3 (voice), 4 gives 5
        // (file), 3 gives 6 (video), 9 gives 7 (attachment).
        if (getCount() <= position) {
            return 0;
        }
        ChatFavoriteModel chatFavoriteModel = getItem(position);
        if (null == chatFavoriteModel) {
            return 0;
        }
        int msgtype = chatFavoriteModel.getMsg_type();
        if (msgtype == 0 || msgtype == 7) {// 本地文本内容或者网络请求返回的文本
            // Only text rows are probed as function JSON. A functionType of 2 wins outright; any
            // other parsed function is parsed again as a push message, and if fromJson returns
            // null the row falls straight through to the plain text type.
            FunctionModel functionModel = FunctionConfig.fromJson(chatFavoriteModel.getMessage());
            if (functionModel != null) {
                int functionType = functionModel.getFunctionType();
                if (functionType == 2) {// 位置消息
                    return LOCATION_TO;
                }else {
                    PushMsgModel pushMsgModel = PushMsgConfig.fromJson(chatFavoriteModel.getMessage());
                    if (ValidUtils.isValid(pushMsgModel)) {
                        if (pushMsgModel.getMsgtype() == 1000) {// 类似OA的推送消息
                           L.test("pushMsgModel------------------1000");
                           return PUSH_MSG;
                        }
                    }
                }
            }
            return 1;
        } else if (msgtype == 1) {
            return 2;
        } else if (msgtype == 2) {
            return 3;
        } else if (msgtype == 4) {// 文件消息
            return 5;
        } else if (msgtype == 3) {
            return 6;
        } else if (msgtype == 9) {
            return 7;
        }

        return 0;
    }

    private CollectionItemSelected collectionItemSelected;

    public void setCollectionItemSelected(CollectionItemSelected collectionItemSelected) {
        this.collectionItemSelected = collectionItemSelected;
    }

    public interface CollectionItemSelected {
        void onCollectionItemSelect(boolean isCheck, int position);

        void onCollectionDelete(int position);
    }

    /**
     * Builds or reuses the row for the item's type, then fills the parts every type shares
     * (avatar, name, date, swipe menu and checkbox) and finally the body for that type. The
     * returned view always carries a ChatItemCollectionHolder tag except for type 0.
     */
    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ChatItemCollectionHolder viewHolder = null;
        int type = getItemViewType(position);
        if (type == 0) {
            // Type 0 gets no layout: a recycled view is returned as it is, otherwise a bare View,
            // so the item draws nothing of its own.
            return convertView != null ? convertView : new View(getContext());
        }
        if (null == convertView) {
            // Text and voice rows inflate the same text layout, and push rows reuse the text
            // holder, so the body code below can cast all of them to ChatItemCollectionTextHolder.
            if (type == 1 || type == 3 || type == 4) {// 文本消息 和 图文消息 共用一个布局
                convertView = mInflater.inflate(R.layout.im_chat_item_collection_text, null);
            } else if (type == 2) {
                convertView = mInflater.inflate(R.layout.im_chat_item_collection_image, null);
            } else if (type == 5 || type == 7) {
                convertView = mInflater.inflate(R.layout.im_chat_item_collection_attach, null);
            } else if (type == 6) {
                convertView = mInflater.inflate(R.layout.im_chat_item_collection_video, null);
            } else if (type == 8) {
                convertView = mInflater.inflate(R.layout.im_chat_item_collection_location, null);
            }else if (type == 12) {
                convertView = mInflater.inflate(R.layout.im_chat_item_collection_push_msg, null);
            }
            if (type == 1 || type == 3 || type == 4 || type == 12) {
                viewHolder = new ChatItemCollectionTextHolder(convertView);
                convertView.setTag(viewHolder);
            } else if (type == 2) {
                viewHolder = new ChatItemCollectionImageHolder(convertView);
                convertView.setTag(viewHolder);
            } else if (type == 5 || type == 7) {
                viewHolder = new ChatItemCollectionAttachHolder(convertView);
                convertView.setTag(viewHolder);
            } else if (type == 6) {// 视频
                viewHolder = new ChatItemCollectionVideoHolder(convertView);
                convertView.setTag(viewHolder);
            } else if (type == LOCATION_TO) {// 位置信息
                viewHolder = new ChatItemCollectionLocationHolder(convertView);
                convertView.setTag(viewHolder);
            }

        } else {
            // Reuse relies on the ListView handing back only a convertView built for the same
            // type, so the tag's holder class matches the casts below.
            viewHolder = (ChatItemCollectionHolder) convertView.getTag();
        }

        ChatFavoriteModel model = getItem(position);
        // 头像
        if (type != 11) {
            // Avatar lookup and drawing; see showUserAlbum for the default, cached and grey cases.
            showUserAlbum(model, viewHolder, type);
            // The sender id is stored as the avatar tag, and albumOnClick parses it back with
            // Integer.valueOf to open that contact.
            viewHolder.getIvUserAlbum().setTag(model.getSerder());
            viewHolder.getIvUserAlbum().setOnClickListener(albumOnClick);
        }
        // 用户名，来自讨论组的
        if (type != 11) {
            String chatid = model.getGroupid();
            // A group id counts as a discussion group only when it is non-empty, not "0" and
            // longer than 8 characters. Then the name reads "username-subject": sender A in
            // subject S shows "A-S", and an empty subject leaves just "A".
            if (!chatid.equals("") && !chatid.equals("0") && chatid.length() > 8) {
                String subject;
                // The subject comes from the current user's stored chat when one exists, otherwise
                // from ChatDAO's subject lookup for the id.
                ChatModel chat = ChatDAO.getInstance().loadChat(ECloudApp.i().getLoginInfo().getUserid(),
                        model.getGroupid());
                if (chat != null) {
                    subject = chat.getSubject();
                } else {
                    subject = ChatDAO.getInstance().getChatSubject(chatid);
                }
                if (subject.equals("")) {
                    viewHolder.getTvUserName().setText(model.getUsername());
                } else {
                    viewHolder.getTvUserName().setText(model.getUsername() + "-" + subject);
                }
            } else {
                viewHolder.getTvUserName().setText(model.getUsername());
            }
        }

        // 显示聊天时间
        if (type != 11) {
            // Visibility follows sendtime, but the text below is always computed from updatetime.
            if ("".equals(model.getSendtime())) {
                viewHolder.getTvChatDate().setVisibility(View.GONE);
            } else {
                viewHolder.getTvChatDate().setVisibility(View.VISIBLE);
            }
            Date nowtimedate = new Date(System.currentTimeMillis());
            String nowtime = sdf.format(nowtimedate);
            // updatetime holds seconds since the epoch as a decimal string. It is widened to long
            // before multiplying by 1000, so the millisecond value does not overflow int. A
            // non-numeric string throws NumberFormatException here.
            String datestr = sdf.format(new Date(((long) Integer.valueOf(model.getUpdatetime()).intValue()) * 1000));
            // With the "yyyy/MM/ddHH:mm" pattern, characters 0-4 are the year, 5-10 "MM/dd" and
            // 10-15 "HH:mm". The inner else pairs with the day test and the outer else with the
            // year test: the same day shows only HH:mm, the same year only MM/dd, and any other
            // year yyyy/MM/dd.
            if (nowtime.substring(0, 4).equals(datestr.substring(0, 4)))
                if (nowtime.substring(0, 10).equals(datestr.substring(0, 10)))
                    datestr = datestr.substring(10, 15);
                else
                    datestr = datestr.substring(5, 10);
            else {
                datestr = datestr.substring(0, 10);
            }
            viewHolder.getTvChatDate().setText(datestr);
        }
        if (type != 11) {
            LinearLayout collectionLayout = viewHolder.getCollectionLayout();
            // 侧滑删除
            mapView.put(position, viewHolder.getSwipeLayout());
            // position is captured when the row is bound and read from listData when tapped.
            // mContext must be an Activity because of the cast, and the details screen is started
            // for a result under DETAILS with the position and the item id as extras.
            collectionLayout.setOnClickListener(v -> {
                showMainLayout();// 点击进入收藏详情前先关闭所有的展开菜单
                ChatFavoriteModel item = listData.get(position);
                Intent intent = new Intent(mContext.getApplicationContext(), ChatCollectionDetailsActivity.class);
                intent.putExtra("number", position);
                intent.putExtra("id", item.getId());
                ((Activity) mContext).startActivityForResult(intent, DETAILS);
            });

            viewHolder.getTvCollectionCancel().setTag(position);
            viewHolder.getTvCollectionCancel().setOnClickListener(v -> {
                showMainLayout();
                // The adapter removes nothing itself; the listener receives the position and must
                // handle the deletion. The listener must be set before a delete is tapped, since
                // it is called without a null check.
                collectionItemSelected.onCollectionDelete(position);
            });
            if (checkFlag) {
                // Rebound from the item's isSelect every time, because a recycled row would
                // otherwise keep the previous item's check mark.
                viewHolder.getCbItem().setChecked(listData.get(position).isSelect());
                viewHolder.getCbItem().setVisibility(View.VISIBLE);
            } else {
                viewHolder.getCbItem().setVisibility(View.GONE);
            }
            viewHolder.getCbItem().setOnClickListener(view -> {
                // The holder is taken from the checkbox's parent tag, so the checkbox must be a
                // direct child of the row root that carries the holder.
                ChatItemCollectionHolder holder = (ChatItemCollectionHolder) ((View) view.getParent()).getTag();
                boolean isChecke = holder.getCbItem().isChecked();
                holder.getCbItem().setChecked(isChecke);
                if (collectionItemSelected != null) {
                    // isChecke is the state after the click; the listener gets it with the bound
                    // position and is skipped when unset.
                    collectionItemSelected.onCollectionItemSelect(isChecke, position);
                }
                KeyboardUtils.hideKeyboard(view);
            });
        }
        // 内容【文字、图片、附件、视频】
        if (type == 1 || type == PUSH_MSG) {// 文本
            ChatItemCollectionTextHolder holder = (ChatItemCollectionTextHolder) viewHolder;
            // For msg_type 7 the current message text is always shown first. A download is queued
            // whenever the attachment path is empty or names a missing file; when it finishes,
            // onComplete replaces the message with the file's text and the handler redraws the
            // row.
            if (model.getMsg_type() == 7) {
                if (!TextUtils.isEmpty(model.getFileattachment()) || TextUtils.isEmpty(model.getFileurl())) {
                    if (new File(model.getFileattachment()).exists()) {
                        showTextMessage(model, holder.getTvChatContent());
                    } else {
                        showTextMessage(model, holder.getTvChatContent());
                        downloadCollectionContent(model);
                    }
                } else {
                    showTextMessage(model, holder.getTvChatContent());
                    downloadCollectionContent(model);
                }
            } else if (type == PUSH_MSG) {// 处理类似OA的推送消息
                L.test(" msgtype == PUSH_MSG_TO || msgtype == PUSH_MSG_FROM ");
                PushMsgModel pushMsgModel = PushMsgConfig.fromJson(model.getMessage());
                if (ValidUtils.isValid(pushMsgModel)) {
                    if (pushMsgModel.getMsgtype() == 1000) {
                        showTextMessage(pushMsgModel.getContent(), model, holder.getTvChatContent());
                    }else {
                        showTextMessage(model, holder.getTvChatContent());
                    }
                }else {
                    showTextMessage(model, holder.getTvChatContent());
                }
            }else {
                showTextMessage(model, holder.getTvChatContent());
            }

        } else if (type == 2) {// 图片
            ChatItemCollectionImageHolder holder = (ChatItemCollectionImageHolder) viewHolder;
            // The default icon is shown and a download queued when the path is empty but a URL
            // exists, when the item is marked as a thumbnail (isthumbnail not 0), or when the
            // local file is missing. Otherwise the image is decoded from the local file.
            if ((TextUtils.isEmpty(model.getFileattachment()) && !TextUtils.isEmpty(model.getFileurl())) || model.getIsthumbnail() != 0
                    || !new File(model.getFileattachment()).exists()) {/*
                 * 缩略图文件存在并且没有下载好
				 * 或者缩略图不存在 则 显示默认的图片 下载缩略图
				 */
                holder.getIvImageIco().setImageResource(R.drawable.default_image_icon);
                // downloadCollectionContent enqueues only when the path is empty or isthumbnail is
                // non-zero; in other cases the default icon stays until the row is bound again.
                downloadCollectionContent(model);// 下载高清图
            } else {
                showImageMessage(model, holder);
            }

        } else if (type == 3) {// 音频
            ChatItemCollectionTextHolder holder = (ChatItemCollectionTextHolder) viewHolder;
            // Voice rows show a fixed label instead of a player; only the clip file is fetched
            // when missing.
            holder.getTvChatContent().setText("[语音]");// 显示文字
            if ((TextUtils.isEmpty(model.getFileattachment()) && !TextUtils.isEmpty(model.getFileurl()))
                    || !new File(model.getFileattachment()).exists()) {
                downloadCollectionContent(model);
            }
        } else if (type == 6) {// 视频
            ChatItemCollectionVideoHolder holder = (ChatItemCollectionVideoHolder) viewHolder;
            // Reset to hidden first, because a recycled video row may still show the bar from
            // another item.
            holder.getIvloadingBar().setVisibility(View.GONE);
            if ((TextUtils.isEmpty(model.getFileattachment()) && !TextUtils.isEmpty(model.getFileurl()))
                    || !new File(model.getFileattachment()).exists()) {
                holder.getIvImageIcoNomal().setImageResource(R.drawable.default_image_icon);
                holder.getIvloadingBar().setVisibility(View.VISIBLE);
                downloadCollectionContent(model);
            } else {
                showVideoImage(model, holder);
            }
        } else if (type == 4) {// 图文消息
            ChatItemCollectionTextHolder holder = (ChatItemCollectionTextHolder) viewHolder;
            holder.getTvChatContent().setText("[图文消息]");
        } else if (type == 5 || type == 7) {// 附件(本地附件和长消息)
            ChatCloudFileModel cloudFileModel = null;
            // Type 7 comes from msg_type 9, whose message holds cloud-file JSON. When that JSON
            // parses, its file name and size replace the item's own fields, and taps download the
            // file through YunpanManager.
            if (type == 7) {
                // 长文本
                cloudFileModel = ChatCloudFile2Json.getCloudFileModel(model.getMessage());
            }
            ChatItemCollectionAttachHolder holder = (ChatItemCollectionAttachHolder) viewHolder;
            String name;
            if (null == cloudFileModel) {
                name = model.getFileName();
            } else {
                name = cloudFileModel.getFilename();
            }
            Log.i("ChatCollectionAdapter", "name=" + name);
            holder.getIvAttachmentIco().setImageResource(ImageUtil.getFileIcon(name, app));
            // The sizes below work in KB. For example 3145728 bytes is 3072 KB, above 1024, so it
            // shows "3.00MB". 2048 bytes gives "2.00KB". 512 bytes gives 0.5 KB, which "#.00"
            // formats as ".50", so a leading "0" is added for "0.50KB".
            DecimalFormat df = new DecimalFormat("#.00");
            float contentLength;
            if (null == cloudFileModel) {
                String len = model.getFilelen();
                // filelen is a byte count string; Float.valueOf throws on null or non-numeric
                // text.
                contentLength = Float.valueOf(len) / 1024;// KB
            } else {
                String len = cloudFileModel.getFilesize() + "";
                contentLength = Float.valueOf(len) / 1024;// KB
            }

            holder.getTvAttachmentDesc().setText(name);
            if (contentLength > 1024) {
                holder.getTvAttachmentSize().setText(df.format(contentLength / 1024) + "MB");
            } else if (contentLength < 1) {
                holder.getTvAttachmentSize().setText("0" + df.format(contentLength) + "KB");
            } else {
                holder.getTvAttachmentSize().setText(df.format(contentLength) + "KB");
            }
            // A non-empty attachment path is shown as downloaded without checking that the file
            // still exists; openFile reports a missing file when the row is tapped.
            if (model.getFileattachment() != null && !TextUtils.isEmpty(model.getFileattachment())) {
                holder.getTvAttachmentProgress().setText(R.string.chat_content_file_down);
            } else {
                holder.getTvAttachmentProgress().setText(R.string.chat_content_file_undown);
            }
            final ChatCloudFileModel finalCloudFileModel1 = cloudFileModel;
            // The listener captures the item and the parsed cloud model at bind time, so a
            // recycled row gets a fresh listener with its new item.
            holder.getChatContentCell().setOnClickListener(new AttachmentClick(model, finalCloudFileModel1));

        } else if (type == LOCATION_TO) {
            ChatItemCollectionLocationHolder holder = (ChatItemCollectionLocationHolder) viewHolder;
            LocationModel locationModel = LocationConfig.fromJson(model.getMessage());
            if (locationModel != null) {
                LocationModel.Location location = locationModel.getLocation();
                holder.getLocationTv().setText(location.getAddress());
                // The map is a static map image URL built from the stored coordinates. Glide loads
                // it with rounded corners and shows a flat light grey placeholder until it
                // arrives.
                Glide.with(mContext)
                        .load(LocationConfig.getMapUrl(location.getLatitude(), location.getLongitude()))
                        .bitmapTransform(new GlideRoundTransform(mContext, 3))
                        .placeholder(new ColorDrawable(0xffe9e9e9))
                        .into(holder.getMapIv());
            }

        } else if (type == 11) {
            ChatItemNoticeHolder holder = (ChatItemNoticeHolder) convertView.getTag();
            holder.getTvChatNotice().setText(model.getMessage());
        }

        return convertView;
    }

    /**
     * The day and hour are not separated, and getView's substring offsets depend on that exact
     * layout. SimpleDateFormat is not thread-safe, and here it is used only from getView.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/ddHH:mm");

    /**
     * Draws the sender's avatar in one of three ways: a generated default, a cached bitmap, or the
     * album file read from disk. Cached and file bitmaps are greyed for login type 0, then cropped
     * and rounded before display.
     */
    private void showUserAlbum(ChatFavoriteModel model, ChatItemCollectionHolder viewHolder, int type) {
        String mAlbumKey = String.valueOf(model.getSerder());
        int flag = dao.getAlbumUpdateTime(model.getSerder());
        int userLoginType = ECloudApp.i().getUserLogintype(model.getSerder());
        ECloudApp.i().getUserOnLineType(model.getSerder());
        // A flag of 0 together with no album file means there is no picture to load. A default is
        // then generated from a resource picked by userid, with the user name drawn on it.
        if (flag == 0 && "".equals(FileHelper.getAlbum(model.getSerder()))) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), ImageUtil.getRandomResid(model.getUserid()));
            bitmap = ImageUtil.getDefaultAlbum(mContext, bitmap, model.getUsername(), 12, R.color.white, false);
            viewHolder.getIvUserAlbum().setImageBitmap(bitmap);
        } else {
            Bitmap bitmap = null;
            // Avatars are cached under the sender id, while images and video frames use file paths
            // as keys, all in the same map.
            if (imageCache.containsKey(mAlbumKey)) {
                bitmap = imageCache.get(mAlbumKey).get();
                viewHolder.getIvUserAlbum().setImageBitmap(bitmap);
            }
            if (bitmap == null) {
                // On a cache miss the album file is read at 120x120, and its cropped, rounded form
                // is cached. The bitmap shown now still goes through the grey, crop and round
                // steps below.
                bitmap = FileHelper.readUserAlbum(model.getSerder(), 120, 120, 1);
                if (bitmap != null) {
                    Bitmap roundedBitmap = BitmapUtil.getRoundedCornerBitmap(BitmapUtil.cropBitmap(bitmap));
                    imageCache.put(mAlbumKey, new SoftReference<>(roundedBitmap));
                }
            }
            // Also reached when the album file cannot be read; the same generated default as above
            // is drawn.
            if (bitmap == null) {
                Bitmap defaultbitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), ImageUtil.getRandomResid(model.getUserid()));
                defaultbitmap = ImageUtil.getDefaultAlbum(mContext, defaultbitmap, model.getUsername(), 12, R.color.white, false);
                viewHolder.getIvUserAlbum().setImageBitmap(defaultbitmap);
            } else {
                // Greying is applied to the displayed copy only, so the cached entry stays in
                // colour.
                if (userLoginType == 0) {
                    bitmap = ImageUtil.getGray(bitmap);
                }
                bitmap = BitmapUtil.cropBitmap(bitmap);
                bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap);
                viewHolder.getIvUserAlbum().setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Passes an empty content, so the item's own message is rendered.
     */
    private void showTextMessage(ChatFavoriteModel model, TextView tvChatContent) {
        showTextMessage("", model, tvChatContent);
    }

    private void showTextMessage(String content, ChatFavoriteModel model, TextView tvChatContent) {
        String message;
        // A valid content argument, such as a push message body, overrides the stored message.
        if(ValidUtils.isValid(content)) {
            message = content;
        } else {
            message = model.getMessage();
        }
        message = ChatHelper.filterSpecialMessage(message);
        FunctionText functionText = FunctionTextConfig.fromJson(message);
        // mergeMsg and wxlinkmsg JSON are replaced by a bracketed label followed by the card's
        // title, instead of showing the raw JSON.
        if (ValidUtils.isValid(functionText)) {
            if (TextUtils.equals(functionText.getType(), "mergeMsg")) {
                message = String.format("[合并转发] %s", functionText.getTitle());
            } else if (TextUtils.equals(functionText.getType(), "wxlinkmsg")) {
                message = String.format("[分享卡片] %s", functionText.getTitle());
            }
        }
        HashMap<String, String> files = new HashMap<String, String>();
        // Content containing "robotResponse" skips HTML escaping and keeps its markup. It only
        // drops the "[/wx]，" marker, converts emoticons and runs atoNormal. Other text is escaped
        // so that user input cannot inject tags into fromHtml.
        if (!model.getContent().contains("robotResponse"))//过滤机器人说话
        {
            // Ampersands must be escaped first, otherwise the entities produced by the following
            // replacements would be escaped again. For example "a<b" becomes "a&lt;b", not
            // "a&amp;lt;b". The CRLF pair is replaced before the single CR and LF, so one line
            // break yields one <br>.
            message = message.replace("&", "&amp;");
            // Spaces become &nbsp; because HTML rendering would otherwise collapse runs of spaces
            // into one.
            message = message.replace(" ", "&nbsp;");
            message = message.replace("<", "&lt;");
            message = message.replace(">", "&gt;");
            message = message.replace("\r\n", "<br>");
            message = message.replace("\r", "<br>");
            message = message.replace("\n", "<br>");
            // Emoticon names are turned into markup only after escaping, so their tags are not
            // escaped themselves.
            message = EmoticonRegexp.findEmoticon(message);
        } else {
            if (message.contains("[/wx]，")) {
                message = message.replace("[/wx]，", "");
            }
            message = EmoticonRegexp.findEmoticon(message);
            message = EmoticonRegexp.atoNormal(message);
        }
        message = ScreenshotRegexp.findCollectionImages(message, files);
        app.getConfigInfo().getFontSize();
        tvChatContent.setClickable(false);
        // fromHtml resolves img tags through imageGetter, so emoticon names become inline
        // drawables inside the text.
        tvChatContent.setText(Html.fromHtml(message, imageGetter, null));
    }

    // 应答系统表情与文本的转换
    private Html.ImageGetter imageGetter = key -> {
        Drawable d = null;
        if (ConstantModel.name_face_mapping.containsKey(key)) {
            int faceid = ConstantModel.name_face_mapping.get(key);
            d = getContext().getResources().getDrawable(faceid);
            // 设置表情图片的显示大小
            d.setBounds(0, 0, d.getIntrinsicWidth() - 10, d.getIntrinsicHeight() - 10);

        }
        return d;
    };

    /**
     * The tag is the sender id set in getView. No contact screen opens when OrganizationDAO has no
     * short info for that id.
     */
    private View.OnClickListener albumOnClick = v -> {
        if (OrganizationDAO.getInstance().getUserShortInfo(Integer.valueOf(v.getTag().toString())) == null)
            return;// 用户信息不存在时不跳转
        Intent intent = new Intent(getContext(), ContactInfoActivity.class);
        intent.putExtra("userid", Integer.valueOf(v.getTag().toString()));
        getContext().startActivity(intent);

    };

    /**
     * Looks up the cache by file path first. On a miss or a cleared soft reference it decodes the
     * file at the target size and caches the result, and it falls back to the default icon when
     * decoding fails.
     */
    private void showImageMessage(ChatFavoriteModel model, ChatItemCollectionImageHolder holder) {
        Bitmap bitmap = null;
        if (imageCache.containsKey(model.getFileattachment())) {
            bitmap = imageCache.get(model.getFileattachment()).get();
        }
        if (bitmap == null) {
            bitmap = FileHelper.readImageFile(new File(model.getFileattachment()), mDstWidth,
                    mDstHeight);
            if (bitmap != null) {
                imageCache.put(model.getFileattachment(), new SoftReference<>(bitmap));
            }
        }
        if (bitmap != null) {
            holder.getIvImageIco().setImageBitmap(bitmap);
        } else {
            holder.getIvImageIco().setImageResource(R.drawable.default_image_icon);
        }
    }

    /**
     * Finds the playing item's row from its adapter position relative to the first visible one, at
     * child index pos - first + 1, and resets its voice icon. The icon is skipped when that child
     * is not on screen.
     */
    private void stopVoicePlay() {
        if (voiceContentMode != null) {
            if (animationDrawable != null && animationDrawable.isRunning())
                animationDrawable.stop();
            int first = listView.getFirstVisiblePosition();
            int pos = getPosition(voiceContentMode);
            View v = listView.getChildAt(pos - first + 1);
            if (v != null) {
                ImageView iv = v.findViewById(R.id.ivVoiceIco);
                iv.setImageResource(R.drawable.chat_voice_left_playing);
            }
        }
    }

    @Override
    public void onPlayCompletion(ChatContentModel contentModel) {
        // The audio mode goes back to normal before the row is reset; onPlayError does the same.
        am.setMode(AudioManager.MODE_NORMAL);
        stopVoicePlay();
    }

    @Override
    public void onPlayError(ChatContentModel contentModel) {
        am.setMode(AudioManager.MODE_NORMAL);
        stopVoicePlay();
    }

    @Override
    public int getViewTypeCount() {
        // Types are used as scrap indices 0 to 12, so the count is one more than PUSH_MSG (12).
        return 13;
    }

    /**
     * Closes every swipe layout recorded by getView, so no delete menu stays open when a row is
     * opened or deleted.
     */
    private void showMainLayout() {
        Iterator iterator = mapView.keySet().iterator();
        while (iterator.hasNext()) {
            int i = (int) iterator.next();
            SwipeLayout swipeLayout = mapView.get(i);
            swipeLayout.close();
        }
    }

    @NBSInstrumented
    private class AttachmentClick implements View.OnClickListener {
        private ChatFavoriteModel model;
        private ChatCloudFileModel cloudFileModel;

        public AttachmentClick(ChatFavoriteModel model, ChatCloudFileModel cloudFileModel) {
            this.model = model;
            this.cloudFileModel = cloudFileModel;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            listView.getPositionForView(v);
            // Both downloading and opening need external storage, so nothing happens without it
            // except a toast.
            if (!FileHelper.isSDCardMounted()) {
                Toast.makeText(getContext(), "SD卡未装载", Toast.LENGTH_SHORT).show();
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            if (TextUtils.isEmpty(model.getFileattachment())) {
                // file是空的，所以是要下载的东西
                if (NetworkUtil.isNetworkAvailable().equals("none")) {
                    Toast.makeText(getContext(), "无法下载附件,请检查网络配置", Toast.LENGTH_SHORT).show();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                } else if (NetworkUtil.isNetworkAvailable().equals("mobile")) {
                    // On mobile data the dialog appears only when there is a URL or a cloud file
                    // to fetch; otherwise the tap does nothing.
                    if (!TextUtils.isEmpty(model.getFileurl()) || cloudFileModel != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                        String content = String.format(mContext.getResources().getString(R.string.network_type_hint),
                                (cloudFileModel == null ? model.getFileName() : cloudFileModel.getFilename()));
                        builder.setMessage(content);
                        builder.setTitle(mContext.getResources().getString(R.string.hint));

                        builder.setPositiveButton(mContext.getResources().getString(R.string.ok),

                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (cloudFileModel == null) {
                                            downloadCollectionContent(model);
                                        } else {
                                            // Cloud files go through YunpanManager. Its progress
                                            // and completion arrive in the onFavoriteCloudFile
                                            // callbacks below and reach the row through the same
                                            // handler messages.
                                            yunpanManager.downloadClodFileWithFileHash(cloudFileModel, model);
                                        }
                                    }
                                });

                        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    }
                } else {
                    if (cloudFileModel == null) {
                        downloadCollectionContent(model);
                    } else {
                        yunpanManager.downloadClodFileWithFileHash(cloudFileModel, model);

                    }
                }
            } else {// 附件已找到，支持点击浏览和发送
                // A local path opens the file by its suffix; openFile reports a file that has
                // since disappeared.
                if (!TextUtils.isEmpty(model.getFileattachment())) {// 若文件存，点击以其它打开方式打开
                    openFile(model.getFileattachment(), model.getId());
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    /**
     * Queues a favourite's file on the collection downloader after storage checks. Completion and
     * progress come back through onComplete and onTransferred.
     */
    private void downloadCollectionContent(ChatFavoriteModel model) {
        if (!FileHelper.isSDCardMounted()) {
            Toast.makeText(getContext(), "SD卡未装载", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stops when FileHelper reports less than 2 units of free space, using whatever unit
        // getSDFreeSize returns.
        if (FileHelper.getSDFreeSize() < 2) {
            Toast.makeText(getContext(), "SD卡空间不足", Toast.LENGTH_SHORT).show();
            return;
        }

        // Queues only when there is no local path or the local file is a thumbnail. isDownLoading
        // keeps the same item from being queued twice while getView binds its row again and again.
        if (TextUtils.isEmpty(model.getFileattachment()) || model.getIsthumbnail() != 0) {// 表示未找到或者找到的是缩略图
            boolean isDowning = contentDownLoad.isDownLoading(model);
            System.out.println("isDownLoading:" + isDowning);
            if (isDowning == false)
                contentDownLoad.addDownload(model);
        }
    }

    @Override
    public void onFavoriteCloudFileComplete(ChatFavoriteModel chatFavoriteModel) {
        // The path is stored with flag 2, then what 1 is posted, the same completion message that
        // contentDownLoad uses, so DownloaderHandler treats both sources alike.
        chatDao.updateFilePath(String.valueOf(chatFavoriteModel.getMsg_id()), chatFavoriteModel.getFileattachment(), 2);
        Message msg = downloaderHandler.obtainMessage();
        msg.obj = chatFavoriteModel;
        msg.what = 1;
        downloaderHandler.sendMessage(msg);
    }

    @Override
    public void onFavoriteCloudFileTransferred(int progress, ChatFavoriteModel chatFavoriteModel) {
        // Progress is posted as what 2 with the value in arg1, which becomes the attachment
        // progress bar's position.
        Message msg = downloaderHandler.obtainMessage();
        msg.obj = chatFavoriteModel;
        msg.arg1 = progress;
        msg.what = 2;
        downloaderHandler.sendMessage(msg);
    }

    @Override
    public void onFavoriteCloudFileError(ChatFavoriteModel chatFavoriteModel) {
        // nothing
    }

    @Override
    public void onComplete(ChatFavoriteModel obj) {
        // For msg_type 7 the downloaded file holds the full text. It is read into the message and
        // the database, and the file is then removed.
        if (obj.getMsg_type() == 7) {// 若是长消息,解析保存内容
            File file = new File(obj.getFileattachment());
            StringBuffer buffer = new StringBuffer();
            FileReader reader = null;
            BufferedReader readBuffer = null;
            try {
                reader = new FileReader(file);
                readBuffer = new BufferedReader(reader);
                String s;
                while ((s = readBuffer.readLine()) != null) {
                    // Each line is ended again with "\n", so the stored text always ends with a
                    // newline; a file "a\r\nb" becomes "a\nb\n".
                    buffer.append(s).append("\n");
                }
                obj.setMessage(buffer.toString());
                chatDao.updateLongContentFilePath(String.valueOf(obj.getMsg_id()), obj.getFileattachment(), buffer.toString());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (readBuffer != null) {
                        readBuffer.close();
                    }
                    // Runs in finally, so the file is deleted even after a read error, and the
                    // message then keeps its previous text.
                    file.delete();// 解析完后删除长消息文件
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (obj.getMsg_type() == 1) {// 若是图片消息，更新isthumbnail的值为0
            // Flag 0 and a reset isthumbnail make later getView calls draw the full image instead
            // of queuing it again.
            chatDao.updateFilePath(String.valueOf(obj.getMsg_id()), obj.getFileattachment(), 0);
            obj.setIsthumbnail(0);
        } else {// 其它，仅表明是已接收文件，而不是自己发送文件
            // Any other type keeps its path with flag 2.
            chatDao.updateFilePath(String.valueOf(obj.getMsg_id()), obj.getFileattachment(), 2);
            if (obj.getMsg_type() == 4) {
                chatDao.updateFilePath(String.valueOf(obj.getMsg_id()), obj.getFileattachment(), 2);
            }
        }
        // Posted after the database update, so the redraw sees the stored path and text.
        Message msg = downloaderHandler.obtainMessage();
        msg.obj = obj;
        msg.what = 1;
        downloaderHandler.sendMessage(msg);
    }

    @Override
    public void onTransferred(int progress, ChatFavoriteModel obj) {
        Message msg = downloaderHandler.obtainMessage();
        msg.obj = obj;
        msg.arg1 = progress;
        msg.what = 2;
        downloaderHandler.sendMessage(msg);
    }

    @Override
    public void onError(ChatFavoriteModel obj) {

    }


    /**
     * Opens a downloaded file. Images go to the in-app viewer; every other known suffix goes to
     * the intent OpenFiles builds for it; an unknown suffix only shows a toast.
     */
    public void openFile(String fileattachment, int msgId) {
        File file = new File(fileattachment);
        if (!file.exists()) {
            Toast.makeText(getContext(), "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        String end = file.toString();
        try {
            // The suffix lists are tried in a fixed order and the first match wins. Matching is a
            // case-sensitive endsWith on the whole path.
            if (checkEndsWithInStringArray(end,
                    getContext().getResources().getStringArray(R.array.fileEndingImage))) {
                Intent intent = new Intent(getContext(), ImageViewActivity.class);
                intent.putExtra(ImageViewActivity.IMAGE_SOURCE_TYPE, ImageViewActivity.IMAGE_SOURCE_FILE);
                intent.putExtra(ImageViewActivity.IMAGE_SOURCE_SOURCE, fileattachment);
                intent.putExtra(ImageViewActivity.IMAGE_SOURCE_ID, msgId);
                getContext().startActivity(intent);
            } else if (checkEndsWithInStringArray(end,
                    getContext().getResources().getStringArray(R.array.fileEndingWebText))) {
                Intent intent = OpenFiles.getHtmlFileIntent(file);
                getContext().startActivity(intent);
            } else if (checkEndsWithInStringArray(end,
                    getContext().getResources().getStringArray(R.array.fileEndingPackage))) {
                Intent intent = OpenFiles.getApkFileIntent(file);
                getContext().startActivity(intent);
            } else if (checkEndsWithInStringArray(end,
                    getContext().getResources().getStringArray(R.array.fileEndingAudio))) {
                Intent intent = OpenFiles.getAudioFileIntent(file);
                getContext().startActivity(intent);
            } else if (checkEndsWithInStringArray(end,
                    getContext().getResources().getStringArray(R.array.fileEndingVideo))) {
                Intent intent = OpenFiles.getVideoFileIntent(file);
                getContext().startActivity(intent);
            } else if (checkEndsWithInStringArray(end,
                    getContext().getResources().getStringArray(R.array.fileEndingText))) {
                Intent intent = OpenFiles.getTextFileIntent(file);
                getContext().startActivity(intent);
            } else if (checkEndsWithInStringArray(end,
                    getContext().getResources().getStringArray(R.array.fileEndingPdf))) {
                Intent intent = OpenFiles.getPdfFileIntent(file);
                getContext().startActivity(intent);
            } else if (checkEndsWithInStringArray(end,
                    getContext().getResources().getStringArray(R.array.fileEndingWord))) {
                Intent intent = OpenFiles.getWordFileIntent(file);
                getContext().startActivity(intent);
            } else if (checkEndsWithInStringArray(end,
                    getContext().getResources().getStringArray(R.array.fileEndingExcel))) {
                Intent intent = OpenFiles.getExcelFileIntent(file);
                getContext().startActivity(intent);
            } else if (checkEndsWithInStringArray(end,
                    getContext().getResources().getStringArray(R.array.fileEndingPPT))) {
                Intent intent = OpenFiles.getPPTFileIntent(file);
                getContext().startActivity(intent);
            } else {
                Toast.makeText(getContext(), "无法打开，请安装相应的软件！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "无法打开，请安装相应的软件！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns true on the first suffix that matches the end of the string, and false for an empty
     * array.
     */
    private boolean checkEndsWithInStringArray(String checkItsEnd, String[] fileEndings) {
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd))
                return true;
        }
        return false;
    }

    /**
     * Synchronized on the adapter while it reads and fills the shared cache. It hides the player
     * view, shows the first-frame thumbnail (or the default icon) and always shows the play icon.
     */
    private synchronized void showVideoImage(ChatFavoriteModel model, ChatItemCollectionVideoHolder holder) {
        holder.getChatPlayerView().setVisibility(View.GONE);
        Bitmap bitmap = null;
        if (imageCache.containsKey(model.getFileattachment())) {
            bitmap = imageCache.get(model.getFileattachment()).get();
        }
        if (bitmap == null) {
            // An empty path skips frame extraction, so the default icon is shown below.
            if (!TextUtils.isEmpty(model.getFileattachment())) {
                bitmap = getFirstFrame(model.getFileattachment());
            }
            if (bitmap != null) {
                imageCache.put(model.getFileattachment(), new SoftReference<>(bitmap));
            }
        }
        if (bitmap != null) {
            double tj = bitmap.getHeight() / bitmap.getWidth();
            Log.i("wk", "" + tj);
            if (tj > 3) {
                Log.i("wk", "biaozhun3");
                holder.getIvImageIcoNomal().setVisibility(View.VISIBLE);
                holder.getIvImageIcoNomal().setImageBitmap(bitmap);
            } else {
                holder.getIvImageIcoNomal().setVisibility(View.VISIBLE);
                holder.getIvImageIcoNomal().setImageBitmap(bitmap);
            }

        } else {
            holder.getIvImageIcoNomal().setImageResource(R.drawable.default_image_icon);
            holder.getIvImageIcoNomal().setVisibility(View.VISIBLE);
        }
        holder.getVideoPlayerIcon().setVisibility(View.VISIBLE);


    }

    @SuppressLint("NewApi")
    private Bitmap getFirstFrame(String filePath) {
        // Returns null when the file is missing, so callers fall back to the default icon.
        // Otherwise the frame comes from getFrameAtTime with no time argument.
        if (!new File(filePath).exists()) {
            return null;
        }

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(filePath);
        Bitmap bitmap = mmr.getFrameAtTime();// 获得视频第一帧的Bitmap对象
        return bitmap;

    }

    /**
     * Static handler holding the list view and adapter, both passed in by the constructor. It
     * applies download results to the visible row for an item: what 1 is completion and what 2 is
     * progress, and what 3 handles failure.
     */
    static class DownloaderHandler extends Handler {

        private ListView listView;
        private ChatCollectionAdapter adapter;
        private TextureVideoView videoView;

        DownloaderHandler(ListView listView, ChatCollectionAdapter adapter) {
            this.listView = listView;
            this.adapter = adapter;
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message posted in the shown code carries a ChatFavoriteModel in obj, from one
            // of the four download callbacks.
            ChatFavoriteModel chatFavoriteModel = (ChatFavoriteModel) msg.obj;
            int msgType = chatFavoriteModel.getMsg_type();
            // getPosition returns -1 when the model is not in the list (equals lookup). That case
            // is skipped. A row that is not currently attached to the ListView is
            // skipped; getView refreshes it when it scrolls in.
            int position = adapter.getPosition(chatFavoriteModel);
            if (position == -1) {
                return;
            }
            int first = listView.getFirstVisiblePosition();
            View v = listView.getChildAt(position - first);
            if (v == null) {// 不在可见范围，不更新界面
                return;
            }
            switch (msg.what) {
                case 1 /* 下载完毕适当 更新 */ : {
                    // A long message is redrawn from the text that onComplete stored in the model.
                    if (msgType == 7) {
                        TextView tvChatContent = (TextView) v.findViewById(R.id.tvChatContent);
                        adapter.showTextMessage(chatFavoriteModel, tvChatContent);
                    } else if (msgType == 1) {
                        ImageView iv = (ImageView) v.findViewById(R.id.ivImageIco);
                        // The full image is decoded and cached under its path, so the next getView
                        // finds it in the cache instead of decoding again.
                        Bitmap bitmap = FileHelper.readImageFile(
                                new File(chatFavoriteModel.getFileattachment()), mDstWidth,
                                mDstHeight);
                        if (bitmap != null) {
                            adapter.imageCache.put(chatFavoriteModel.getFileattachment(), new SoftReference<>(bitmap));
                        }
                        if (iv != null)
                            iv.setImageBitmap(bitmap);
                    } else if (msgType == 3) {
                        // The video row goes from loading to thumbnail: the bar and the player are
                        // hidden, the first frame is extracted and cached, and the frame and the
                        // play icon are shown.
                        ProgressBar pb = v.findViewById(R.id.ivloadingBar);
                        pb.setVisibility(View.GONE);
                        videoView = v.findViewById(R.id.movieVideoView);
                        videoView.setVisibility(View.GONE);
                        v.findViewById(R.id.ivImageIco_nomal).setVisibility(
                                View.GONE);
                        ImageView iv = v.findViewById(R.id.ivImageIco_nomal);
                        Bitmap bitmap = adapter
                                .getFirstFrame(chatFavoriteModel.getFileattachment());
                        if (bitmap != null) {
                            adapter.imageCache.put(chatFavoriteModel.getFileattachment(), new SoftReference<>(bitmap));
                        }
                        iv.setImageBitmap(bitmap);
                        iv.setVisibility(View.VISIBLE);
                        v.findViewById(R.id.ivVideoPlayerIcon).setVisibility(View.VISIBLE);
                    } else if (msgType == 2) {

                    } else if (msgType == 4 || msgType == 9) {
                        TextView tvAttachmentProgress = (TextView) v.findViewById(R.id.tvAttachmentProgress);
                        if (tvAttachmentProgress != null) {
                            tvAttachmentProgress.setText(R.string.chat_content_file_down);
                        }
                        ProgressBar progressbar_chat_item_file = (ProgressBar) v.findViewById(R.id.progressbar_chat_item_file);
                        if (progressbar_chat_item_file != null) {
                            progressbar_chat_item_file.setVisibility(View.GONE);
                        }
                        // The list slot takes the callback's object. getPosition matched it by
                        // equals, so later binds see the new attachment path even when the two are
                        // different instances.
                        listData.set(position, chatFavoriteModel);
                        ToastUtils.show(ECloudApp.i(), chatFavoriteModel.getFileName()
                                + ECloudApp.i().getResources().getString(R.string.chat_content_file_down_scuess));
                    }
                }
                break;
                case 2 /* down load progress */ : {
                    if (msgType == 4 || msgType == 9) {
                        TextView tvAttachmentProgress = (TextView) v.findViewById(R.id.tvAttachmentProgress);
                        if (tvAttachmentProgress != null) {
                            tvAttachmentProgress.setText(R.string.chat_content_file_downing);
                        }
                        ProgressBar progressbar_chat_item_file = (ProgressBar) v.findViewById(R.id.progressbar_chat_item_file);
                        // Unlike the text lookup, the progress bar is used without a null check,
                        // so attach layouts must contain progressbar_chat_item_file.
                        progressbar_chat_item_file.setVisibility(View.VISIBLE);
                        progressbar_chat_item_file.setProgress(msg.arg1);
                    }
                }
                break;
                case 3: /* 下载错误 适当更新 */ {
                    // For attachments this resets the row to not downloaded, hides the bar and
                    // toasts the failure. For other rows with fromToFlag 1 it shows the download
                    // status icon, and for msgType 2 and 7 it also hides the new and receipt
                    // marks.
                    if (msgType == 4 || msgType == 9) {
                        TextView tvAttachmentProgress = (TextView) v.findViewById(R.id.tvAttachmentProgress);
                        if (tvAttachmentProgress != null) {
                            tvAttachmentProgress.setText(R.string.chat_content_file_undown);
                        }
                        ProgressBar progressbar_chat_item_file = (ProgressBar) v.findViewById(R.id.progressbar_chat_item_file);
                        progressbar_chat_item_file.setVisibility(View.GONE);
                        ToastUtils.show(ECloudApp.i(), chatFavoriteModel.getFileName()
                                + ECloudApp.i().getResources().getString(R.string.chat_content_file_down_fail));
                    } else if (chatFavoriteModel.getFromToFlag() == 1) {
                        ImageView iv = (ImageView) v.findViewById(R.id.ivDownloadStatus);
                        if (iv != null)
                            iv.setVisibility(View.VISIBLE);
                        if (msgType == 2) {
                            ImageView ivNewFlag = (ImageView) v.findViewById(R.id.ivNewFlag);
                            if (ivNewFlag != null)
                                ivNewFlag.setVisibility(View.GONE);
                        }
                        if (msgType == 7) {
                            ImageView ivReceipt = (ImageView) v.findViewById(R.id.ivReceipt);
                            if (ivReceipt != null)
                                ivReceipt.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            }
        }
    }
}
