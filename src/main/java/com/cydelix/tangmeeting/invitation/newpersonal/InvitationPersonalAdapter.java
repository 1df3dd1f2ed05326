/*
 * Binds a list of local contacts to RecyclerView rows and serves as the SectionIndexer for an
 * alphabet index. A row's section is the character code of the upper-cased first letter of its
 * getLetters() value. A row shows its catalog header only when it is the first row of that
 * section, which getPositionForSection finds by scanning from the top. In invitation mode each row
 * also shows a check mark that reflects the shared ContactCollection selection. Row clicks go to
 * the listener set through setOnItemViewClickListener.
 */
package com.cydelix.tangmeeting.invitation.newpersonal;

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
import com.cydelix.tangmeeting.invitation.Personal.PersonalViewHolder;
import com.cydelix.tangmeeting.invitation.Util.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

public class InvitationPersonalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer {
    private List<BeanContactLocal> mDatas = new ArrayList<BeanContactLocal>();
    private OnRecyclerViewItemClickListener mOnItemClick;
    /**
     * When false, rows hide the selection check mark; set it through init before binding.
     */
    private boolean mIsInvitation = true;

    public InvitationPersonalAdapter(Context context, List<BeanContactLocal> datas) {
        mDatas = datas;
    }

    public void init(boolean isInvitation) {
        mIsInvitation = isInvitation;
    }

    /**
     * Swaps the list reference and redraws every row, so all section headers are recomputed.
     */
    public void updateListView(List<BeanContactLocal> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    public void setOnItemViewClickListener(OnRecyclerViewItemClickListener onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.gnet_layout_invitation_personal_item, parent, false);

        return new PersonalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewH, int position) {
        // The item and the section test below both use the bound position.
        BeanContactLocal item = mDatas.get(position);
        PersonalViewHolder viewHolder = (PersonalViewHolder) viewH;
        // Example with letters "anna", "Adam", "bob": the sections are 65, 65 and 66, so rows 0
        // and 2 get headers and row 1 does not. A row with empty letters has section 0, no row's
        // first character matches 0, the scan returns -1, and no header is shown.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.tv_catalog.setVisibility(View.VISIBLE);
            viewHolder.tv_catalog.setText(item.getSzm());
            viewHolder.vDevide.setVisibility(View.GONE);
            viewHolder.vlineSpite.setVisibility(View.VISIBLE);
            viewHolder.vBottomSplit.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_catalog.setVisibility(View.GONE);
            viewHolder.vDevide.setVisibility(View.VISIBLE);
            viewHolder.vlineSpite.setVisibility(View.GONE);
            viewHolder.vBottomSplit.setVisibility(View.GONE);
        }


        String name = item.getName();
        viewHolder.tv_contact.setText(item.getName());
        if (StringUtils.isNotBlank(name)) {
            // The avatar text is the last two characters of the name: "Zhang San" gives "an". For
            // a one-character name start is -1, which StringUtils.substring counts from the end,
            // so the whole name is used.
            int start = name.length() - 2;
            int end = name.length();
            String itemNameSub = StringUtils.substring(name, start, end);
            viewHolder.tv_head.setText(itemNameSub);
            ThemeUtil.setHeadImage(item.getAvatar(), viewHolder.tv_head);
        }

        ContactData contact = new ContactData(item.getUserId(), item.getName(), item.getPhone(),
            item.getEmail(), item.getAvatar(), "", item.getCompany());
        if (mIsInvitation) {
            viewHolder.image_select.setVisibility(View.VISIBLE);
            BeanCollection beanCollection = new BeanCollection(contact);
            // Membership is checked by wrapping the row's fields in a ContactData and asking the
            // ContactCollection singleton.
            if (ContactCollection.getInstance().haveContact(beanCollection)) {
                viewHolder.image_select.setImageResource(R.drawable.gnet_check_bg_f);
            } else {
                viewHolder.image_select.setImageResource(R.drawable.gnet_check_bg_n);
            }
        } else {
            viewHolder.image_select.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind. It reports getLayoutPosition at click time
        // rather than the bound position, so the index follows later moves.
        viewH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mOnItemClick.onItemClick(viewHolder.tv_head, viewHolder.getLayoutPosition());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        viewHolder.id_contact_details_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    //你需要这个方法访问活动容器中的数据
    public Object getItemAtPosition(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public Object[] getSections() {
        // No section objects are offered, so an index view gets no labels; onBindViewHolder uses
        // only the two position methods.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Each call walks the rows from the top, so its cost grows with the list length and it
        // returns the first match.
        for (int i = 0; i < getItemCount(); i++) {
            if(mDatas.get(i)!=null) {
                String str = mDatas.get(i).getLetters();
                // sectionIndex 为大写首字母的字符码
                if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str.toUpperCase())) {
                    char firstChar = str.toUpperCase().charAt(0);
                    if (firstChar == sectionIndex) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns 0 when the row, or its letters, is null or empty.
        if(mDatas!=null&&mDatas.get(position)!=null&&!TextUtils.isEmpty(mDatas.get(position).getLetters())) {
            return mDatas.get(position).getLetters().toUpperCase().charAt(0);
        }
        return 0;
    }

}
