/*
 * Shows a contact's album image full screen, with the contact name from the intent as the title.
 * initView decodes a cached image at once. If only the small copy exists, initView shows it and
 * downloads the album on a background thread. That thread reports back through
 * LoadUserAlbumHandler, which decodes the large image and deletes the small copy. onDestroy
 * recycles the last decoded bitmap.
 */
package com.rennorex.ecloud.ui.organization;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.utils.AlbumDownLoad;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.ecloud.R;
import com.rennorex.widget.SuperImageView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class AlbumViewActivity extends ActionBarActivity implements TraceFieldInterface {

    /**
     * These are the intent extra keys. initView reads CONTACTID, which defaults to 0, and uses
     * CONTACTNAME for the title.
     */
    public static final String CONTACTNAME = "contactname";
    public static final String CONTACTID = "contactid";
    public static final String ALBUMNAME = "albumname";
    public static final String ALBUM = "album";
    public static final String TAG = "AlbumViewActivity";
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.albumView)
    SuperImageView albumView;
    @BindView(R.id.album_loading_bar)
    ProgressBar progressBar;
    private LoadUserAlbumHandler userAlbumHandler;
    private static int contactid;
    private Bitmap mBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_view;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // contactid is static and shared by every instance. The download and the handler use the
        // id captured here, carried in the message, not this field.
        contactid = intent.getIntExtra(CONTACTID, 0);
        setTopTitle(intent.getStringExtra(CONTACTNAME));

        // decodeImage returns 1 only when no large image is cached, so the download starts only
        // then. A return of 0 (large image shown) or -1 (views not bound) skips it.
        if (decodeImage(contactid) == 1) { //本地无此人头像
            progressBar.setVisibility(View.VISIBLE);
            // The handler is created on the main thread, so handleMessage runs there and may touch
            // views, which the download thread must not do.
            userAlbumHandler = new LoadUserAlbumHandler(this);
            final int downloadId = contactid;
            new Thread(() -> {
                AlbumDownLoad albumdownload = new AlbumDownLoad(AlbumViewActivity.this);
                boolean result = albumdownload.download(ECloudApp.i().getLoginInfo().getUserid(),
                        downloadId, 0);
                if (result) {
                    Message msg = userAlbumHandler.obtainMessage();
                    // A message with what 0 and the id as obj means success. A message with what 1
                    // only hides the progress bar.
                    msg.what = 0;
                    msg.obj = downloadId;
                    userAlbumHandler.sendMessage(msg);
                } else {
                    userAlbumHandler.sendEmptyMessage(1);
                }
            }).start();
        }
    }

    /**
     * Returns -1 if the views are not bound, 1 if it used the small file, and 0 if it used the
     * large file. The code tells which file was tried, not whether decoding worked. A missing file
     * makes decodeFile return null, and the view then keeps its old image.
     */
    private int decodeImage(int contactid) {
        if (albumView == null) {
            return -1;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDither = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        // This sets a 52 KB scratch buffer for decoding, and a sample size of 1 decodes at full
        // resolution.
        opts.inTempStorage = new byte[52 * 1024];
        opts.inSampleSize = 1;
        String bigImageName = FileHelper.getBigAlbum(contactid);
        // An empty name from getBigAlbum means no large image is cached. The small file is then
        // read as "small" plus the id, for example small42 for id 42.
        if ("".equals(bigImageName)) {
            mBitmap = NBSBitmapFactoryInstrumentation.decodeFile(FileHelper.ecloud_album + "small" + contactid, opts);
            if (mBitmap != null && albumView != null)
                albumView.setImageBitmap(mBitmap);
            return 1;
        } else {
            mBitmap = NBSBitmapFactoryInstrumentation.decodeFile(bigImageName, opts);
            if (mBitmap != null && albumView != null)
                albumView.setImageBitmap(mBitmap);
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // recycle frees the pixel memory, so this bitmap must not be drawn afterwards.
        if (mBitmap != null) {
            mBitmap.recycle();
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook reports to the trace engine before calling super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    private static class LoadUserAlbumHandler extends Handler {

        AlbumViewActivity albumView;

        LoadUserAlbumHandler(AlbumViewActivity albumView) {
            this.albumView = albumView;
        }

        @Override
        public void handleMessage(Message msg) {
            if (albumView != null) {
                if (albumView.progressBar != null) {
                    albumView.progressBar.setVisibility(View.GONE);
                }
                if (msg.what == 0) {
                    // msg.obj holds the boxed id. toString and parseInt turn Integer 42 into "42"
                    // and back into 42.
                    int id = Integer.parseInt(msg.obj.toString());
                    albumView.decodeImage(id);
                    // Once the large image is decoded, the small cached copy is removed, keyed by
                    // the contact id carried in the message.
                    FileHelper.deleteUserAlbum("small" + id);//删除小头像
                }
            }
        }
    }

}
