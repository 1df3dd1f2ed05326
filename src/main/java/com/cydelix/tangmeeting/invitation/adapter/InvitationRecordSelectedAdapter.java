/*
 * Lists the individual people of one invitation record. Each row shows the name, a two-character
 * text avatar from ThemeUtil, and a check mark telling whether that person is in the
 * ContactCollection selection. The adapter only draws rows; it sets no click listeners, so
 * selection changes happen elsewhere and show up on the next redraw.
 */
package com.cydelix.tangmeeting.invitation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.core.base.BaseAdapter;
import com.cydelix.db.bean.BeanContactInvitation;
import org.apache.commons.lang3.StringUtils;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.invitation.ContactCollection.ContactCollection;
import com.cydelix.tangmeeting.invitation.Util.ThemeUtil;

import java.util.List;

public class InvitationRecordSelectedAdapter extends BaseAdapter<BeanContactInvitation> {

    public InvitationRecordSelectedAdapter(Context context, List<BeanContactInvitation> list) {
        super(context, list);
    }


    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (null == v) {
            holder = new ViewHolder();
            v = inflate(R.layout.gnet_item_invitation_record_selected, null);
            holder.iv = (ImageView) v.findViewById(R.id.id_item_invitation_selected_iv);
            holder.headCiv = (TextView) v.findViewById(R.id.id_invitation_record_selected_civ);
            holder.nameTv = (TextView) v.findViewById(R.id.id_item_invitation_selected_name_tv);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        BeanContactInvitation item = getItem(position);
        holder.nameTv.setText(item.getName());
        // Same avatar rule as the selected-contacts list: the last two characters of the name,
        // with a background picked from the name's hash.
        String headStr = StringUtils.substring(item.getName(), item.getName().length() - 2, item.getName().length());
        holder.headCiv.setText(headStr);
        ThemeUtil.setHeadImage(ThemeUtil.getRandomAvator(item.getName()),holder.headCiv);

        // The lookup bean carries only name and phone, with empty id, email and last field, so
        // whether it matches a selected entry depends on how haveContact compares beans.
        BeanCollection collection = new BeanCollection("", item.getName(), item.getPhone(), "", "");
        boolean haveContact = ContactCollection.getInstance().haveContact(collection);
        holder.iv.setImageResource(haveContact ? R.drawable.gnet_check_bg_f : R.drawable.gnet_check_bg_n);
        return v;
    }

    private static class ViewHolder {
        TextView nameTv;
        ImageView iv;
        TextView headCiv;
    }
}
