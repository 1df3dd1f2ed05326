/*
 * Shows the signed-in user's profile and lets the user replace the avatar. initView starts the
 * presenter and registers an observer on the album URI, whose handler toasts success and reloads
 * the avatar. setUserInfo and itemList are the view callbacks that fill the name labels and the
 * detail rows. Tapping the avatar checks camera and storage permission, then a bottom dialog
 * offers camera or gallery. onActivityResult sends request codes 1 (gallery) and 2 (camera) to the
 * crop activity, and code 3 (crop result) writes the bitmap to a local file and passes its path to
 * presenter.updateAlbum.
 */
package com.rennorex.ecloud.ui.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.rennorex.base.BaseMVPActivity;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.data.Contact;
import com.rennorex.communication.service.AlbumContentObserver;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.communication.utils.L;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.communication.utils.glide.GlideCircleTransform;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.my.bean.ItemBean;
import com.rennorex.ecloud.ui.my.mvp.UserInfoPresenter;
import com.rennorex.ecloud.ui.my.mvp.contract.UserInfoContract;
import com.rennorex.utils.LogU;
import com.rennorex.utils.PermissionsUtils;
import com.rennorex.utils.PxUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.widget.FlowLayout;
import com.rennorex.widget.dialog.AppDialog;
import com.rennorex.widget.dialog.DialogType;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

@NBSInstrumented
public class UserInfoActivity extends BaseMVPActivity<UserInfoPresenter> implements UserInfoContract.View,
        TraceFieldInterface {

    /**
     * Field required by TraceFieldInterface for the tracing agent.
     */
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.ll_item_view)
    LinearLayout itemView;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_name_en)
    TextView tvUserNameEn;
    @BindView(R.id.iv_user_head)
    ImageView ivUserAlbum;

    /**
     * Holds the last bitmap taken from a crop result, so that onDestroy can recycle it.
     */
    private Bitmap photo;
    /**
     * Registered in initView and unregistered in onDestroy.
     */
    private AlbumContentObserver albumChangeListener;

    /**
     * 裁剪图片的临时文件地址
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";

    /**
     * Android 7.0及以上裁剪图片输出的地址
     */
    private Uri uritempFile = Uri.parse(IMAGE_FILE_LOCATION);

    @SuppressLint("HandlerLeak")
    @Override
    protected void initView() {
        setTopTitle(R.string.main_label_userinfo);
        presenter.start();

        // The Handler is bound to the thread running initView. Every message it receives is
        // treated as a finished avatar upload: it shows the success toast and reloads the image
        // through setAlbum.
        albumChangeListener = new AlbumContentObserver(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                ToastUtils.show(context, "头像上传成功！");
                setAlbum();

            }
        });
        // notifyForDescendants is true, so changes under child URIs of the album URI also reach
        // the observer.
        getContentResolver().registerContentObserver(Contact.Contacts.CONTENT_URI_ALBUM, true, albumChangeListener);

    }

    @OnClick(R.id.iv_user_head)
    public void onViewClick(View view) {
        // The dialog opens only when the permission check emits true; a denial does nothing.
        if (view.getId() == R.id.iv_user_head)
            PermissionsUtils.checkCameraAndStorage(this).subscribe(granted -> {
                if (granted)
                    showDialog();
            });
    }

    private void showDialog() {
         // which == 0 is the camera choice and any other value is the gallery. Before launching,
         // both branches need a mounted SD card and a getSDFreeSize result of at least 2.
         new AppDialog(context, DialogType.BOTTOM_IN)
                 .addPhotographListener(which -> {
                     if (which == 0) {// 拍摄
                         if (!FileHelper.isSDCardMounted()) {
                             displayToastLong("SD卡未准备");
                             return;
                         }
                         if (FileHelper.getSDFreeSize() < 2) {
                             displayToastLong("SD卡空间不足");
                             return;
                         }
                         // Camera output path; onActivityResult case 2 reads this same file, so
                         // the two paths must stay in step.
                         String path = FileHelper.ecloud_path + "/mypicture.jpg";
                         File file = new File(path);
                         Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
                         Uri uri;
                         if (Build.VERSION.SDK_INT >= 24) {
                             uri = FileProvider.getUriForFile(UserInfoActivity.this, "com.future.ecloud.fileProvider", file);
                             it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                         } else {
                             uri = Uri.fromFile(file);
                         }
                         // "output" is the value of MediaStore.EXTRA_OUTPUT, so the camera writes
                         // the full image to this URI.
                         it.putExtra("output", uri);
                         // Request code 2 marks a camera result.
                         startActivityForResult(it, 2);
                     } else {
                         if (!FileHelper.isSDCardMounted()) {
                             displayToastLong("SD卡未准备");
                             return;
                         }
                         if (FileHelper.getSDFreeSize() < 2) {
                             displayToastLong("SD卡空间不足");
                             return;
                         }
                         Intent it = new Intent(Intent.ACTION_PICK);
                         it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                         // Request code 1 marks a gallery pick; the result's data URI is the
                         // chosen image.
                         startActivityForResult(it, 1);
                     }
                 })
                 .show();
    }


    /**
     * 对返回结果的处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    // Gallery: the picked image's URI goes straight to the crop activity.
                    Uri uri = data.getData();
                    imageCrop(uri);
                    break;
                }
                case 2:
                    // Camera: on an io thread the photo is reread through
                    // ImageUtil.resizeBitmap(400, 400). The file is then deleted and rewritten
                    // from that bitmap under the same name, and the rewritten file is sent to the
                    // crop activity.
                    Observable.create(e -> {
                        Bitmap bitmap = ImageUtil.resizeBitmap(new File(FileHelper.ecloud_path + "/mypicture.jpg"), 400, 400);
                        FileHelper.deleteDir(new File(FileHelper.ecloud_path + "/mypicture.jpg"));
                        FileHelper.saveBitmap(bitmap, "/mypicture.jpg", FileHelper.ecloud_path);
                        // A null bitmap emits nothing and skips the crop. The subscriber ignores
                        // emitted values, so the chain serves only to run this work on a
                        // background thread.
                        if (bitmap != null) {
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= 24) {//Android7.0以上版本
                                uri = getImageContentUri(new File(FileHelper.ecloud_path + "/mypicture.jpg"));
                                imageCrop(uri);
                            } else {
                                uri = Uri.fromFile(new File(FileHelper.ecloud_path + "/mypicture.jpg"));
                                if (ValidUtils.isValid(uri)) {
                                    imageCrop(uri);
                                } else {
                                    L.test("onActivityResult-----uri =null");
                                }
                            }
                            e.onNext(bitmap);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(b -> { }, Throwable::printStackTrace);
                    break;
                // Crop result. On API 24 and above the crop wrote to uritempFile, so the image is
                // decoded from there. Below that, the bitmap comes back in the extras under "data"
                // because imageCrop set return-data to true.
                case 3: {
                    try {
                        if (Build.VERSION.SDK_INT >= 24) {
                            photo = NBSBitmapFactoryInstrumentation.decodeStream(getContentResolver().openInputStream(uritempFile));
                        } else {
                            Bundle bundle = data.getExtras();
                            if (bundle == null) {
                                // No extras means no bitmap, so photo keeps its previous value.
                                return;
                            }
                            photo = bundle.getParcelable("data");
                        }
                        if (photo != null) {
                            // The bitmap is stored locally under the user's id, and that local
                            // path is what presenter.updateAlbum receives.
                            String alubmPath = FileHelper.writeUserAlbum(userid + "", photo);
                            LogU.e("头像上传本地路径：" + alubmPath);
                            presenter.updateAlbum(alubmPath);
                        }
                        break;
                    } catch (FileNotFoundException e) {
                        // A missing crop output file is only logged, and no toast is shown.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 转换 content://uri
     */
    private Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            uri = Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // With no matching row, an existing file is inserted into MediaStore to get a content
            // URI; a missing file yields null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return uri;
    }


    /**
     * 剪切图片
     */
    private void imageCrop(Uri uri) {
        // On devices with no activity for this crop action, startActivityForResult throws
        // ActivityNotFoundException, which is logged instead of crashing.
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // 设置裁剪
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 4);
            // Equal aspect values force a square crop, matching the 320 by 320 output size.
            intent.putExtra("aspectY", 4);
            // outputX,outputY 是剪裁图片的宽高
            intent.putExtra("outputX", 320);
            intent.putExtra("outputY", 320);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // From API 24 the result is written to uritempFile instead of being returned inline;
            // below that the bitmap comes back in the extras and uritempFile is also given as
            // output.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.putExtra("return-data", false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
            } else {
                // 若为false则表示不返回数据
                intent.putExtra("return-data", true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile); //将输出定向到指定的uri
            }
            // Request code 3 routes the cropped image back to onActivityResult.
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            DBLog.writeLoseMesage("不支持裁剪");
        }
    }

    @Override
    public void itemList(List<ItemBean> itemBeans) {
        // Clears the container on every call, so a repeated call replaces the rows instead of
        // adding to them.
        itemView.removeAllViews();
        for (int i = 0; i < itemBeans.size(); i++) {
            ItemBean itemBean = itemBeans.get(i);
            View view = View.inflate(context, R.layout.item_of_user_info, null);
            ((TextView)view.findViewById(R.id.tv_text)).setText(itemBean.getText());

            // Rows whose text is the reward or penalty label show their ehr labels as chips in a
            // FlowLayout instead of a single value. Reward chips get the orange background and
            // penalty chips deep gray.
            if (TextUtils.equals("奖", itemBean.getText())||TextUtils.equals("惩", itemBean.getText())) {// 奖惩
                FlowLayout ehrFlowLayout = view.findViewById(R.id.fl_ehr_label);
                ehrFlowLayout.removeAllViews();
                for (String label : itemBean.getEhrLabel()) {
                    TextView textView = new TextView(context);
                    if (TextUtils.equals(itemBean.getText(), "奖"))
                        textView.setBackgroundResource(R.drawable.bg_of_orange);
                    else
                        textView.setBackgroundResource(R.drawable.bg_of_deep_gray);
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    // Each chip is 22dp tall, with a 4dp top margin, an 8dp right margin and 8dp
                    // padding on each side.
                    ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                            PxUtils.dp2px(context, 22));
                    marginLayoutParams.setMargins(0, PxUtils.dp2px(context, 4), PxUtils.dp2px(context, 8), 0);
                    textView.setLayoutParams(marginLayoutParams);
                    textView.setPadding(PxUtils.dp2px(context, 8), 0, PxUtils.dp2px(context, 8), 0);
                    textView.setText(label);
                    textView.setGravity(Gravity.CENTER);
                    ehrFlowLayout.addView(textView);
                }
            } else {
                ((TextView)view.findViewById(R.id.tv_text_value)).setText(itemBean.getTextValue());
            }

            View line = view.findViewById(R.id.line);
            // The divider is hidden on the last row only; with 3 items, i = 2 hides it.
            line.setVisibility(i == itemBeans.size() - 1 ? View.GONE : View.VISIBLE);
            itemView.addView(view);

            // The bean is stored in the tag so the click lambda reads the row it was set on.
            view.setTag(itemBean);
            view.setOnClickListener(v -> {
                ItemBean bean = (ItemBean) v.getTag();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // Every row's value is copied to the clipboard on tap, but only the email and
                    // phone rows confirm it with a toast.
                    ClipData clipData = ClipData.newPlainText(null, bean.getTextValue());
                    clipboard.setPrimaryClip(clipData);
                    if (TextUtils.equals(bean.getText(), "邮箱")) {
                        ToastUtils.show(context, "邮箱已复制到粘贴板");
                    } else if (TextUtils.equals(bean.getText(), "手机")) {
                        ClipData pCmb = ClipData.newPlainText(null, bean.getTextValue());
                        clipboard.setPrimaryClip(pCmb);
                        ToastUtils.show(context, "手机号码已复制到粘贴板");
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public String getUserCode() {
        // Gives the presenter the base activity's usercode through the contract.
        return usercode;
    }

    protected void setAlbum() {
        //获取加载头像的标识，如果头像改变了就从服务器加载，没改变就加载本地保存的头像
        String updateVersion;
        // The album update time is used as Glide's cache signature, so a changed time forces a
        // fresh load while an unchanged one reuses the cached image. When no DAO instance exists,
        // a fixed signature is used.
        if (OrganizationDAO.getInstance() == null)
            updateVersion = "";
        else updateVersion = String.valueOf(OrganizationDAO.getInstance().getAlbumUpdateTime(userid));
        // 头像加载失败时，在头像位置放个默认头像
        int resId = ImageUtil.getRandomResid(userid);
        Bitmap iconBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), resId);
        Bitmap bitmap = ImageUtil.getDefaultAlbum(context, iconBitmap, ECloudApp.i().getLoginInfo().getUsername(),
                12, R.color.paint_white, false);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        // Loads the image by the logged-in user's id and crops it round with GlideCircleTransform;
        // dontAnimate skips the crossfade.
        Glide.with(context).load(ImageUtil.getHeaderUrl(app.getLoginInfo().getUserid()))
                .signature(new StringSignature(updateVersion))
                .error(drawable)
                .dontAnimate()
                .transform(new GlideCircleTransform(context))
                .into(ivUserAlbum);
    }

    @Override
    public void onError(Object object, String msg) {
        super.onError(object, msg);
        // Posted to the UI thread so the failure toast works whichever thread reports the error.
        runOnUiThread(() -> ToastUtils.show(context, "头像上传失败！"));
    }

    @Override
    public void setUserInfo(String name, String userCode, String nameEn) {
        tvUserName.setText(name);
        tvUserNameEn.setText(nameEn);
        setAlbum();
    }

    @Override
    public int getCurUserId()
    {
        // Gives the presenter the base activity's userid through the contract.
        return userid;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the last crop bitmap, which is not read after destruction.
        if (photo != null)
            photo.recycle();
        // Pairs with the registration in initView; without it, the observer and its handler would
        // keep the activity referenced.
        getContentResolver().unregisterContentObserver(albumChangeListener);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Tracing agent hooks report each lifecycle event by class name before delegating to the
        // superclass.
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
        // Reports the start and stop of this activity to the application state monitor.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
