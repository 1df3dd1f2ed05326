/*
 * Shows the photo whose path arrives in the "photo_path" extra, scaled down and rotated when a
 * rotation is read from the file. The use button writes a compressed JPEG copy into the same
 * directory, deletes the original file and returns the new path under "path". Without a path, or
 * if decoding fails, the default image stays and confirm does nothing.
 */
package com.rennorex.ecloud.ui.common.multimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatActivity;
import com.rennorex.widget.SuperImageView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;

/**
 * 图片查看
 */
@NBSInstrumented
@Route(path = "/app/activity/PictureActivity")
public class PictureActivity extends ActionBarActivity implements TraceFieldInterface {

    public static final String TAG                  = "PictureActivity";
    @BindView(R.id.pictureview)
    SuperImageView pictureview;
    public        NBSTraceUnit _nbs_trace;
    private String     photopath; //拍照的路径
    private Bitmap mBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.im_picture_screen;
    }

    @Override
    protected void initView() {
        setTopTitle(R.string.main_label_imageview);

        photopath = this.getIntent().getStringExtra("photo_path");
        // The default image is set first so the view shows something when there is no path or the
        // bitmap comes back null.
        pictureview.setImageResource(R.drawable.default_image_icon);

        if (!TextUtils.isEmpty(photopath)) {
            mBitmap = ImageUtil.getSmallBitmap(photopath);
            int degree = ImageUtil.readPictureDegree(photopath);
            // Only a positive degree triggers rotation; 0 keeps the decoded bitmap as it is.
            if (degree > 0) mBitmap = ImageUtil.adjustPhotoRotation(mBitmap, degree);
            if (pictureview != null) {
                if (mBitmap != null) pictureview.setImageBitmap(mBitmap);
                else pictureview.setImageResource(R.drawable.default_image_icon);
            }
        } else pictureview.setImageResource(R.drawable.default_image_icon);
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    @OnClick(R.id.use_btn)
    public void confirm(View view) {
        // With no path, the tap is ignored and the screen stays open.
        if (TextUtils.isEmpty(photopath)) return;
        File filephoto = new File(photopath);
        String pathString = filephoto.getParent();
        // The copy is named after the current time in milliseconds with a .jpg suffix and placed
        // in the original photo's parent directory.
        String nameString = System.currentTimeMillis() + ".jpg";

        String path = ImageUtil.compressImage(mBitmap, pathString, nameString);

        // Used as result data, this intent carries the compressed file's path under "path".
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);

        // The original file is deleted only after the compressed copy has been written.
        filephoto.delete();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mBitmap is null when no path was given, which is why it is checked before recycling its
        // pixel memory.
        if (mBitmap != null) mBitmap.recycle();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
