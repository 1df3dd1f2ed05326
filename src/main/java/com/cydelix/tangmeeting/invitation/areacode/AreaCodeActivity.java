/*
 * Presents a letter-indexed list of area codes parsed from a string-array resource and returns the
 * chosen entry to the caller as a serialized SortModel under the AREA_CODE_SORT_MODEL extra.
 * initViewsAndEvents wires a side bar that jumps the list to a touched letter, an item click that
 * ends the screen with the result, and a search row that opens SearchAreaCodeActivity with the
 * full parsed list. A choice made in the search screen comes back through onActivityResult and is
 * forwarded under the same key, so the caller receives the same result shape from either path.
 */
package com.cydelix.tangmeeting.invitation.areacode;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cydelix.core.base.BaseToolbarActivity;
import com.cydelix.core.base.IPresenter;
import com.cydelix.tangmeeting.R;
import com.sellelor.calendarsdk.view.SideBar;

import java.util.ArrayList;

@NBSInstrumented
public class AreaCodeActivity extends BaseToolbarActivity implements TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    /**
     * Request code that ties the search screen's result back to onActivityResult; only results
     * carrying it are forwarded.
     */
    private final int REQUEST_CODE_SEARCH = 2;
    protected LayoutInflater mInflater;
    private ListView list;
    private SortAdapter adapter;
    /**
     * Full parsed list, shared by the adapter here and handed whole to the search screen, so both
     * screens draw from the same entries.
     */
    private ArrayList<SortModel> mSourceDateList;

    @Override
    protected int getContentLayoutID() {
        return R.layout.gnet_activity_area_code;
    }

    @Override
    protected void initViewsAndEvents() {
        list = findViewById(R.id.id_area_code_lv);
        SideBar sideBar = findViewById(R.id.id_area_code_sb);
        mInflater = getLayoutInflater();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection gives -1 when no entry starts with the touched letter, and
                // the list then stays where it is. The adapter is created further down in this
                // method, before any touch can reach this listener.
                if (position != -1) {
                    list.setSelection(position);
                }
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                SortModel sortModel = (SortModel) adapter.getItem(position);
                if (sortModel != null) {
                    Intent intent = new Intent();
                    intent.putExtra("AREA_CODE_SORT_MODEL", sortModel);
                    setResult(RESULT_OK, intent);
                    AreaCodeActivity.this.finish();
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        // Parsing has to finish before the adapter is built, because the adapter and the search
        // extra both use this list.
        mSourceDateList = filledData(getResources().getStringArray(R.array.gnet_global_code));
        adapter = new SortAdapter(this, mSourceDateList);
        list.setAdapter(adapter);

        findViewById(R.id.id_layout_search_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent it = new Intent(AreaCodeActivity.this, SearchAreaCodeActivity.class);
                it.putExtra("SourceDateList", mSourceDateList);
                startActivityForResult(it, REQUEST_CODE_SEARCH);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected IPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Turns each "name,code,pinyin" resource string into a SortModel, keeping resource order; for
     * example "Sample,+1,sample" gives name Sample, code +1 and sort letter S. Each entry needs at
     * least three comma-separated fields and a non-empty third field, otherwise the indexing or
     * the substring call throws.
     */
    private ArrayList<SortModel> filledData(String[] date) {
        ArrayList<SortModel> mSortList = new ArrayList<>();

        for (int i = 0; i < date.length; i++) {
            String[] item = date[i].split(",");
            SortModel sortModel = new SortModel();
            sortModel.setName(item[0]);
            sortModel.setCode(item[1]);
            sortModel.setPinyin(item[2]);
            // 拼音首字母（大写）作为分组字母
            String sortString = item[2].substring(0, 1).toUpperCase();
            sortModel.setSortLetters(sortString);

            mSortList.add(sortModel);
        }
        return mSortList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search returns without RESULT_OK, so this screen stays open and the user can
        // still pick from the full list.
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            // The model from the search screen is passed on under the same key, so the caller
            // reads one extra whichever screen made the choice.
            intent.putExtra("AREA_CODE_SORT_MODEL", data.getSerializableExtra("AREA_CODE_SORT_MODEL"));
            setResult(RESULT_OK, intent);
            AreaCodeActivity.this.finish();
        }
    }

    @Override
    protected int getMode() {
        return 2;
    }

    /**
     * Each of these lifecycle overrides reports the event to the tracing engine before delegating
     * to the base class.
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
