/*
 * Searches the server for a keyword through a SearchFrom, which also decides what a tapped result
 * does. The source comes from the extra_search_from extra, or SearchFromOrganization when none is
 * given. Searches start from the button or from an extra_keyword given at start. Each search
 * clears the adapter, runs the first page of PAGE_SIZE results on the common thread pool, and
 * fills the adapter or marks it empty.
 */
package com.sellelor.calendarsdk.activity.search;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.util.ThreadPool;

import java.util.List;

/**
 * Searches the contacts on the server for a keyword with the source given as extra_search_from
 * (the organisation's when none is given, as behind the "more" of a search's contacts); a tapped
 * result goes to the source.
 */
public class SearchActivity extends Activity {
    public static final String EXTRA_SEARCH_FROM = "extra_search_from";
    /**
     * Only the first page is ever requested, so at most this many results are shown.
     */
    private static final int PAGE_SIZE = 20;

    private SearchFrom searchFrom;
    private SearchAdapter adapter;
    private EditText keywordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        searchFrom = (SearchFrom) getIntent().getSerializableExtra(EXTRA_SEARCH_FROM);
        // Without an extra the organisation source is used, so searchFrom is never null
        // afterwards.
        if (searchFrom == null) {
            searchFrom = new SearchFromOrganization();
        }
        keywordEdit = (EditText) findViewById(R.id.search_keyword_edt);
        ListView resultList = (ListView) findViewById(R.id.search_result_list);
        adapter = new SearchAdapter(this, searchFrom);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchFrom.onItemClick(SearchActivity.this, adapter.getItem(position));
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed keywords are trimmed; an extra_keyword is searched as given.
                search(keywordEdit.getText().toString().trim());
            }
        });
        String keyword = getIntent().getStringExtra("extra_keyword");
        if (keyword != null) {
            keywordEdit.setText(keyword);
            search(keyword);
        }
    }

    private void search(final String keyword) {
        // An empty keyword sends no request and leaves the list as it was.
        if (keyword.length() == 0) {
            return;
        }
        // The keyword is set and the old results cleared before the request, so stale rows don't
        // show while it runs.
        adapter.setKeyWord(keyword);
        adapter.setNoneResult();
        new AsyncTask<Void, Void, ReturnMessage>() {
            @Override
            protected ReturnMessage doInBackground(Void... params) {
                return searchFrom.searchServer(keyword, 1, PAGE_SIZE);
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onPostExecute(ReturnMessage result) {
                // A failed reply, a body that isn't a List, or an empty list all end as the
                // no-result state.
                if (result != null && result.isSuccessFul() && result.body instanceof List && !((List<?>) result.body).isEmpty()) {
                    adapter.setData((List<Object>) result.body);
                } else {
                    adapter.setNoneResult();
                }
            }
        }.executeOnExecutor(ThreadPool.COMMON_THREAD_POOL);
    }
}
