/*
 * Shows a swipeable full-screen preview of picture items, lets the user tick items up to a limit,
 * and returns the ticked items to the caller. initView reads the limit and a list from the
 * launching intent. initData may then replace the list, the current index and the running byte
 * total from a JSON extra, and the pager opens at that index. Page changes and checkbox clicks
 * both update the shared index, the selected flags in listData and imageSize, then call
 * setOriginalText to refresh the size label, checkbox and send button. send packs the selected
 * items into a result intent and finishes, and the lifecycle overrides report to a tracing engine
 * before calling super.
 */
package com.rennorex.ecloud.ui.common.multimage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rennorex.base.ActionBarActivity;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.common.multimage.adapter.ImagePagerAdapter;
import com.rennorex.ecloud.ui.common.multimage.bean.GalleryFolder;
import com.rennorex.ecloud.ui.common.multimage.bean.PictureFolderItem;
import com.rennorex.ecloud.ui.common.multimage.helper.MuiltImageUtil;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/image/PicturePreviewActivity")
@NBSInstrumented
public class PicturePreviewActivity extends ActionBarActivity implements View.OnClickListener, TraceFieldInterface {
    private static final String TAG = "PicturePreviewActivity";

    /**
     * Value that send places under the "type" extra of the result intent.
     */
    public static final int SEND_IMGS = 1;
    public NBSTraceUnit _nbs_trace;
    /**
     * Set in initView, where a missing extra or any value below 1 becomes 9.
     */
    private int selectMax;// 最多选择图片数量

    @BindView(R.id.pic_view_pager)
    ViewPager pager;

    @BindView(R.id.preview_select_original)
    CheckBox originalCB;

    @BindView(R.id.preview_select_check)
    CheckBox selectCB;

    @BindView(R.id.pre_bottom_view)
    RelativeLayout bottomView;


    /**
     * Backing list shared by the title, the bottom controls and send; each item's selected flag is
     * changed in place.
     */
    private List<PictureFolderItem> listData = new ArrayList<>();
    private int index;//点击哪个图片
    /**
     * Running total of the selected images' sizes, seeded from the JSON extra and raised or
     * lowered by onClick as items are ticked or unticked.
     */
    private long imageSize;//图片大小


    @BindView(R.id.pic_send)
    Button sendButton;// 发送


    @Override
    protected int getLayoutId() {
        return R.layout.picture_preview;
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected void initView() {
        // A missing extra gives 9, and zero or negative values are also forced to 9; for example 0
        // becomes 9.
        selectMax=getIntent().getIntExtra("select_image_max",9);
        if (selectMax<1){
            selectMax=9;
        }

        // initData may replace this list on the next line if the JSON extra parses.
        listData= (List<PictureFolderItem>) getIntent().getSerializableExtra("listData");
        // Must run before the title and path list are built, because it can change index and
        // listData.
        initData();
        // The title is 1-based: index 2 in a list of 10 shows "(3/10)".
        setTopTitle(String.format("(%s/%s)", index + 1, listData.size()));
        // Paths are copied in list order, so pager positions match listData indices.
        List<String> list=new ArrayList<>();
        for(PictureFolderItem item:listData){
            list.add(item.getFilePath());
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(context, list, pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(index);
        pager.addOnPageChangeListener(pageChangeListener);
        originalCB.setOnClickListener(this);
        selectCB.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        adapter.setPagerClickListener(this);
        // Fills the size label, checkbox and send button for the starting page.
        setOriginalText();
    }

    /**
     * Refreshes the bottom controls for the current index, and does nothing when
     * ValidUtils.isValid rejects listData with that index.
     */
    private void setOriginalText() {
        if (!ValidUtils.isValid(listData, index)) {
            return;
        }
        PictureFolderItem item = listData.get(index);
        originalCB.setText(MuiltImageUtil.formatImageSize(imageSize));
        selectCB.setChecked(item.isSelected());
        // The send button shows only when at least one item is selected, and its text gives count
        // over limit: 2 selected with a limit of 9 reads "发送(2/9)".
        if (MuiltImageUtil.getSelectedCount(listData) > 0) {
            sendButton.setVisibility(View.VISIBLE);
            sendButton.setText("发送" + "(" + MuiltImageUtil.getSelectedCount(listData) + "/" + selectMax + ")");
        } else {
            sendButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Parses the JSON extra into a GalleryFolder; when the result is null the fields keep their
     * values, so index stays 0 and listData stays the serializable extra.
     */
    private void initData() {
        String jsonData=getIntent().getStringExtra("jsonData");
        GalleryFolder showModel = JsonUtils.jsonToObject(jsonData, GalleryFolder.class);
        if(showModel!=null){
            index = showModel.getIndex();
            listData = showModel.getListData();
            imageSize = showModel.getImageSize();
        }


    }

    /**
     * Keeps the shared index in step with the visible page and redraws the title and bottom
     * controls for it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int index) {
            NBSEventTraceEngine.onPageSelectedEnter(index, this);
            // The parameter hides the field, so the outer instance is named explicitly.
            PicturePreviewActivity.this.index = index;
            setTopTitle(String.format("(%s/%s)", PicturePreviewActivity.this.index + 1, listData.size()));
            setOriginalText();
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // By the time the select checkbox's click arrives, isChecked already holds the toggled
        // state.
        boolean select = selectCB.isChecked();
        switch (v.getId()) {
            case R.id.preview_select_check:
                // Checking a new item when the count already equals selectMax reverts the toggle
                // and warns, while unchecking always passes; with a limit of 9 and 9 selected, a
                // tenth check is undone.
                if (select && MuiltImageUtil.getSelectedCount(listData) >= selectMax) {
                    selectCB.setChecked(false);
                    ToastUtils.show(context, "最多只能选择" + selectMax + "张图");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                PictureFolderItem item = listData.get(index);
                item.setSelected(select);
                if (select) {
                    // Adds or subtracts this file's size so imageSize follows the sum over the
                    // selected items.
                    imageSize += MuiltImageUtil.calculateImageSize(item.getFilePath());
                } else {
                    imageSize -= MuiltImageUtil.calculateImageSize(item.getFilePath());
                }
                setOriginalText();
                break;
            case R.id.preview_select_original:

                break;
            case R.id.pic_send:
                send();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 发送数据
     *
     */
    protected void send() {
        // Guards against sending with nothing selected, showing a toast instead.
        if (MuiltImageUtil.getSelectedCount(listData) == 0) {
            ToastUtils.show(context, "请先选择图片再发送");
            return;
        }
        // Collects the selected items in list order.
        List<PictureFolderItem> changedData=new ArrayList<>();
        for(PictureFolderItem item:listData){
            if(item.isSelected()){
                changedData.add(item);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("type", SEND_IMGS);
        // The list is passed as Parcelable under "changeData", so PictureFolderItem must be
        // Parcelable at runtime.
        intent.putParcelableArrayListExtra("changeData", (ArrayList<? extends Parcelable>) changedData);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Each lifecycle override below notifies the tracing engine, then calls the superclass.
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
