/*
 * Binds one app to a tile and fills only the views the item layout actually has: name, badge and
 * edit mark are each looked up and skipped when absent.
 */
package com.rennorex.ecloud.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.base.adapter.BaseListAdapter;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.home.bean.LightApp;
import com.rennorex.ecloud.ui.home.helper.AppEditHelper;
import com.rennorex.widget.IconFontTextView;

import org.byteam.superadapter.SuperViewHolder;

import java.util.List;

/**
 * App tiles: icon-font icon in the app's colour, name and unread badge. In EDIT mode each tile
 * shows whether a tap removes it from or adds it to the common apps.
 */
public class AppListAdapter extends BaseListAdapter<LightApp> {

    public enum Type {
        /**
         * Only EDIT changes the binding here; the other values bind like NORMAL in this adapter.
         */
        NORMAL, EDIT, HOME_TOP_NORMAL, HOME_TOP_CLOSE
    }

    private Type type = Type.NORMAL;
    /**
     * Zero, the default, keeps the icon size from the layout.
     */
    private int ifTvSize;

    public AppListAdapter(Context context, List<LightApp> items, int layoutResId, OnListItemClickListener<LightApp> listener) {
        super(context, items, layoutResId, listener);
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setIfTvSize(int ifTvSize) {
        this.ifTvSize = ifTvSize;
    }

    @Override
    public void onBindData(SuperViewHolder holder, int viewType, int layoutPosition, LightApp app) {
        IconFontTextView icon = holder.findViewById(R.id.tv_icon);
        icon.setStringXml(false);
        icon.setValue(app.getAppIcon());
        icon.setColor(app.getAppIconColour());
        if (ifTvSize > 0) {
            icon.setTextSize(ifTvSize);
        }
        TextView name = holder.findViewById(R.id.tv_name);
        if (name != null) {
            name.setText(app.getAppName());
        }
        TextView unread = holder.findViewById(R.id.tv_unread);
        if (unread != null) {
            // The badge hides in EDIT mode and whenever the count is 0 or less.
            unread.setVisibility(type != Type.EDIT && app.getUnread() > 0 ? View.VISIBLE : View.GONE);
            // Counts above 99 are capped: 150 shows as 99+, while 7 shows as 7.
            unread.setText(app.getUnread() > 99 ? "99+" : String.valueOf(app.getUnread()));
        }
        ImageView edit = holder.findViewById(R.id.iv_edit);
        if (edit != null) {
            edit.setVisibility(type == Type.EDIT ? View.VISIBLE : View.GONE);
            // The edit mark's selected state comes from AppEditHelper.findApp, so each tile is
            // checked against the helper on every bind.
            edit.setSelected(AppEditHelper.findApp(app));
        }
    }
}
