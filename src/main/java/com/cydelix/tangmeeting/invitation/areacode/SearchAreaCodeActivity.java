/*
 * Filters the area-code list passed in by AreaCodeActivity as the user types, and returns the
 * tapped entry as RESULT_OK with the AREA_CODE_SORT_MODEL extra. Every text change rebuilds the
 * adapter through filterData, so the list always matches the current query. The list stays empty
 * until something is typed. The cancel control finishes without setting a result, which leaves the
 * caller with no choice.
 */
package com.cydelix.tangmeeting.invitation.areacode;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cydelix.core.base.BaseToolbarActivity;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.components.ClearEditText;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SearchAreaCodeActivity extends BaseToolbarActivity implements TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    private ClearEditText searchCet;

    private ListView resultLv;

    private SortAdapter adapter;
    /**
     * Read from the SourceDateList extra. filterData iterates it for any non-empty query, so this
     * screen must be started with that extra.
     */
    private List<SortModel> mSourceDateList;

    @Override
    protected int getContentLayoutID() {
        return R.layout.activity_search_area_code;
    }

    @Override
    protected void initViewsAndEvents() {
        searchCet = findViewById(R.id.et_search);
        resultLv = findViewById(R.id.id_search_area_code_lv);
        mSourceDateList = (List<SortModel>) getIntent().getSerializableExtra("SourceDateList");

        searchCet.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke runs a full pass over the source list and replaces the adapter.
                filterData(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        findViewById(R.id.id_address_search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        resultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The adapter stays null until the first text change, so a tap before then is
                // ignored. Calling the exit hook before each early return keeps the enter and exit
                // trace calls paired on every path.
                if (adapter == null) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }

                SortModel sortModel = (SortModel) adapter.getItem(position);
                if (sortModel == null) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                hideInputMethodPanel();
                Intent intent = new Intent();
                intent.putExtra("AREA_CODE_SORT_MODEL", sortModel);
                setResult(RESULT_OK, intent);
                SearchAreaCodeActivity.this.finish();
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * Matches the query as a case-sensitive substring of the name, then the pinyin, then the code,
     * and keeps source order. The continue statements stop an entry from being added twice when
     * several fields match. For example, the query "zh" keeps an entry with pinyin "zhongguo", but
     * "ZH" does not.
     */
    private void filterData(CharSequence filterStr) {
        List<SortModel> filterData = new ArrayList<SortModel>();

        // Empty text installs an empty adapter, which clears the results instead of showing the
        // whole list.
        if (TextUtils.isEmpty(filterStr)) {
            adapter = new SortAdapter(this, filterData);
            resultLv.setAdapter(adapter);
            return;
        }

        String filterKey = filterStr.toString();

        for (SortModel sortModel : mSourceDateList) {
            if (sortModel.getName().contains(filterKey)) {
                filterData.add(sortModel);
                continue;
            }

            if (sortModel.getPinyin().contains(filterKey)) {
                filterData.add(sortModel);
                continue;
            }

            // String.contains accepts a CharSequence, so passing the raw query here matches the
            // same way as the String checks above.
            if (sortModel.getCode().contains(filterStr)) {
                filterData.add(sortModel);
            }
        }

        adapter = new SortAdapter(this, filterData);
        resultLv.setAdapter(adapter);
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
