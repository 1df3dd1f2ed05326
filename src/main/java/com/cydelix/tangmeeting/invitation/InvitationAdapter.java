/*
 * Renders a mixed list of invitation rows: type 1 rows are department nodes with a check icon, and
 * type 2 rows are contacts with a two-character avatar and a selection mark. Contact selection is
 * kept in the ContactCollection singleton rather than in the adapter, so getView reads it on every
 * bind and the click handler toggles it. Each contact tap then posts InvitationCountEvent so
 * listeners can recount. Department taps are only forwarded through IChooseAllDepartmentListener,
 * and the isChecked flag given to the constructor turns off both tap targets on every row.
 */
package com.cydelix.tangmeeting.invitation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.core.base.BaseAdapter;
import com.cydelix.net.http.resp.bean.ContactData;
import org.greenrobot.eventbus.EventBus;
import org.apache.commons.lang3.StringUtils;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.bean.BeanInvitation;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.invitation.ContactCollection.ContactCollection;
import com.cydelix.tangmeeting.invitation.Util.ThemeUtil;
import com.cydelix.tangmeeting.rxbus.event.InvitationCountEvent;

import java.util.List;

public class InvitationAdapter extends BaseAdapter<BeanInvitation> {

    private boolean isChecked; // 为 true 时条目不可点击
    private IChooseAllDepartmentListener listener;
    private IChoosePersonalListener mAnimListener;

    public void setChoosePersonalListener(IChoosePersonalListener choosePersonalListener) {
        mAnimListener = choosePersonalListener;
    }

    public void setChooseListener(IChooseAllDepartmentListener callback) {
        listener = callback;
    }

    /**
     * Receives the row position as parentId and the node's id as departId when the choose area of
     * a department row is tapped.
     */
    public interface IChooseAllDepartmentListener {
        void chooseDepart(int parentId, int departId);
    }

    /**
     * Called only when a contact is newly added to the selection, with that row's avatar view and
     * its list position passed as groupId.
     */
    public interface IChoosePersonalListener {
        void choosePersonal(TextView tvHead, int groupId);
    }

    public InvitationAdapter(Context context, List<BeanInvitation> beans, boolean isChecked) {
        super(context, beans);
        this.isChecked = isChecked;
    }

    static final class ViewHolder {
        RelativeLayout rl_node;
        TextView tv_node;

        RelativeLayout rl_contact;
        ImageView image_select;
        TextView tv_head, tv_contact;

        View lineView;
        ImageView contactIv;
        LinearLayout chooseLl;
        View personView;

        View vDevide;
    }

    public void updateListView(List<BeanInvitation> list) {
        addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // View lookups are done only for newly inflated rows; recycled rows reuse the holder
        // stored in the tag, so any state left by an earlier row stays unless the code below sets
        // it again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflate(R.layout.gnet_invitation_item, null);
            holder.rl_node = convertView.findViewById(R.id.rl_node);
            holder.tv_node = convertView.findViewById(R.id.tv_node);

            holder.rl_contact = convertView.findViewById(R.id.rl_contact);
            holder.image_select = convertView.findViewById(R.id.image_select);
            holder.tv_head = convertView.findViewById(R.id.tv_head);
            holder.tv_contact = convertView.findViewById(R.id.tv_contact);
            holder.lineView = convertView.findViewById(R.id.id_line_split_color_view);
            holder.vDevide = convertView.findViewById(R.id.vDevide);

            holder.contactIv = convertView.findViewById(R.id.id_invitation_item_iv);
            holder.chooseLl = convertView.findViewById(R.id.id_invitation_item_ll);
            holder.personView = convertView.findViewById(R.id.id_item_invitation_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BeanInvitation item = getItem(position);
        //入口
        if (item.getType() == 1) {
            // For a department row, the contact layout and divider are hidden and the node check
            // icon is shown, and that icon's image follows only the item's own checked flag.
            holder.rl_node.setVisibility(View.VISIBLE);
            holder.rl_contact.setVisibility(View.GONE);
            holder.vDevide.setVisibility(View.GONE);
            holder.contactIv.setVisibility(View.VISIBLE);
            holder.tv_node.setText(item.getmNode().getName());
            if (item.isChecked()) {
                holder.contactIv.setImageResource(R.drawable.gnet_check_bg_f);
            } else {
                holder.contactIv.setImageResource(R.drawable.gnet_check_bg_n);
            }
            // A new listener is set on every bind so that it captures this row's position and
            // item, not those of the row the view was recycled from.
            holder.chooseLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.chooseDepart(position, item.getmNode().getNode_id());
                    }
                }
            });
        } else if (item.getType() == 2) {
            holder.rl_node.setVisibility(View.GONE);
            holder.rl_contact.setVisibility(View.VISIBLE);
            holder.vDevide.setVisibility(View.VISIBLE);
            holder.contactIv.setVisibility(View.GONE);

            final ContactData data = item.getmContact();
            BeanCollection collection = new BeanCollection(data);
            // A contact without a phone can't be selected: the whole row is disabled and shows the
            // disabled mark instead of a check state, whatever the collection holds.
            if (TextUtils.isEmpty(item.getmContact().getPhone())) {
                convertView.setEnabled(false);
                holder.image_select.setImageResource(R.drawable.gnet_check_bg_enable);
            } else {
                convertView.setEnabled(true);
                // A contact shows as selected if the shared collection already holds it or if the
                // item was pre-checked, so a pre-checked item that is not in the collection still
                // shows as selected.
                if (ContactCollection.getInstance().haveContact(collection) || item.isChecked()) {
                    holder.image_select.setImageResource(R.drawable.gnet_check_bg_f);
                } else {
                    holder.image_select.setImageResource(R.drawable.gnet_check_bg_n);
                }
            }
            String tmpName = item.getmContact().getName();
            holder.tv_contact.setText(tmpName);
            if (StringUtils.isNotBlank(tmpName)) {
                // The avatar shows the last two characters of the name; for example, a
                // four-character name takes indexes 2 to 4. A one-character name gives a start of
                // -1, which StringUtils.substring counts from the end, so the whole name is shown.
                String sub = StringUtils.substring(tmpName, tmpName.length() - 2, tmpName.length());
                holder.tv_head.setText(sub);
                ThemeUtil.setHeadImage(ThemeUtil.getRandomAvator(item.getmContact().getName()), holder.tv_head);
            }
            final ViewHolder viewHolder = holder;
            holder.personView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // At click time the handler re-reads the contact and builds a fresh
                    // BeanCollection, then toggles its membership in the shared collection. If the
                    // contact is present, it is removed and shown unchecked. If it is absent, its
                    // from value is set to 1, it is added, it is shown checked and the animation
                    // listener is notified. The count event is posted after every tap, including
                    // taps on contacts without a phone.
                    ContactData contact = item.getmContact();
                    BeanCollection collection = new BeanCollection(contact);
                    if (TextUtils.isEmpty(contact.getPhone())) {
                        viewHolder.image_select.setImageResource(R.drawable.gnet_check_bg_enable);
                    } else {
                        if (ContactCollection.getInstance().haveContact(collection)) {
                            viewHolder.image_select.setImageResource(R.drawable.gnet_check_bg_n);
                            ContactCollection.getInstance().removeContact(collection);
                        } else {
                            collection.setFrom(1);
                            viewHolder.image_select.setImageResource(R.drawable.gnet_check_bg_f);
                            ContactCollection.getInstance().addContact(collection);
                            if (mAnimListener != null) {
                                mAnimListener.choosePersonal(viewHolder.tv_head, position);
                            }
                        }
                    }
                    // 更新邀请人数
                    EventBus.getDefault().post(new InvitationCountEvent());
                }
            });

        }
        // This runs after both type branches, so every recycled row takes the adapter-wide enabled
        // state whatever its type.
        if (isChecked) {
            holder.personView.setEnabled(false);
            holder.chooseLl.setEnabled(false);
        } else {
            holder.personView.setEnabled(true);
            holder.chooseLl.setEnabled(true);
        }
        return convertView;
    }
}
