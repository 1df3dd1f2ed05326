/*
 * Fills list rows for chat members with name, read time, avatar and status badge, reusing row
 * views through a tagged GroupUserHolder. The avatar comes from the cache, then the album file,
 * then a generated default. When the server reports a newer album, the member is queued for a
 * background DownLoadUserAlbum thread. That thread downloads queued avatars until its queue is
 * empty, records each successful update time, and posts to UpdateAlbumHandler, which refreshes the
 * list so rows rebind and read the new files. Tapping an avatar opens the member's contact page,
 * and onDestory recycles cached bitmaps and stops the worker.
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
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.AlbumDownLoad;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.holder.GroupUserHolder;
import com.rennorex.ecloud.ui.organization.ContactInfoActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

@NBSInstrumented
public class ChatReaderListAdapter extends ArrayAdapter<ChatMemberModel> {

    private final HashMap<Integer, SoftReference<Bitmap>> imageCache = new HashMap<>();
    /**
     * Produces text in the form yyyy-MM-dd HH:mm, which formatTime splits on the dashes and the
     * space; a different pattern would break that parsing.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private Context context;
    private LayoutInflater mInflater;
    private DownLoadUserAlbum downLoadUserAlbum;
    private ChatReaderListAdapter.UpdateAlbumHandler updateAlbumHandler;

    public ChatReaderListAdapter(Context context, List<ChatMemberModel> chatMemberList) {
        super(context, 0, chatMemberList);
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // An Android Handler binds to the looper of the thread that creates it. The adapter must
        // therefore be built on a thread with a looper, normally the main thread, for refreshes to
        // run there.
        updateAlbumHandler = new ChatReaderListAdapter.UpdateAlbumHandler(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMemberModel chatMemberModel = getItem(position);
        GroupUserHolder viewHodler;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.im_chat_reader_item, null);
            viewHodler = new GroupUserHolder(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (GroupUserHolder) convertView.getTag();
        }
        viewHodler.getMobileIcon().setVisibility(View.GONE);
        showNameText(chatMemberModel, viewHodler);
        showUserAlbum(chatMemberModel, viewHodler.getUserIcon(), viewHodler.getMobileIcon());
        showTimeText(chatMemberModel, viewHodler);
        viewHodler.getUserIconBg().setOnClickListener(new ChatReaderListAdapter.AlbumClick(chatMemberModel));
        return convertView;
    }

    private void showTimeText(ChatMemberModel chatMemberModel, GroupUserHolder viewHodler) {
        // Times are in seconds; multiplying by 1000L gives milliseconds in long arithmetic. A zero
        // or negative time hides the label.
        if (chatMemberModel.getTime() > 0) {
            String time = sdf.format(new Date(chatMemberModel.getTime() * 1000L));
            time = formatTime(time);
            viewHodler.getUserSign().setText(time);
        } else {
            viewHodler.getUserSign().setVisibility(View.GONE);
        }
    }

    /**
     * Returns empty if the text lacks a dash or a space. The same calendar day becomes the today
     * string plus HH:mm. The previous day counts as yesterday only when both days fall in the same
     * month and year. Other days of this year drop the year, giving MM-dd HH:mm, and older times
     * keep the full text.
     */
    private String formatTime(String time) {
        if (time.indexOf("-") == -1 || time.indexOf(" ") == -1) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        int thisMonth = calendar.get(Calendar.MONTH) + 1;
        int thisDay = calendar.get(Calendar.DAY_OF_MONTH);
        int theYear = Integer.valueOf(time.substring(0, time.indexOf("-")));
        int theMonth = Integer.valueOf(time.substring(time.indexOf("-") + 1, time.lastIndexOf("-")));
        int theDay = Integer.valueOf(time.substring(time.lastIndexOf("-") + 1, time.indexOf(" ")));
        String msg = time.substring(time.indexOf(" ") + 1);
        if (thisYear == theYear && thisMonth == theMonth && thisDay == theDay) {
            time = ECloudApp.i().getResources().getString(R.string.today) + msg;
        } else if (thisYear == theYear && thisMonth == theMonth && thisDay == theDay + 1) {
            time = ECloudApp.i().getResources().getString(R.string.yesterday) + msg;
        } else if (thisYear == theYear) {
            time = time.substring(time.indexOf("-") + 1);
        }
        return time;
    }

    @SuppressLint("ResourceAsColor")
    private void showNameText(ChatMemberModel memberModel, GroupUserHolder viewHodler) {
        int state = memberModel.getState().intValue();
        viewHodler.getUserName().setText(memberModel.getUsername());
    }

    public void showUserAlbum(ChatMemberModel memberModel, ImageView a_imageView, ImageView mobileIcon) {
        int userid = memberModel.getUserid();
        int userAlbumUpdateTime = OrganizationDAO.getInstance().getAlbumUpdateTime(userid);
        int serUpdateTime = OrganizationDAO.getInstance().getSerAlbumUpdateTime(userid);
        int state = memberModel.getState().intValue();
        int userOnLineType = ECloudApp.i().getUserOnLineType(userid);
        if (userAlbumUpdateTime == 0 && "".equals(FileHelper.getAlbum(userid))) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), ImageUtil.getRandomResid(userid));
            a_imageView.setImageBitmap(ImageUtil.getDefaultAlbum(context, bitmap, userid, 12, R.color.white));
        } else {
            Bitmap bitmap = null;
            // On a cache hit the bitmap is shown at once, then replaced below by its cropped,
            // rounded and possibly grayed copy. A reclaimed reference gives null and falls through
            // to the file.
            if (imageCache.containsKey(userid)) {
                bitmap = imageCache.get(userid).get();
                a_imageView.setImageBitmap(bitmap);
            }
            if (bitmap == null) {
                bitmap = FileHelper.readUserAlbum(userid, 90, 120, 1);
                if (bitmap != null) {
                    bitmap = BitmapUtil.getRoundedCornerBitmap(BitmapUtil.cropBitmap(bitmap));
                    imageCache.put(userid, new SoftReference<>(bitmap));
                }
            }
            if (bitmap == null) {
                Bitmap signBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), ImageUtil.getRandomResid(userid));
                a_imageView.setImageBitmap(ImageUtil.getDefaultAlbum(context, signBitmap, userid, 12, R.color.white));
            } else {
                // offline (0) or hidden (3) users get a gray avatar
                Bitmap roundedCornerBitmap = BitmapUtil.getRoundedCornerBitmap(BitmapUtil.cropBitmap(userOnLineType == 0 || userOnLineType == 3
                        ? ImageUtil.getGray(bitmap) : bitmap));
                a_imageView.setImageBitmap(roundedCornerBitmap);
            }
        }
        // Downloads only when the server time is positive, storage is mounted, and either the
        // server time is newer than the local one or no album file exists.
        if (serUpdateTime > 0 && FileHelper.isSDCardMounted() && (serUpdateTime > userAlbumUpdateTime || "".equals(FileHelper.getAlbum(userid)))) {
            // The worker also holds the adapter lock while dequeuing, so it cannot decide to exit
            // between the isRunning check here and notifyRun below.
            synchronized (this) {
                if (downLoadUserAlbum == null || !downLoadUserAlbum.isRunning()) {
                    downLoadUserAlbum = new ChatReaderListAdapter.DownLoadUserAlbum();
                    downLoadUserAlbum.start();
                }
                // The album field carries the server update time as text; the worker parses it
                // back and saves it once the download succeeds.
                memberModel.setAlbum("" + serUpdateTime);
                downLoadUserAlbum.notifyRun(memberModel);
            }
        }
        // Badge precedence: state 0, then online type 2, then state 1 or 2, and otherwise the
        // desktop icon. For example, state 2 with online type 2 shows the leave icon.
        if (state == 0) {
            mobileIcon.setVisibility(View.VISIBLE);
            mobileIcon.setImageResource(R.drawable.state_offline);
        } else if (userOnLineType == 2) {
            mobileIcon.setVisibility(View.VISIBLE);
            mobileIcon.setImageResource(R.drawable.state_leave);
        } else if (state == 1 || state == 2) {
            mobileIcon.setVisibility(View.VISIBLE);
            mobileIcon.setImageResource(R.drawable.state_phone);
        } else {
            mobileIcon.setVisibility(View.VISIBLE);
            mobileIcon.setImageResource(R.drawable.state_pc);
        }
    }
    /**
     * Recycles live cached bitmaps, empties the cache and asks the worker to stop after its
     * current download. A later showUserAlbum call can start a new worker.
     */
    public void onDestory() {
        for (SoftReference<Bitmap> item : imageCache.values()) {
            Bitmap bitmap = item.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        System.gc();
        imageCache.clear();
        if (downLoadUserAlbum != null) {
            downLoadUserAlbum.stopRun();
        }
        downLoadUserAlbum = null;
    }

    static class UpdateAlbumHandler extends Handler {

        private ChatReaderListAdapter adapter;

        public UpdateAlbumHandler(ChatReaderListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void handleMessage(Message msg) {
            // Rebinds every visible row so avatars written by the worker are read from file.
            adapter.notifyDataSetChanged();
        }
    }

    private class DownLoadUserAlbum extends Thread {

        private Vector<ChatMemberModel> queue = new Vector<ChatMemberModel>();

        private AlbumDownLoad albumDownLoad = new AlbumDownLoad(getContext());
        /**
         * Users already queued by this worker; the set is never cleared, so a user is queued at
         * most once per worker, and a new worker starts empty.
         */
        private HashSet<Integer> downloading = new HashSet<Integer>();

        private OrganizationDAO dao = OrganizationDAO.getInstance();

        private volatile boolean isRunning = true;

        public void run() {
            Log.v("ChatMemberListAdapter", "下载用户头像");
            isRunning = true;
            // Ends as soon as the queue is empty or stopRun clears the flag; either way one
            // refresh message is sent after the loop.
            while (isRunning) {
                ChatMemberModel memberModel;
                synchronized (ChatReaderListAdapter.this) {
                    synchronized (queue) {
                        if (queue.isEmpty()) {
                            isRunning = false;
                            break;
                        }
                        memberModel = queue.remove(0);
                    }
                }
                // The update time is saved only on success. After a failed download the server
                // time stays newer, so a later bind can queue the member again once a new worker
                // runs.
                if (albumDownLoad.download(ECloudApp.i().getLoginInfo().getUserid(), memberModel.getUserid(), 1)) {
                    dao.saveAlbumUpdateTime(memberModel.getUserid(), Integer.parseInt(memberModel.getAlbum()));
                }
            }
            updateAlbumHandler.sendEmptyMessage(0);
            Log.v("ChatMemberListAdapter", "结束下载用户头像");
        }

        public void notifyRun(ChatMemberModel org) {
            synchronized (queue) {
                if (!downloading.contains(org.getUserid())) {
                    downloading.add(org.getUserid());
                    queue.add(org);
                    queue.notify();
                }
            }
        }

        public boolean isRunning() {
            return isRunning;
        }

        public void stopRun() {
            synchronized (queue) {
                isRunning = false;
                queue.notify();
            }
        }
    }

    @NBSInstrumented
    private class AlbumClick implements View.OnClickListener {

        private ChatMemberModel memberModel;

        public AlbumClick(ChatMemberModel memberModel) {
            this.memberModel = memberModel;
        }

        /**
         * Does nothing when OrganizationDAO has no short info for the user; otherwise it opens
         * ContactInfoActivity with the user id and a from_chat tag.
         */
        public void onClick(View v) {
            if (OrganizationDAO.getInstance().getUserShortInfo(memberModel.getUserid()) == null) return;
            Intent intent = new Intent(context, ContactInfoActivity.class);
            intent.putExtra("userid", memberModel.getUserid());
            intent.putExtra("from_tag", "from_chat");
            context.startActivity(intent);
        }

    }
}
