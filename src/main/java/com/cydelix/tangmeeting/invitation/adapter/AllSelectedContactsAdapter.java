/*
 * Lists every contact currently selected for invitation and lets the user delete an entry.
 * Departments (type 1) are drawn with a CircleFillIcon and people with a text avatar. Deleting
 * updates this adapter's list and the ContactCollection singleton. It then posts three EventBus
 * events so the main list and both record lists refresh their counts and check marks.
 */
package com.cydelix.tangmeeting.invitation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cydelix.core.base.BaseAdapter;
import org.greenrobot.eventbus.EventBus;
import org.apache.commons.lang3.StringUtils;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.components.CircleFillIcon;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.invitation.ContactCollection.ContactCollection;
import com.cydelix.tangmeeting.invitation.Util.ThemeUtil;
import com.cydelix.tangmeeting.rxbus.event.DelInvitationEvent;
import com.cydelix.tangmeeting.rxbus.event.DelInvitationRecordEvent;
import com.cydelix.tangmeeting.rxbus.event.InvitationCountEvent;

import java.util.List;

public class AllSelectedContactsAdapter extends BaseAdapter<BeanCollection> {

    public AllSelectedContactsAdapter(Context context, List<BeanCollection> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        final ViewHolder holder;
        if (null == v) {
            holder = new ViewHolder();
            v = inflate(R.layout.gnet_item_all_selected_contacts, null);

            holder.delLayout = (LinearLayout) v.findViewById(R.id.id_item_all_selected_del_ll);
            holder.headCiv = (TextView) v.findViewById(R.id.id_item_all_selected_head_civ);
            holder.nameTv = (TextView) v.findViewById(R.id.id_item_all_selected_name_tv);
            holder.departmentCel=(CircleFillIcon)v.findViewById(R.id.id_item_all_selected_head_cfi);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final BeanCollection bean = getItem(position);
        holder.nameTv.setText(bean.getName());

        // Type 1 entries show the department icon and hide the text avatar; every other type does
        // the reverse.
        if(bean.getType()==1){
            holder.headCiv.setVisibility(View.GONE);
            holder.departmentCel.setVisibility(View.VISIBLE);
        }else {
            holder.headCiv.setVisibility(View.VISIBLE);
            holder.departmentCel.setVisibility(View.GONE);
            // Avatar text is the last two characters of the name, e.g. "ABCD" gives "CD"; a
            // one-character name is shown whole because StringUtils.substring counts a negative
            // start from the end and clamps it at 0.
            String headStr = StringUtils.substring(bean.getName(), bean.getName().length() - 2, bean.getName().length());
            holder.headCiv.setText(headStr);
            // The background is picked from the name's hash, so one name keeps the same picture
            // across lists.
            ThemeUtil.setHeadImage(ThemeUtil.getRandomAvator(bean.getName()), holder.headCiv);
        }

        holder.delLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the whole handler for click tracing; new
                // handler code belongs between them.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // position was captured when the row was bound; notifyDataSetChanged rebinds the
                // visible rows, attaching new listeners with the shifted positions before the next
                // click.
                getList().remove(position);
                notifyDataSetChanged();


                // 同步到临时集合
                ContactCollection.getInstance().removeContact(bean);

                // notify主列表
                EventBus.getDefault().post(new InvitationCountEvent());
                // notify记录列表：邀请记录
                EventBus.getDefault().post(new DelInvitationEvent());

                // notify记录列表：邀请人员
                EventBus.getDefault().post(new DelInvitationRecordEvent());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return v;
    }

    private static class ViewHolder {
        TextView headCiv;
        TextView nameTv;
        LinearLayout delLayout;
        CircleFillIcon departmentCel;
    }
}
