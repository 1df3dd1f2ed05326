/*
 * Sectioned adapter for grouped search results. Each list row stands for one result group, and a
 * static SparseArray maps the row position to a SearchScopeType. That type's data key selects the
 * group's collection in dataMap. update replaces the groups, addAll appends further pages to them,
 * and getItem copies a group into a fresh list. getView reuses the SearchMsgHolder kept as a
 * recycled view's tag and gives it the scope, keyword and items. Automatic change notification is
 * off, so each mutator calls notifyDataSetChanged itself.
 */
package com.sellelor.calendarsdk.activity.search;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import com.sellelor.calendarsdk.util.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchMsgAdapter extends ArrayAdapter<Object> implements SectionIndexer
{
    public static final String TAG = "SearchMsgAdapter";

    private static final int SEARCH_POSITION_CALL_RECORD = 0;

    private static final int SEARCH_POSITION_CONTACTER = 1;

    private static final int SEARCH_POSITION_DISCUSSION = 2;

    private static final int SEARCH_POSITION_MULTICHAT = 3;

    // 部门
    private static final int SEARCH_POSITION_ORG = 4;

    private static final int SEARCH_POSITION_CONFERENCE = 5;

    private static final int SEARCH_POSITION_CLOUD_GROUP = 6;

    private static final int SEARCH_POSITION_MESSAGE = 7;

    private static final int SEARCH_POSITION_PHONE_CONTACT = 8;

    private static final int SEARCH_POSITION_HIGH_LEVEL_TAG_POSITION = 9;

    private static final int SEARCH_POSITION_HIGH_LEVEL_TAG_REGION = 10;

    private static final int SEARCH_POSITION_BROADCAST = 11;

    // 话题内容
    private static final int SEARCH_POSITION_BBS_CONTENT = 12;

    /**
     * The static block fills positions 0 to 10, so getCount reports 11 rows.
     */
    private static final SparseArray<SearchScopeType> scopePosMap;

    private Map<String, Object> dataMap;

    private String keyWord;

    private SearchFrom searchFrom;

    private Context mContext;

    static
    {
        // Initial capacity 12; 11 entries are put.
        scopePosMap = new SparseArray<SearchScopeType>(12);
        scopePosMap.put(SEARCH_POSITION_CALL_RECORD, SearchScopeType.SEARCH_SCOPE_CALLRECORD);
        scopePosMap.put(SEARCH_POSITION_CONTACTER, SearchScopeType.SEARCH_SCOPE_ORGANIZATION);
        scopePosMap.put(SEARCH_POSITION_DISCUSSION, SearchScopeType.SEARCH_SCOPE_DISCUSSION);
        scopePosMap.put(SEARCH_POSITION_MULTICHAT, SearchScopeType.SEARCH_SCOPE_MULTICHAT);
        scopePosMap.put(SEARCH_POSITION_CONFERENCE, SearchScopeType.SEARCH_SCOPE_CONFERENCE);
        scopePosMap.put(SEARCH_POSITION_CLOUD_GROUP, SearchScopeType.SEARCH_SCOPE_CLOUDGROUP);
        scopePosMap.put(SEARCH_POSITION_MESSAGE, SearchScopeType.SEARCH_SCOPE_MESSAGE);
        scopePosMap.put(SEARCH_POSITION_PHONE_CONTACT, SearchScopeType.SEARCH_SCOPE_PHONEBOOK);
        scopePosMap.put(SEARCH_POSITION_ORG, SearchScopeType.SEARCH_SCOPE_ORG);
        scopePosMap.put(SEARCH_POSITION_HIGH_LEVEL_TAG_POSITION, SearchScopeType.SEARCH_SCOPE_HIGH_LEVEL_TAG_POSITION);
        scopePosMap.put(SEARCH_POSITION_HIGH_LEVEL_TAG_REGION, SearchScopeType.SEARCH_SCOPE_HIGH_LEVEL_TAG_REGION);
    }

    public SearchMsgAdapter(Context aContext, SearchFrom aSearchFrom)
    {
        super(aContext, 0);
        mContext = aContext;
        searchFrom = aSearchFrom;
        // Stops ArrayAdapter's own mutators from notifying; refreshes come from this class's
        // explicit notifyDataSetChanged calls.
        setNotifyOnChange(false);
        initDataMap();
    }

    private void initDataMap()
    {
        // The map is sized to the number of mapped scopes.
        int size = scopePosMap.size();
        dataMap = new HashMap<String, Object>(size);
    }

    public Map<String, Object> getData()
    {
        return dataMap;
    }

    public void setKeyword(String keyword)
    {
        keyWord = keyword;
    }

    /**
     * 更新数据
     * 
     * @param data 待加入的数据集合
     */
    public void update(Map<String, Object> data)
    {
        // The map is emptied even when data is null; that path returns before
        // notifyDataSetChanged.
        dataMap.clear();

        if (data == null)
        {
            return;
        }

        for (String key : data.keySet())
        {
            Object obj = data.get(key);
            // Values that are not collections are dropped. Collections are stored by reference, so
            // a later addAll appends into the caller's list.
            if (obj instanceof Collection)
            {
                dataMap.put(key, obj); // 放入新的数据
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 追加搜索更多数据
     * 
     * @param data 待加入的数据集合
     */
    @SuppressWarnings("unchecked")
    public void addAll(Map<String, Object> data)
    {
        // Only List values are merged. For example, a stored group of 3 contacts plus a page of 3
        // becomes 6 in the same list object. A key not yet present stores the new list as it is.
        for (String key : data.keySet())
        {
            Object obj = data.get(key);
            if (obj instanceof List)
            {
                Object oldData = dataMap.get(key);
                if (oldData != null)
                {
                    // 将新数据追加到旧数据集合末尾
                    ((List<Object>) oldData).addAll((List<Object>) obj);
                }
                else
                {
                    // 保留新加入的数据
                    dataMap.put(key, obj);
                }
            }
        }

        notifyDataSetChanged();
    }

    public void setNoneResult()
    {
        if (dataMap != null)
        {
            dataMap.clear();
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // The row count is the number of mapped scopes, 11, whatever data exists; groups without
        // data still get a row.
        return scopePosMap.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> getItem(int position)
    {
        // A position with no mapped scope is logged and yields an empty list.
        SearchScopeType scopeType = scopePosMap.get(position);
        if (scopeType == null)
        {
            LogUtil.e(TAG, "getItem->not found scopeType at position: %d", position);
            return new ArrayList<Object>(0);
        }

        // Returns a copy, so changes to the result leave dataMap alone; a group with no data gives
        // an empty list.
        List<Object> result = new ArrayList<Object>();
        if (dataMap.containsKey(scopeType.getDataKey()))
        {
            result.addAll((Collection<Object>) dataMap.get(scopeType.getDataKey()));
        }

        return result;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SearchMsgHolder holder;

        // A recycled view must carry the SearchMsgHolder tag set by createItemView.
        if (convertView == null)
        {
            holder = new SearchMsgHolder(mContext, searchFrom);
            convertView = holder.createItemView(mContext);
        }
        else
        {
            holder = (SearchMsgHolder) convertView.getTag();
        }

        SearchScopeType scopeType = scopePosMap.get(position);
        if (scopeType != null)
        {
            // Scope, keyword and data are pushed on every call because a recycled holder may have
            // shown another group.
            holder.setItemScope(scopeType);
            holder.setKeyWord(keyWord);

            List<Object> listData = getItem(position);
            holder.setItemValue(mContext, listData);
            holder.setLoadMoreListener();

        }
        else
        {
            LogUtil.e(TAG, "getView->not found scopeType at position: %d", position);
        }

        return convertView;
    }

    /**
     * Empties the groups, drops the Context, then clears ArrayAdapter's own item list.
     */
    public void clear()
    {
        if (dataMap != null)
        {
            dataMap.clear();
        }

        mContext = null;
        super.clear();
    }

    /**
     * Section indexing is fixed: every section maps to position 0, every position to section 0,
     * and no section objects are supplied.
     */
    @Override
    public int getPositionForSection(int aSection)
    {
        return 0;
    }

    @Override
    public int getSectionForPosition(int aPosition)
    {
        return 0;
    }

    @Override
    public Object[] getSections()
    {
        return null;
    }
}
