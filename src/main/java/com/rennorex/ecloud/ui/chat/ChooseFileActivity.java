/*
 * Lets the user pick files to send from a chat. Once storage permission is granted, the presenter
 * loads files for the current type and tab, which it reads through getType and getTab, and hands
 * them back through refreshPage or onEmpty. dataList is the one list that the adapter shows and
 * that every toggle, footer summary and send reads; setCount flips one item and recomputes the
 * footer. Send returns the checked paths in a RESULT_OK intent and finishes. On the image tab, the
 * footer instead opens a preview whose result either sends directly or copies its selection back
 * into dataList.
 */
package com.rennorex.ecloud.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.BaseMVPActivity;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.ChooseFileAdapter;
import com.rennorex.ecloud.ui.chat.bean.FileInfo;
import com.rennorex.ecloud.ui.chat.mvp.ChooseFilePresenter;
import com.rennorex.ecloud.ui.chat.mvp.contract.ChooseFileContract;
import com.rennorex.ecloud.ui.common.multimage.PicturePreviewActivity;
import com.rennorex.ecloud.ui.common.multimage.bean.PictureFolderItem;
import com.rennorex.ecloud.ui.common.multimage.helper.MuiltImageUtil;
import com.rennorex.utils.FileUtils;
import com.rennorex.utils.PermissionsUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ChooseFileActivity extends BaseMVPActivity<ChooseFilePresenter> implements ChooseFileContract.View,
        TraceFieldInterface {
    /**
     * Trace unit slot required by TraceFieldInterface; nothing in this class reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_type_view)
    LinearLayout llTypeView;
    @BindView(R.id.ll_tabs)
    LinearLayout llTbas;
    @BindView(R.id.recycle_view_file)
    RecyclerView recycleViewFile;
    @BindView(R.id.tv_count_size)
    TextView tvCountSize;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Replaced on every refreshPage, because the item layout and grid-versus-list choice depend on
     * the tab; it stays null until the first refresh.
     */
    private ChooseFileAdapter adapter;
    /**
     * A single list instance for the whole activity: refreshPage clears and refills it in place,
     * so the adapter and the presenter calls that receive it keep working on the same object.
     */
    private List<FileInfo> dataList = new ArrayList<>();
    /**
     * Filter set by the top buttons: tv_left 0, tv_center 1, tv_right 2. It starts at 0 to match
     * tvLeft being selected in initView.
     */
    private int type = 0;
    /**
     * Category tab: rl_video 0, rl_image 1, rl_document 2, rl_other 3. Tab 1 switches on the image
     * grid, the preview footer and the isImage result flag.
     */
    private int tab = 0;
    private static final int MAX_FILE = 9;
    /**
     * Upper bound on checked items, which checkFile enforces; a caller can override it with the
     * "choose_max_file" extra.
     */
    private int max = MAX_FILE;


    @Override
    protected void initView() {
        // A caller that omits the extra keeps the default of 9.
        max = getIntent().getIntExtra("choose_max_file", max);

        tvLeft.setSelected(true);

        // -1 is meant to match no item, so nothing is toggled and only the footer is computed for
        // the still-empty list.
        setCount(-1);

        // Loading waits for the permission result from the subscribe callback; a refusal closes
        // the screen without setting a result, so the caller sees RESULT_CANCELED.
        PermissionsUtils.checkStorage(this)
                .subscribe(granted -> {
                    if (granted) {
                        presenter.start();
                    } else {
                        finish();
                    }
                });


    }

    @OnClick({R.id.tv_left, R.id.tv_center, R.id.tv_right})
    public void onTypeClick(View view) {
        setTypeView(view.getId());

        switch (view.getId()) {
            case R.id.tv_left:
                type = 0;
                break;
            case R.id.tv_center:
                type = 1;
                break;
            case R.id.tv_right:
                type = 2;
                break;
        }

        // Must run after type is assigned, because the presenter reads the new value back through
        // getType.
        presenter.getData();
    }

    /**
     * Marks as selected exactly the child of llTypeView whose id equals resId and clears all the
     * others.
     */
    private void setTypeView(int resId) {
        for (int i = 0; i < llTypeView.getChildCount(); i++) {
            llTypeView.getChildAt(i).setSelected(llTypeView.getChildAt(i).getId() == resId);
        }
    }

    @OnClick({R.id.rl_video, R.id.rl_image, R.id.rl_document, R.id.rl_other})
    public void onTabClick(View view) {
        // Recomputes the footer from the current list before the switch; refreshPage recomputes it
        // again once the new data arrives.
        setCount(-1);
        setTabView(view.getId());
        switch (view.getId()) {
            case R.id.rl_video:
                tab = 0;
                break;
            case R.id.rl_image:
                tab = 1;
                break;
            case R.id.rl_document:
                tab = 2;
                break;
            case R.id.rl_other:
                tab = 3;
                break;
        }

        // As in onTypeClick, tab must be set first because the presenter reads it through getTab.
        presenter.getData();
    }


    /**
     * Expects every child of llTbas to be a RelativeLayout; any other child type would throw
     * ClassCastException at the cast.
     */
    private void setTabView(int resId) {
        for (int i = 0; i < llTbas.getChildCount(); i++) {
            RelativeLayout layout = (RelativeLayout) llTbas.getChildAt(i);

            boolean select = layout.getId() == resId;
            // Text children show the selected state, the other children (indicators) are shown or hidden
            for (int j = 0; j < layout.getChildCount(); j++) {
                View view = layout.getChildAt(j);
                if(view instanceof TextView){
                    view.setSelected(select);
                }else{
                    view.setVisibility(select ? View.VISIBLE : View.GONE);
                }
            }
        }

    }


    @OnClick({R.id.ll_back, R.id.tv_count_size, R.id.tv_send, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            // Back and cancel both finish without calling setResult, so the caller gets
            // RESULT_CANCELED.
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_count_size:

                // Only the image tab offers a preview of the checked items
                if (getTab() == 1) {
                    // Converts the checked entries into picture items for the preview; request
                    // code 0 is the code onActivityResult matches on return.
                    ArrayList<PictureFolderItem> listData = presenter.getCheckedImage(dataList);
                    Intent intent = new Intent(context, PicturePreviewActivity.class);
                    intent.putParcelableArrayListExtra("listData", listData);
                    intent.putExtra("imageSize", listData.size());
                    intent.putExtra("from", 99);
                    startActivityForResult(intent, 0);
                }


                break;
            case R.id.tv_send:
                // Returns every checked path in dataList, whatever the tab.
                sendFile(presenter.getCheckedFile(dataList));
                break;
        }
    }

    @Override
    protected ChooseFilePresenter createPresenter() {
        return new ChooseFilePresenter();
    }


    @Override
    public int getUserId() {
        // Read by the presenter; userid is not declared in this class and comes from the base
        // activity.
        return userid;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getTab() {
        return tab;
    }

    @Override
    public void onEmpty(Object data) {
        super.onEmpty(data);
        dataList.clear();
        adapter.notifyDataSetChanged();
        tvNoData.setVisibility(View.VISIBLE);
        setCount(-1);
    }

    @Override
    public void refreshPage(List<FileInfo> data) {
        tvNoData.setVisibility(ValidUtils.isValid(data) ? View.GONE : View.VISIBLE);
        dataList.clear();
        dataList.addAll(data);

        // Image tab: the picture item layout in a 4-column grid with image mode on. Every other
        // tab: the row layout in a vertical list. Both adapters call checkFile when an item is
        // tapped.
        if (getTab() == 1) {
            adapter = new ChooseFileAdapter(context, dataList, R.layout.item_of_choose_file_img, this::checkFile);
            adapter.setImage(true);
            recycleViewFile.setLayoutManager(new GridLayoutManager(context, 4));
        } else {
            adapter = new ChooseFileAdapter(context, dataList, R.layout.item_of_choose_file, this::checkFile);
            recycleViewFile.setLayoutManager(new LinearLayoutManager(context));
        }

        recycleViewFile.setAdapter(adapter);
        // Recomputes the footer from the newly loaded check states.
        setCount(-1);
    }


    /**
     * Called by the adapter on a tap. Unchecking is always allowed, but checking is refused with a
     * toast once the checked-path count reaches max. With max 9 and 9 items checked, tapping a
     * tenth unchecked item only shows the toast, while tapping a checked item goes on to setCount
     * and unchecks it.
     */
    private void checkFile(@NonNull FileInfo item, int position) {
        ArrayList<String> paths = presenter.getCheckedFile(dataList);

        if (!item.isChecked() && paths.size() >= max) {
            ToastUtils.show(context, String.format("最多只能选择%s个文件", max));
            return;
        }

        setCount(position);
    }

    /**
     * Toggles the item at the given position (if valid) and refreshes the size and send views.
     * size[0][0] holds the total size, size[0][1] the number of checked items.
     */
    private void setCount(int position) {
        if (ValidUtils.isValid(dataList, position)) {
            dataList.get(position).setChecked(!dataList.get(position).isChecked());
            adapter.notifyDataSetChanged();
        }

        // Both totals are computed over the whole list after any toggle, so the footer reflects
        // the new state.
        long[][] size = presenter.calculationCheckedSize(dataList);

        // With at least one item checked, the summary shows a preview label on the image tab or
        // the formatted total size otherwise. Send shows the count, so three checked items give
        // 发送(3).
        if (size[0][1] > 0) {
            tvCountSize.setVisibility(View.VISIBLE);

            if (getTab() == 1) {
                tvCountSize.setTextSize(16);
                tvCountSize.setText("预览");
                tvCountSize.setTextColor(getColor(R.color.color_333333));
            } else {
                tvCountSize.setTextSize(14);
                tvCountSize.setTextColor(getColor(R.color.color_999999));
                tvCountSize.setText(String.format("已选%s", FileUtils.getFormatSize(size[0][0])));
            }
            tvSend.setText(String.format("发送(%s)", size[0][1]));
            tvSend.setEnabled(true);

        } else {
            // With a count of zero, the summary is hidden and Send is disabled until an item is
            // checked through setCount again.
            tvCountSize.setVisibility(View.GONE);
            tvSend.setEnabled(false);
            tvSend.setText("发送");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the preview opened from onViewClicked; a missing changeData list is
        // ignored.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            int viewType = data.getIntExtra("type", 0);

            List<PictureFolderItem> datas = data.getParcelableArrayListExtra("changeData");
            if (datas == null)
                return;

            // Type 1 sends straight from the preview, otherwise the preview's selection is copied back
            if (viewType == 1) {
                sendFile(MuiltImageUtil.getSelectedPath(datas));
            } else {
                for (PictureFolderItem item : datas) {
                    // Each returned picture's image id is used as its index in dataList and
                    // out-of-range indices are skipped; this loop only sets items checked and
                    // never unchecks them.
                    int position = (int) item.getImageid();
                    if (ValidUtils.isValid(dataList, position)) {
                        dataList.get(position).setChecked(true);
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Puts the paths under "paths" and sets "isImage" to true only on the image tab, then sets
     * RESULT_OK and closes.
     */
    private void sendFile(ArrayList<String> path) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("paths", path);
        intent.putExtra("isImage", getTab() == 1);
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    protected boolean isActionBar() {
        // The layout supplies its own back and cancel controls instead of an action bar.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_file;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override reports the activity class name to the tracing engine or state
        // monitor before delegating to super.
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
