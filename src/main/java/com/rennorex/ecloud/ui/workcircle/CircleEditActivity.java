/*
 * Lets the user write a work-circle post with text, emoji codes and photos, then hands it to
 * CircleEditPresenter for publishing. Photos come from the camera or GalleryActivity through
 * onActivityResult and land in the shared photos list, which CirclePhotosAdapter renders. A
 * trailing "add" entry marks the add tile and is removed when the list reaches ten entries. The
 * emoji panel and the soft keyboard are switched against each other through isShowFace. A
 * successful publish posts "refresh_work_circle", so MineWorkCircleActivity reloads, and then this
 * screen closes.
 */
package com.rennorex.ecloud.ui.workcircle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.BaseMVPActivity;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.EmoModel;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.common.multimage.GalleryActivity;
import com.rennorex.ecloud.ui.common.multimage.helper.MuiltImageUtil;
import com.rennorex.ecloud.ui.workcircle.adapter.CirclePhotosAdapter;
import com.rennorex.ecloud.ui.workcircle.helper.GridLayoutManagerPlus;
import com.rennorex.ecloud.ui.workcircle.helper.WorkCircleHelper;
import com.rennorex.ecloud.ui.workcircle.mvp.CircleEditPresenter;
import com.rennorex.ecloud.ui.workcircle.mvp.contract.CircleEditContract;
import com.rennorex.utils.EventBusUtils;
import com.rennorex.utils.KeyboardUtils;
import com.rennorex.utils.PermissionsUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.utils.WaterMarkerUtil;
import com.rennorex.widget.dialog.AppDialog;
import com.rennorex.widget.dialog.DialogType;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 工作圈编辑发布界面
 */
@NBSInstrumented
public class CircleEditActivity extends BaseMVPActivity<CircleEditPresenter> implements CirclePhotosAdapter.OnPhotosItemClickListener, CircleEditContract.View, TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    /**
     * Returned by getTAG for the base activity.
     */
    private String TAG = CircleEditActivity.class.getSimpleName();

    @BindView(R.id.content_et)
    EditText edtContent;

    @BindView(R.id.photos_preview_gv)
    RecyclerView rvPhotosPreview;

    @BindView(R.id.face_view)
    RelativeLayout mFaceView;

    /**
     * True while the emoji panel is visible. onViewClick reads it to decide whether the face
     * button opens the panel and hides the keyboard, or the reverse.
     */
    private boolean isShowFace;
    // 上传本地多张图片requestCode
    private final int UPLOAD_PICTURE = 2;
    // 拍照上传requestCode
    private final int TAKE_PICTURE = 3;
    private CirclePhotosAdapter gridAdapter;
    /**
     * Photo paths shown in the preview grid and sent on publish. Real paths sit before one
     * trailing "add" entry that stands for the add tile, e.g. two photos give [p1, p2, "add"]. The
     * adapter is built on this list, so each change here is followed by notifyDataSetChanged.
     */
    private List<String> photos = new ArrayList<>();
    /**
     * Camera output file passed to the camera app as EXTRA_OUTPUT. It is set in showDialog and
     * read back in onActivityResult.
     */
    private File imageSrcFile;
    /**
     * Destination for the compressed camera image, chosen in showDialog as the first free
     * circlepicture(i).jpg name.
     */
    private File imageFile;


    @Override
    protected String getTAG() {
        return TAG;
    }

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, CircleEditActivity.class));
    }

    @Override
    protected CircleEditPresenter createPresenter() {
        return new CircleEditPresenter();
    }

    @Override
    public void initView() {
        WaterMarkerUtil.init(this);
        setTopTitle(R.string.publish_circle);
        // Publishing is refused while app.isLoginAndWait is set, and when both the text and the
        // photo list are empty. Otherwise the trimmed text and the photos list as it stands go to
        // the presenter, and then the emoji panel or the keyboard is closed.
        setTitleRightText(getString(R.string.publish_label), view -> {
            if (app.isLoginAndWait) {
                ToastUtils.show(context, "正在下载通讯录,暂时不能编辑！");
                return;
            }
            // length() counts untrimmed text, so text of only spaces passes this check and reaches
            // the presenter as an empty string.
            if (edtContent.length() <= 0 && photos.size() <= 0) {
                ToastUtils.show(context, "发布内容不能为空！");
                return;

            } else {
                //关闭表情窗口
                String content = edtContent.getText().toString().trim();
                presenter.publishWorkZoom(content, photos);
                if (isShowFace) {
                    dismissFaceWindow();
                } else {
                    KeyboardUtils.hideKeyboard(edtContent);
                }
            }
        });
        // The title bar's back icon goes through the same exit check as the hardware back key in
        // onKeyDown.
        setTitleLeftIcon(view -> backDialog());
        initGridView();
        presenter.start();
    }

    @Override
    public void showLoading() {
        showProgressDialog("正在发布···");
    }

    /**
     * Leaves without asking when the trimmed text is empty and the photo list holds at most one
     * entry, meaning nothing or only "add". Any photo makes the list at least two entries long,
     * e.g. [p1, "add"], and brings up the confirm dialog, whose right button finishes.
     */
    private void backDialog() {
        if (TextUtils.isEmpty(edtContent.getText().toString().trim())
                && photos.size() <= 1) {
            finish();
        } else {
            new AppDialog(context, DialogType.NO_TITLE)
                    .setContent("退出编辑？")
                    .setRightButton(this::finish)
                    .show();
        }
    }


    @OnClick({
            R.id.send_image_iv, R.id.send_face_iv, R.id.content_et
    })
    public void onViewClick(View view) {
        // Each case keeps isShowFace in step with the panel. The face button swaps panel and
        // keyboard so only one is open, and tapping the text field closes the panel so the
        // keyboard can take over.
        switch (view.getId()) {
            //打开图库
            case R.id.send_image_iv:
                showDialog();
                break;
            //表情窗口
            case R.id.send_face_iv:
                if (isShowFace) {
                    dismissFaceWindow();
                    isShowFace = false;
                    KeyboardUtils.showKeyboard(view);
                } else {
                    showFaceWindow();
                    isShowFace = true;
                    KeyboardUtils.hideKeyboard(view);
                }
                break;
            case R.id.content_et:
                if (isShowFace) {
                    dismissFaceWindow();
                    isShowFace = false;
                }
                break;
            default:
                break;
        }
    }

    private void initGridView() {
        // The adapter receives the photos list and reports taps back to this activity through
        // onPhotosItemCilck and onPhotosItemLongClick.
        gridAdapter = new CirclePhotosAdapter(this, photos);
        // Preview grid uses 4 columns. The manager sizes the grid itself from its items; with the
        // RecyclerView's auto-measure it would measure before the RecyclerView takes the new item
        // count ("Invalid item position 0(0)"), so auto-measure is off here.
        rvPhotosPreview.setLayoutManager(new GridLayoutManagerPlus(context, 4) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return false;
            }
        });
        rvPhotosPreview.setAdapter(gridAdapter);
        gridAdapter.setPhotosItemClickListener(this);
    }

    @Override
    public void publishMessageResult(boolean success) {
        runOnUiThread(() -> {
            if (success) {
                EventBusUtils.sendEvent("refresh_work_circle");
                ToastUtils.show(context, "发布成功！");
                finish();
            } else {
                ToastUtils.show(context, getString(R.string.net_work_error_try_later));
            }
        });

    }

    @Override
    public void emoFaceList(List<EmoModel> emoModels) {
        // Each emoji tap inserts its title as a "[/title]" code at the cursor, e.g. title "smile"
        // with the cursor at 4 puts "[/smile]" after the fourth character.
        WorkCircleHelper.addFaceView(mFaceView, emoModels, (position, title) -> {
            int index = edtContent.getSelectionStart(); //获取光标所在位置
            Editable edit = edtContent.getText();
            edit.insert(index, String.format("[/%s]", title));
        });
    }

    /**
     * Read from shared preferences; 0 when no user id is stored.
     */
    @Override
    public int getCurUserId() {
        return mPrefs.getInt("userid", 0);
    }

    /**
     * Empty string when no login name is stored.
     */
    @Override
    public String getUserName() {
        return mPrefs.getString("login_user_name", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera or gallery, leave the photos
        // list untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case UPLOAD_PICTURE:
                    // Gallery paths go in front of the "add" entry, which is created first if the
                    // list is empty, e.g. [p1, "add"] plus [p2, p3] gives [p2, p3, p1, "add"]. Ten
                    // entries means nine photos plus "add", so index 9, the add tile, is removed.
                    ArrayList<String> paths = data.getStringArrayListExtra("paths");
                    if (photos.size() == 0) {
                        photos.add("add");
                    }
                    photos.addAll(0, paths);
                    if (photos.size() == 10) {
                        photos.remove(9);
                    }
                    gridAdapter.notifyDataSetChanged();
                    break;
                case TAKE_PICTURE:
                    //正式图像
                    if (imageSrcFile == null) {
                        String imgpath = Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/mypicture.jpg";
                        imageSrcFile = new File(imgpath);
                    }

                    if (imageFile == null) {
                        String imgpathSave = String.format(FileHelper.ECLOUD_IMAGE,
                                ECloudApp.i().getLoginInfo().getLoginName(), "circle");
                        imageFile = new File(imgpathSave);
                    }

                    // Compresses the camera output into imageFile and puts the returned path at
                    // the front, with the same add-tile and ten-entry rules as the gallery case.
                    String path = MuiltImageUtil.compressImageFile(Uri.fromFile(imageSrcFile).getPath(),
                            Uri.fromFile(imageFile).getPath(), 3);
                    if (photos.size() == 0) {
                        photos.add("add");
                    }
                    photos.add(0, path);
                    if (photos.size() == 10) {
                        photos.remove(9);
                    }
                    gridAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Both panel methods keep isShowFace in step with the panel's visibility.
     */
    public void dismissFaceWindow() {
        mFaceView.setVisibility(View.GONE);
        isShowFace = false;
    }

    public void showFaceWindow() {
        mFaceView.setVisibility(View.VISIBLE);
        isShowFace = true;
    }

    @Override
    public void onPhotosItemCilck(int position) {
        if (photos.get(position).equals("add") && photos.size() < 10) {
            showDialog();
        }
    }

    @Override
    public void onPhotosItemLongClick(int position) {
        if (ValidUtils.isValid(photos, position) && !photos.get(position).equals("add")) {
            photos.remove(position);
            if (ValidUtils.isValid(photos, photos.size() - 1) && !photos.get(photos.size() - 1).equals("add")) {
                photos.add("add");
            }
            gridAdapter.notifyDataSetChanged();
        }
    }

    //弹出对话框
    private void showDialog() {
        // The picker opens only after camera and storage permissions are granted; a denial shows
        // nothing.
        PermissionsUtils.checkCameraAndStorage(this)
                .subscribe(granted -> {
                    if (granted) {
                        AppDialog dialog = new AppDialog(context, DialogType.BOTTOM_IN)
                                .addMultipleItems(new String[]{
                                        getString(R.string.diglog_take_photo),
                                        getString(R.string.diglog_select_images)}, which -> {
                                    // Item 0 is the camera and any other item is the gallery. Both
                                    // refuse when the SD card is not mounted or
                                    // FileHelper.getSDFreeSize() is below 2.
                                    if (which == 0) {// 拍照
                                        if (!FileHelper.isSDCardMounted()) {
                                            displayToastLong("SD卡未准备");
                                            return;
                                        } else if (FileHelper.getSDFreeSize() < 2) {
                                            displayToastLong("SD卡空间不足");
                                            return;
                                        }
                                        // The camera writes the full picture to a fixed
                                        // mypicture.jpg on external storage, so each shot replaces
                                        // the one before.
                                        String imgpath = Environment.getExternalStorageDirectory()
                                                .getAbsolutePath() + "/mypicture.jpg";
                                        // 从相机返回的数据
                                        imageSrcFile = new File(imgpath);
                                        Uri imageUri = Uri.fromFile(imageSrcFile);
                                        String imgpathSave = String.format(FileHelper.ECLOUD_IMAGE,
                                                ECloudApp.i().getLoginInfo().getLoginName(), "circle");
                                        imageFile = new File(imgpathSave);
                                        // Picks the first missing name among circlepicture(0).jpg
                                        // to circlepicture(8).jpg, e.g. if 0 exists and 1 does
                                        // not, imageFile ends on circlepicture(1).jpg. When all
                                        // nine exist, the loop ends on circlepicture(8).jpg.
                                        for (int i = 0; i < 9; ++i) {
                                            String fileName = "circlepicture(" + i + ").jpg";
                                            imageFile = new File(imgpathSave + fileName);
                                            if (!imageFile.exists()) {
                                                break;
                                            }
                                        }
                                        // 启动相机程序
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        startActivityForResult(intent, TAKE_PICTURE);
                                    } else {// 从图库选择
                                        if (!FileHelper.isSDCardMounted()) {
                                            displayToastLong("SD卡未准备");
                                        } else if (FileHelper.getSDFreeSize() < 2) {
                                            displayToastLong("SD卡空间不足");
                                        } else {
                                            Intent intent = new Intent(this, GalleryActivity.class);
                                            intent.putExtra("chatid", "circle");
                                            // Tells the gallery how many photos are already
                                            // chosen, leaving out the "add" entry, e.g. [p1, p2,
                                            // "add"] sends 2 and an empty list sends 0.
                                            intent.putExtra("selected_count", photos.size() == 0 ? 0 : (photos.size() - 1));
                                            startActivityForResult(intent, UPLOAD_PICTURE);
                                        }
                                    }
                                });
                        dialog.show();
                    }
                });

    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Consumes the back key so leaving goes through backDialog's confirm check.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_edit;
    }

    /**
     * These lifecycle overrides report to the NBS tracing agent before calling the superclass.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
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

}
