/*
 * Lists every image in one media-store folder as a grid, lets the user pick up to a limit, and
 * returns the chosen file paths to the caller. initView reads the limit, loadImage fills listData
 * from MediaStore for the folder named in the intent, and the adapter shows listData and reports
 * checkbox changes to onImageSelect. Selection state lives on the PictureFolderItem objects
 * themselves, selected_count holds a count passed in by the caller, and imageSize keeps a running
 * size total for the selected items. Tapping a cell or the preview button opens
 * PicturePreviewActivity for a result. onActivityResult copies that screen's selection back and
 * can finish at once.
 */
package com.rennorex.ecloud.ui.common.multimage;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rennorex.base.ActionBarActivity;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.common.multimage.adapter.GalleryFolderListAdapter;
import com.rennorex.ecloud.ui.common.multimage.bean.GalleryFolder;
import com.rennorex.ecloud.ui.common.multimage.bean.PictureFolderItem;
import com.rennorex.ecloud.ui.common.multimage.helper.MuiltImageUtil;
import com.rennorex.utils.ToastUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GalleryFolderListActivity extends ActionBarActivity implements
    GalleryFolderListAdapter.ImageSelectListener, AdapterView.OnItemClickListener, View
        .OnClickListener, TraceFieldInterface {
  public NBSTraceUnit _nbs_trace;
  private static final String TAG = GalleryFolderListActivity.class.getSimpleName();
  @BindView(R.id.gallery_list_gridview)
  GridView gridView;
  @BindView(R.id.pic_preview)
  Button previewButton;
  @BindView(R.id.pic_send)
  Button sendButton;
  @BindView(R.id.folder_list_item_check)
  CheckBox originCheckBox;

  private GalleryFolderListAdapter adapter;
  private ArrayList<PictureFolderItem> listData = new ArrayList<>();
  /**
   * 总共选中的图片数量
   */
  private int selected_count;
  /**
   * 限制的图片数量
   */
  private int selectMax;
  /**
   * 当前文件夹的名称
   */
  private String folderName;
  /**
   * 选中图片的总大小
   */
  private long imageSize = 0;

  @Override
  protected int getLayoutId() {
    return R.layout.gallery_folder_list_layout;
  }


  @Override
  protected void initView() {
    //可选择的最大图片数量
    selectMax = getIntent().getIntExtra("select_image_max", 9);
    // A limit of zero or below, such as an extra of 0, falls back to 9, the same value used when
    // the extra is absent.
    selectMax = selectMax < 1 ? 9 : selectMax;
    // loadImage must run before setTopTitle, which uses the folderName it reads, and before the
    // adapter is built on the listData it fills.
    loadImage();
    setTopTitle(folderName);
    //左边点击事件，设置发送
    setTitleLeftIcon(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        send();
        NBSEventTraceEngine.onClickEventExit();
      }
    });
    // The adapter gets this same listData list, so selection flags set through it are what send
    // and refreshFunctionView read.
    adapter = new GalleryFolderListAdapter(this, listData, gridView);
    gridView.setAdapter(adapter);
    adapter.setImageSelectListener(this);
    gridView.setOnItemClickListener(this);
  }

  /**
   * Reached from both the title's left icon and the send button; it always reports RESULT_OK with
   * the paths under "paths" and closes this screen.
   */
  private void send() {
    ArrayList<String> selectImages = MuiltImageUtil.getSelectedPath(listData);
    Intent intent = new Intent();
    intent.putStringArrayListExtra("paths", selectImages);
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * 从媒体库加载图片列表
   */
  private void loadImage() {
    folderName = getIntent().getStringExtra("folderName");
    selected_count = getIntent().getIntExtra("selected_count", 0);

    ContentResolver resolver = getContentResolver();

    PictureFolderItem PictureFolderItem;
    String[] columns = new String[]{MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA};
    // Rows are matched on BUCKET_DISPLAY_NAME equal to folderName, passed as a bound argument. The
    // descending _ID sort puts the newest entries first.
    String where = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =?";
    String[] selectArgs = new String[]{folderName};
    Cursor mCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        columns, where,
        selectArgs,
        MediaStore.Images.Media._ID + " desc");

    while (mCursor.moveToNext()) {
      PictureFolderItem = new PictureFolderItem();
      // Column indexes 0 and 1 follow the order of columns: _ID, then DATA.
      PictureFolderItem.setImageid(mCursor.getLong(0));
      PictureFolderItem.setFilePath(mCursor.getString(1));
      listData.add(PictureFolderItem);
    }
    mCursor.close();
    //初始化时候判断，要选择的图片加上已选的图片是否超过上限
    int current = listData.size() + selected_count;
    int count = current > selectMax ? selectMax : current;
    sendButton.setText(String.format("发送(%s/%s)", MuiltImageUtil.getSelectedCount
        (listData), count));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    adapter.clearCache();
  }

  @Override
  protected String getTAG() {
    return TAG;
  }

  private void refreshFunctionView() {
    // This local shadows the field. The local counts items selected in this folder, while
    // this.selected_count is the count passed in through the intent.
    int selected_count = MuiltImageUtil.getSelectedCount(listData);
    String imgTitle = getResources().getString(R.string.img_preview);
    int current = listData.size() + this.selected_count;
    int count = current > selectMax ? selectMax : current;
    // With nothing selected, the send button is hidden, preview gets the disabled background, and
    // its title has no count suffix.
    if (selected_count > 0) {
      imgTitle += String.format("(%s)", selected_count);
      sendButton.setVisibility(View.VISIBLE);
      sendButton.setText(getResources().getString(R.string.chat_label_send) + String
          .format("(%s/%s)", MuiltImageUtil.getSelectedCount
              (listData), count));
      previewButton.setBackgroundResource(R.drawable.button_image_enable);
    } else {
      sendButton.setVisibility(View.INVISIBLE);
      previewButton.setBackgroundResource(R.drawable.button_image_disable);
    }
    previewButton.setText(imgTitle);
    // The checkbox label shows the running imageSize total, formatted.
    originCheckBox.setText(MuiltImageUtil.formatImageSize(imageSize));
  }

  /**
   * 图片被选中时回调
   *
   * @param isChecked 是否选中
   * @param position  选中图片位置
   * @param checkBox  该图片对应的checkbox对象
   */
  @Override
  public void onImageSelect(boolean isChecked, int position, CheckBox checkBox) {
    final PictureFolderItem item = listData.get(position);
    int currentCount = MuiltImageUtil.getSelectedCount(listData) + selected_count;
    // When items selected here plus those brought in exceed selectMax, the tap is reverted on both
    // the checkbox and the item, and imageSize is not changed.
    if (currentCount > selectMax) {
      checkBox.setChecked(false);
      item.setSelected(false);
      ToastUtils.show(context, "最多只能选择" + selectMax + "张略图");
      return;
    }

    item.setSelected(isChecked);

    // The same calculateImageSize value is added on check and subtracted on uncheck, so imageSize
    // stays a sum over selected items as long as each toggle is reported once.
    if (isChecked) {
      imageSize += MuiltImageUtil.calculateImageSize(item.getFilePath());
    } else {
      imageSize -= MuiltImageUtil.calculateImageSize(item.getFilePath());
    }
    refreshFunctionView();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 0 is the one used by both launches of PicturePreviewActivity.
    if (requestCode == 0 && resultCode == RESULT_OK) {
      int type = data.getIntExtra("type", 0);
      List<PictureFolderItem> changeData = data.getParcelableArrayListExtra("changeData");
      if (changeData != null) {
        // Returned items are matched to listData by getImageid and their selected flag is copied
        // over. Ids not in this folder change nothing.
        for (PictureFolderItem preview : changeData) {
          for (PictureFolderItem final_item : listData) {
            if (final_item.getImageid() == preview.getImageid()) {
              final_item.setSelected(preview.isSelected());
            }
          }
        }
        adapter.notifyDataSetChanged();
        // Type 1 from the preview means send now: the selected paths are returned and the screen
        // finishes.
        if (type == 1) {
          ArrayList<String> selectImages = MuiltImageUtil.getSelectedPath(listData);
          Intent intent = new Intent();
          intent.putStringArrayListExtra("paths", selectImages);
          setResult(RESULT_OK, intent);
          finish();
        }
        refreshFunctionView();
      }
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    NBSEventTraceEngine.onItemClickEnter(view, position, this);
    Intent intent = new Intent(context, PicturePreviewActivity.class);
    Gson gson = new Gson();
    // The whole folder list, the tapped position and the running size go to the preview as one
    // JSON string under "jsonData".
    GalleryFolder galleryFolder = new GalleryFolder(position, imageSize, listData);
    // gson is always a Gson here, so the NBSGsonInstrumentation.toJson branch is the one taken.
    String jsonData = !(gson instanceof Gson) ? gson.toJson(galleryFolder)
        : NBSGsonInstrumentation.toJson(gson, galleryFolder);
    intent.putExtra("jsonData", jsonData);
    intent.putExtra("select_image_max", selectMax);
    startActivityForResult(intent, 0);
    NBSEventTraceEngine.onItemClickExit();
  }

  @Override
  @OnClick({R.id.pic_preview, R.id.pic_send})
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    if (v.getId() == R.id.pic_send) {
      send();
    } else {
      // Only selected items go to the preview, as parcelables under "listData" together with
      // imageSize.
      ArrayList<PictureFolderItem> dataList = new ArrayList<PictureFolderItem>();
      for (PictureFolderItem cache : listData) {
        if (cache.isSelected()) {
          dataList.add(cache);
        }
      }
      if (dataList.size() == 0) {
        // The trace exit is recorded before the early return so every enter still has a matching
        // exit.
        NBSEventTraceEngine.onClickEventExit();
        return;
      }

      Intent intent = new Intent(context, PicturePreviewActivity.class);
      intent.putParcelableArrayListExtra("listData", dataList);
      intent.putExtra("imageSize", imageSize);
      startActivityForResult(intent, 0);
    }
    NBSEventTraceEngine.onClickEventExit();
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

  /**
   * These lifecycle overrides report to the NBS monitors before calling through to super.
   */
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
