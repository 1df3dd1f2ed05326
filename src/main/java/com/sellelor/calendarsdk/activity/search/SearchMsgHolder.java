/*
 * Builds and fills one section of a search result list: a header, a ListView of matches capped at
 * a per-scope maximum, and a load-more footer. Callers create the row view with createItemView
 * first. They then set the scope and keyword before setItemValue, since setItemValue reads both.
 * setLoadMoreListener likewise needs the footer that createItemView inflates. The section's
 * SearchFrom supplies the cap through getMultiAdapterMaxCount and handles item taps, while tapping
 * the footer opens SearchActivity with the current keyword.
 */
package com.sellelor.calendarsdk.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * Description 搜索消息holder.
 */
@NBSInstrumented
public class SearchMsgHolder implements AdapterView.OnItemClickListener {
    public static final String TAG = "SearchMsgHolder";
    private boolean isSearchSingleItem;
    private Context context;
    private SearchFrom searchFrom;
    private TextView catalogView;
    private ListView contentLV;
    private TextView loadMoreTV;
    private SearchAdapter adapter;
    private String keyWord;
    private SearchScopeType scopeType;
    private RelativeLayout loadMoreView;
    private RelativeLayout catalogArea;

    public SearchMsgHolder(Context context, SearchFrom searchFrom) {
        this.context = context;
        this.searchFrom = searchFrom;
    }

    public View createItemView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_from_msg_item, null);
        catalogArea = (RelativeLayout) view.findViewById(R.id.swipe_item_head);
        catalogView = (TextView) view.findViewById(R.id.msg_search_title);
        contentLV = (ListView) view.findViewById(R.id.search_from_msg_item_list_view);
        // The footer is only inflated here; setItemValue attaches it to the list later, once the
        // result count exceeds the cap.
        if (!isSearchSingleItem) {
            loadMoreView = (RelativeLayout) LayoutInflater.from(context)
                    .inflate(R.layout.addressbook_search_load_more, null);
            loadMoreTV = (TextView) loadMoreView.findViewById(R.id.search_load_more_text);
        }
        adapter = new SearchAdapter(context, searchFrom);
        adapter.setShowTime(false);
        contentLV.setAdapter(adapter);
        contentLV.setOnItemClickListener(this);
        // The tag lets code that holds only the row view get this holder back with getTag.
        view.setTag(this);
        return view;
    }

    public void setItemValue(Context context, List<Object> data) {
        int resultCount = data.size();
        // Only the contact and department scopes set header and footer text; for any other scope
        // both labels keep whatever text they held before.
        if (scopeType.equals(SearchScopeType.SEARCH_SCOPE_ORGANIZATION)) {
            String desc = context.getString(R.string.contact_title);
            catalogView.setText(desc);
            loadMoreTV.setText(String.format(context.getString(R.string.conf_list_foot_load_more), desc));
        } else if (scopeType.equals(SearchScopeType.SEARCH_SCOPE_ORG)) {
            String desc = context.getString(R.string.contact_card_dept);
            catalogView.setText(desc);
            loadMoreTV.setText(context.getString(R.string.conf_list_foot_load_more, desc));
        }

        // Example with a cap of 3: 0 results hide the header and drop the footer. Exactly 3 show
        // the header and drop the footer. 5 show the header, and the block below adds the footer
        // and shows the first 3. With 2 results the header shows and the footer is left in
        // whatever state it already had.
        if (0 == resultCount) {
            catalogArea.setVisibility(View.GONE);
            // Counting footers guards the removal; loadMoreView is the only footer this class
            // adds.
            if (contentLV.getFooterViewsCount() > 0) {
                contentLV.removeFooterView(loadMoreView);
            }
        } else if (resultCount == searchFrom.getMultiAdapterMaxCount(scopeType)) {
            catalogArea.setVisibility(View.VISIBLE);
            if (contentLV.getFooterViewsCount() > 0) {
                contentLV.removeFooterView(loadMoreView);
            }
        } else {
            catalogArea.setVisibility(View.VISIBLE);
        }
        adapter.setKeyWord(keyWord);
        if (data.size() > searchFrom.getMultiAdapterMaxCount(scopeType)) {
            // subList is a view over the first cap items of data, not a copy.
            List<Object> subList = data.subList(0, searchFrom.getMultiAdapterMaxCount(scopeType));
            if (contentLV.getFooterViewsCount() < 1) {
                contentLV.addFooterView(loadMoreView);
                // Setting the adapter again makes the ListView rebuild its wrapper around the
                // adapter, so the newly added footer is shown.
                contentLV.setAdapter(adapter);
            }
            adapter.update(subList);
        } else {
            adapter.update(data);
        }
    }

    public void setItemScope(SearchScopeType scopeType) {
        this.scopeType = scopeType;
    }

    public void setLoadMoreListener() {
        // keyWord is read when the footer is clicked, so a later setKeyWord changes the keyword
        // passed to SearchActivity.
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("extra_keyword", keyWord);
                context.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Object item = adapter.getItem(position);
        // The context given to the constructor must be an Activity, or this cast throws.
        searchFrom.onItemClick((Activity) context, item);
        NBSEventTraceEngine.onItemClickExit();
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
