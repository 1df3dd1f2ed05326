/*
 * Shows rooms and devices in a list, each row with a status icon, a name and a detail line.
 * setData swaps in the caller's whole list and refreshes the view. getView reuses row views
 * through a holder kept in the view tag, and bEquipment selects which group of entity fields fills
 * the row.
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
import com.sellelor.calendarsdk.entity.ConferenceDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表适配器
 */
public class ConfDevicesListAdapter extends BaseAdapter{

    private static String TAG = "ConfDevicesListAdapter";

    private Context mContext;

    /**
     * Holds the list passed to setData itself, so later changes the caller makes to that list
     * appear after the next refresh.
     */
    private List<ConferenceDeviceInfo> roomDeviceList = new ArrayList<>();

    public ConfDevicesListAdapter(Context ctx){
        mContext = ctx;
    }

    /**
     * Null input is ignored and the previous rows stay on screen.
     */
    public void setData(List<ConferenceDeviceInfo> data) {
        if (data == null ) {
            return;
        }
        roomDeviceList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return roomDeviceList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of letting List.get throw.
        if (position < 0 || position >= getCount()) {
            return null;
        }

        return roomDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConferenceDeviceInfo devInfo = (ConferenceDeviceInfo) getItem(position);
        ConfDeviceHolder holder = null;
        if (convertView != null) {
            holder = (ConfDeviceHolder) convertView.getTag();
        } else {
            // Inflated without a parent, so the list view sets the row's layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.conf_devices_status_list_item, null);
            holder = new ConfDeviceHolder();
            holder.resStatus = (ImageView) convertView.findViewById(R.id.conf_device_status);
            holder.resNameTv = (TextView) convertView.findViewById(R.id.conf_room_name_tv);
            holder.resInfoTv = (TextView) convertView.findViewById(R.id.conf_room_device_detail_tv);

            convertView.setTag(holder);
        }

        if (devInfo == null) {
            return null;
        }

        // Status 2 (disabled) wins over the busy flag; otherwise a busy flag of 1 shows busy and 0
        // shows available, for both equipment and rooms.
        if (devInfo.bEquipment) {
            //普通设备
            if (devInfo.equipStatus == 2) {
                // 已停用
                holder.resStatus.setImageResource(R.mipmap.uc_meeting_res_disabled);
            } else if (devInfo.equipBFStatus == 1){
                // 已占用
                holder.resStatus.setImageResource(R.mipmap.uc_meeting_res_busy);
            }else if(devInfo.equipBFStatus == 0){
                holder.resStatus.setImageResource(R.mipmap.uc_meeting_res_available);
            }
            holder.resNameTv.setText(devInfo.equipName);
            holder.resInfoTv.setText(devInfo.equipNote);
        } else {
            if (devInfo.deviceStatus == 2) {
                // 已停用
                holder.resStatus.setImageResource(R.mipmap.uc_meeting_res_disabled);
            } else if (devInfo.deviceBFStatus== 1){
                // 已占用
                holder.resStatus.setImageResource(R.mipmap.uc_meeting_res_busy);
            }else if(devInfo.deviceBFStatus == 0){
                holder.resStatus.setImageResource(R.mipmap.uc_meeting_res_available);
            }
            String resInfo = devInfo.deviceDes;
            // A positive capacity puts the formatted capacity string, then a space, before the
            // description; zero or less shows the description alone.
            if (devInfo.roomCapacity > 0) {
                String peopleStr = String.format(mContext.getString(R.string.uc_meeting_res_people_capacity_num), devInfo.roomCapacity);
                resInfo = peopleStr +" " + devInfo.deviceDes;
            }
            holder.resNameTv.setText(devInfo.deviceName);
            holder.resInfoTv.setText(resInfo);
        }

        return convertView;
    }

    /**
     * Kept in the row's tag so recycled rows skip findViewById.
     */
    public static class ConfDeviceHolder {
        public ImageView resStatus;
        public TextView resNameTv;
        public TextView resInfoTv;
    }
}
