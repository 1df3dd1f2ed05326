/*
 * Shows one saved favourite record, loaded from ChatDAO by the "id" extra, and picks a single
 * content cell for it by message type: text, long text and cards for 0 and 7, image for 1, voice
 * for 2, video for 3, and file or cloud-drive file for 4 and 9. initView binds the views and then
 * calls initData, which starts CollectionContentDownLoad and creates DownloaderHandler; from then
 * on both downloaders report through this activity's callbacks. Those callbacks only post
 * messages, and the handler updates views that are kept in static fields. Voice clips play through
 * the shared VoicePlayer while the icon animates. Deleting the record finishes with RESULT_OK and
 * the caller's "number" extra.
 */
package com.rennorex.ecloud.ui.my.collection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rennorex.base.ActionBarActivity;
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
import com.rennorex.communication.profile.ProfileManager;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.ChatCloudFile2Json;
import com.rennorex.communication.utils.EmoticonRegexp;
import com.rennorex.communication.utils.Encript;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.communication.utils.L;
import com.rennorex.communication.utils.OpenFiles;
import com.rennorex.communication.utils.ScreenshotRegexp;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.communication.utils.VoicePlayer;
import com.rennorex.communication.utils.glide.GlideRoundTransform;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ForwardActivity;
import com.rennorex.ecloud.ui.chat.MergeMessageActivity;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemVideoHolder;
import com.rennorex.ecloud.ui.chat.bean.FunctionText;
import com.rennorex.ecloud.ui.chat.helper.ChatHelper;
import com.rennorex.ecloud.ui.chat.helper.FunctionTextConfig;
import com.rennorex.ecloud.ui.chat.location.LocationResultActivity;
import com.rennorex.ecloud.ui.common.ImageViewActivity;
import com.rennorex.ecloud.ui.common.video.widget.TextureVideoView;
import com.rennorex.ecloud.ui.my.collection.helper.CollectionContentDownLoad;
import com.rennorex.ecloud.ui.organization.ContactInfoActivity;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.ImageUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.widget.dialog.AppDialog;
import com.rennorex.widget.dialog.DialogType;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Several views and the decode size are static so that the static DownloaderHandler can reach them
 * without an activity reference. initView reassigns them, so they always point at the views of the
 * most recently created instance.
 */
@SuppressLint("NewApi")
@NBSInstrumented
public class ChatCollectionDetailsActivity extends ActionBarActivity implements
        CollectionContentDownLoad.CollectionDownloadListener,
        DialogInterface.OnCancelListener, VoicePlayer.VoiceCallback, YunpanManager.FavoriteCloudFileDownloadListener,
        TraceFieldInterface {
    public static final String TAG = "ChatCollectionDetailsActivity";
    public NBSTraceUnit _nbs_trace;
    /**
     * Send and collect times are stored as whole seconds, so callers multiply by 1000 before
     * formatting.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    private ImageView ivUserAlbum;
    private TextView tvUserName;
    private TextView tvListUserName;
    private TextView tvChatDate;
    /**
     * Static so that DownloaderHandler can render the text again after a long-text download has
     * filled in the message.
     */
    private static LinearLayout lltextContent;
    private TextView tvContent_text;
    private TextView tvCollectDate;
    private TextView tv_push_detail;
    /**
     * Assigned in initData; every download callback posts here rather than touching views itself.
     */
    private Handler downloaderHandler;
    private RelativeLayout collectionAttachContentCell;
    private TextView tvAttachmentDesc;
    /**
     * Attachment download progress bar; the handler shows it while progress arrives and hides it
     * on completion or error.
     */
    private static ProgressBar bar;

    private TextView tvImageTextInfo;
    private TextView tvImageTextTitle;

    private RelativeLayout collectionImageTextContentCell;
    private LinearLayout collectionImageTextListCell;
    private LinearLayout collectionUrlCardCell;
    private TextView tvAttachmentSize;
    private FrameLayout collectionVideoContentCell;
    /**
     * Attachment status label; it switches between the not-downloaded, downloading and downloaded
     * strings.
     */
    private static TextView tvAttachmentProgress;
    private TextView tvVoiceSize;

    /**
     * Play badge drawn over the video thumbnail; shown together with the thumbnail and hidden
     * while inline playback runs.
     */
    private static ImageView videoPlayerIcon;
    private static ImageView ivImageIco;
    private ImageView ivImageIco_nomal;
    /**
     * Video thumbnail view, bound to R.id.ivImageIco_nomal; it is a different view from
     * ivImageIco_nomal above, which is bound to the collection layout id.
     */
    private static ImageView ivImageIcoNomal;
    private ProgressBar ivloadingBar;
    /**
     * Inline video surface; it stays hidden while the thumbnail is shown and the two swap in
     * playVideoMessage.
     */
    private static TextureVideoView mPlayerView;
    private ImageView ivAttachmentIco;
    private ImageView mapIv;
    private TextView locationTv;
    private FrameLayout locationLayout;

    private VoicePlayer voicePlayer;
    private AudioManager am;
    /**
     * The frame animation taken from the voice icon in startVoicePlay and stopped in
     * stopVoicePlay.
     */
    private AnimationDrawable animationDrawable;
    private ImageView ivVoiceIco;
    private static LinearLayout voiceLayout;
    /**
     * Set when a clip starts. Both startVoicePlay and stopVoicePlay do nothing while it is null,
     * so the icon never changes before the first play.
     */
    private ChatFavoriteModel voiceContentMode;

    /**
     * Target decode size for image records, set in initData and reused by DownloaderHandler when
     * the image file finishes downloading.
     */
    private static int mDstWidth;
    private static int mDstHeight;

    private CollectionContentDownLoad contentDownLoad;
    private String chatId = "";
    /**
     * Keys are either a sender user id (avatars) or a local file path (video frames and downloaded
     * images). Soft references let the collector reclaim bitmaps under memory pressure; onDestroy
     * recycles whatever is left.
     */
    private static HashMap<String, SoftReference<Bitmap>> imageCache;

    /**
     * Row id of the favourite record, read from the "id" extra; 0 if the extra is absent.
     */
    private int _id = 0;
    /**
     * Handed back unchanged in the delete result; -1 when the caller passed none.
     */
    private int number = -1;

    private AlertDialog dialog;

    private YunpanManager yunpanManager;

    /**
     * Sender user id used by albumOnClick; it stays -1 until initData runs.
     */
    protected int senderId = -1;

    /**
     * The record shown on screen; the copy action reads its message when the item is tapped.
     */
    protected  ChatFavoriteModel tempModel;

    @Override
    protected void initView() {
        // Binds the menu, extras and views, then calls initData last, because initData needs _id
        // and every view field to be set already.
        setTopTitle(R.string.collection_detail);

        // The "···" button opens a bottom sheet with two items; index 0 forwards the record and
        // any other index asks to delete it.
        setTitleRightText("···",v -> {
            new AppDialog(context, DialogType.BOTTOM_IN)
                    .addMultipleItems(new String[]{"转发", "删除"}, which -> {
                        if (which == 0) {
                            // Reloads the record on each tap instead of reusing tempModel, so the
                            // forward carries any file path that a download saved after the screen
                            // opened.
                            ChatFavoriteModel contentModel = ChatDAO.getInstance().getCollectionContentModel(_id);
                            Intent intent = new Intent(ChatCollectionDetailsActivity.this, ForwardActivity.class);
                            if (contentModel.getContent().contains("robotResponse")) {
                                intent.putExtra("value", contentModel.getContent());
                                contentModel.setMsg_type(0);
                            } else {
                                // Text and long text (0 and 7) forward the message body; every
                                // other type forwards the local attachment path.
                                if (contentModel.getMsg_type() == 0 || contentModel.getMsg_type() == 7) {
                                    intent.putExtra("value", contentModel.getMessage());
                                } else {
                                    intent.putExtra("value", contentModel.getFileattachment());
                                }
                            }
                            intent.putExtra("contentType", contentModel.getMsg_type());
                            // When present, filelen is parsed as an int, so it must be a decimal
                            // integer string. When absent, the extra is the String "0" rather than
                            // an Integer.
                            if( contentModel.getFilelen()==null){
                                intent.putExtra("filesize", "0");
                            }else {
                                intent.putExtra("filesize",Integer.valueOf(contentModel.getFilelen()));
                            }
                            intent.putExtra("name", contentModel.getFileName());
                            intent.putExtra("url", contentModel.getFileurl());
                            ChatCollectionDetailsActivity.this.startActivity(intent);
                        } else {
                            showDeleteDialog();
                        }
                    }).show();
        });

        Intent intent = getIntent();
        // Both extras are read before initData, which loads the row by _id; number is only echoed
        // back on delete.
        _id = intent.getIntExtra("id", 0);
        number = intent.getIntExtra("number", -1);

        // A fresh cache for each creation; the static field drops any map from an earlier
        // instance.
        imageCache = new HashMap<String, SoftReference<Bitmap>>();

        yunpanManager = YunpanManager.getInstance();
        // The YunpanManager singleton reports cloud-drive downloads to this activity through the
        // onFavoriteCloudFile callbacks below.
        yunpanManager.setFavoriteCloudFileDownloadListener(this);

        voicePlayer = VoicePlayer.getInstance();
        // The VoicePlayer singleton calls onPlayCompletion and onPlayError here; its audio mode is
        // switched through am in VoiceClick.
        voicePlayer.setVoiceCallback(this);
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        ivUserAlbum = (ImageView) findViewById(R.id.ivUserAlbum);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvChatDate = (TextView) findViewById(R.id.tvChatDate);
        lltextContent = (LinearLayout) findViewById(R.id.ll_textContent);

        ivImageIco = (ImageView) findViewById(R.id.ivImageIco);

        voiceLayout = (LinearLayout) findViewById(R.id.voiceLayout);

        locationLayout = (FrameLayout) findViewById(R.id.collection_location_cell);

        tvCollectDate = (TextView) findViewById(R.id.tvCollectDate);

        collectionAttachContentCell = (RelativeLayout) findViewById(R.id.chatContentCell);
        collectionImageTextContentCell = (RelativeLayout) findViewById(R.id.collection_ContentCell);
        collectionVideoContentCell = (FrameLayout) findViewById(R.id.chatVideoContentCell);
        collectionImageTextListCell = (LinearLayout) findViewById(R.id.ll_collection_image_text_list);
        collectionUrlCardCell = (LinearLayout) findViewById(R.id.ll_merge_view);

        tvVoiceSize = (TextView) findViewById(R.id.tvVoiceSize);

        ivAttachmentIco = (ImageView) findViewById(R.id.ivAttachmentIco);
        tvAttachmentDesc = (TextView) findViewById(R.id.tvAttachmentDesc);
        tvAttachmentSize = (TextView) findViewById(R.id.tvAttachmentSize);
        tvAttachmentProgress = (TextView) findViewById(R.id.tvAttachmentProgress);
        bar = (ProgressBar) findViewById(R.id.progressbar_chat_item_file);
        tvImageTextInfo = (TextView) findViewById(R.id.collection_image_text_info_tv);
        tvImageTextTitle = (TextView) findViewById(R.id.collection_image_text_title_tv);
        ivImageIco_nomal = (ImageView) findViewById(R.id.collection_ivImageIco_nomal);
        ivloadingBar = (ProgressBar) findViewById(R.id.ivloadingBar);
        mPlayerView = (TextureVideoView) findViewById(R.id.movieVideoView);
        ivImageIcoNomal = (ImageView) findViewById(R.id.ivImageIco_nomal);
        videoPlayerIcon = (ImageView) findViewById(R.id.ivVideoPlayerIcon);

        ivVoiceIco = (ImageView) findViewById(R.id.ivVoiceIco);

        tvListUserName = (TextView) findViewById(R.id.tvListName);

        mapIv = (ImageView) findViewById(R.id.chat_location);
        locationTv = (TextView) findViewById(R.id.chat_location_tv);
        tv_push_detail = (TextView) findViewById(R.id.tv_push_detail);

        // Must stay after all findViewById calls, since initData immediately sets visibility and
        // content on these fields.
        initData();
    }


    private void initData() {
        // The record drives everything below; tempModel keeps it for the long-press copy.
        ChatFavoriteModel contentModel = ChatDAO.getInstance()
                .getCollectionContentModel(_id);
        tempModel = contentModel;

        // The downloader is bound to the current login info and started now;
        // downloadCollectionContent later queues items on it and its callbacks return through
        // onComplete and onTransferred.
        contentDownLoad = new CollectionContentDownLoad(
                ChatCollectionDetailsActivity.this,
                ECloudApp.i().getLoginInfo());
        contentDownLoad.setDownloadListener(this);
        contentDownLoad.startDownload();

        // The record passed here is the handler's fallback for messages that carry no obj, such as
        // the error message from onFavoriteCloudFileError.
        downloaderHandler = new DownloaderHandler(contentModel, this);
        int msgType = contentModel.getMsg_type();
        if (msgType == 0 ||
                7 == msgType) {
            // Every other cell is hidden first, so only the card chosen in the parsing below
            // becomes visible.
            collectionUrlCardCell.setVisibility(View.GONE);
            ivImageIco.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            collectionAttachContentCell.setVisibility(View.GONE);
            collectionImageTextContentCell.setVisibility(View.GONE);
            collectionVideoContentCell.setVisibility(View.GONE);
            collectionImageTextListCell.setVisibility(View.GONE);

            // The body is tried as a function-text JSON first. "mergeMsg" shows a bundle card,
            // "wxlinkmsg" shows a link card, and anything else falls through to the function-model
            // parse.
            FunctionText functionText = FunctionTextConfig.fromJson(contentModel.getMessage());
            if (ValidUtils.isValid(functionText) && TextUtils.equals(functionText.getType(), "mergeMsg")) {
                TextView tvMergeTitle = (TextView) findViewById(R.id.tv_merge_title);
                TextView tvSubMergeMsg = (TextView) findViewById(R.id.tv_sub_merge_msg);
                ImageView ivSystemIcon = (ImageView) findViewById(R.id.iv_system_icon);
                collectionUrlCardCell.setVisibility(View.VISIBLE);
                tvMergeTitle.setText(functionText.getTitle());
                tvSubMergeMsg.setText(functionText.getDigest());
                ivSystemIcon.setVisibility(View.GONE);
                // Tapping the bundle card opens MergeMessageActivity, which gets only the title
                // and token; the messages themselves are not passed.
                collectionUrlCardCell.setOnClickListener(v -> {
                    Intent intent = new Intent(context, MergeMessageActivity.class);
                    intent.putExtra("merge_msg_title", functionText.getTitle());
                    intent.putExtra("merge_msg_token", functionText.getToken());
                    startActivity(intent);
                });
            } else if (ValidUtils.isValid(functionText) && TextUtils.equals(functionText.getType(), "wxlinkmsg")) {
                TextView tvMergeTitle = (TextView) findViewById(R.id.tv_merge_title);
                TextView tvSubMergeMsg = (TextView) findViewById(R.id.tv_sub_merge_msg);
                ImageView ivSystemIcon = (ImageView) findViewById(R.id.iv_system_icon);
                TextView tvSystemName = (TextView) findViewById(R.id.tv_system_name);
                collectionUrlCardCell.setVisibility(View.VISIBLE);
                tvMergeTitle.setText(functionText.getTitle());
                tvSubMergeMsg.setText(functionText.getDetail());
                ImageUtils.loadImg(context, functionText.getIcon(), ivSystemIcon);
                tvSystemName.setText(functionText.getSystemName());
                // Link cards open the browser with the card URL plus the cookie from getCookie.
                collectionUrlCardCell.setOnClickListener(v -> {
                    ActivityToActivity.toBrowser(ChatCollectionDetailsActivity.this, functionText.getUrl(), getCookie());
                });
            } else {
                // A null result means the body is not a function JSON, which leads to the
                // plain-text branch at the bottom. Function type 2 is the location card.
                FunctionModel functionModel = FunctionConfig.fromJson(contentModel.getMessage());
                if (functionModel != null) {
                    if (functionModel.getFunctionType() == 2) {
                        locationLayout.setVisibility(View.VISIBLE);
                        lltextContent.setVisibility(View.GONE);
                        tv_push_detail.setVisibility(View.GONE);
                        showLocationContent(contentModel);
                    } else {
                        // Push messages with msgtype 1000 show the detail hint and take clicks,
                        // which ChatCellClickListener turns into a browser open. Other function
                        // bodies are shown as push content, or as "" when parsing failed.
                        PushMsgModel pushMsgModel = PushMsgConfig.fromJson(contentModel.getMessage());
                        if (ValidUtils.isValid(pushMsgModel) && pushMsgModel.getMsgtype() == 1000) {
                            locationLayout.setVisibility(View.GONE);
                            lltextContent.setVisibility(View.VISIBLE);
                            tv_push_detail.setVisibility(View.VISIBLE);
                            L.test("pushMsgModel.getContent()=" + pushMsgModel.getContent());
                            lltextContent.setOnClickListener(new ChatCellClickListener(contentModel));
                            showTextMessage(pushMsgModel.getContent(), contentModel, lltextContent);
                        } else {
                            showTextMessage(pushMsgModel != null ? pushMsgModel.getContent() : "", contentModel, lltextContent);
                        }
                    }
                } else {
                    locationLayout.setVisibility(View.GONE);
                    lltextContent.setVisibility(View.VISIBLE);
                    //长按复制
                    showTextMessage(contentModel, lltextContent);
                    // The long press offers a single Copy item, which puts tempModel's message on
                    // the clipboard as plain text.
                    lltextContent.setOnLongClickListener(v -> {
                        if (contentModel.getMsg_type() == 0 || contentModel.getMsg_type() == 7) {// 文本消息
                            new AppDialog(context, DialogType.CENTER_ITEM)
                                    .addMultipleItems(new String[]{getResources().getString(R.string.copy)}, (which) -> {
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                if (clipboard != null) {
                                    ClipData clip = ClipData.newPlainText("Text", tempModel.getMessage());
                                    clipboard.setPrimaryClip(clip);
                                    ToastUtils.show(context, "已复制");
                                }
                            }).show();
                        }
                        // Returning true consumes the long press so that no click is delivered
                        // after it.
                        return true;
                    });
                }
            }

        } else if (1 == msgType) {
            // Image record: only the image view is shown, and tapping it opens the full-screen
            // viewer through ChatCellClickListener.
            collectionUrlCardCell.setVisibility(View.GONE);
            lltextContent.setVisibility(View.GONE);
            ivImageIco.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.GONE);
            collectionAttachContentCell.setVisibility(View.GONE);
            collectionImageTextContentCell.setVisibility(View.GONE);
            collectionVideoContentCell.setVisibility(View.GONE);
            collectionImageTextListCell.setVisibility(View.GONE);
            locationLayout.setVisibility(View.GONE);
            ivImageIco.setOnClickListener(new ChatCellClickListener(contentModel));
            // Both sides use the same 320 dimension; the static fields let DownloaderHandler
            // decode at the same size later.
            mDstWidth = getResources().getDimensionPixelSize(R.dimen.destination_320);
            mDstHeight = getResources().getDimensionPixelSize(R.dimen.destination_320);
            // When this yields null (for example, the file is not downloaded yet), the view keeps
            // its layout default until the handler's completion message decodes the file again.
            Bitmap bitmap = FileHelper.readImageFile(
                    new File(contentModel.getFileattachment()), mDstWidth,
                    mDstHeight);
            if (bitmap != null) {
                ivImageIco.setImageBitmap(bitmap);
            }

        } else if (2 == msgType) {
            // Voice record: showVoiceMessage sets the length label, and it sets the click only
            // when a local file exists.
            collectionUrlCardCell.setVisibility(View.GONE);
            lltextContent.setVisibility(View.GONE);
            ivImageIco.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.VISIBLE);
            collectionAttachContentCell.setVisibility(View.GONE);
            collectionImageTextContentCell.setVisibility(View.GONE);
            collectionVideoContentCell.setVisibility(View.GONE);
            collectionImageTextListCell.setVisibility(View.GONE);
            locationLayout.setVisibility(View.GONE);
            showVoiceMessage(contentModel);
        } else if (4 == msgType || 9 == msgType) {
            // Types 4 and 9 both use the file cell; for 9 the name and size come from a
            // cloud-drive JSON stored in the message.
            collectionUrlCardCell.setVisibility(View.GONE);
            collectionVideoContentCell.setVisibility(View.GONE);
            collectionAttachContentCell.setVisibility(View.VISIBLE);
            lltextContent.setVisibility(View.GONE);
            ivImageIco.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            collectionImageTextContentCell.setVisibility(View.GONE);
            collectionImageTextListCell.setVisibility(View.GONE);
            locationLayout.setVisibility(View.GONE);
            showActtachMessage(contentModel);
        } else if (contentModel.getMsg_type() == 3) {
            // Video record: the thumbnail comes from the local file's first frame, or a default
            // icon when there is none.
            collectionUrlCardCell.setVisibility(View.GONE);
            collectionVideoContentCell.setVisibility(View.VISIBLE);
            collectionAttachContentCell.setVisibility(View.GONE);
            lltextContent.setVisibility(View.GONE);
            ivImageIco.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            collectionImageTextContentCell.setVisibility(View.GONE);
            collectionImageTextListCell.setVisibility(View.GONE);
            locationLayout.setVisibility(View.GONE);
            showVideoMessage(contentModel);
        }

        // The avatar is drawn for the sender; its click goes to albumOnClick, which reads
        // senderId.
        showUserAlbum(contentModel, ivUserAlbum, 0);
        senderId = contentModel.getSerder();
        ivUserAlbum.setOnClickListener(albumOnClick);

        String chatId = contentModel.getGroupid();
        String chatTitle = "";

        // Only ids that are not empty, not "0" and longer than 8 characters are treated as group
        // chats. Otherwise chatTitle stays "" and the source label falls back to the sender's
        // name.
        if (chatId != null && !chatId.equals("") && !chatId.equals("0")
                && chatId.length() > 8) {
            // The subject of the loaded chat is preferred; the stored subject is used only when no
            // chat row is found.
            ChatModel chatModel = ChatDAO.getInstance().loadChat(
                    ECloudApp.i().getLoginInfo().getUserid(), chatId);
            if (chatModel != null) {
                chatTitle = chatModel.getSubject();
            } else {
                chatTitle = ChatDAO.getInstance().getChatSubject(chatId);
            }
        }

        tvUserName.setText(contentModel.getUsername());
        // sendtime is a whole-second string: "60" becomes 60 × 1000 = 60000 ms before formatting.
        // The long literal keeps the product from overflowing int.
        tvChatDate.setText(sdf.format(new Date(Integer.valueOf(contentModel
                .getSendtime()) * 1000l)));
        if (chatTitle != null && !chatTitle.equals("") && !chatTitle.equals("0")) {

            String chatTitleTemp = chatTitle;
            // Titles of 14 or more characters are cut to their first 12, so a 14-character title
            // shows 12. A 13-character title is kept whole.
            if (chatTitle.length() >= 14) {
                chatTitleTemp = chatTitle.substring(0, 12);
            }

            // The tab run spaces the collect time apart from the "source" label on the same line.
            tvCollectDate
                    .setText("收藏于"
                            + sdf.format(new Date(Integer
                            .valueOf(contentModel.getUpdatetime()) * 1000l))
                            + "\t\t\t\t\t\t\t\t来源：" + chatTitleTemp);
        } else {
            tvCollectDate
                    .setText("收藏于"
                            + sdf.format(new Date(Integer
                            .valueOf(contentModel.getUpdatetime()) * 1000l))
                            + "\t\t\t\t\t\t\t\t来源："
                            + contentModel.getUsername());
        }
    }

    /**
     * Parses the body as location JSON and does nothing when it fails. Otherwise it shows the
     * address, loads a static map image through Glide with radius-3 rounding and a light-grey
     * placeholder, and opens LocationResultActivity on tap.
     */
    private void showLocationContent(ChatFavoriteModel model) {
        String data = model.getMessage();
        LocationModel locationModel = LocationConfig.fromJson(data);
        if (locationModel != null) {
            LocationModel.Location location = locationModel.getLocation();
            mapIv.setVisibility(View.VISIBLE);
            locationTv.setVisibility(View.VISIBLE);
            locationTv.setText(location.getAddress());
            Glide.with(this)
                    .load(LocationConfig.getMapUrl(location.getLatitude(), location.getLongitude()))
                    .bitmapTransform(new GlideRoundTransform(this, 3))
                    .placeholder(new ColorDrawable(0xffe9e9e9))
                    .into(mapIv);
            mapIv.setOnClickListener(v -> {
                LocationResultActivity.actionStart(this, location.getLatitude(), location.getLongitude(), location.getAddress());
            });
        }
    }

    private void showUrlCard(ChatFavoriteModel model) {

    }

    private void showImageTextMessage(ChatFavoriteModel model) {

    }

    private void showImageTextList(ChatFavoriteModel model) {

    }

    private void showVideoMessage(final ChatFavoriteModel contentModel) {
        // The loading spinner is hidden up front because the thumbnail comes from a local file or
        // a default icon, never from the network here.
        ivloadingBar.setVisibility(View.GONE);
        showVideoImage(contentModel);

        // Tapping the video cell goes to ChatCellClickListener, which hands the local file to an
        // external player.
        collectionVideoContentCell.setOnClickListener(new ChatCellClickListener(contentModel));
    }

    /**
     * The size is stored in bytes and shown in KB, or in MB above 1024 KB. 3,145,728 bytes → 3072
     * KB → "3.00MB"; 512 bytes → 0.5 KB, which "#.00" renders as ".50", so "0" is prefixed to give
     * "0.50KB".
     */
    private void showActtachMessage(final ChatFavoriteModel contentModel) {
        String filename = "";
        float filesize = 0;
        ChatCloudFileModel model = null;
        // For cloud-drive files the name and size come from the JSON model, which is also passed
        // to AttachmentClick to pick the cloud download route.
        if (contentModel.getMsg_type() == 9) {
            model = ChatCloudFile2Json.getCloudFileModel(contentModel
                    .getMessage());
            filename = model.getFilename();
            filesize = model.getFilesize() / 1024f;
        } else {
            filename = contentModel.getFileName();
            // For type 4, filelen must parse as a float string.
            filesize = Float.valueOf(contentModel.getFilelen()) / 1024f;
        }

        Log.i("ChatCollectionAdapter", "name=" + filename);

        ivAttachmentIco.setImageResource(ImageUtil.getFileIcon(filename, app));
        DecimalFormat fnum = new DecimalFormat("#.00");
        tvAttachmentDesc.setText(filename);

        if (filesize > 1024) {
            tvAttachmentSize.setText(fnum.format(filesize / 1024) + "MB");
        } else {

            if (filesize < 1) {
                tvAttachmentSize.setText("0" + fnum.format(filesize) + "KB");
            } else {
                tvAttachmentSize.setText(fnum.format(filesize) + "KB");
            }
        }

        // An empty local path means the file has not been fetched yet; the handler later changes
        // the label as download progress arrives.
        if (TextUtils.isEmpty(contentModel.getFileattachment())) {
            tvAttachmentProgress.setText(R.string.chat_content_file_undown);
        } else {
            tvAttachmentProgress.setText(R.string.chat_content_file_down);
        }

        collectionAttachContentCell.setOnClickListener(new AttachmentClick(
                contentModel, model));
    }

    /**
     * filelen holds seconds and is shown with a trailing quote mark. The left padding grows 2 px
     * per second from 30, so a 10-second clip gets 50 px and longer clips draw wider.
     */
    private void showVoiceMessage(final ChatFavoriteModel contentModel) {
        tvVoiceSize.setText(contentModel.getFilelen() + "\"");
        tvVoiceSize.setPadding(
                30 + Integer.valueOf(contentModel.getFilelen()) * 2,
                tvVoiceSize.getPaddingTop(), tvVoiceSize.getPaddingRight(),
                tvVoiceSize.getPaddingBottom());

        // With a local file the click plays it. With neither a file nor a URL the click is
        // cleared. With only a URL, no listener is set here at all.
        if (!TextUtils.isEmpty(contentModel.getFileattachment())
                || TextUtils.isEmpty(contentModel.getFileurl())) {
            if (!TextUtils.isEmpty(contentModel.getFileattachment())) {
                voiceLayout.setOnClickListener(new VoiceClick(contentModel));
            } else {
                voiceLayout.setOnClickListener(null);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_collection_details;
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        // Cached bitmaps are recycled and the map is cleared, after which the shared player and
        // the downloader are stopped so no callback targets this screen again.
        super.onDestroy();
        for (SoftReference<Bitmap> value : imageCache.values()) {
            Bitmap bitmap = value.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        System.gc();
        imageCache.clear();

        if (voicePlayer != null) {
            voicePlayer.stop();
        }

        if (contentDownLoad != null) {
            contentDownLoad.stopDownload();
        }
    }

    /**
     * Shows the layout's generated default avatar when the sender has no update time and no album
     * file. Otherwise it uses the cache or reads a 120×120 album, greys it out when the login type
     * is 0, then crops and rounds it. bgType is not read.
     */
    private void showUserAlbum(final ChatFavoriteModel contentModel,
                               ImageView ivAlbum, int bgType) {
        String userId = String.valueOf(contentModel.getSerder());
        int millail_update_time = OrganizationDAO.getInstance().getAlbumUpdateTime(contentModel.getSerder());
        int logintype = ECloudApp.i().getUserLogintype(contentModel.getSerder());
        ECloudApp.i().getUserOnLineType(contentModel.getSerder());
        Bitmap bitmap = null;
        if (millail_update_time == 0 && "".equals(FileHelper.getAlbum(contentModel.getSerder()))) {
            ivAlbum.setImageBitmap(ImageUtil.getDefaultAlbum(ChatCollectionDetailsActivity.this,
                    NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
                            ImageUtil.getRandomResid(contentModel.getUserid())),
                    contentModel.getUsername(), 12, R.color.white, false));
        } else {

            // A hit is shown at once; a reclaimed soft reference gives null and falls through to a
            // file read.
            if (imageCache.containsKey(userId)) {
                SoftReference<Bitmap> softReference = imageCache.get(userId);
                bitmap = softReference.get();
                ivAlbum.setImageBitmap(bitmap);
            }

            // The cache stores the cropped, rounded bitmap, while the view below is built from the
            // raw file bitmap, so cache hits and fresh reads take different inputs to the final
            // crop.
            if (bitmap == null) {
                bitmap = FileHelper.readUserAlbum(
                        contentModel.getSerder(), 120, 120,
                        1);
                if (bitmap != null) {
                    Bitmap roundedBitmap = BitmapUtil.cropBitmap(bitmap);
                    roundedBitmap = BitmapUtil.getRoundedCornerBitmap(roundedBitmap);
                    imageCache.put(userId, new SoftReference<Bitmap>(roundedBitmap));
                }
            }
            if (bitmap == null) {
                ivAlbum.setImageBitmap(ImageUtil.getDefaultAlbum(ChatCollectionDetailsActivity.this,
                        NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
                                ImageUtil.getRandomResid(contentModel.getUserid())),
                        contentModel.getUsername(), 12, R.color.white, false));
            } else {
                if (logintype == 0) {
                    bitmap = ImageUtil.getGray(bitmap);
                }
                // Crop, then round, for display; on a cache hit this runs on the already-processed
                // bitmap.
                ivAlbum.setImageBitmap(BitmapUtil.getRoundedCornerBitmap(BitmapUtil.cropBitmap(bitmap)));
            }
        }
    }

    private void showTextMessage(final ChatFavoriteModel contentModel,
                                 final LinearLayout contentLayout) {
        // An empty override means the record's own message is shown.
        showTextMessage("", contentModel, contentLayout);
    }

    /**
     * Converts the text to HTML: escapes it, turns line breaks into <br>, and replaces emoticons
     * with img tags resolved by imageGetter. Screenshot tokens are pulled out into separate image
     * views, and font size and face follow the app config.
     */
    private void showTextMessage(final String message,
                                 final ChatFavoriteModel contentModel,
                                 final LinearLayout contentLayout) {
        // The text view is always looked up inside the static lltextContent; contentLayout only
        // receives the screenshot image views.
        tvContent_text = (TextView) lltextContent
                .findViewById(R.id.textContent_tv);
        String base = contentModel.getMessage();
        // An explicit message, such as push content, overrides the stored body.
        if (ValidUtils.isValid(message)) {
            base = message;
        }
        base = ChatHelper.filterSpecialMessage(base);
        // Plain text is escaped with & first so that later entities are not escaped again. "\r\n"
        // is replaced before a lone "\r" or "\n" so one CRLF yields one <br>: "a<b\r\nc" becomes
        // "a&lt;b<br>c".
        if (!contentModel.getContent().contains("robotResponse")) {
            base = base.replace("&", "&amp;").replace(" ", "&nbsp;")
                    .replace("<", "&lt;").replace(">", "&gt;")
                    .replace("\r\n", "<br>").replace("\r", "<br>")
                    .replace("\n", "<br>");
            base = EmoticonRegexp.findEmoticon(base);
        } else {
            // Robot replies are not escaped; the "[/wx]，" marker is removed and the emoticon and
            // atoNormal conversions run on the raw text.
            if (base.contains("[/wx]，")) {
                base = base.replace("[/wx]，", "");
            }
            base = EmoticonRegexp.findEmoticon(base);
            base = EmoticonRegexp.atoNormal(base);
        }

        HashMap<String, String> imageNames = new HashMap<String, String>();
        // Returns the rewritten text and fills imageNames. Each value is a file name whose part
        // before the last dot is the download token, so "abc.jpg" requests token=abc. A value must
        // therefore contain a dot.
        base = ScreenshotRegexp.findImages(base, imageNames);
        if (imageNames.size() != 0) {
            Iterator<Map.Entry<String, String>> iterator = imageNames.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String imageName = entry.getValue();
                ImageView imageView = new ImageView(this);
                // Each screenshot gets a fixed 320×320 px view, regardless of the image's real
                // size.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        320, 320);
                imageView.setLayoutParams(lp);
                // Universal Image Loader caches on disk and in memory, scales exactly to the view,
                // and fades images in over 300 ms.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .resetViewBeforeLoading(true).cacheOnDisc(true)
                        .cacheInMemory(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .displayer(new FadeInBitmapDisplayer(300)).build();
                String srcRoot = ProfileManager.profile().getImageDownloadUrl()
                        + "/?token="
                        + imageName.substring(0, imageName.lastIndexOf("."))
                        + "&type=1";
                // The download URL carries the signed userid/t/guid/mdkey query built by
                // new_newUrlSuffix_down.
                srcRoot = srcRoot + new_newUrlSuffix_down();
                ImageLoader.getInstance().displayImage(srcRoot, imageView,
                        options);
                // Views are appended below the existing children. Each call adds new ones without
                // removing earlier ones, including the re-render the handler performs after a
                // long-text download.
                addView(contentLayout, imageView);
            }
        }

        Log.i("", "message===>>>" + base);

        Spanned text;
        // Config sizes 1–4 map to 17, 21, 25 and 29 sp; 0 or any other value keeps the layout's
        // size.
        int fontSize = app.getConfigInfo().getFontSize();
        if (fontSize > 0) {
            if (fontSize == 1) {
                tvContent_text.setTextSize(17);
            } else if (fontSize == 2) {
                tvContent_text.setTextSize(17 + 4);
            } else if (fontSize == 3) {
                tvContent_text.setTextSize(17 + 8);
            } else if (fontSize == 4) {
                tvContent_text.setTextSize(17 + 12);
            }
        }

        // Font index 1 selects serif and 2 monospace; any other value stays sans serif.
        int fontTypeIndex = 0;
        fontTypeIndex = app.getConfigInfo().getFont();
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);

        if (fontTypeIndex == 1) {
            typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        } else if (fontTypeIndex == 2) {
            typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        }
        tvContent_text.setTypeface(typeface);

        // A non-clickable text view does not consume taps, so the click listener on lltextContent
        // still receives them.
        tvContent_text.setClickable(false);
        // img tags are resolved through imageGetter; no tag handler is given, so other unknown
        // tags are ignored by Html.
        text = Html.fromHtml(base, imageGetter, null);
        tvContent_text.setText(text);
    }

    /**
     * Resolves the img src names produced by EmoticonRegexp to face drawables through
     * ConstantModel.name_face_mapping; any name not in the map returns null.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {

        public Drawable getDrawable(String source) {
            Drawable drawable = null;

            if (ConstantModel.name_face_mapping.containsKey(source)) {
                int resId = ConstantModel.name_face_mapping.get(source);
                drawable = getApplicationContext().getResources().getDrawable(
                        resId);
                // Bounds start at (5,5) and end at the intrinsic size, so the face is inset by 5
                // px and drawn 5 px smaller on each axis.
                drawable.setBounds(5, 5, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
            }
            return drawable;
        }
    };

    /**
     * Opens the sender's contact page only when the organization store knows the sender; any
     * playing voice clip is stopped first.
     */
    private View.OnClickListener albumOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every exit path calls onClickEventExit, so each enter is paired with one exit.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (OrganizationDAO.getInstance().getUserShortInfo(senderId) == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (voicePlayer != null) {
                voicePlayer.stop();
                stopVoicePlay();
            }
            Intent intent = new Intent(context,
                    ContactInfoActivity.class);
            intent.putExtra("userid", senderId);
            startActivity(intent);
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * Confirming removes the row by _id and finishes with a result; cancelling leaves the record
     * untouched.
     */
    private void showDeleteDialog() {
        new AppDialog(context, DialogType.NO_TITLE)
                .setContent(R.string.confirm_collection_delete)
                .setRightButton(() -> {
                    ChatDAO.getInstance().deleteCollectionContent(_id);
                    finishActivity();
                })
                .show();
    }

    private void finishActivity() {
        // The result carries back the number the caller passed, or -1 if it passed none.
        Intent intent = new Intent();
        intent.putExtra("number", number);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Looks up the first frame in the cache by file path; on a miss it extracts the frame from the
     * local file and caches it. It shows the frame or the default icon and always shows the play
     * badge, with the inline player hidden.
     */
    private synchronized void showVideoImage(final ChatFavoriteModel contentModel) {
        mPlayerView.setVisibility(View.GONE);
        Bitmap bitmap = null;

        if (imageCache.containsKey(contentModel.getFileattachment())) {
            SoftReference<Bitmap> softReference = imageCache.get(contentModel
                    .getFileattachment());
            bitmap = softReference.get();
        }

        if (bitmap == null) {
            if (!TextUtils.isEmpty(contentModel.getFileattachment())) {
                bitmap = getFirstFrame(contentModel.getFileattachment());
            }
            if (bitmap != null) {
                imageCache.put(contentModel.getFileattachment(),
                        new SoftReference<Bitmap>(bitmap));
            }
        }

        if (bitmap != null) {
            double heightWidthScale = bitmap.getHeight() / bitmap.getWidth();

            Log.i("wk", "" + heightWidthScale);
            if (heightWidthScale > 3) {
                Log.i("wk", "biaozhun3");
                ivImageIcoNomal.setVisibility(View.VISIBLE);
                ivImageIcoNomal.setImageBitmap(bitmap);

            } else {
                ivImageIcoNomal.setVisibility(View.VISIBLE);
                ivImageIcoNomal.setImageBitmap(bitmap);
            }
        } else {
            ivImageIcoNomal.setImageResource(R.drawable.default_image_icon);
            ivImageIcoNomal.setVisibility(View.VISIBLE);
        }
        videoPlayerIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 获取视频第一帧
     */
    @SuppressLint("NewApi")
    private Bitmap getFirstFrame(String fileattachment) {
        // Returns null when the path does not exist. Otherwise
        // MediaMetadataRetriever.getFrameAtTime() with no argument lets the retriever choose the
        // frame.
        Bitmap firstBitmap = null;

        File file = new File(fileattachment);

        if (!file.exists()) {
            return null;
        }
        //创建MediaMetadataRetriever对象
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        //Set the DataSource
        retriever.setDataSource(fileattachment);

        firstBitmap = retriever.getFrameAtTime();

        return firstBitmap;
    }

    private synchronized void playVideoMessage(final ChatFavoriteModel contentModel) {
        // Swaps the thumbnail and badge for the inline player and plays the local file. onVideoEnd
        // restores the thumbnail through showVideoImage.
        Uri uri = Uri.parse(contentModel.getFileattachment());
        mPlayerView.setVisibility(View.VISIBLE);
        ivImageIcoNomal.setVisibility(View.GONE);
        videoPlayerIcon.setVisibility(View.GONE);
        mPlayerView.setDataSource(contentModel.getFileattachment());
        mPlayerView.play();
        mPlayerView.setListener(new TextureVideoView.MediaPlayerListener() {
            @Override
            public void onVideoPrepared() {

            }

            @Override
            public void onVideoEnd() {
                showVideoImage(contentModel);
            }
        });
    }


    /**
     * Checks that storage is mounted and that the clip file exists and is non-empty. Tapping the
     * clip that is already playing stops it; otherwise any other clip is stopped and this one is
     * started with the audio mode chosen from preferences.
     */
    @NBSInstrumented
    private class VoiceClick implements View.OnClickListener {
        private ChatFavoriteModel model;

        public VoiceClick(ChatFavoriteModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (FileHelper.isSDCardMounted()) {
                File file = new File(model.getFileattachment());
                // An empty path also lands here, because new File("") does not exist.
                if (!file.exists() || file.length() == 0) {
                    Toast.makeText(ChatCollectionDetailsActivity.this,
                            "音频文件不存在", Toast.LENGTH_SHORT).show();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (!TextUtils.isEmpty(model.getFileattachment())) {
                    // isPlaySelf makes a second tap on the same clip act as stop rather than
                    // restart.
                    if (voicePlayer.isPlaySelf(model)) {
                        stopVoicePlay();
                        voicePlayer.stop();
                    } else {
                        if (voicePlayer.isPlaying()) {
                            stopVoicePlay();
                            voicePlayer.stop();
                        }
                        // The "audioincall" flag in the preferences file named by the packagename
                        // string selects MODE_IN_CALL; otherwise MODE_RINGTONE is used.
                        // onPlayCompletion and onPlayError restore MODE_NORMAL.
                        SharedPreferences globalSharedPref = getSharedPreferences(getResources().getString(R.string.packagename), MODE_PRIVATE);
                        if (globalSharedPref.getBoolean("audioincall", false))
                            am.setMode(AudioManager.MODE_IN_CALL);
                        else
                            am.setMode(AudioManager.MODE_RINGTONE);
                        // voiceContentMode must be set before startVoicePlay, which does nothing
                        // while it is null.
                        voiceContentMode = model;
                        model.setListenflag(1);

                        startVoicePlay();
                        voicePlayer.play(model);
                    }
                }
            } else {
                Toast.makeText(ChatCollectionDetailsActivity.this, "SD卡未装载",
                        Toast.LENGTH_SHORT).show();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Both player outcomes restore normal audio mode and the static icon; the ChatContentModel
     * argument is not read.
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
     * Stops the icon animation, if one is running, and shows the static voice icon.
     */
    private void stopVoicePlay() {
        if (voiceContentMode != null) {
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            ivVoiceIco.setImageResource(R.drawable.chat_voice_left_playing);
        }
    }

    /**
     * The resource must be an animation-list, since the drawable is cast to AnimationDrawable and
     * started.
     */
    private void startVoicePlay() {
        if (voiceContentMode != null) {
            ivVoiceIco.setImageResource(R.drawable.chat_voice_left_anim);
            animationDrawable = (AnimationDrawable) ivVoiceIco.getDrawable();
            animationDrawable.start();
        }
    }

    @Override
    public void onFavoriteCloudFileComplete(ChatFavoriteModel obj) {
        // The cloud-drive path is saved with status 2, the same value onComplete writes for
        // finished non-image files, before the view is told to update.
        ChatDAO.getInstance().updateFilePath(String.valueOf(obj.getMsg_id()),
                obj.getFileattachment(), 2);

        // Code 1 means complete; the handler refreshes the view matching the record's type.
        Message msg = downloaderHandler.obtainMessage();
        msg.obj = obj;
        msg.what = 1;
        downloaderHandler.sendMessage(msg);
    }

    @Override
    public void onFavoriteCloudFileTransferred(int progress, ChatFavoriteModel obj) {
        // Code 2 carries the progress value in arg1, which the handler puts on the progress bar.
        Message msg = downloaderHandler.obtainMessage();
        msg.obj = obj;
        msg.arg1 = progress;
        msg.what = 2;
        downloaderHandler.sendMessage(msg);
    }

    @Override
    public void onFavoriteCloudFileError(ChatFavoriteModel obj) {
        // Code 3 has no obj, so the handler falls back to the record it was built with.
        downloaderHandler.sendEmptyMessage(3);
    }

    /**
     * Dispatches download events posted by both downloaders on the looper of the thread that ran
     * initData. what 1 is complete, 2 is progress and 3 is error, each handled by message type. It
     * reaches views through the activity's static fields and calls activity methods by casting
     * context.
     */
    static class DownloaderHandler extends Handler {
        private ChatFavoriteModel model;
        private Context context;

        DownloaderHandler(ChatFavoriteModel model, Context context) {
            this.model = model;
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages without obj use the constructor record, so type is always read from a
            // non-null model.
            ChatFavoriteModel obj = msg.obj != null ? (ChatFavoriteModel) msg.obj : model;
            int type = obj.getMsg_type();
            if (msg.what == 1) {
                // Long text is shown again after onComplete has replaced the message with the
                // downloaded file's contents.
                if (type == 7) {
                    ((ChatCollectionDetailsActivity) context).showTextMessage(
                            obj, lltextContent);
                } else if (type == 1) {
                    // Decodes at the size initData stored and caches the bitmap by path; a null
                    // bitmap clears the image view.
                    Bitmap bitmap = FileHelper.readImageFile(
                            new File(obj.getFileattachment()), mDstWidth,
                            mDstHeight);
                    if (bitmap != null) {
                        imageCache.put(obj.getFileattachment(),
                                new SoftReference<Bitmap>(bitmap));
                    }
                    if (ivImageIco != null) {
                        ivImageIco.setImageBitmap(bitmap);
                    }
                } else if (type == 3) {
                    // The video frame is taken from the newly downloaded file, and the thumbnail
                    // and badge are shown while the inline player stays hidden.
                    mPlayerView.setVisibility(View.GONE);
                    Bitmap bitmap = ((ChatCollectionDetailsActivity) context)
                            .getFirstFrame(obj.getFileattachment());
                    if (bitmap != null) {
                        imageCache.put(obj.getFileattachment(),
                                new SoftReference<Bitmap>(bitmap));
                    }
                    ivImageIcoNomal.setImageBitmap(bitmap);
                    ivImageIcoNomal.setVisibility(View.VISIBLE);
                    videoPlayerIcon.setVisibility(View.VISIBLE);
                } else if (type == 2) {
                } else if (type == 4
                        || type == 9) {
                    // File downloads switch the label to downloaded, hide the bar and toast the
                    // file name with the success string.
                    tvAttachmentProgress
                            .setText(R.string.chat_content_file_down);
                    bar.setVisibility(View.GONE);
                    Toast.makeText(
                            ECloudApp.i(),
                            obj.getFileName()
                                    + ECloudApp
                                    .i()
                                    .getResources()
                                    .getString(
                                            R.string.chat_content_file_down_scuess),
                            Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 2) {
                // Progress is only drawn for file types; other types ignore code 2.
                if (type == 4
                        || type == 9) {
                    tvAttachmentProgress
                            .setText(R.string.chat_content_file_downing);
                    bar.setVisibility(View.VISIBLE);
                    bar.setProgress(msg.arg1);
                }
            } else if (msg.what == 3) {// 下载出错
                // On error, file types go back to not-downloaded, hide the bar and toast the
                // attachment path with the failure string.
                if (type == 4
                        || type == 9) {
                    tvAttachmentProgress
                            .setText(R.string.chat_content_file_undown);
                    bar.setVisibility(View.GONE);
                    Toast.makeText(
                            ECloudApp.i(),
                            obj.getFileattachment()
                                    + ECloudApp
                                    .i()
                                    .getResources()
                                    .getString(
                                            R.string.chat_content_file_down_fail),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * With no local file it starts a download, asking first on a mobile connection; with a local
     * file it opens it. cloudFileModel is null for type 4 and selects the route.
     */
    @NBSInstrumented
    private class AttachmentClick implements View.OnClickListener {
        private ChatFavoriteModel model;
        private ChatCloudFileModel cloudFileModel;

        public AttachmentClick(ChatFavoriteModel model,
                               ChatCloudFileModel cloudFileModel) {
            this.model = model;
            this.cloudFileModel = cloudFileModel;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (FileHelper.isSDCardMounted()) {
                if (TextUtils.isEmpty(model.getFileattachment())) {
                    // isNetworkAvailable reports a string: "none" stops with a toast, "mobile"
                    // asks before downloading, and any other value downloads at once.
                    if (NetworkUtil.isNetworkAvailable().equals("none")) {
                        Toast.makeText(ChatCollectionDetailsActivity.this,
                                "无法下载附件,请检查网络配置", Toast.LENGTH_SHORT).show();
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    if (NetworkUtil.isNetworkAvailable().equals("mobile")) {
                        // On mobile the dialog appears only when there is a URL or a cloud model;
                        // otherwise the tap does nothing.
                        if (!TextUtils.isEmpty(model.getFileurl())
                                || cloudFileModel != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ChatCollectionDetailsActivity.this);
                            // The hint format is filled with the cloud file name when there is
                            // one, else with the record's file name.
                            builder.setMessage(String.format(getResources().getString(R.string.network_type_hint), cloudFileModel == null ? model.getFileName() : cloudFileModel.getFilename()));
                            builder.setTitle(getResources().getString(R.string.hint));
                            builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Plain files go through the collection downloader, which
                                    // reports via onComplete and onTransferred; cloud-drive files
                                    // are fetched by hash through YunpanManager, which reports via
                                    // the onFavoriteCloudFile callbacks.
                                    if (cloudFileModel == null) {
                                        downloadCollectionContent(model);
                                    } else {
                                        yunpanManager.downloadClodFileWithFileHash(cloudFileModel, model);
                                    }
                                }
                            });
                            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }

                    } else {//cloudFileModel，model有可能都是空，这里不做判断了
                        if (cloudFileModel == null) {
                            downloadCollectionContent(model);
                        } else {
                            yunpanManager.downloadClodFileWithFileHash(cloudFileModel, model);
                        }
                    }
                } else {
                    // Here the path is already known to be non-empty, so a tap always reaches
                    // openFile.
                    if (!TextUtils.isEmpty(model.getFileattachment())) {
                        openFile(model);
                    }
                }
            } else {
                Toast.makeText(ChatCollectionDetailsActivity.this, "SD卡未装载",
                        Toast.LENGTH_SHORT).show();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }


    /**
     * Handles taps on the image, video and push-text cells. A push message with a URL always wins;
     * otherwise images open in the viewer and videos go to an external player.
     */
    @NBSInstrumented
    class ChatCellClickListener implements View.OnClickListener {
        private ChatFavoriteModel contentModel;
        private ChatItemVideoHolder holder;

        public ChatCellClickListener(ChatFavoriteModel model) {
            this.contentModel = model;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            PushMsgModel pushMsgModel = PushMsgConfig.fromJson(contentModel.getMessage());
            // Push messages of type 1000 with a valid URL open the browser without a cookie and
            // end the click there.
            if (ValidUtils.isValid(pushMsgModel) && 1000 == pushMsgModel.getMsgtype() &&
                    ValidUtils.isValid(pushMsgModel.getUrl())) {
                ActivityToActivity.toBrowser(ChatCollectionDetailsActivity.this, pushMsgModel.getUrl());
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            if (contentModel.getMsg_type() == 1) {
                if (!TextUtils.isEmpty(contentModel.getFileattachment())) {
                    Intent intent = new Intent(
                            ChatCollectionDetailsActivity.this,
                            ImageViewActivity.class);
                    intent.putExtra(ImageViewActivity.IMAGE_SOURCE_TYPE,
                            ImageViewActivity.IMAGE_SOURCE_FILE);
                    intent.putExtra(ImageViewActivity.IMAGE_SOURCE_SOURCE,
                            contentModel.getFileattachment());
                    // The collection flag tells ImageViewActivity that the image comes from a
                    // favourite record.
                    intent.putExtra(ImageViewActivity.IMAGE_SOURCE_COLLECTION,
                            1);
                    startActivity(intent);
                }
            } else if (contentModel.getMsg_type() == 3) {
                if (FileHelper.isSDCardMounted()) {
                    // Uses the same condition as the voice cell: a local file, or no URL at all,
                    // leads to the external video intent.
                    if (!TextUtils.isEmpty(contentModel.getFileattachment())
                            || TextUtils.isEmpty(contentModel.getFileurl())) {
                        Intent intent = OpenFiles.getVideoFileIntent(new File(
                                contentModel.getFileattachment()));
                        ChatCollectionDetailsActivity.this.startActivity(intent);
                    }
                } else {
                    Toast.makeText(ChatCollectionDetailsActivity.this, "SD卡未装载",
                            Toast.LENGTH_SHORT).show();
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    /**
     * A missing file gives a toast. Otherwise the path is tested against the resource suffix lists
     * in a fixed order (image, web text, package, audio, video, text, PDF, Word, Excel, PPT) and
     * the first match picks the intent.
     */
    public void openFile(ChatFavoriteModel model) {
        String filepath = model.getFileattachment();
        File file = new File(filepath);
        if (!file.exists()) {
            Toast.makeText(ChatCollectionDetailsActivity.this, "文件不存在",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The whole path is tested, and endsWith is case-sensitive, so an ending matches only if
        // the array lists it in the same case.
        String end = file.toString();
        try {
            if (checkEndsWithInStringArray(end, getResources().getStringArray(
                    R.array.fileEndingImage))) {
                Intent intent = new Intent(ChatCollectionDetailsActivity.this,
                        ImageViewActivity.class);
                intent.putExtra(ImageViewActivity.IMAGE_SOURCE_TYPE,
                        ImageViewActivity.IMAGE_SOURCE_FILE);
                intent.putExtra(ImageViewActivity.IMAGE_SOURCE_SOURCE,
                        model.getFileattachment());
                intent.putExtra(ImageViewActivity.IMAGE_SOURCE_COLLECTION, 1);
                startActivity(intent);
            } else if (checkEndsWithInStringArray(end, getResources()
                    .getStringArray(R.array.fileEndingWebText))) {
                startActivity(OpenFiles.getHtmlFileIntent(file));
            } else if (checkEndsWithInStringArray(end, getResources()
                    .getStringArray(R.array.fileEndingPackage))) {
                startActivity(OpenFiles.getApkFileIntent(file));
            } else if (checkEndsWithInStringArray(end, getResources()
                    .getStringArray(R.array.fileEndingAudio))) {
                startActivity(OpenFiles.getAudioFileIntent(file));
            } else if (checkEndsWithInStringArray(end, getResources()
                    .getStringArray(R.array.fileEndingVideo))) {
                startActivity(OpenFiles.getVideoFileIntent(file));
            } else if (checkEndsWithInStringArray(end, getResources()
                    .getStringArray(R.array.fileEndingText))) {
                startActivity(OpenFiles.getTextFileIntent(file));
            } else if (checkEndsWithInStringArray(end, getResources()
                    .getStringArray(R.array.fileEndingPdf))) {
                startActivity(OpenFiles.getPdfFileIntent(file));
            } else if (checkEndsWithInStringArray(end, getResources()
                    .getStringArray(R.array.fileEndingWord))) {
                startActivity(OpenFiles.getWordFileIntent(file));
            } else if (checkEndsWithInStringArray(end, getResources()
                    .getStringArray(R.array.fileEndingExcel))) {
                startActivity(OpenFiles.getExcelFileIntent(file));
            } else if (checkEndsWithInStringArray(end, getResources()
                    .getStringArray(R.array.fileEndingPPT))) {
                startActivity(OpenFiles.getPPTFileIntent(file));
            } else {
                Toast.makeText(ChatCollectionDetailsActivity.this,
                        "无法打开，请安装相应的软件！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(ChatCollectionDetailsActivity.this, "无法打开，请安装相应的软件！",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true at the first ending that checkItsEnd ends with; an empty array gives false.
     */
    private boolean checkEndsWithInStringArray(String checkItsEnd,
                                               String[] fileEndings) {
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd))
                return true;
        }
        return false;
    }

    private void addView(ViewGroup parent, View child) {
        // Null parent or child is ignored, so callers need no checks.
        if (parent == null || child == null) {
            return;
        }
        parent.addView(child);
    }


    /**
     * Estimates the server time as the last synced server value plus the whole seconds elapsed
     * since then. With 50,000 ms at sync and 53,500 ms now, 3 seconds are added (integer
     * division). It then signs userid, t and a fresh guid with an MD5 digest.
     */
    public static String new_newUrlSuffix_down() {
        String userid = (ECloudApp.i().getLoginInfo().getUserid())
                + "";

        long minElapsedRealtime = (SystemClock.elapsedRealtime() - ECloudApp
                .i().getElapsedRealtime()) / 1000l;
        long currentTimeMillis = (ECloudApp.i().getServerCurrentTime() + minElapsedRealtime);
        String t = currentTimeMillis + "";

        String guid = Encript.getGUID();
        // The digest input is userid, then t, then guid, then the fixed suffix, concatenated with
        // no separators; changing the order changes mdkey.
        String signStr = userid + t + guid + "YOUR_SIGN_SALT";
        String md5Hex = Encript.md5(signStr);
        // The hex digest is forced to lower case before being sent.
        md5Hex = md5Hex.toLowerCase();

        // The result starts with "&", so it must be appended to a URL that already has a query
        // string.
        String sb = "&userid=" + userid;
        sb = sb + "&t=" + t;
        sb = sb + "&guid=" + guid;
        sb = sb + "&mdkey=" + md5Hex;
        return sb;
    }

    /**
     * Checks that storage is mounted and has at least 2 (FileHelper's unit) free. It queues the
     * record only when there is no local file or the stored copy is a thumbnail, and never while
     * the same record is already downloading.
     */
    private void downloadCollectionContent(ChatFavoriteModel mode) {
        if (!FileHelper.isSDCardMounted()) {
            Toast.makeText(ChatCollectionDetailsActivity.this, "SD卡未装载",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (FileHelper.getSDFreeSize() < 2) {
            Toast.makeText(ChatCollectionDetailsActivity.this, "SD卡空间不足",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mode.getFileattachment())
                || mode.getIsthumbnail() != 0) {

            boolean isdown = contentDownLoad.isDownLoading(mode);
            System.out.println("isDownLoading:" + isdown);
            if (!isdown) {
                contentDownLoad.addDownload(mode);
            }
        }
    }

    @Override
    public void onComplete(ChatFavoriteModel obj) {
        // Long text arrives as a file: its lines are joined with "\n" (each line, including the
        // last, gets one), saved as the message in memory and in the DAO, and the file is then
        // deleted.
        if (obj.getMsg_type() == 7) {
            File file = new File(obj.getFileattachment());
            FileReader read = null;
            BufferedReader bufferedReader = null;
            StringBuffer content = new StringBuffer();
            try {
                read = new FileReader(file);
                bufferedReader = new BufferedReader(read);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    content.append(line);
                    content.append("\n");
                }

                obj.setMessage(content.toString());
                ChatDAO.getInstance().updateLongContentFilePath(
                        String.valueOf(obj.getMsg_id()),
                        obj.getFileattachment(), content.toString());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (read != null) {
                        read.close();
                    }
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    // Deletion is in finally, so the downloaded file is removed whether or not
                    // reading it succeeded.
                    file.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        } else if ((obj.getMsg_type() == 1)) {
            // Images are saved with status 0 and every other type with status 2; the handler is
            // then told to refresh the view.
            ChatDAO.getInstance().updateFilePath(String.valueOf(obj.getMsg_id()), obj.getFileattachment(), 0);
        } else {
            // 设置收藏消息下载状态
            ChatDAO.getInstance().updateFilePath(String.valueOf(obj.getMsg_id()), obj.getFileattachment(), 2);
            if (obj.getMsg_type() == 4) {
                ChatDAO.getInstance().updateFilePath(String.valueOf(obj.getMsg_id()), obj.getFileattachment(), 2);
            }
        }

        // The view update is posted instead of done here, so views are only touched on the
        // handler's looper.
        Message msg = downloaderHandler.obtainMessage();
        msg.obj = obj;
        msg.what = 1;
        downloaderHandler.sendMessage(msg);
    }

    @Override
    public void onError(ChatFavoriteModel obj) {
    }

    @Override
    public void onTransferred(int percent, ChatFavoriteModel obj) {

        // Percent progress is forwarded as code 2, which the handler draws only for file types.
        Message msg = downloaderHandler.obtainMessage();
        msg.obj = obj;
        msg.arg1 = percent;
        msg.what = 2;
        downloaderHandler.sendMessage(msg);

    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each of these lifecycle overrides reports the event to the tracing engine and then
        // defers to the superclass.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // The state monitor is told before super.onStart, so the start is recorded even though the
        // superclass runs afterwards.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
