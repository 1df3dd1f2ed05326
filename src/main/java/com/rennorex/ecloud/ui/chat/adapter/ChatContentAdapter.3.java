package com.rennorex.ecloud.ui.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.rennorex.common.YunpanManager;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.function.customerappraise.it.ITEvaluateConfig;
import com.rennorex.communication.im.function.customerappraise.it.result.ITEvaluateResultConfig;
import com.rennorex.communication.im.function.customerappraise.it.result.ITEvaluateShowResultModel;
import com.rennorex.communication.im.function.customerappraise.model.ITEvaluateModel;
import com.rennorex.communication.im.function.customerappraise.model.ITEvaluateTab;
import com.rennorex.communication.im.function.location.LocationModel;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.store.AtMeAndReceiptDao;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.store.YhbyDAO;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.ChatContentDownLoad;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.communication.utils.VoicePlayer;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemEvaluateHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemVideoHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatMailHolder;
import com.rennorex.ecloud.ui.chat.adapter.lisenter.OnMessageSendCallBack;
import com.rennorex.ecloud.ui.chat.bean.WelcomeSwitch;
import com.rennorex.ecloud.ui.chat.location.LocationResultActivity;
import com.rennorex.ecloud.ui.chat.mvc.model.ITEvaluateRequestModel;
import com.rennorex.ecloud.ui.common.video.widget.TextureVideoView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Adapter for chat rows. It also receives content download, voice playback and cloud file download
 * callbacks. Every click handler below does nothing while messageSend is null.
 */
@NBSInstrumented
public class ChatContentAdapter extends ArrayAdapter<ChatContentModel> implements ChatContentDownLoad.ContentDownloadListener, VoicePlayer.VoiceCallback, YunpanManager.CloudFileDownloadListener {

    private final ListView listView;

    private OrganizationDAO dao;

    private int chatType;

    /**
     * Chat time of the row to flash once. Values of zero or less mean no highlight.
     */
    private int mHighLightChatTime;

    private Context mContext;

    private LayoutInflater mInflater;

    private OnMessageSendCallBack messageSend;

    private TextureVideoView videoView;
    /**
     * Holds two kinds of keys: video attachment paths and user ids as strings. Values are soft
     * references, so get() can return null after the VM clears them, and every reader must fall
     * back to reloading.
     */
    private HashMap<String, SoftReference<Bitmap>> imageCache;

    /**
     * Message ids whose @-me or receipt read flag has already been updated.
     */
    private Map<Long, Boolean> mSaveAtMeAndReceipt = new HashMap<>();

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

    final void onMultipleServiceClick(WelcomeSwitch.Item item, View view) {
        if (messageSend != null) {
            messageSend.onMultipleServiceClick(item);
        }
    }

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

    final void onRobotQaClick(View view) {
        if (messageSend != null) {
            String content = ((TextView) view).getText().toString();
            if (ValidUtils.isValid(content)) {
                // Drops the first two characters of the visible label, so a label must be at least
                // two characters long to reach the callback.
                content = content.substring(2);
                messageSend.onRobotQaClick(content);
            }
        }
    }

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

    final void onRevokeSendClick(View view) {
        if (messageSend != null) {
            // String.valueOf turns a missing tag into the text "null" rather than throwing.
            messageSend.onRevokeSend(String.valueOf(view.getTag()));
        }
    }

    final void onRevokeSendClickAlt(View view) {
        if (messageSend != null) {
            messageSend.onRevokeSend(String.valueOf(view.getTag()));
        }
    }

    final void onLocationClick(LocationModel.Location location, View view) {

        // location must be non-null. Its latitude, longitude and address are passed straight to
        // the result screen.
        LocationResultActivity.actionStart(mContext, location.getLatitude(), location.getLongitude(), location.getAddress());

    }

    private void atMeAndReceipt(ChatItemHolder holder, ChatContentModel chatModel) {
        // Only messages with from/to flag 1 get highlighting and read-flag handling.
        if (chatModel.getFromToFlag() == 1) {
            try {
                if (holder instanceof ChatItemHolder) {
                    // Only a positive mHighLightChatTime can match, so resetting it to -1 below
                    // switches the highlight off for every row.
                    if (mHighLightChatTime > 0 && chatModel.getChattime() == mHighLightChatTime) {
                        holder.getView().setBackgroundColor(getContext().getResources().getColor(R.color.gray_dark));
                        // After one second the highlight time is cleared and the list redrawn, so
                        // the row falls back to the transparent branch. The runnable casts
                        // getContext() to Activity outside the try, so the adapter must be built
                        // with an Activity context.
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
                // getView runs again on every scroll, so this map makes the read-flag update for
                // an @-mention or receipt message run once per msgid for this adapter's lifetime.
                // Entries are never removed in this class.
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


    private void itEvaluateResult(ChatItemEvaluateHolder holder, ChatContentModel chatModel) {
        holder.getTvUserName().setText(chatModel.getUsername());
        ITEvaluateShowResultModel model = ITEvaluateResultConfig.fromJson(chatModel.getContent());
        holder.getTitle().setText("评价成功,感谢您的反馈!");
        int tab = model.getTab();
        // Only tabs 1 to 3 change visibility. Any other value leaves the three views as the
        // recycled holder last had them.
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

    private void itEvaluate(ChatItemEvaluateHolder holder, ChatContentModel chatModel) {
        holder.getTvUserName().setText(chatModel.getUsername());
        ITEvaluateModel model = ITEvaluateConfig.fromJson(chatModel.getContent());
        holder.getTitle().setText(model.getShow().getTitle());
        List<ITEvaluateTab> tab = model.getShow().getTab();
        // These Integer tags are read back by the click handlers with an (Integer) cast. Tags 1, 2
        // and 3 become the request's tab value.
        holder.tv_very_good().setTag(1);
        // A label comes from the server list only when the list is longer than the label's index
        // plus one. Otherwise the built-in default text is used.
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


        // One request object is shared by all three buttons. Each click overwrites tab and tab
        // name before sending, while the appraise content stays the fixed string set here.
        ITEvaluateRequestModel requestModel = new ITEvaluateRequestModel();
        requestModel.setServiceNum(model.getShow().getServiceNum());
        requestModel.setMsgId(String.valueOf(chatModel.getMsgid()));
        requestModel.setAppraiseContent("服务态度一般");

        holder.getVeryGood().setOnClickListener(view -> onItEvaluateVeryGoodClick(requestModel, holder, model, view));

        holder.getJustSoSo().setOnClickListener(view -> onItEvaluateJustSoSoClick(requestModel, holder, model, view));

        holder.getDissatisfied().setOnClickListener(view -> onItEvaluateDissatisfiedClick(requestModel, holder, model, view));
    }

    final void onItEvaluateVeryGoodClick(ITEvaluateRequestModel requestModel, ChatItemEvaluateHolder holder,
            ITEvaluateModel model, View view) {
        // The tag cast depends on itEvaluate having bound this holder first. Otherwise the tag may
        // be null or of another type.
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


    private View fillMail(View convertView, ViewGroup parent, int position) {
        View v = convertView;
        ChatContentModel model = getItem(position);
        ChatMailHolder mailHolder;
        if (v == null) {
            v = mInflater.inflate(R.layout.im_chat_mail, parent, false);
            mailHolder = new ChatMailHolder(v);
            v.setTag(mailHolder);
        } else {
            // The recycled view's tag must be a ChatMailHolder, so convertView has to come from a
            // mail row.
            mailHolder = (ChatMailHolder) v.getTag();
        }
        // A JSONException is only logged, and the view is still returned with whatever the holder
        // showed before.
        try {
            mailHolder.fill(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return v;
    }

    private Bitmap getFirstFrame(String videoPath) {
        Bitmap bitmap = null;
        File f = new File(videoPath);
        // Returns null when the file is absent or the retriever rejects the path. Callers must
        // handle a null frame.
        if (!f.exists()) {
            return bitmap;
        }
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    private void showVideoImage(ChatContentModel model, ChatItemVideoHolder holder) {
        holder.getChatPlayerView().setVisibility(View.GONE);
        Bitmap bitmap = null;
        // A cleared soft reference yields null here, and the first frame is extracted again below.
        if (imageCache.containsKey(model.getAttachment())) {
            bitmap = imageCache.get(model.getAttachment()).get();
        }
        // A null bitmap is only cached when non-null. Setting null on the ImageView clears any
        // picture left by a recycled row.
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

    private void showVideoMessage(ChatContentModel contentModel, ChatItemVideoHolder videoHolder) {
        Uri.parse(contentModel.getAttachment());
        // Keeps a reference to the last started player view.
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
                // When playback ends, the player is hidden again and the first-frame thumbnail is
                // put back.
                showVideoImage(contentModel, videoHolder);
            }
        });
    }

    public void notifyItemDataChanged(int position) {
        int visiblePosition = listView.getFirstVisiblePosition();
        // The child index is counted from the first visible row plus one. With first visible
        // position 10 and position 12 the child is index 3. An item scrolled off screen gives
        // null, and nothing is updated.
        View convertView = listView.getChildAt(position - visiblePosition + 1);
        ChatContentModel chatContentModel = getItem(position);
        // Status and read indicators are only updated for messages with from/to flag 2.
        if (chatContentModel.getFromToFlag() == 2) {
            if (convertView != null) {
                ImageView ivSendStatus = (ImageView) convertView.findViewById(R.id.ivSendStatus);
                ProgressBar sendProgress = (ProgressBar) convertView.findViewById(R.id.sendProgress);
                setVisibility(ivSendStatus, View.GONE);
                setVisibility(sendProgress, View.GONE);
                if (chatContentModel.getSendflag() == 2) {//发送失败
                    setVisibility(ivSendStatus, View.GONE);
                    if (ivSendStatus != null) {
                        // A send flag of 2 marks a failed send. Tapping the status icon then
                        // offers a resend of this model.
                        ivSendStatus.setOnClickListener(new ResendMsgListener(chatContentModel));
                    }
                } else if (chatContentModel.getSendflag() == 1) {//消息发送 等待中
                    setVisibility(sendProgress, View.GONE);
                }

                if (chatContentModel.getMsgType() == 1 || chatContentModel.getReceipt() == 1) {
                    TextView yhby_view = (TextView) convertView.findViewById(R.id.yhby_view);

                    if (yhby_view != null) {
                        // Chat type 0 shows read or unread text, with the read time on a second
                        // line when it formats to a non-empty string. Other chat types show a
                        // count after the label.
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
                                // For receipt messages here, the read or unread label depends on
                                // whether the DAO reports any member with read flag 1 for this
                                // msgid.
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

    private void showUserAlbum(ChatContentModel model, ChatItemHolder mHolder, int position) {
        Bitmap bitmap = null;
        String ic_key = String.valueOf(model.getUserid());
        int headTime = dao.getAlbumUpdateTime(model.getUserid());
        int newHeadTime = dao.getSerAlbumUpdateTime(model.getUserid());
        int type = ECloudApp.i().getUserLogintype(model.getUserid());
        int online = ECloudApp.i().getUserOnLineType(model.getUserid());
        // A zero local update time and no stored album file mean no avatar was ever downloaded. A
        // generated default is shown and user info is requested with 0.
        if (headTime == 0 && "".equals(FileHelper.getAlbum(model.getUserid()))) {
            //没下载过头像 ，显示默认头像
            bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), ImageUtil.getRandomResid(model.getUserid()));
            if (model.getUserid() == 490000)
                model.setUsername("文件助手");
            bitmap = ImageUtil.getDefaultAlbum(mContext, bitmap, model.getUsername(), 12, R.color.white, false);
            mHolder.getIvUserAlbum().setImageBitmap(bitmap);

            ECloudApp.i().getUserInfo(model.getUserid(), 0);
        } else if (newHeadTime > headTime) {
            //有新头像
            if (imageCache.containsKey(ic_key)) {
                bitmap = imageCache.get(ic_key).get();
                if (bitmap != null)
                    mHolder.getIvUserAlbum().setImageBitmap(bitmap);
                imageCache.remove(ic_key);
            }
            if (bitmap == null) {
                // Reads the stored album scaled to 120 by 120. This can return null, and the
                // default avatar is then built below.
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

        if (position == 2 || position == 4 || position == 6 || position == 8 || position == 10) {
            // The order gives a precedence: login type 0 shows offline even if the online type is
            // 2. Online type 2 shows leave before the phone check. Anything not matched shows the
            // PC icon.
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

    private void showTextMessage(ChatContentModel chatContent, TextView mBodyView, boolean clickable) {
        // Delegates with an empty string as the first argument.
        showTextMessage("", chatContent, mBodyView, clickable);
    }


}
