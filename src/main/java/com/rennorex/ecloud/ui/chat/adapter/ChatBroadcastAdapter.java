/*
 * Renders a list of broadcast messages as chat rows and drives their attachment upload and voice
 * playback. getItemViewType maps each message's content type to one of five row kinds. getView
 * binds the matching holder and shows the time, the counts and the send state. For a message still
 * flagged as sending whose attachment has no URL, getView also starts an Uploader. A successful
 * upload stores the URL and hands the message to the host's IMessageSendCallBack; a failed one
 * marks the message failed and posts to UploaderHandler, which shows the row's failure icon that
 * opens the resend dialog. Voice rows toggle playback through the BroadcastVoicePlayer instance,
 * whose callbacks reset the playing row's icon.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.BroadcastContentModel;
import com.rennorex.communication.model.ConstantModel;
import com.rennorex.communication.store.BroadcastDAO;
import com.rennorex.communication.utils.BroadcastVoicePlayer;
import com.rennorex.communication.utils.EmoticonRegexp;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.FileUploader;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.BroadcastReplyActivity;
import com.rennorex.ecloud.ui.chat.adapter.holder.BroadcastChatItemHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.BroadcastChatItemImageHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.BroadcastChatItemTextHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.BroadcastChatItemVoiceHolder;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ChatBroadcastAdapter extends ArrayAdapter<BroadcastContentModel> implements BroadcastVoicePlayer.VoiceCallback {
    private Calendar calendar = Calendar.getInstance();
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private LayoutInflater mInflater;
    /**
     * Decoded images keyed by file path. Soft references let the garbage collector reclaim bitmaps
     * under memory pressure, after which showImageView decodes the file again.
     */
    private HashMap<String, SoftReference<Bitmap>> imageCache;
    private IMessageSendCallBack messageSend;
    /**
     * Static, so every adapter instance shares one target decode size, and the most recently
     * constructed adapter sets it.
     */
    private static int mDstWidth, mDstHeight;
    private AudioManager am;
    private ListView listView;
    private BroadcastVoicePlayer voicePlayer;
    /**
     * Built in the constructor with the no-argument Handler constructor, so it delivers messages
     * on the thread that created the adapter; that thread must have a Looper.
     */
    private UploaderHandler uploaderHandler;
    private AnimationDrawable animationDrawable;
    /**
     * The voice message most recently started from a row. startVoicePlay and stopVoicePlay use it
     * to find the row whose icon to change, and it is not cleared when playback ends.
     */
    private BroadcastContentModel contentModel;
    private BroadcastDAO broadcastDAO;
    private Context mContext;

    /**
     * Callbacks into the host. fileMessageSend receives a message once its attachment has a URL,
     * and retrySendMessage receives a message the user chose to resend from the failure dialog.
     */
    public interface IMessageSendCallBack {
        void fileMessageSend(BroadcastContentModel messageModel);
        void retrySendMessage(BroadcastContentModel messageModel);
    }

    public ChatBroadcastAdapter(Context context, ArrayList<BroadcastContentModel> objects, ListView listView, IMessageSendCallBack messageSend) {
        super(context, 0, objects);
        this.listView = listView;
        this.messageSend = messageSend;
        this.uploaderHandler = new UploaderHandler(listView, this);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageCache = new HashMap<String, SoftReference<Bitmap>>();
        mDstWidth = context.getResources().getDimensionPixelSize(R.dimen.destination_320);
        mDstHeight = context.getResources().getDimensionPixelSize(R.dimen.destination_128);
        voicePlayer = BroadcastVoicePlayer.getInstance();
        // Registers this adapter as the callback on the player instance from getInstance, so
        // onPlayCompletion and onPlayError below reset the playing row's icon.
        voicePlayer.setVoiceCallback(this);
        am = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
        broadcastDAO = BroadcastDAO.getInstance();
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Content type 0 maps to a text row, 1 to image, 2 to voice, 7 to a text row that also
        // uploads an attachment, and anything else to 0, a blank placeholder. Returned values must
        // stay below getViewTypeCount, which is five, because the ListView keeps one recycle pool
        // per type.
        BroadcastContentModel message = getItem(position);

        if (message.getContentType() == 0) {
            return 1;
        } else if (message.getContentType() == 1) {
            return 2;
        } else if (message.getContentType() == 2) {
            return 3;
        } else if (message.getContentType() == 7) {
            return 4;
        } else
            return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Unknown content types get an empty View and skip all binding below. Reusing convertView
        // is fine because it comes from the pool for this same type.
        if (type == 0) return convertView != null ? convertView : new View(getContext());
        BroadcastChatItemHolder holder = null;
        if (convertView == null) {
            if (type == 1 || type == 4) {//text
                convertView = mInflater.inflate(R.layout.broadcast_text_item, null);
                holder = new BroadcastChatItemTextHolder(convertView);
                convertView.setTag(holder);
            } else if (type == 2) {//image
                convertView = mInflater.inflate(R.layout.broadcast_image_item, null);
                holder = new BroadcastChatItemImageHolder(convertView);
                convertView.setTag(holder);
            } else if (type == 3) {//voice
                convertView = mInflater.inflate(R.layout.broadcast_voice_item, null);
                holder = new BroadcastChatItemVoiceHolder(convertView);
                convertView.setTag(holder);
            }
        } else {
            // A recycled row already carries the holder created for its type, since recycling is
            // per view type.
            holder = (BroadcastChatItemHolder) convertView.getTag();
        }

        BroadcastContentModel message = getItem(position);
        showTime(message.getChattime(), holder.getChatdateText());
        // Shows the receiver count and the reply count in one fixed-format label.
        holder.getReciverText().setText(String.format("%d位接收者,%d位已回复", message.getReciverCount(), message.getReplyCount()));
        // Both indicators are hidden first because a recycled row may still show the state of the
        // message it last displayed.
        holder.getPbSending().setVisibility(View.GONE);
        holder.getIvMsgSendFail().setVisibility(View.GONE);

        // send flag 1 = sending, 4 = uploading, 2 = failed
        if (message.getSendFlag() == 1 || message.getSendFlag() == 4) {
            holder.getPbSending().setVisibility(View.VISIBLE);
        } else if (message.getSendFlag() == 2) {
            holder.getIvMsgSendFail().setVisibility(View.VISIBLE);
            holder.getIvMsgSendFail().setTag(message);
            holder.getIvMsgSendFail().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BroadcastContentModel model = (BroadcastContentModel) v.getTag();
                    showResendDialog(model);
                }
            });
        }

        if (type == 1) {//text
            BroadcastChatItemTextHolder textHolder = (BroadcastChatItemTextHolder) holder;
            showTextMessage(message.getContent(), textHolder.getContentText());
        } else if (type == 2) {//image
            BroadcastChatItemImageHolder imageHolder = (BroadcastChatItemImageHolder) holder;
            showImageView(imageHolder.getContentView(), message.getAttachment());
            // Binding also triggers sending. A message flagged 1 with no attachment URL is
            // switched to 4 before uploading, so later rebinds of the same row see 4 and do not
            // start a second upload. A message that already has a URL goes straight to the host
            // callback.
            if (message.getSendFlag() == 1) {
                if (TextUtils.isEmpty(message.getAttachmentUrl())) {
                    message.setSendFlag(4);
                    // File type 0 is passed for images; the voice and content-type-7 branches
                    // below pass 2.
                    new Uploader(message, 0).upload();
                } else {
                    messageSend.fileMessageSend(message);
                }
            }
        } else if (type == 3) {//voice
            BroadcastChatItemVoiceHolder voiceHolder = (BroadcastChatItemVoiceHolder) holder;
            voiceHolder.getVoiceSizeText().setText(message.getAttachmentSize() + "\"");
            // The right padding grows with the clip length, widening the bubble. For example, an
            // attachment size of 10 gives 10 * 5 - 10 = 40 pixels.
            voiceHolder.getVoiceSizeText().setPadding(voiceHolder.getVoiceSizeText().getPaddingLeft(), voiceHolder.getVoiceSizeText().getPaddingTop(), message.getAttachmentSize() * 5 - 10, voiceHolder.getVoiceSizeText().getPaddingBottom());
            VoiceClick click = new VoiceClick(message);
            voiceHolder.getVoiceLayout().setOnClickListener(click);
            if (message.getSendFlag() == 1) {
                if (TextUtils.isEmpty(message.getAttachmentUrl())) {
                    message.setSendFlag(4);
                    new Uploader(message, 2).upload();
                } else {
                    messageSend.fileMessageSend(message);
                }
            }
        } else if (type == 4) {
            BroadcastChatItemTextHolder textHolder = (BroadcastChatItemTextHolder) holder;
            showTextMessage(message.getContent(), textHolder.getContentText());
            if (message.getSendFlag() == 1) {
                if (TextUtils.isEmpty(message.getAttachmentUrl())) {
                    message.setSendFlag(4);
                    new Uploader(message, 2).upload();
                } else {
                    messageSend.fileMessageSend(message);
                }
            }
        }

        // Tapping the receiver area opens BroadcastReplyActivity with the message's chat id and
        // broadcast id as extras.
        holder.getReciverLayout().setTag(message);
        holder.getReciverLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BroadcastReplyActivity.class);
                BroadcastContentModel model = (BroadcastContentModel) v.getTag();
                intent.putExtra("chatid", model.getChatid());
                intent.putExtra("broadcastid", model.getBroadcast_id());
                getContext().startActivity(intent);
            }
        });

        // The new-reply badge is reset before the lookup, for the same recycling reason as the
        // send indicators. It is then shown only when BroadcastDAO reports at least one new reply,
        // and that query runs on every bind.
        holder.getNewReplyCount().setVisibility(View.GONE);
        int count = broadcastDAO.getNewBroadcastReply(Long.valueOf(message.getBroadcast_id()));
        if (count > 0) {
            holder.getNewReplyCount().setVisibility(View.VISIBLE);
            holder.getNewReplyCount().setText(String.valueOf(count));
        }

        return convertView;
    }

    private void showTextMessage(String message, TextView contentView) {
        // Ampersands are escaped before spaces turn into "&nbsp;&nbsp;". The reverse order would
        // turn those into "&amp;nbsp;". Line breaks become <br/> after angle brackets are escaped,
        // because Html.fromHtml collapses raw newlines.
        message = message.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", "<br/>").replace("\n", "<br/>").replace(" ", "&nbsp;&nbsp;");
        // After escaping, emoticons are rewritten by EmoticonRegexp, and fromHtml resolves any
        // image sources through imageGetter.
        String newMessage = EmoticonRegexp.findEmoticon(message);
        CharSequence contents = Html.fromHtml(newMessage, imageGetter, null);
        contentView.setText(contents);
    }

    private void showImageView(ImageView imageView, String path) {
        Bitmap bitmap = null;
        // A cached entry can hold a cleared reference, so get() may return null even when the key
        // exists; that case falls through to decoding.
        if (imageCache.containsKey(path))
            bitmap = imageCache.get(path).get();
        if (bitmap == null) {
            File file = new File(path);
            bitmap = FileHelper.readImageFile(file, mDstWidth, mDstHeight);
            // Only successful decodes are cached. A missing or unreadable file shows the default
            // icon and is decoded again on every bind.
            if (bitmap != null)
                imageCache.put(path, new SoftReference<Bitmap>(bitmap));
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.default_image_icon);
        }
    }

    /**
     * Resolves HTML image sources by name through ConstantModel.name_face_mapping; unknown names
     * yield null. The bounds start at (5, 5) and end at the intrinsic size, so the drawn area is
     * five pixels narrower and shorter than the image.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            String key = source;
            Drawable drawable = null;
            if (ConstantModel.name_face_mapping.containsKey(key)) {
                int reId = ConstantModel.name_face_mapping.get(key);
                drawable = getContext().getResources().getDrawable(reId);
                drawable.setBounds(5, 5, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            return drawable;
        }
    };

    private void showTime(int time, TextView tv) {
        // The timestamp is in seconds. The long literal keeps the multiplication out of int
        // arithmetic, where 2,000,000,000 * 1000 would overflow.
        java.util.Date date = new java.util.Date(time * 1000L);
        String timeText = sdf.format(date);
        timeText = formatTime(timeText);
        tv.setText(timeText);
    }

    @Override
    public void onPlayCompletion(BroadcastContentModel messageModel) {
        // VoiceClick may have switched the audio mode to in-call or ringtone. Both completion and
        // error restore normal mode before resetting the row icon.
        am.setMode(AudioManager.MODE_NORMAL);
        stopVoicePlay();
    }

    @Override
    public void onPlayError(BroadcastContentModel messageModel) {
        am.setMode(AudioManager.MODE_NORMAL);
        stopVoicePlay();
    }

    /**
     * Click handler for a voice row, holding the message bound when the row was last drawn.
     */
    private class VoiceClick implements View.OnClickListener {
        private BroadcastContentModel model;

        public VoiceClick(BroadcastContentModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            // Each precondition check shows a toast and returns before any playback state changes.
            if (!FileHelper.isSDCardMounted()) {
                Toast.makeText(getContext(), "SD卡未装载", Toast.LENGTH_SHORT).show();
                return;
            }
            File file = new File(model.getAttachment());
            if (!file.exists() || file.length() == 0) {
                Toast.makeText(getContext(), "音频文件不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!TextUtils.isEmpty(model.getAttachment())) {
                // Tapping the row that is already playing stops it, so the click acts as a toggle.
                // Tapping another row first stops whatever is playing.
                if (voicePlayer.isPlaySelf(model)) {
                    stopVoicePlay();
                    voicePlayer.stop();
                } else {
                    if (voicePlayer.isPlaying()) {
                        stopVoicePlay();
                        voicePlayer.stop();
                    }
                    // The "audioincall" flag, read from the preferences file named by
                    // R.string.packagename, selects in-call mode over ringtone mode; it defaults
                    // to false.
                    SharedPreferences shared = getContext().getSharedPreferences(getContext().getResources().getString(R.string.packagename), Context.MODE_PRIVATE);
                    boolean audioincall = shared.getBoolean("audioincall", false);
                    if (audioincall){
                        am.setMode(AudioManager.MODE_IN_CALL);
                    } else{
                        am.setMode(AudioManager.MODE_RINGTONE);
                    }
                    // contentModel is set before startVoicePlay because that method locates the
                    // row from it. The icon animation starts before the player does.
                    contentModel = model;
                    startVoicePlay();
                    voicePlayer.play(model);
                }
            }
        }
    }

    private void stopVoicePlay() {
        if (contentModel != null) {
            if (animationDrawable != null && animationDrawable.isRunning())
                animationDrawable.stop();
            // ListView children exist only for visible rows, so the adapter position minus the
            // first visible position gives the child index. For example, item 12 with item 9 at
            // the top is child 3. An off-screen row yields null, and no icon is changed.
            int pos = this.listView.getFirstVisiblePosition();
            int i = getPosition(contentModel);
            View view = this.listView.getChildAt(i - pos);
            if (view != null) {
                ImageView voiceImageView = (ImageView) view.findViewById(R.id.ivVoiceIco);
                voiceImageView.setImageResource(R.drawable.chat_voice_left_playing);
            }
        }
    }

    private void startVoicePlay() {
        if (contentModel != null) {
            int pos = this.listView.getFirstVisiblePosition();
            int i = getPosition(contentModel);
            View view = this.listView.getChildAt(i - pos);
            if (view != null) {
                ImageView voiceImageView = (ImageView) view.findViewById(R.id.ivVoiceIco);
                voiceImageView.setImageResource(R.drawable.chat_voice_left_anim);
                // The drawable set on the line above is cast to AnimationDrawable and kept in the
                // field so stopVoicePlay can stop it later.
                animationDrawable = (AnimationDrawable) voiceImageView.getDrawable();
                animationDrawable.start();
            }
        }
    }

    /**
     * Static nested Handler that receives upload failures from Uploader.onError and updates the
     * failed row on its own thread. A message with what 1 shows the failure icon, hides the
     * progress bar and wires the icon to the resend dialog; other values change nothing.
     */
    static class UploaderHandler extends Handler {
        private BroadcastContentModel model;
        private ListView listView;
        private ChatBroadcastAdapter adapter;

        UploaderHandler(ListView listView, ChatBroadcastAdapter adapter) {
            this.listView = listView;
            this.adapter = adapter;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            final BroadcastContentModel model = (BroadcastContentModel) msg.obj;
            this.model = model;
            int i = adapter.getPosition(model);
            int what = msg.what;
            int pos = listView.getFirstVisiblePosition();
            View in = listView.getChildAt(i - pos);
            // A row that is not on screen is left alone. When it scrolls back, getView draws it
            // from the send flag, which is already set to 2.
            if (in == null)
                return;
            if (what == 1) {
                ImageView ivMsgSendFail = (ImageView) in.findViewById(R.id.ivMsgSendFail);
                ivMsgSendFail.setVisibility(View.VISIBLE);
                ProgressBar pbSending = (ProgressBar) in.findViewById(R.id.pb_sending);
                pbSending.setVisibility(View.GONE);
                ivMsgSendFail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.showResendDialog(model);
                    }
                });
            }
        }
    }

    /**
     * Uploads one message's attachment file through FileUploader, passing fileType through
     * unchanged.
     */
    private class Uploader {
        private final BroadcastContentModel model;
        private int fileType = 1;

        public Uploader(BroadcastContentModel model, int fileType) {
            this.model = model;
            this.fileType = fileType;
        }

        public void upload() {
            FileUploader fileUploader = new FileUploader(new FileUploader.UploadListener() {
                @Override
                public void onTransferred(int percent) {
                }

                @Override
                public void onSuccess(String response) {
                    // On success the URL is saved on the model and in BroadcastDAO before the host
                    // is asked to send.
                    model.setAttachmentUrl(response);
                    BroadcastDAO.getInstance().updateAttachmentUrl(model.get_id(), response);
                    messageSend.fileMessageSend(model);
                }

                @Override
                public void onError() {
                    // The failure is recorded on both the in-memory model and the stored status.
                    // It is then passed to uploaderHandler instead of touching views from this
                    // callback.
                    model.setSendFlag(2);
                    BroadcastDAO.getInstance().updateSendStatus(String.valueOf(model.get_id()), 2);
                    android.os.Message msg = uploaderHandler.obtainMessage();
                    msg.obj = model;
                    msg.what = 1;
                    uploaderHandler.sendMessage(msg);
                }

                @Override
                public void onCancel() {
                }
            }, fileType, getContext());
            Map<String, String> to = null;
            fileUploader.upload(to, model.getAttachment());
        }
    }

    /**
     * Shortens a "yyyy-MM-dd HH:mm" string relative to now. If either separator is missing it
     * returns an empty string. Today becomes a today label plus "HH:mm", and the previous day
     * becomes the yesterday resource plus "HH:mm". Other dates in the current year become "MM-dd
     * HH:mm", and anything else is returned unchanged.
     */
    private String formatTime(String sendtime) {
        if (sendtime.indexOf("-") == -1 || sendtime.indexOf(" ") == -1) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the + 1 to match the formatted month.
        int nowMouth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        int year = Integer.valueOf(sendtime.substring(0, sendtime.indexOf("-")));
        // The month sits between the first and last dash; the day runs from the last dash to the
        // space.
        int mouth = Integer.valueOf(sendtime.substring(sendtime.indexOf("-") + 1, sendtime.lastIndexOf("-")));
        int day = Integer.valueOf(sendtime.substring(sendtime.lastIndexOf("-") + 1, sendtime.indexOf(" ")));
        String tail = sendtime.substring(sendtime.indexOf(" ") + 1);

        if (nowYear == year && nowMouth == mouth && nowDay == day) {
            sendtime = "今天  " + tail;
        } else if (nowYear == year && nowMouth == mouth && nowDay == day + 1) {
            sendtime =ECloudApp.i().getResources().getString(R.string.yesterday) + tail;
        } else if (nowYear == year) {
            sendtime = sendtime.substring(sendtime.indexOf("-") + 1);
        }
        return sendtime;
    }

    /**
     * Shows a cancelable, centered confirmation dialog whose labels come from resources through
     * mContext. OK passes the message to retrySendMessage, and either button dismisses the dialog.
     */
    private void showResendDialog(final BroadcastContentModel messageModel) {
        View view = View.inflate(getContext(), R.layout.im_dialog, null);
        final Dialog dialog = new Dialog(getContext(), R.style.my_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        dialog.show();
        TextView tiTv = (TextView) view.findViewById(R.id.dialog_title);
        TextView coTv = (TextView) view.findViewById(R.id.dialog_content);
        tiTv.setText(mContext.getResources().getString(R.string.resend));
        coTv.setText(mContext.getResources().getString(R.string.resendmsg));

        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        Button okBtn = (Button) view.findViewById(R.id.ok_btn);
        cancelBtn.setText(mContext.getResources().getString(R.string.cancel));
        okBtn.setText(mContext.getResources().getString(R.string.ok));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageSend.retrySendMessage(messageModel);
                dialog.dismiss();
            }
        });
    }
}
