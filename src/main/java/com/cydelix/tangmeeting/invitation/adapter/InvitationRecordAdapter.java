/*
 * Shows past invitation records, each of which packs several people into one name, email and phone
 * string joined by "、". getContactList unpacks a record into BeanCollection entries. A row is
 * drawn checked when all of those entries are already in the ContactCollection selection. Clicks
 * are not handled here: the check area and the arrow pass the row position to the
 * InvitationListener set through setInvitationListener, and nothing happens if none is set.
 */
package com.cydelix.tangmeeting.invitation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cydelix.core.base.BaseAdapter;
import com.cydelix.db.bean.BeanContactInvitation;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.invitation.ContactCollection.ContactCollection;
import com.cydelix.tangmeeting.widget.OverLapHeadView;

import java.util.LinkedList;
import java.util.List;

public class InvitationRecordAdapter extends BaseAdapter<BeanContactInvitation> {
    /**
     * Selection list obtained from ContactCollection once, when the adapter is created, and used
     * for every check-state test.
     */
    private List<BeanCollection> collectionList;

    private InvitationListener mListener;

    public InvitationRecordAdapter(Context context, List<BeanContactInvitation> list) {
        super(context, list);
        collectionList = ContactCollection.getInstance().getContacts();
    }

    public void setInvitationListener(InvitationListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        final ViewHolder holder;
        if (null == v) {
            holder = new ViewHolder();
            v = inflate(R.layout.gnet_item_invitation_record, null);
            holder.cb = (ImageView) v.findViewById(R.id.id_item_invitation_cb);
            holder.nextLl = (LinearLayout) v.findViewById(R.id.id_item_invitation_ll);
            holder.nameTv = (TextView) v.findViewById(R.id.id_item_invitation_name_tv);
            holder.plhv = (OverLapHeadView) v.findViewById(R.id.id_invitation_record_olv);
            holder.checkLl = (LinearLayout) v.findViewById(R.id.id_invitation_record_ll);
            holder.countTv = (TextView) v.findViewById(R.id.id_item_invitation_name_count_tv);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final BeanContactInvitation item = getItem(position);
        // The title shows at most three names, while the overlapping heads get every split name
        // and the count label the full number, e.g. "A、B、C、D" shows "A、B、C" with "(4)".
        holder.nameTv.setText(getNames(item.getName()));

        String[] split = item.getName().split("、");
        holder.plhv.setTwoIv(split);
        if (split.length > 1) {
            holder.countTv.setVisibility(View.VISIBLE);
            holder.countTv.setText("(" + split.length + ")");
        } else {
            holder.countTv.setVisibility(View.GONE);
        }

        // 列表是否存在于临时列表
        List<BeanCollection> contactList = getContactList(position);

        // Compares against contacts rebuilt from the record; a record with no phone numbers yields
        // an empty list, which containsAll counts as checked.
        final boolean isChecked = collectionList.containsAll(contactList);
        holder.cb.setImageResource(isChecked ? R.drawable.gnet_check_bg_f : R.drawable.gnet_check_bg_n);

        holder.checkLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (null != mListener) {
                    // The state passed is the one computed when the row was bound; it changes only
                    // after the list is redrawn.
                    mListener.chooseItem(position, isChecked);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Records with one person hide the arrow, so gotoNext is only reachable for records with
        // several people.
        if (onlyOne(item.getName())) {
            holder.nextLl.setVisibility(View.GONE);
        } else {
            holder.nextLl.setVisibility(View.VISIBLE);
            holder.nextLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (null != mListener) {
                        mListener.gotoNext(position);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        return v;
    }

    /**
     * Splits the record's names, emails and phones on "、" and pairs them by index. The phone count
     * sets the number of entries: names or emails beyond it are dropped, and missing ones become
     * empty strings. Example: names "A、B", phones "1" and no email give one entry with name "A",
     * phone "1" and email "".
     */
    public List<BeanCollection> getContactList(int position) {
        BeanContactInvitation bean = getList().get(position);
        List<BeanCollection> beanList = new LinkedList<>();

        String personNames = bean.getName();
        String personEmails = bean.getEmail();
        String personPhones = bean.getPhone();

        String[] names = new String[]{};
        String[] emails = new String[]{};
        String[] phones = new String[]{};

        // Null or empty fields stay as empty arrays instead of splitting into a single empty
        // element.
        if (!TextUtils.isEmpty(personNames)) {
            names = personNames.split("、");
        }
        if (!TextUtils.isEmpty(personEmails)) {
            emails = personEmails.split("、");
        }
        if (!TextUtils.isEmpty(personPhones)) {
            phones = personPhones.split("、");
        }

        for (int i = 0, j = phones.length; i < j; i++) {
            // 姓名或邮箱缺失时用空串补齐
            String name = i < names.length ? names[i] : "";
            String email = i < emails.length ? emails[i] : "";
            beanList.add(new BeanCollection("", name, phones[i], email, ""));
        }

        return beanList;
    }

    /**
     * Joins at most the first three names with "、"; a string with no separator comes back
     * unchanged, and an empty string yields "".
     */
    public String getNames(String names) {
        String[] split = names.split("、");
        String result = "";
        if (split.length >= 3) {
            result = split[0] + "、" + split[1] + "、" + split[2];
        } else if (split.length == 2) {
            result = split[0] + "、" + split[1];
        } else {
            result = split[0];
        }
        return result;
    }

    private boolean onlyOne(String name) {
        // String.split drops trailing empty pieces, so "A、" also counts as a single person.
        String[] split = name.split("、");

        return split.length == 1;
    }

    static class ViewHolder {
        TextView nameTv;
        ImageView cb;
        LinearLayout nextLl;
        OverLapHeadView plhv;
        LinearLayout checkLl;
        TextView countTv;
    }
}
