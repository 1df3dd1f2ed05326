/*
 * Fills the reply list with one row per chat member, showing the name, an avatar and a presence
 * badge. getView reuses rows through a holder kept in the view tag, then showUserAlbum picks the
 * avatar: a composite group icon for the "all members" entry, and otherwise a cached, file-read or
 * generated default picture. When the server's avatar time is newer than the local one, the member
 * is queued on a single background download thread. Once that thread's queue is empty it posts to
 * UpdateAlbumHandler, which redraws the list. onDestory recycles cached bitmaps and stops the
 * downloader.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.AlbumDownLoad;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.holder.GroupUserHolder;
import com.rennorex.ecloud.ui.organization.ContactInfoActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

/**
 * 类说明： 回复消息列表适配器，继承ArrayAdapter
 */
@NBSInstrumented
public class ChatReplyAdapter extends ArrayAdapter<ChatMemberModel> {

    private LayoutInflater mInflater;

    private UpdateAlbumHandler updateAlbumHandler;
    /**
     * Keyed by user id and holding only cropped, rounded avatars. A soft reference can be cleared
     * under memory pressure, so a hit may still yield null, and the code then reads the file
     * again.
     */
    private HashMap<Integer, SoftReference<Bitmap>> imageCache = new HashMap<Integer, SoftReference<Bitmap>>();
    /**
     * At most one downloader runs at a time. It is checked and replaced only while holding the
     * adapter lock, and a new one is started once the old one has stopped.
     */
    private DownLoadUserAlbum downLoadUserAlbum;

    /**
     * When this is 2, the "all members" icon is built from the group member table, and otherwise
     * from the chat member table.
     */
    private int chattype;

    /**
     * Parameterized constructor, initializes the mInflater construction by
     * means of the context parameter
     *
     * @param context
     *            上下文 主要用于获取系统服务变量
     * @param chattype
     *            会话类型
     * @param objects
     *            数据列表
     */
    public ChatReplyAdapter(Context context, int chattype,
                            List<ChatMemberModel> objects) {
        // The resource id is 0 because getView inflates its own row layout.
        super(context, 0, objects);
        this.chattype = chattype;
        this.context = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The handler binds to the looper of the thread that runs the constructor, so the refresh
        // in handleMessage happens on that thread.
        updateAlbumHandler = new UpdateAlbumHandler(this);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GroupUserHolder holder;

        ChatMemberModel item = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.im_chat_reply_item, null);
            holder = new GroupUserHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (GroupUserHolder) convertView.getTag();
        }

        // The badge is hidden on every bind. showUserAlbum shows it again only for individual
        // members, so a recycled row never keeps a badge on the "all members" entry.
        holder.getMobileIcon().setVisibility(View.GONE);
        // 显示联系人名称
        showNameText(item, holder);
        // 显示联系人头像
        showUserAlbum(item, holder.getUserIcon(), holder.getMobileIcon());

        return convertView;
    }

    @SuppressLint("ResourceAsColor")
    private void showNameText(ChatMemberModel cMember, GroupUserHolder holder) {

        cMember.getState().intValue();
        holder.getUserName().setText(cMember.getUsername());
    }

    public void showUserAlbum(ChatMemberModel member, ImageView userAlbum,
                              ImageView imgLeave) {
        // The "all members" entry is recognised by comparing its username with the localized
        // string, not by any id.
        if (member.getUsername().equals(
                context.getResources().getString(R.string.all_member))) {
            Bitmap bitmap;
            if (chattype == 2) {
                ArrayList<ChatMemberModel> chatMemberModels = new ArrayList<ChatMemberModel>();
                ChatDAO.getInstance().loadFGroupMember(member.getChatid(),
                        chatMemberModels);
                bitmap = ImageUtil.createCGroupIcon(chatMemberModels,
                        ECloudApp.getInstance());
            } else {
                List<ChatMemberModel> cslm = ChatDAO.getInstance()
                        .loadChatMember(member.getChatid());

                bitmap = ImageUtil
                        .createCGroupIcon(cslm, ECloudApp.getInstance());
            }

            // When no composite icon is produced, group_default is used instead. Both branches
            // crop and round before display.
            if (bitmap == null) {
                bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(),
                        R.drawable.group_default);
                bitmap = BitmapUtil.cropBitmap(bitmap);
                userAlbum.setImageBitmap(BitmapUtil.getRoundedCornerBitmap(bitmap));
            }

            else {
                userAlbum.setImageBitmap(BitmapUtil.getRoundedCornerBitmap(BitmapUtil.cropBitmap(bitmap)));
            }

        }

        else {
            int userid = member.getUserid();
            // updateTime is the locally saved avatar time and lastUpdateTime the one the server
            // reported. After a successful download, the worker saves the server value as the
            // local one.
            int updateTime = OrganizationDAO.getInstance()
                    .getAlbumUpdateTime(userid);
            int lastUpdateTime = OrganizationDAO.getInstance()
                    .getSerAlbumUpdateTime(userid);
            int loginType = member.getState();
            int state = ECloudApp.getInstance().getUserOnLineType(userid);
            Bitmap bitmap = null;
            // A member with no saved time and an empty album path gets a generated default at
            // once, bypassing both the cache and the file.
            if (updateTime == 0 && ("".equals(FileHelper.getAlbum(userid)))) {
                bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), ImageUtil.getRandomResid(userid));
                bitmap = ImageUtil.getDefaultAlbum(context, bitmap, userid, 12, R.color.white);
                userAlbum.setImageBitmap(bitmap);

            } else {
                // A cache hit is displayed immediately, but it still passes through the gray, crop
                // and round steps below.
                if (imageCache.containsKey(userid)) {
                    bitmap = imageCache.get(userid).get();
                    userAlbum.setImageBitmap(bitmap);
                }
                if (bitmap == null) {
                    // Reached on a cache miss or when the soft reference was cleared. A
                    // successfully read file is stored in the cache before display.
                    bitmap = FileHelper.readUserAlbum(userid, 90, 120, 1);
                    if (bitmap != null) {
                        bitmap = BitmapUtil.cropBitmap(bitmap);
                        bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap);
                        imageCache.put(userid, new SoftReference<Bitmap>(bitmap));
                    }
                }
                if (bitmap == null) {
                    bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), ImageUtil.getRandomResid(userid));
                    bitmap = ImageUtil.getDefaultAlbum(context, bitmap, userid, 12, R.color.white);
                    userAlbum.setImageBitmap(bitmap);

                } else {
                    // 离线或未登录时显示灰色头像
                    if (state == 0
                            || state == 3) {
                        bitmap = ImageUtil.getGray(bitmap);
                    }
                    // This runs for cached and freshly read images alike, so an offline user's
                    // avatar is grayed before it is rounded.
                    bitmap = BitmapUtil.cropBitmap(bitmap);
                    bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap);
                    userAlbum.setImageBitmap(bitmap);
                }
            }

            // A download is scheduled only when the server time is positive and the SD card is
            // mounted. For example, local 100 and server 120 queues the member, while 120 and 120
            // with a file present queues nothing.
            if (lastUpdateTime > 0 && FileHelper.isSDCardMounted()) {

                if (lastUpdateTime > updateTime
                        || ("".equals(FileHelper.getAlbum(userid)))) {

                    // The worker checks for an empty queue and clears isRunning under this same
                    // lock. A thread that has just stopped is therefore seen as not running here,
                    // and a fresh one is started, so no queued member is lost.
                    synchronized (this) {
                        if (downLoadUserAlbum == null
                                || !downLoadUserAlbum.isRunning()) {
                            downLoadUserAlbum = new DownLoadUserAlbum();
                            downLoadUserAlbum.start();
                        }
                        // The server time travels in the album field as a string, and the worker
                        // parses it back to save after a successful download.
                        member.setAlbum(lastUpdateTime + "");
                        downLoadUserAlbum.notifyRun(member);
                    }
                }
            }
            // Badge priority: state 0 shows offline and state 2 shows leave. Otherwise a loginType
            // of 1 or 2 shows phone, and anything else shows pc.
            if (state == 0) {
                imgLeave.setVisibility(View.VISIBLE);
                imgLeave.setImageResource(R.drawable.state_offline);
            } else if (state == 2) {

                imgLeave.setVisibility(View.VISIBLE);
                imgLeave.setImageResource(R.drawable.state_leave);
            } else if (loginType == 1
                    || loginType == 2) {
                imgLeave.setVisibility(View.VISIBLE);
                imgLeave.setImageResource(R.drawable.state_phone);

            } else {
                imgLeave.setVisibility(View.VISIBLE);
                imgLeave.setImageResource(R.drawable.state_pc);
            }
        }
    }

    /**
     * Holds the adapter and redraws the list on any message. The downloader sends one message when
     * it finishes.
     */
    static class UpdateAlbumHandler extends Handler {

        private ChatReplyAdapter adapter;

        public UpdateAlbumHandler(ChatReplyAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Drains its queue and then ends rather than waiting, so showUserAlbum starts a new instance
     * for later requests.
     */
    private class DownLoadUserAlbum extends Thread {
        private Vector<ChatMemberModel> queue = new Vector<ChatMemberModel>();
        private AlbumDownLoad albumDownLoad = new AlbumDownLoad(getContext());
        private volatile boolean isRunning = true;
        /**
         * Holds the user ids queued on this thread instance and is never cleared. Each user is
         * therefore fetched at most once per thread, and a new thread starts with an empty set.
         */
        private HashSet<Integer> downloading = new HashSet<Integer>();
        private OrganizationDAO dao = OrganizationDAO.getInstance();

        @Override
        public void run() {
            Log.v("ChatMemberListAdapter", "下载用户头像");
            isRunning = true;
            while (isRunning == true) {
                ChatMemberModel model = null;
                // The locks are taken in the order adapter, then queue, which is the same order
                // showUserAlbum uses when it calls notifyRun.
                synchronized (ChatReplyAdapter.this) {
                    synchronized (queue) {
                        if (queue.isEmpty()) {
                            isRunning = false;
                            break;
                        }
                        model = queue.remove(0);
                    }
                }
                // The download runs outside both locks, so binding rows is not blocked. It passes
                // the logged-in user's id and the member's id.
                boolean flag = albumDownLoad.download(ECloudApp.getInstance()
                        .getLoginInfo().getUserid(), model.getUserid(),
                        1);
                // The local time advances only on success, so a failed member stays stale and a
                // later downloader thread tries it again.
                if (flag) {
                    dao.saveAlbumUpdateTime(model.getUserid(),
                            Integer.parseInt(model.getAlbum()));
                }
            }
            // Sent once per run, after the whole queue is drained, so the list redraws once rather
            // than after each avatar.
            updateAlbumHandler.sendEmptyMessage(0);
            Log.v("ChatMemberListAdapter", "结束下载用户头像");
        }

        /**
         * 添加新的需要更新的用户头像
         *
         * @param model 需要更新头像的成员
         */
        public void notifyRun(ChatMemberModel model) {
            synchronized (queue) {
                if (!downloading.contains(model.getUserid())) {
                    downloading.add(model.getUserid());
                    queue.add(model);
                    queue.notify();
                }
            }
        }

        /**
         * 判断线程是否在执行
         *
         * @return 线程是否在执行
         */
        public boolean isRunning() {
            return isRunning;
        }

        /**
         * 停止线程
         */
        public void stopRun() {
            // Clearing the flag lets a download in progress finish; the loop then exits at its
            // next check, and the final refresh is still sent.
            synchronized (queue) {
                isRunning = false;
                queue.notify();
            }
        }
    }

    /**
     * Recycles each cached bitmap that is still alive, then empties the cache and stops the
     * downloader. Recycled bitmaps cannot be drawn, so this belongs to the list being torn down.
     */
    public void onDestory() {

        for (SoftReference<Bitmap> s : imageCache.values()) {
            Bitmap bm = s.get();
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }
        }
        System.gc();
        imageCache.clear();

        if (downLoadUserAlbum != null) {
            downLoadUserAlbum.stopRun();
        }
        downLoadUserAlbum = null;
    }

    /**
     * Opens the contact page for a member. It passes the user id and a "from_chat" tag as extras.
     */
    @NBSInstrumented
    private class AlbumClick implements View.OnClickListener {

        private ChatMemberModel memberModel;

        public AlbumClick(ChatMemberModel memberModel) {
            this.memberModel = memberModel;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);

            // When there is no short info for the user it returns without navigating. The exit
            // trace is still recorded so that enter and exit stay paired.
            if (OrganizationDAO.getInstance().getUserShortInfo(
                    memberModel.getUserid()) == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            Intent detailIntent;

            detailIntent = new Intent(context, ContactInfoActivity.class);
            detailIntent.putExtra("userid", Integer.valueOf(memberModel.getUserid()));
            detailIntent.putExtra("from_tag", "from_chat");
            context.startActivity(detailIntent);
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    /**
     * Set in the constructor. It is used for resources, the "all members" string and starting
     * activities.
     */
    private Context context;

}
