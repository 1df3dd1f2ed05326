/*
 * Flat list adapter for mixed search results. Items are plain Objects in dataList, and each item's
 * runtime class picks a type constant in getItemViewType. getView uses that type to choose a
 * SearchHolder, reusing the holder stored as a recycled view's tag or creating a new one. It then
 * hands the holder the keyword, the item and the listener setup. update replaces the list, while
 * setData appends to it; both refresh the view. clear drops the list contents, the SearchFrom and
 * the Context, so it belongs after the adapter's last use.
 */
package com.sellelor.calendarsdk.activity.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sellelor.calendarsdk.adapter.SelectedListAdapter;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.Department;
import com.sellelor.calendarsdk.entity.Discussion;
import com.sellelor.calendarsdk.entity.HighLevelTag;
import com.sellelor.calendarsdk.msgmgr.SessionInfo;
import com.sellelor.calendarsdk.util.LogUtil;
import com.tang.gnettangsdkui.entity.CountryCode;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter
{
    private static final String TAG = SearchAdapter.class.getSimpleName();

    private static final int TAG_CONTACTER = 0;

    private static final int TAG_DISCUSSION = 1;

    private static final int TAG_SESSIONINFO = 2;

    private static final int TAG_CONFERENCE = 3;

    private static final int TAG_CALL_RECORD = 4;

    private static final int TAG_PHONEBOOK = 5;

    private static final int TAG_COUNTRYCODE = 6;

    private static final int TAG_ORG = 7;

    private static final int TAG_HIGHLEVEL_TAG = 8;

    private static final int TAG_BROADCAST = 9;

    private static final int TAG_BBS_CONTENT = 10;

    private List<Object> dataList;

    private String keyWord;

    private SearchFrom searchFrom;

    private Context mContext;

    boolean isSearchSingleItem;

    boolean isSearchFromMsg;

    boolean temp;

    public SearchAdapter(Context aContext, SearchFrom aSearchFrom)
    {
        mContext = aContext;
        searchFrom = aSearchFrom;
        isSearchFromMsg = false;
        // The scope decides whether this is a single-item search.
        isSearchSingleItem = aSearchFrom.getScope().isSearchSingleItem();
        // isSearchFromMsg was set to false just above, so temp evaluates to true here and getView
        // always reads the recycled view's holder. Had isSearchFromMsg been true, reuse would
        // depend on isSearchSingleItem.
        temp = isSearchFromMsg ? (isSearchSingleItem ? true : false) : true;

    }

    public List<Object> getData()
    {
        return dataList;
    }

    /**
     * Keeps the given list by reference, so later setData or clear calls act on the caller's list.
     * A null argument becomes an empty list, so getCount gives 0.
     */
    public void update(List aDataList)
    {
        if (aDataList == null)
        {
            aDataList = new ArrayList<Object>(0);
        }

        dataList = aDataList;
        notifyDataSetChanged();
    }

    /**
     * Appends instead of replacing. For example, two pages of 12 give 24 rows. A null dataList is
     * created first, and a null argument adds nothing but still refreshes.
     */
    @SuppressWarnings("unchecked")
    public void setData(List<Object> newDatas)
    {
        if (dataList == null)
        {
            dataList = new ArrayList<Object>();
        }

        if (newDatas == null)
        {
            newDatas = new ArrayList<Object>(0);
        }

        dataList.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void setNoneResult()
    {
        if (dataList != null)
        {
            dataList.clear();
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // A list that was never set counts as zero rows.
        return (dataList != null) ? dataList.size() : 0;
    }

    @Override
    public int getViewTypeCount()
    {
        // Fixed number of view types reported to ListView for its recycling pools.
        return 10;
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // A position outside 0 to getCount()-1 gives a null item, which maps to type -1.
        Object item = getItem(position);
        return getItemViewType(item);
    }

    private int getItemViewType(Object item)
    {
        // -1 is the result for null and for any class not listed below.
        int type = -1;
        if (item instanceof Contacter)
        {
            type = TAG_CONTACTER;
        }
        else if (item instanceof Discussion)
        {
            type = TAG_DISCUSSION;
        }
        else if (item instanceof SessionInfo)
        {
            type = TAG_SESSIONINFO;
        }
        else if (item instanceof Conference)
        {
            type = TAG_CONFERENCE;
        }
        else if (item instanceof CountryCode)
        {
            type = TAG_COUNTRYCODE;
        }
        else if (item instanceof Department)
        {
            type = TAG_ORG;
        }
        else if (item instanceof HighLevelTag.Value)
        {
            type = TAG_HIGHLEVEL_TAG;
        }
        return type;
    }

    @Override
    public Object getItem(int position)
    {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < getCount())
        {
            return dataList.get(position);
        }
        else
        {
            return null;
        }
    }

    public int getPosition(Object item)
    {
        int k = -1;
        if (dataList != null)
        {
            // indexOf compares with equals and gives the first match, or -1 when absent or when no
            // list has been set.
            k = dataList.indexOf(item);
        }
        return k;
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Object item = getItem(position);
        int type = getItemViewType(item);
        SearchHolder holder = null;
        // The recycled view's tag is read as a holder only when temp is true.
        if (this.temp)
        {
            if (convertView != null)
            {
                holder = (SearchHolder) convertView.getTag();
            }

        }

        // Only the contacter case can create a holder. Every other listed type leaves holder as it
        // came from the recycled view, or null.
        switch (type)
        {
            case TAG_CONTACTER:
                if (holder instanceof SelectedListAdapter.ContacterHolder)
                {
                    // keep the reused holder and its view
                }
                else
                {
                    // A new holder and a freshly inflated row replace the recycled convertView.
                    holder = new ContacterHolder(this.isSearchFromMsg);
                    convertView = holder.createItemView(mContext);
                }
                break;
            case TAG_DISCUSSION:
                break;
            case TAG_SESSIONINFO:
                break;
            case TAG_CONFERENCE:
                break;
            case TAG_CALL_RECORD:
                break;
            case TAG_PHONEBOOK:
                break;
            case TAG_COUNTRYCODE:
                break;
            case TAG_ORG:
                break;
            case TAG_HIGHLEVEL_TAG:
                break;
            case TAG_BROADCAST:
                break;
            default:
                // Unknown types, including -1 for a null item, are logged with the item.
                LogUtil.w(TAG, "getView->unknown tag type: %d, %s", type, item);
                break;
        }

        // Without a holder, an empty View is returned so the list still receives a non-null row.
        if (holder == null)
        {
            convertView = new View(mContext);
        }
        else
        {
            // The keyword is set before setItemValue because holders read it while binding.
            holder.setKeyword(keyWord);

            holder.setItemValue(mContext, item);

            holder.setItemListener(item);
        }

        return convertView;
    }

    public String getKeyWord()
    {
        return keyWord;
    }

    public void setKeyWord(String aKeyWord)
    {
        keyWord = aKeyWord;
    }

    private boolean showTime = true;

    public boolean isShowTime()
    {
        return showTime;
    }

    public void setShowTime(boolean showTime)
    {
        this.showTime = showTime;
    }

    /**
     * Empties the list and drops the references to the SearchFrom and the Context.
     */
    public void clear()
    {
        if (dataList != null)
        {
            dataList.clear();
        }
        searchFrom = null;
        mContext = null;
    }
}
