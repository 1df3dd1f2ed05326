/*
 * Binds a list of local contacts to RecyclerView rows grouped by initial letter. The first row of
 * each group shows a letter header, and in invitation mode each row shows a check mark telling
 * whether the contact is in the shared ContactCollection selection. Sections are character codes:
 * getSectionForPosition gives a row's code, and getPositionForSection finds the first row with
 * that code. That decides which rows get headers and lets a side letter bar jump to a group. Row
 * clicks go to the listener set with setOnItemViewClickListener, which must be set before any row
 * is clicked.
 */
package com.cydelix.tangmeeting.invitation.Personal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cydelix.db.bean.BeanContactLocal;
import com.cydelix.net.http.resp.bean.ContactData;
import org.apache.commons.lang3.StringUtils;
import com.cydelix.tangmeeting.OnRecyclerViewItemClickListener;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.invitation.ContactCollection.ContactCollection;
import com.cydelix.tangmeeting.invitation.Util.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

/***** 个人通讯录页面界面Adapter **************************/

public class PersonalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer{
    /**
     * Held by reference, not copied; updateListView replaces it and requests a full rebind.
     */
    private List<BeanContactLocal> mDatas = new ArrayList<BeanContactLocal>();       // 个人联系人
    private Context mContext = null;
    /**
     * When true, each row shows the selection check mark; it is set through init.
     */
    private boolean mIsInvitation = true;
    private OnRecyclerViewItemClickListener mOnItemClick;

    public PersonalAdapter(Context context, List<BeanContactLocal> list) {
        mContext = context;
        mDatas = list;
    }

    public void init(boolean isInvitation){
        mIsInvitation = isInvitation;
    }

    public void updateListView(List<BeanContactLocal> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    public void setOnItemViewClickListener(OnRecyclerViewItemClickListener listener){
        mOnItemClick = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gnet_layout_invitation_personal_item, parent, false);

        return new PersonalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BeanContactLocal bean = mDatas.get(position);
        final PersonalViewHolder viewHolder = (PersonalViewHolder) holder;
        // A row is a group's first row when the first index with its section code is its own
        // index. For example, letters "b", "Bo", "c" give codes 66, 66, 67, so rows 0 and 2 show
        // headers and row 1 shows the divider instead.
        int section = getSectionForPosition(position);

        if (position == getPositionForSection(section)) {
            // Both branches set all three divider views, because a recycled holder keeps the
            // visibility of the last row it showed.
            viewHolder.tv_catalog.setVisibility(View.VISIBLE);
            viewHolder.tv_catalog.setText(bean.getSzm());

            viewHolder.vDevide.setVisibility(View.GONE);
            viewHolder.vlineSpite.setVisibility(View.VISIBLE);
            viewHolder.vBottomSplit.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_catalog.setVisibility(View.GONE);

            viewHolder.vDevide.setVisibility(View.VISIBLE);
            viewHolder.vlineSpite.setVisibility(View.GONE);
            viewHolder.vBottomSplit.setVisibility(View.GONE);
        }

        String contact_name = bean.getName();
        viewHolder.tv_contact.setText(bean.getName());
        if (StringUtils.isNotBlank(contact_name)) {         //通过头像显示
            // The avatar text is the name's last two characters, so "Alice" gives "ce". For a
            // one-character name, StringUtils.substring counts the negative start from the end, so
            // the whole name is shown.
            String head = StringUtils.substring(contact_name, contact_name.length() - 2, contact_name.length());
            viewHolder.tv_head.setText(head);
            ThemeUtil.setHeadImage(bean.getAvatar(), viewHolder.tv_head);
        }

        // The check mark reflects whether a BeanCollection built from this contact is already in
        // the shared selection. The fragment's click handler adds to or removes from that same
        // collection and then rebinds the row.
        ContactData data = new ContactData(bean.getUserId(),bean.getName(),bean.getPhone(),bean.getEmail(),"","",bean.getCompany());
        if(mIsInvitation){
            viewHolder.image_select.setVisibility(View.VISIBLE);
            BeanCollection have = new BeanCollection(data);
            if(ContactCollection.getInstance().haveContact(have)){
                viewHolder.image_select.setImageResource(R.drawable.gnet_check_bg_f);
            }else {
                viewHolder.image_select.setImageResource(R.drawable.gnet_check_bg_n);
            }
        }else {
            viewHolder.image_select.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // getLayoutPosition is read at click time rather than using the bound position, so
                // the index is current even if rows moved after binding.
                mOnItemClick.onItemClick(v, viewHolder.getLayoutPosition());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        viewHolder.id_contact_details_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    public Object getItemAtPosition(int position){
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans linearly from the top and returns the first match, or -1 when no row's letters
        // start with that character; null rows are skipped. Because onBindViewHolder calls it,
        // this scan runs on every bind.
        int position = -1;

        for (int index = 0; index < getItemCount(); index++) {
            if (mDatas.get(index) == null)
                continue;

            String szm = mDatas.get(index).getLetters();

            // The section is compared as a character code after upper-casing, so section 65
            // matches letters beginning with "a" or "A".
            if (!TextUtils.isEmpty(szm) && !TextUtils.isEmpty(szm.toUpperCase()) && (szm.toUpperCase().charAt(0) == section)) {
                position = index;
                break;
            }
        }

        return position;
    }

    /**
     * Returns the upper-cased first character code of getLetters. Returns 0 when the row or its
     * letters are null or empty.
     */
    @Override
    public int getSectionForPosition(int position) {
        // The position must lie within 0 to getItemCount() - 1, since the row is fetched before
        // any other check.
        if(null != mDatas && null != mDatas.get(position)){
            String str = mDatas.get(position).getLetters();
            if(!TextUtils.isEmpty(str)) {
                return str.toUpperCase().charAt(0);
            }else{
                return 0;
            }
        }else{
            return 0;
        }
    }
}
