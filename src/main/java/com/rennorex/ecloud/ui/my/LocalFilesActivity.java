/*
 * Lists the plain files in the user's chat file folder, newest first, so the user can narrow them
 * by name and act on a chosen subset. The folder is read on a worker thread into allFiles. Every
 * later change (the load finishing, new search text, a delete) runs filter, which rebuilds
 * shownFiles from allFiles and refreshes FileAdapter. The adapter reads shownFiles, selectMode and
 * selectedFiles straight from the activity, and row taps toggle entries in selectedFiles. The
 * title-bar switch clears the selection each time, and the bottom buttons act only on
 * selectedFiles.
 */
package com.rennorex.ecloud.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.model.ConstantModel;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.thread.ThreadExecutorProxy;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ForwardActivity;
import com.rennorex.utils.FileUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.widget.ActionBar;
import com.rennorex.widget.dialog.AppDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The files received in chats (the user's file folder): search by name, and in select mode save
 * to the phone's Download folder, forward or delete the chosen files.
 */
public class LocalFilesActivity extends ActionBarActivity {

    LinearLayout layoutButton;
    EditText editSearch;
    ProgressBar progressBar;
    ListView listFile;

    /**
     * Every file read from the folder, sorted newest first. Only the load callback refills it and
     * only the delete confirmation shrinks it.
     */
    private final List<File> allFiles = new ArrayList<>();
    /**
     * The subset of allFiles that matches the search text, in the same order. Adapter positions
     * index this list, so it must be rebuilt through filter whenever allFiles changes.
     */
    private final List<File> shownFiles = new ArrayList<>();
    /**
     * Files ticked in select mode, held as File objects rather than positions, so a selection
     * survives a change of the search filter.
     */
    private final List<File> selectedFiles = new ArrayList<>();
    private boolean selectMode;
    private TextView rightText;
    private FileAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_files;
    }

    @Override
    protected void initView() {
        setTopTitle(R.string.local_files);
        init();
    }

    private void init() {
        rightText = ActionBar.getTextView(context);
        rightText.setText(R.string.select);
        setTitleRightView(rightText, new LocalFilesSelectModeClickListener(this));
        // The action buttons stay hidden until select mode is turned on.
        layoutButton.setVisibility(View.GONE);
        adapter = new FileAdapter(this);
        listFile.setAdapter(adapter);
        // Each edit runs the filter again with the trimmed text, so leading or trailing spaces
        // never affect the match.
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
        // Loading starts only after the adapter and the search listener exist, because its
        // callback calls filter, which notifies the adapter.
        loadFiles();
    }

    /** The select / cancel switch in the title bar. */
    void onSelectModeClick(View view) {
        // Toggling either way drops the current selection, so leaving select mode and entering it
        // again starts with no files ticked.
        selectMode = !selectMode;
        selectedFiles.clear();
        rightText.setText(selectMode ? R.string.cancel : R.string.select);
        layoutButton.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void loadFiles() {
        progressBar.setVisibility(View.VISIBLE);
        // Listing and sorting touch the disk, so they run off the main thread; the lists and views
        // are changed only inside runOnUiThread.
        ThreadExecutorProxy.execute(() -> {
            // The folder path is the FileHelper.ECLOUD_FILE pattern filled in with the user's
            // code.
            File dir = new File(String.format(FileHelper.ECLOUD_FILE, usercode));
            File[] files = dir.listFiles(File::isFile);
            // listFiles returns null when the folder is missing or cannot be read; that case
            // becomes an empty list instead of an error.
            List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
            // Comparing b with a sorts by modification time, descending: files modified at 300 and
            // at 100 come out with 300 first.
            Collections.sort(list, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);
                allFiles.clear();
                allFiles.addAll(list);
                // The current search text is applied again, so a search typed while the files were
                // loading still takes effect.
                filter(editSearch.getText().toString().trim());
            });
        });
    }

    /**
     * An empty key keeps every file. Otherwise the match is a case-insensitive substring test on
     * the name, so key "rep" keeps "Report.PDF" but drops "summary.doc".
     */
    private void filter(String key) {
        shownFiles.clear();
        for (File file : allFiles) {
            if (key.isEmpty() || file.getName().toLowerCase().contains(key.toLowerCase())) {
                shownFiles.add(file);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles the three bottom buttons. With nothing selected it only shows a toast, and none of
     * the actions run.
     */
    void onClick(View view) {
        if (selectedFiles.isEmpty()) {
            ToastUtils.show(context, "请先选择");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_download:
                // Copies go to the shared Download folder, and mkdirs makes sure the folder exists
                // before the first copy.
                File target = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                target.mkdirs();
                for (File file : selectedFiles) {
                    FileUtils.copyFile(file, target.getAbsolutePath());
                }
                // The toast with the folder path is shown once for the whole batch, after the
                // loop.
                ToastUtils.show(context, getString(R.string.saved_to, target.getAbsolutePath()));
                break;
            case R.id.tv_forwarding:
                // Each file becomes one map that describes a file message: its local path as
                // value, its size in bytes as a decimal string, and an empty url. The whole list
                // goes to ForwardActivity under batch_forward, with content type 4.
                ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                for (File file : selectedFiles) {
                    HashMap<String, Object> content = new HashMap<>();
                    content.put("value", file.getAbsolutePath());
                    content.put("filesize", String.valueOf(file.length()));
                    content.put("name", file.getName());
                    content.put("url", "");
                    content.put("collectionContentType", ConstantModel.MessageType.FILE);
                    list.add(content);
                }
                Intent intent = new Intent(context, ForwardActivity.class);
                intent.putExtra("contentType", 4);
                intent.putExtra("batch_forward", list);
                startActivity(intent);
                break;
            case R.id.tv_delete:
                // Files are removed only after the user confirms in the dialog; cancelling leaves
                // the disk and the lists as they were.
                new AppDialog(context)
                        .setContent(getString(R.string.delete_files_confirm, selectedFiles.size()))
                        .setLeftButton(getString(R.string.cancel))
                        .setRightButton(getString(R.string.confirm), () -> {
                            for (File file : selectedFiles) {
                                file.delete();
                            }
                            // After the files are deleted from disk, the same files are dropped
                            // from allFiles and from the selection. filter then rebuilds
                            // shownFiles, so no row still points at a removed file.
                            allFiles.removeAll(selectedFiles);
                            selectedFiles.clear();
                            filter(editSearch.getText().toString().trim());
                        })
                        .show();
                break;
        }
    }

    /**
     * Adapter over shownFiles. As an inner class it reads selectMode and selectedFiles from the
     * activity, so notifyDataSetChanged is enough to redraw after any of them change.
     */
    class FileAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        FileAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return shownFiles.size();
        }

        @Override
        public File getItem(int position) {
            return shownFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids are not stable across filtering.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, so every field below, including the checkbox
            // and the listener, must be set again for each position.
            View view = convertView != null ? convertView : inflater.inflate(R.layout.item_of_local_file, parent, false);
            File file = getItem(position);
            ((TextView) view.findViewById(R.id.tv_name)).setText(file.getName());
            ((TextView) view.findViewById(R.id.tv_size)).setText(Formatter.formatFileSize(context, file.length()));
            ((TextView) view.findViewById(R.id.tv_time)).setText(DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()));
            CheckBox checkBox = view.findViewById(R.id.cb_select);
            checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            // The tick shows whether the file is in selectedFiles, found through File equality,
            // which compares paths.
            checkBox.setChecked(selectedFiles.contains(file));
            // A new listener carries this position and replaces the one the recycled row had.
            view.setOnClickListener(new LocalFileRowClickListener(this, position));
            return view;
        }

        /** A row tap ticks the file in select mode. */
        void onRowClick(int position, View view) {
            // Outside select mode a tap does nothing.
            if (!selectMode) {
                return;
            }
            File file = getItem(position);
            // remove returns false when the file was not selected, so one tap toggles: an
            // unselected file is added, and a second tap on the same row removes it.
            if (!selectedFiles.remove(file)) {
                selectedFiles.add(file);
            }
            notifyDataSetChanged();
        }
    }
}
