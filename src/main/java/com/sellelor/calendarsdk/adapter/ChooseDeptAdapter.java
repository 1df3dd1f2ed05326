/*
 * Lists departments by name, showing a check mark next to the one whose deptID equals curOrgId.
 * Items live in the adapter's own depList rather than in ArrayAdapter's storage, because the super
 * call passes no items. That is why count, item and view are all read from depList.
 */
package com.sellelor.calendarsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.entity.Department;

import java.util.List;

/**
 * 选择部门的adapter,根据部门依次递归显示
 */
public class ChooseDeptAdapter extends ArrayAdapter<Department> {
    private Context ctx;
    private int textViewResourceId;
    private List<Department> depList;
    private int curOrgId;

    public ChooseDeptAdapter(Context context, int resourceId, List<Department> depList, int curOrgId) {
        super(context, resourceId);
        this.ctx = context;
        this.textViewResourceId = resourceId;
        this.depList = depList;
        this.curOrgId = curOrgId;
    }

    @Override
    public int getCount() {
        return depList != null ? depList.size() : 0;
    }

    @Override
    public void clear() {
        if (depList != null) {
            depList.clear();
            depList = null;
        }
        ctx = null;
        notifyDataSetChanged();
        System.gc();
    }

	@Override
    public Department getItem(int position) {
        // Guarded by getCount, so a cleared adapter returns null instead of throwing.
        if (position >= 0 && position < getCount()) {
            return depList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(textViewResourceId, null);
            holder = new ViewHolder();
            holder.nameTV = (TextView) convertView.findViewById(R.id.addressbook_org_dept_item_name_tv);
            holder.checkIV = (ImageView) convertView.findViewById(R.id.check_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Department dep = depList.get(position);
        holder.nameTV.setText(dep.deptName);
        // Only the current organisation's department shows the check image; the others hide it
        // with GONE so it takes no space.
        holder.checkIV.setVisibility(dep.deptID == curOrgId ? View.VISIBLE : View.GONE);

        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    public class ViewHolder {
        public ImageView portraitIV;
        public TextView nameTV;
        public ImageView checkIV;
    }
}
