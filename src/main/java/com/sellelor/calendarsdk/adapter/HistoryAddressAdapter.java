/*
 * Lists remembered conference addresses, each row showing either an outside location with name and
 * detail address or an in-company location with its name only, chosen by
 * ConfAddress.isOutsideType. Data arrives either through update, which adopts the caller's list,
 * or setData, which copies into the adapter's own list. After clear drops both the list and the
 * context, getCount is 0, getItem returns null and getView inflates with the parent's context;
 * either loading method makes the adapter usable again.
 */
package com.sellelor.calendarsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.entity.ConfAddress;

import java.util.ArrayList;
import java.util.List;

public class HistoryAddressAdapter extends BaseAdapter {
    private Context mContext;
    private List<ConfAddress> addressList;
    
    public HistoryAddressAdapter(Context context) {
        mContext = context;
        addressList = new ArrayList<ConfAddress> ();
    }

    /**
     * Does not notify the list view; System.gc only requests a collection.
     */
    public void clear() {
        if (addressList != null) {
            addressList.clear();
            addressList = null;
        }
        mContext = null;
        
        System.gc();
    }
    
    @Override
    public int getCount() {
        return addressList != null ? addressList.size() : 0;
    }
    
    /**
     * The list held so far is emptied in place before being replaced, which also empties it for
     * whoever passed it in earlier; a null argument becomes an empty list.
     */
    public void update(List<ConfAddress> addresses) {
        if (addressList != null) {
            addressList.clear();
        }
        addressList = (addresses == null) ? (new ArrayList<ConfAddress>(0)) : addresses;
        notifyDataSetChanged();
    }
    
    /**
     * Copies the elements, so later changes to the argument do not reach the adapter; a null
     * argument leaves the list empty.
     */
    public void setData(List<ConfAddress> addresses) {
        if (addressList == null) {
            addressList = new ArrayList<ConfAddress> ();
        }
        
        addressList.clear();
        addressList.addAll(addresses == null ? (new ArrayList<ConfAddress>(0)) : addresses);
        
        notifyDataSetChanged();
    }
    
    /**
     * Returns the live list, which is null after clear.
     */
    public List<ConfAddress> getData() {
        return addressList;
    }
    
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the row root's XML layout parameters are not
            // applied.
            convertView = LayoutInflater.from(mContext != null ? mContext : parent.getContext()).inflate(R.layout.history_address_item, null);
            holder = new ViewHolder();
            holder.outsideArea = (RelativeLayout)convertView.findViewById(R.id.outside_location_area);
            holder.outsideTitleTV = (TextView)convertView.findViewById(R.id.outside_location_tv);
            holder.outsideContentTV = (TextView)convertView.findViewById(R.id.outside_location_detail_tv);
            holder.incompanyTitleTV = (TextView)convertView.findViewById(R.id.incompany_location_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
       
        ConfAddress info = getItem(position);
        if (info.isOutsideType()) {
            holder.outsideArea.setVisibility(View.VISIBLE);
            holder.incompanyTitleTV.setVisibility(View.GONE);
            holder.outsideTitleTV.setText(info.name);
            holder.outsideContentTV.setText(info.address);
        } else {
            holder.outsideArea.setVisibility(View.GONE);
            holder.incompanyTitleTV.setVisibility(View.VISIBLE);
            holder.incompanyTitleTV.setText(info.name);
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView incompanyTitleTV;
        public TextView outsideTitleTV;
        public TextView outsideContentTV;
        public RelativeLayout outsideArea;
    }

    @Override
    public ConfAddress getItem(int position) {
        // Positions out of range, including any position after clear, give null.
        if (position >= 0 && position < getCount()) {
            return addressList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
