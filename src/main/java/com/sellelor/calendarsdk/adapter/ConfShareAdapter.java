/*
 * Lists users whose conferences can be viewed and marks the one whose userID equals selectUserId
 * with a check icon. Row 0 is always labeled as the user's own conferences; the other rows show
 * the contact's realName in a formatted label. updateSelected and update change the state and
 * trigger the refresh.
 */
package com.sellelor.calendarsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.entity.Contacter;

import java.util.List;

/**
 * 被分享用户列表的适配器
 */
public class ConfShareAdapter extends BaseAdapter {

    private Context context;
    private int resourceId;
    /**
     * Starts at 0, so before the first selection only a user with ID 0 is marked.
     */
    private int selectUserId;
    private List<Contacter> shareUserList;

    public ConfShareAdapter(Context context, int resource, List<Contacter> list) {
        this.context = context;
        this.resourceId = resource;
        this.shareUserList = list;
    }

    /**
     * position must be a valid index or List.get throws; the refresh runs only when the selected
     * user actually changes.
     */
    public void updateSelected(int position){
        if(shareUserList.get(position).userID != selectUserId) {
            selectUserId = shareUserList.get(position).userID;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return shareUserList.size();
    }

    @Override
    public Object getItem(int position) {
        return shareUserList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = createView();
        }
        ConfShareHolder holder = (ConfShareHolder) convertView.getTag();
        Contacter contacter = shareUserList.get(position);
        // Row 0 ignores the contact's name; rows from 1 on put realName into the "whose
        // conferences" format string.
        String showName = position == 0 ? context.getString(R.string.my_conferences) : String.format(context.getString(R.string.whos_conferences), contacter.realName);
        holder.nameTV.setText(showName);
        // Both branches set visibility, so recycled rows drop a stale check mark.
        if(contacter.userID == selectUserId){
            holder.selectedIV.setVisibility(View.VISIBLE);
        }else {
            holder.selectedIV.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The caller's layout must contain tv_text and conf_share_selected_iv, since the holder looks
     * up both IDs.
     */
    private View createView(){
        View convertView = LayoutInflater.from(context).inflate(resourceId, null);
        ConfShareHolder holder = new ConfShareHolder();
        holder.nameTV = (TextView)convertView.findViewById(R.id.tv_text);
        holder.selectedIV = (ImageView)convertView.findViewById(R.id.conf_share_selected_iv);
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Selection is kept by userID, so the same user stays checked if present in the new list.
     */
    public void update(List<Contacter> bookList){
        shareUserList = bookList;
        notifyDataSetChanged();
    }

    public final class ConfShareHolder{
        TextView nameTV;
        ImageView selectedIV;
    }
}
