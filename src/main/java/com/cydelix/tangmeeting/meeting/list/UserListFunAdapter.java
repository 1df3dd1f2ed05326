/*
 * Feeds UserListFuncBean entries, each with an icon, a name resource, a type and a status, to an
 * AdapterView through BaseAdapter. addAll replaces the whole list and notifies observers, and
 * getView fills recycled rows through a tag-held ViewHolder. Each bind sets every varying
 * property: icon, title, dot visibility and title color. A row left over from another entry
 * therefore shows nothing stale.
 */
package com.cydelix.tangmeeting.meeting.list;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.bean.UserListFuncBean;

import java.util.ArrayList;
import java.util.List;

public class UserListFunAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<UserListFuncBean> list;

    public UserListFunAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Clears before adding, so the call replaces rather than appends; the internal list is kept
     * and the caller's list is only copied from.
     */
    public void addAll(List<UserListFuncBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public List<UserListFuncBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UserListFuncBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hoder;
        if (convertView == null) {
            // Inflating with a null parent ignores the layout params declared on the item's root
            // view.
            convertView = mInflater.inflate(R.layout.gnet_item_user_list_func, null);
            hoder = new ViewHolder();
            hoder.iv = (ImageView) convertView.findViewById(R.id.id_item_user_list_func_iv);
            hoder.title = (TextView) convertView.findViewById(R.id.id_item_user_list_func_tv);
            hoder.dotView = convertView.findViewById(R.id.id_item_user_list_chat_dot);
            convertView.setTag(hoder);
        } else {
            // A recycled row carries its holder as the tag, avoiding repeated findViewById
            // lookups.
            hoder = (ViewHolder) convertView.getTag();
        }

        UserListFuncBean userListFuncModel = list.get(position);
        hoder.iv.setImageResource(userListFuncModel.getResId());
        hoder.title.setText(userListFuncModel.getNameId());
        Log.i("TAG","bean.isHasMessage()->" + userListFuncModel.isHasMessage() + ":bean.getType()->" + userListFuncModel.getType());
        // type 3: group message entry
        if((userListFuncModel.isHasMessage())&&(userListFuncModel.getType() == 3)){
            hoder.dotView.setVisibility(View.VISIBLE);
        }else{
            hoder.dotView.setVisibility(View.GONE);
        }
        // Every status gets a color, including the default branch, so recycled rows never keep
        // another entry's color.
        if(userListFuncModel.getStatus() == 2){
            hoder.title.setTextColor(Color.parseColor("#e5e5e5"));
        }else if(userListFuncModel.getStatus() == 1){
            hoder.title.setTextColor(Color.parseColor("#fa9f00"));
        }else{
            hoder.title.setTextColor(Color.parseColor("#999999"));
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iv;
        TextView title ;
        View dotView;
    }

}
