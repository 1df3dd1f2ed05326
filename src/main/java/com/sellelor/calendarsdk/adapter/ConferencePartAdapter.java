/*
 * Binds a list of conference participants to list rows, grouping them under invite-state headers,
 * marking the conference owner and filling in missing names from contact data. getView inflates a
 * row once, caches its views in a MemberHolder stored as the view tag, and hands the holder to
 * setItemContent, which reads the ConferencePart at that position. Header labels come from
 * getHeadIndex, which looks up per-state counts in the map given through setInviteStateMap.
 * Binding writes back into the ConferencePart objects: looked-up names, departments and avatar
 * URLs are stored on them, and the owner's invite state is set to 1.
 */
package com.sellelor.calendarsdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.common.ContacterMgr;
import com.sellelor.calendarsdk.entity.ConferencePart;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.listener.OnAsyncTaskFinishListener;
import com.sellelor.calendarsdk.listener.OnLeftDeleteListener;
import com.sellelor.calendarsdk.listener.OnMemberDeleteListener;
import com.sellelor.calendarsdk.third.afinal.FinalBitmap;
import com.sellelor.calendarsdk.util.AvatarUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.ThreadPool;
import com.sellelor.calendarsdk.view.ShaderAnimLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：创建会议参与人adapter
 */
public class ConferencePartAdapter extends BaseAdapter {
    private List<ConferencePart> mParts;
    private Context mContext;
    private int resourceId;
    private boolean userclickIsHost;
    private SectionIndexer mIndexer;
    private boolean displayStateImage;
    /**
     * Maps an invite state value to the number of participants in that state; getHeadIndex formats
     * this count into the header label, and a state missing from the map gets an empty header.
     */
    private Map<Integer, Integer> inviteStateMap = new HashMap<Integer, Integer> ();
    /**
     * User id of the conference owner; 0 means no owner tag is shown, since setItemContent only
     * marks a row when this is nonzero and equals the participant's userID.
     */
    private int confOwernerId;
    private OnMemberDeleteListener onMemberDeleteListener;

    /**
     * Holds the given list by reference rather than copying it; arrayId is the layout resource
     * inflated for every row, and userclickIsHost decides whether rows get headers and a delete
     * click handler.
     */
    public ConferencePartAdapter(Context context, int ownerUserId, boolean userclickIsHost,
                                 List<ConferencePart> parts, int arrayId) {
        mContext = context;
        mParts = parts;
        this.userclickIsHost = userclickIsHost;
        this.resourceId = arrayId;
        this.confOwernerId = ownerUserId;
    }
    
    public void update(List<ConferencePart> parts) {
        mParts = parts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mParts.size();
    }

    @Override
    public Object getItem(int position) {
        return mParts.get(position);
    }

    /**
     * Uses the participant's userID as the row id; positions outside the list give 0 instead of
     * throwing.
     */
    @Override
    public long getItemId(int position) {
        if (position < mParts.size() && position >= 0) {
            return mParts.get(position).userID;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createItemView();
        }
        MemberHolder holder = (MemberHolder)convertView.getTag();
        setItemContent(holder, position);
        return convertView;
    }

    /**
     * The row is inflated with a null parent, so the root's XML layout parameters are not applied.
     * deleteIV and leftDelTv are both looked up by R.id.delete_iv, so they hold the same
     * ImageView.
     */
    private View createItemView() {
        View rootView = LayoutInflater.from(mContext).inflate(resourceId, null);
        MemberHolder holder = new MemberHolder();
        holder.avatar = (ImageView)rootView.findViewById(R.id.chat_member_avatar_iv);
        holder.name = (TextView)rootView.findViewById(R.id.chat_member_name_tv);
        holder.postion = (TextView)rootView.findViewById(R.id.chat_position_tv);
        holder.depName = (TextView)rootView.findViewById(R.id.chat_dept_name_tv);
        holder.deleteIV = (ImageView) rootView.findViewById(R.id.delete_iv);
        holder.ownerTagIV = (ImageView) rootView.findViewById(R.id.chat_member_owner_tag_iv);
        holder.deleteLayout = (ShaderAnimLayout)rootView.findViewById(R.id.delLayout);
        holder.memberInfoLayout = (FrameLayout)rootView.findViewById(R.id.member_info_area);
        holder.avatarLayout = (FrameLayout)rootView.findViewById(R.id.avatar_ly);
        holder.leftDelTv = (ImageView) rootView.findViewById(R.id.delete_iv);
        holder.headTextView = (TextView) rootView.findViewById(R.id.head_index_tv);
        holder.deptNameLayout = (RelativeLayout)rootView.findViewById(R.id.chat_dept_name_ly);
        rootView.setTag(holder);
        return rootView;
    }

    private void setItemContent(MemberHolder holder, final int position) {
        final ConferencePart part = mParts.get(position);
        
        // A header shows on the first row and wherever the invite state differs from the row
        // before, so the list is expected grouped by state; for states 1, 1, 2 headers appear on
        // rows 0 and 2. getHeadIndex may set the owner's state to 1, and the next row compares
        // against that value.
        if (position > 0) {
            ConferencePart lastPart = (ConferencePart)getItem(position - 1);
            if (lastPart.inviteState == part.inviteState) {
                holder.headTextView.setVisibility(View.GONE);
            } else {
                holder.headTextView.setVisibility(View.VISIBLE);
                holder.headTextView.setText(getHeadIndex(position));
            }
        } else {
            holder.headTextView.setVisibility(View.VISIBLE);
            holder.headTextView.setText(getHeadIndex(position));
        }

        // Both branches hide the delete icon; only host users get the delete click handler, bound
        // with this row's position, and non-host users see no headers at all.
        if (userclickIsHost) {
            holder.deleteIV.setVisibility(View.GONE);
            holder.leftDelTv.setOnClickListener(new OnLeftDeleteListener(position, onMemberDeleteListener));
        } else {
            holder.deleteIV.setVisibility(View.GONE);
            holder.headTextView.setVisibility(View.GONE);
        }

        if (confOwernerId != 0 && part.userID == confOwernerId) {
            holder.ownerTagIV.setVisibility(View.VISIBLE);
        } else {
            holder.ownerTagIV.setVisibility(View.GONE);
        }

        // Type 2 participants are shown by email and type 3 by phone number, with a generic
        // external icon and no department line; the FinalBitmap task tag on the reused avatar view
        // is cleared before the fixed icon is set.
        String name;
        if (part.partType == 2) {
            name = part.email;
            holder.avatar.setTag(FinalBitmap.imageViewLoadAndDisplayTaskId, null);
            holder.avatar.setImageResource(R.mipmap.external_cont_icon);
            holder.deptNameLayout.setVisibility(View.GONE);
        } else if (part.partType == 3) {
            name = part.phoneNumber;
            holder.avatar.setTag(FinalBitmap.imageViewLoadAndDisplayTaskId, null);
            holder.avatar.setImageResource(R.mipmap.external_cont_icon);
            holder.deptNameLayout.setVisibility(View.GONE);
        } else {
            holder.deptNameLayout.setVisibility(View.VISIBLE);
            // With no avatar URL the default portrait shows at once and the contact is fetched on
            // the avatar thread pool; the callback stores avatar, name and department on the part,
            // but only updates the views while the holder's tag still equals this userID, so a row
            // already rebound to another participant is left alone.
            if (TextUtils.isEmpty(part.avatarUrl)) {
                holder.avatar.setImageResource(R.mipmap.im_contacter_card_default_portrait);
                AvatarUtil.setContacter(holder, part.userID,
                    new OnAsyncTaskFinishListener<Contacter>() {
                        @Override
                        public void onFinish(Contacter contacter, Object viewTag) {
                            MemberHolder holder = (MemberHolder)viewTag;
                            part.avatarUrl = contacter.avatarUrl;
                            part.realName = contacter.realName;
                            part.deptName = contacter.deptName;
                            if (Integer.valueOf(part.userID).equals(holder.getTag())) {
                                if (!TextUtils.isEmpty(part.avatarUrl)) {
                                    AvatarUtil.setContacterAvatar(holder.avatar, null, part.avatarUrl);
                                }

                                holder.name.setText(part.realName);
                                holder.depName.setText(part.deptName);
                            }
                        }
                    }, ThreadPool.AVATAR_THREAD_POOL);
            } else {
                AvatarUtil.setContacterAvatar(holder.avatar, null, part.avatarUrl);
            }

            // May still be empty while the asynchronous lookup runs; the local contact fallback
            // below covers that case.
            name = part.realName;
        }
        LogUtil.d("ConferencePartAdapter", "[" + position + "], name = "
            + name + ", position: " + part.position + ", deptName = " + part.deptName);

        holder.name.setVisibility(View.VISIBLE);
        // This also runs for email and phone participants with an empty department, and then
        // replaces the shown name with the local contact's realName when a contact exists for the
        // userID.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(part.deptName)) {
            // 名称或部门为空时，从本地联系人补全
            Contacter contacter = ContacterMgr.getInstance().getContacter(part.userID);
            if (contacter != null) {
                part.realName = contacter.realName;
                name = part.realName;
                part.deptName = contacter.deptName;
            }
        }

        holder.name.setText(name);

        holder.depName.setText(part.deptName);

        holder.postion.setText(part.position);
    }
    
    /**
     * Picks the label by invite state: 2 gives reject, 1 gives accept, any other state gives undo,
     * each formatted with the count from inviteStateMap; with a map of {1: 3, 2: 1}, a state 2 row
     * yields the reject label with 1. The owner always gets the accept label, using the count of
     * the owner's original state or 1 when that count is not positive.
     */
    private String getHeadIndex(int position) {
        ConferencePart part = (ConferencePart)getItem(position);
        if (!inviteStateMap.containsKey(part.inviteState)) {
            return "";
        }
        
        int state = part.inviteState;
        int size = inviteStateMap.get(state).intValue();
        if (part.userID == confOwernerId) {//如果是组织者，则重写用户状态是接受状态
            part.inviteState = 1;
            if (size > 0) {
                return mContext.getString(R.string.cond_detail_part_accept, size);
            } else {
                return mContext.getString(R.string.cond_detail_part_accept, 1);
            }
        }
        
        int resourceID = R.string.cond_detail_part_undo;
        if (state == 2) {
            resourceID = R.string.cond_detail_part_reject;
        } else if (state == 1) {
            resourceID = R.string.cond_detail_part_accept;
        }
        return mContext.getString(resourceID, size);
    }

    /**
     * The listener is passed into each OnLeftDeleteListener at bind time, so rows already bound
     * keep the previous listener until they are bound again.
     */
    public void setOnMemberItemClickListener(OnMemberDeleteListener listener) {
        onMemberDeleteListener = listener;
    }
    
    /**
     * Only replaces the map reference; headers change on the next rebind, since no refresh is
     * triggered here.
     */
    public void setInviteStateMap(Map<Integer, Integer> map) {
        this.inviteStateMap = map;
    }
    
}
