/*
 * Lets the user pick local files of one category (audio, video, image or office document) and
 * returns their paths to the caller. initView reads the requested type and limit from the intent,
 * highlights the matching tab, wires a selection adapter over dataList and starts the presenter,
 * which answers through refreshFileList or onEmpty. Ticked files accumulate in selectFileList;
 * setCount summarises them in the bottom bar and sendData turns them into the result intent.
 * Switching tabs is refused unless the type extra was 0.
 */
package com.rennorex.view.browser.choose;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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
import com.rennorex.base.R;
import com.rennorex.utils.FileUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.ToastUtils;
import com.rennorex.view.browser.choose.adapter.ChooseFileAdapter;
import com.rennorex.view.browser.choose.bean.LocalFile;
import com.rennorex.view.browser.choose.mvp.JsbChooseFilePresenter;
import com.rennorex.view.browser.choose.mvp.contract.JsbChooseFileContract;
import com.rennorex.widget.dialog.AppDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择手机本地文件
 */
@NBSInstrumented
public class JsbChooseFileActivity extends BaseMVPActivity<JsbChooseFilePresenter> implements JsbChooseFileContract.View,
        TraceFieldInterface {
    @BindView(R.id.ll_tabs)
    LinearLayout llTabs;
    @BindView(R.id.recycle_view_file)
    RecyclerView recycleViewFile;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_count_size)
    TextView tvCountSize;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    public NBSTraceUnit _nbs_trace;
    /**
     * Type requested by the caller: 1 audio, 2 video, 3 image, 4 office, 0 any. It defaults to
     * image when the extra is absent.
     */
    private int selectType = 3;
    public static final int MAX = 9;
    /**
     * Selection limit. It defaults to one file and is capped at MAX in initView.
     */
    private int max = 1;
    /**
     * Category whose list is currently shown. Unlike selectType, it changes when tabs are
     * switched.
     */
    private int currentType;
    private List<LocalFile> dataList = new ArrayList<>();
    /**
     * Files the user has ticked. They are kept across tab switches because a refresh replaces only
     * dataList.
     */
    private List<LocalFile> selectFileList = new ArrayList<>();
    private ChooseFileAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jsb_choose_file;
    }

    @Override
    protected void initView() {
        setTopTitle("选择文件");
        selectType = getIntent().getIntExtra("type", selectType);
        max = getIntent().getIntExtra("choose_max_file", max);
        // A requested limit of 12 becomes 9 here, while the default of 1 stays 1.
        max = Math.min(max, MAX);
        if (1 == selectType) {
            setTabView(R.id.rl_audio);
            currentType = 1;
        } else if (2 == selectType) {
            setTabView(R.id.rl_video);
            currentType = 2;
        } else if (4 == selectType) {
            setTabView(R.id.rl_office);
            currentType = 4;
        } else {
            setTabView(R.id.rl_image);
            currentType = 3;
        }

        adapter = new ChooseFileAdapter(context, dataList, (file, position) -> {
            // A new selection is refused once the limit is reached. Unchecking is always allowed
            // because this check only applies to files that are not yet checked.
            if (!file.isChecked() && selectFileList.size() >= max) {
                String info = String.format("最多可选%s个文件", max);
                // Image mode words the limit in pictures instead of files.
                if (3 == selectType) {
                    info = String.format("最多可选%s张图片", max);
                }
                new AppDialog(context)
                        .setContent(info)
                        .setSingleButton()
                        .show();
                return;
            }
            // The checked flag is flipped first, so the branch below adds a newly ticked file or
            // removes an unticked one.
            file.setChecked(!file.isChecked());
            adapter.notifyDataSetChanged();
            if (file.isChecked()) {
                selectFileList.add(file);
            } else {
                selectFileList.remove(file);
            }
            setCount();
        });
        recycleViewFile.setAdapter(adapter);

        // currentType is assigned above before start(), so any getCurrentType call from the
        // presenter already sees the initial tab.
        getPresenter().start();
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_send) {
            sendData();
        }
    }

    @Override
    protected JsbChooseFilePresenter createPresenter() {
        return new JsbChooseFilePresenter();
    }

    @Override
    public int getCurrentType() {
        return currentType;
    }

    @OnClick({R.id.rl_audio, R.id.rl_video, R.id.rl_image, R.id.rl_office})
    public void onTabClick(@NonNull View view) {
        // With a fixed type, a tab click only shows a dialog naming the one allowed category.
        // Switching happens only when selectType is 0.
        if (!isAll()) {
            String info = "";
            if (1 == selectType) {
                info = "只能选择音频文件";
            } else if (2 == selectType) {
                info = "只能选择视频文件";
            } else if (3 == selectType) {
                info = "只能选择图片";
            } else {
                info = "只能选择Office文件";
            }
            new AppDialog(context)
                    .setContent(info)
                    .setSingleButton()
                    .show();
            return;
        }
        int id = view.getId();
        if (id == R.id.rl_audio) {
            currentType = 1;
        } else if (id == R.id.rl_video) {
            currentType = 2;
        } else if (id == R.id.rl_office) {
            currentType = 4;
        } else {
            currentType = 3;
        }
        setTabView(id);
        // currentType is updated first so that the reload fetches the newly chosen category.
        getPresenter().getData();
    }

    @Override
    public void refreshFileList(List<LocalFile> list) {
        dataList.clear();
        dataList.addAll(list);
        showEmpty(false);
        if (3 == getCurrentType()) {
            recycleViewFile.setLayoutManager(new GridLayoutManager(context, 4));
        } else {
            recycleViewFile.setLayoutManager(new LinearLayoutManager(context));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置tab
     *
     * @param checkId 选中的view的id
     */
    private void setTabView(int checkId) {
        // Every child of llTabs must be a RelativeLayout or the cast fails. In the tab matching
        // checkId, text children get the selected state and all other children are shown; other
        // tabs deselect their text and hide those children.
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            RelativeLayout tabView = (RelativeLayout) llTabs.getChildAt(i);
            //选中不选中
            boolean isCur = tabView.getId() == checkId;
            for (int j = 0; j < tabView.getChildCount(); j++) {
                View child = tabView.getChildAt(j);
                if (child instanceof TextView) {
                    child.setSelected(isCur);
                } else {
                    child.setVisibility(isCur ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    private boolean isAll() {
        return selectType == 0;
    }

    @Override
    public void onEmpty(Object listener) {
        super.onEmpty(listener);
        showEmpty(true);
    }

    private void showEmpty(boolean empty) {
        recycleViewFile.setVisibility(empty ? View.GONE : View.VISIBLE);
        rlBottom.setVisibility(empty ? View.GONE : View.VISIBLE);
        tvNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void setCount() {
        // With two files the button reads 发送(2) and the size line shows their formatted total.
        // With none, the button is disabled and the size line hidden.
        if (selectFileList.size() > 0) {
            tvCountSize.setVisibility(View.VISIBLE);
            tvSend.setEnabled(true);
            tvSend.setText(String.format("发送(%s)", selectFileList.size()));
            tvCountSize.setTextSize(14);
            tvCountSize.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            tvCountSize.setText(String.format("已选%s", FileUtils.getFormatSize(calculationSize())));
        } else {
            tvCountSize.setVisibility(View.GONE);
            tvSend.setEnabled(false);
        }
    }

    public  long calculationSize() {
        long count = 0;
        for (LocalFile file : selectFileList) {
            // Counts only entries whose checked flag is still set.
            if (file.isChecked()) {
                count += file.getFileSize();
            }
        }
        return count;
    }

    private void sendData() {
        ArrayList<String> list = new ArrayList<>();
        long countSize = 0;
        for (LocalFile file : selectFileList) {
            countSize += file.getFileSize();
            list.add(file.getFilePath());
        }
        // The integer division truncates. A total of 22,020,096 bytes gives 21 and is rejected,
        // while any total under 21 MiB gives at most 20 and is sent.
        long mb = countSize / (1024 * 1024);
        LogU.e("选择文件大小：" + mb);
        if(mb>20) {
            ToastUtils.show(context, "选择文件过大，不可超过20M");
            return;
        }
        Intent intent = new Intent();
        // The file paths go back in selection order under choose_file_result.
        intent.putExtra("choose_file_result", list);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override reports the event to the tracing agent before delegating to the
        // base class.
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
