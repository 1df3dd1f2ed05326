/*
 * Lists the current user's chat files from ChatDAO and filters them as the search text changes.
 * allFiles holds every file, and shownFiles holds the filtered subset the adapter draws. Selection
 * is stored on the file models themselves, so it survives filtering. Each tap toggles one model
 * and recounts the totals. The send button collects the paths of selected, downloaded files from
 * allFiles and finishes.
 */
package com.rennorex.ecloud.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.model.ChatFileModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.FileSelectAdapter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks files received in chats, searchable by name. The downloaded ones chosen go back as
 * "paths" with RESULT_OK, like ChooseFileActivity's.
 */
@NBSInstrumented
public class FileSelectActivity extends ActionBarActivity implements TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.et_search)
    EditText editSearch;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    /**
     * allFiles is loaded once in initView and is never filtered. shownFiles is refilled from it on
     * each search, and the two lists share the same model objects.
     */
    private final List<ChatFileModel> allFiles = new ArrayList<>();
    private final List<ChatFileModel> shownFiles = new ArrayList<>();
    private FileSelectAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_select;
    }

    @Override
    protected void initView() {
        setTopTitle(R.string.file_select_title);
        // position refers to shownFiles, the list the adapter was given. After the toggle, the
        // totals are recomputed from allFiles.
        adapter = new FileSelectAdapter(this, shownFiles, R.layout.item_of_file_select, (item, position) -> {
            item.setSelect(!item.isSelect());
            adapter.notifyItemChanged(position);
            refreshSelected();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().trim());
            }
        });
        // The load runs inline on this thread, between showing the bar and hiding it.
        progressBar.setVisibility(View.VISIBLE);
        allFiles.addAll(ChatDAO.getInstance().loadChatFile(userid));
        progressBar.setVisibility(View.GONE);
        // An empty key shows every file. This call has to come after the adapter is created,
        // because filter redraws the adapter.
        filter("");
        refreshSelected();
    }

    private void filter(String key) {
        shownFiles.clear();
        for (ChatFileModel model : allFiles) {
            // The match is a case-sensitive substring, so key "rep" keeps "report.pdf" but not
            // "Report.pdf". A file with no name shows only while the key is empty.
            if (key.isEmpty() || model.getFileName() != null && model.getFileName().contains(key)) {
                shownFiles.add(model);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sums over allFiles rather than shownFiles, so files hidden by the search still count. With 1
     * MB and 2 MB files picked and the 2 MB one filtered out, the label still shows 3 MB. The send
     * button is enabled only while at least one file is picked.
     */
    private void refreshSelected() {
        long size = 0;
        int count = 0;
        for (ChatFileModel model : allFiles) {
            if (model.isSelect()) {
                size += model.getFileSize();
                count++;
            }
        }
        tvSize.setText(String.format(getString(R.string.file_select_size), FileHelper.getFormatSize(size)));
        btnSend.setEnabled(count > 0);
    }

    @OnClick(R.id.btn_send)
    public void onViewClick(View view) {
        // Selected files that are not downloaded are left out, so paths can hold fewer entries
        // than the selection count; isImage is always sent as false.
        ArrayList<String> paths = new ArrayList<>();
        for (ChatFileModel model : allFiles) {
            if (model.isSelect() && model.isDownload()) {
                paths.add(model.getFilePath());
            }
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("paths", paths);
        intent.putExtra("isImage", false);
        setResult(RESULT_OK, intent);
        finish();
    }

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
