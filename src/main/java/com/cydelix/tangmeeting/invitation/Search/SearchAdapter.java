/*
 * Binds search results to rows of a RecyclerView, where each item is either a personal contact
 * (type 1) or a company contact (type 2). A row shows a section header in place of its divider
 * when it is the first item of its type. It also shows the last two characters of the name as an
 * avatar label, and a check mark telling whether the contact is in the shared ContactCollection.
 * Row clicks are forwarded with the current position to the listener the fragment sets, which
 * toggles selection.
 */
package com.cydelix.tangmeeting.invitation.Search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cydelix.db.bean.BeanContact;
import com.cydelix.net.http.resp.bean.ContactData;
import org.apache.commons.lang3.StringUtils;
import com.cydelix.tangmeeting.OnRecyclerViewItemClickListener;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.invitation.ContactCollection.ContactCollection;
import com.cydelix.tangmeeting.invitation.Util.ThemeUtil;

import java.util.List;

/**
 **
 *  搜索
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private List<BeanSearchItem> mDatas = null;
    /**
     * Defaults to true, so the check box shows unless init(false) is called.
     */
    private boolean mIsInvitation = true;
    private OnRecyclerViewItemClickListener mOnItemClick;

    public SearchAdapter(Context context, List<BeanSearchItem> data) {
        mContext = context;
        mDatas = data;
    }

    public void init(boolean isInvitation) {
        mIsInvitation = isInvitation;
    }

    public void updateListView(List<BeanSearchItem> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    public void setOnItemViewClickListener(OnRecyclerViewItemClickListener listener){
        mOnItemClick = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gnet_layout_invitation_search_item, parent, false);
        return new SearchViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BeanSearchItem bean = mDatas.get(position);

        final SearchViewHolder viewHolder = (SearchViewHolder) holder;
        int section = getSectionForPosition(position);
        int nextSectionPosition = getPositionForSection(section);
        // A header is shown only on the first row of each type: with types [1, 1, 2, 2], rows 0
        // and 2 get the personal and company titles and rows 1 and 3 show the divider instead.
        // This relies on items being grouped by type, as the presenter adds all local results
        // before the remote ones.
        if (position == nextSectionPosition) {

            viewHolder.tv_catalog.setVisibility(View.VISIBLE);
            viewHolder.vDevide.setVisibility(View.GONE);
            if(bean.getType() == 1){
                viewHolder.tv_catalog.setText(mContext.getString(R.string.gnet_meeting_invitation_personal_address));
            }else if(bean.getType() == 2){
                viewHolder.tv_catalog.setText(mContext.getString(R.string.gnet_meeting_invitation_company_address));
            }else{
                viewHolder.tv_catalog.setText("");
            }

        } else {

            viewHolder.tv_catalog.setVisibility(View.GONE);
            viewHolder.vDevide.setVisibility(View.VISIBLE);

        }

        if(bean.getType() == 1){
            //个人
            BeanContact contact = bean.getContact();
            if(contact != null){
                String name = contact.getName();
                viewHolder.tv_contact.setText(name);
                if(StringUtils.isNotBlank(name)) {
                    // Keeps the last two characters, so "abcd" gives "cd". For a one-character
                    // name the start index is -1, which StringUtils counts from the end, so "a"
                    // stays "a".
                    String headName = StringUtils.substring(name, name.length() - 2, name.length());
                    viewHolder.tv_head.setText(headName);
                    ThemeUtil.setHeadImage(contact.getAvatar(), viewHolder.tv_head);
                }
                // Builds the same ContactData the fragment builds on click, with an empty
                // position, so the membership test here matches the entry added when the row was
                // tapped.
                ContactData contactData = new ContactData(contact.getUserId(),contact.getName(),contact.getPhone(),contact.getEmail(),contact.getAvatar(),"",contact.getCompany());
                BeanCollection collect = new BeanCollection(contactData);
                if(ContactCollection.getInstance().haveContact(collect)){
                    viewHolder.image_select.setImageResource(R.drawable.gnet_check_bg_f);
                }else{
                    viewHolder.image_select.setImageResource(R.drawable.gnet_check_bg_n);
                }
            }

        }else if(bean.getType() == 2){
            //企业
            ContactData contactData = bean.getContactData();
            if(contactData != null){
                String name = contactData.getName();
                viewHolder.tv_contact.setText(name);
                if(StringUtils.isNotBlank(name)) {
                    String headName = StringUtils.substring(name, name.length() - 2, name.length());
                    viewHolder.tv_head.setText(headName);
                    ThemeUtil.setHeadImage(contactData.getAvatar(), viewHolder.tv_head);
                }
                BeanCollection collect = new BeanCollection(contactData);
                if(ContactCollection.getInstance().haveContact(collect)){
                    viewHolder.image_select.setImageResource(R.drawable.gnet_check_bg_f);
                }else{
                    viewHolder.image_select.setImageResource(R.drawable.gnet_check_bg_n);
                }
            }
        }

        viewHolder.image_select.setVisibility(mIsInvitation ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // getLayoutPosition is read at click time, so the position is current even if rows
                // moved since binding. The listener must be set before any row is clicked.
                mOnItemClick.onItemClick(v, viewHolder.getLayoutPosition());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public Object getItemAtPosition(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    private int getPositionForSection(int section) {
        // Linear scan that returns the index of the first item whose type equals the section, or
        // -1 when none has it.
        for (int i = 0; i < getItemCount(); i++) {
            if (mDatas.get(i).getType() == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The section of a row is simply its type number, 1 or 2 as the presenter creates them.
     */
    public int getSectionForPosition(int position) {
        return mDatas.get(position).getType();
    }

}
