/*
 * Turns BeanInvitation items into list rows of two kinds: department rows showing a node name, and
 * contact rows with a selection mark and a short name badge. Each row reads the shared
 * ContactCollection, so the check mark matches the current picks, and rows are reused through a
 * ViewHolder kept in the view's tag.
 */
package com.cydelix.tangmeeting.invitation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.core.base.BaseAdapter;
import com.cydelix.net.http.resp.bean.ContactData;
import org.apache.commons.lang3.StringUtils;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.bean.BeanInvitation;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.invitation.ContactCollection.ContactCollection;
import com.cydelix.tangmeeting.invitation.Util.ThemeUtil;

import java.util.List;

/**
 * Holds its rows in the base adapter's list; getView reads both getItem and getList from it.
 */
public class MulitInvitationAdapter extends BaseAdapter<BeanInvitation> {

    public MulitInvitationAdapter(Context context, List<BeanInvitation> mData) {
        super(context, mData);

    }

    public void updateListView(final List<BeanInvitation> mData) {

        addAll(mData);

    }

    /**
     * 首先判断一下convertView是不是null
     * 如果是null的话就创建一个convertView，并通过inflate方法加载进来，再调用它的findViewById方法进行实例化
     * 如果不是null的话讲直接进行重用，重用convertView里面的ImageView和TextView
     * 最后要记得将convertView返回，下面我们的ListView需要这个值
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the visibility state from its previous use, so each branch below
        // sets all three visibilities again.
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflate(R.layout.gnet_layout_invitation_item, null);
            holder.rl_node = (RelativeLayout) view.findViewById(R.id.rl_node);
            holder.tv_node = (TextView) view.findViewById(R.id.tv_node);

            holder.rl_contact = (RelativeLayout) view.findViewById(R.id.rl_contact);
            holder.image_select = (ImageView) view.findViewById(R.id.image_select);
            holder.tv_head = (TextView) view.findViewById(R.id.tv_head);
            holder.tv_contact = (TextView) view.findViewById(R.id.tv_contact);
            holder.lineView = view.findViewById(R.id.id_line_split_color_view);
            holder.vDevide = view.findViewById(R.id.vDevide);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();

        }

        final BeanInvitation beanInvitation = getItem(position);
        // Type 1 comes from the presenter's department rows and type 2 is a contact. For any other
        // type the row keeps its earlier content.
        if (beanInvitation.getType() == 1) {

            holder.rl_node.setVisibility(View.VISIBLE);
            holder.rl_contact.setVisibility(View.GONE);
            holder.vDevide.setVisibility(View.GONE);

            holder.tv_node.setText(beanInvitation.getmNode().getName());

        } else if (beanInvitation.getType() == 2) {

            holder.rl_node.setVisibility(View.GONE);
            holder.rl_contact.setVisibility(View.VISIBLE);
            holder.vDevide.setVisibility(View.VISIBLE);

            ContactData contactData = beanInvitation.getmContact();

            // Wraps the contact so haveContact can test whether it is in the shared selection.
            BeanCollection beanCollection = new BeanCollection(contactData);

            // A contact without a phone is disabled and shows the disabled mark whether or not it
            // was picked.
            if (TextUtils.isEmpty(beanInvitation.getmContact().getPhone())) {

                view.setEnabled(false);

                holder.image_select.setImageResource(R.drawable.gnet_check_bg_enable);

            } else {

                view.setEnabled(true);

                if (ContactCollection.getInstance().haveContact(beanCollection)) {

                    holder.image_select.setImageResource(R.drawable.gnet_check_bg_f);

                } else {

                    holder.image_select.setImageResource(R.drawable.gnet_check_bg_n);

                }

            }

            String realName = beanInvitation.getmContact().getName();

            holder.tv_contact.setText(realName);

            if(StringUtils.isNotBlank(realName)){

                // Keeps the last two characters as the badge: "Alexander" gives "er". For a
                // one-character name the start index is -1, which StringUtils counts from the end,
                // so "A" stays "A".
                String pName = StringUtils.substring(realName, realName.length() - 2, realName.length());

                holder.tv_head.setText(pName);

                // The badge is styled from the avatar value only when the name is not blank; a
                // blank name leaves the recycled badge unchanged.
                ThemeUtil.setHeadImage(contactData.getAvatar(),holder.tv_head);
            }

        }

        // The bottom line shows only on the last row, position size - 1.
        holder.lineView.setVisibility(position == this.getList().size() - 1 ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Caches the row's child views in the view tag, so findViewById runs only when a row is first
     * inflated.
     */
    static final class ViewHolder {

        RelativeLayout rl_node;
        TextView tv_node;

        RelativeLayout rl_contact;
        ImageView image_select;
        TextView tv_head;
        TextView tv_contact;

        View lineView;

        View vDevide;
    }


}
