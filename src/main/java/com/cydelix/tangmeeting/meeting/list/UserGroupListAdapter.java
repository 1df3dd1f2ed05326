/*
 * Drives a sectioned RecyclerView list of meeting participants: one section per ConventionBean
 * group, each with a header row and one item row per CbTangUser. The section base class asks for
 * section counts, per-section row counts and header/item holders. A collapsed section reports zero
 * rows, and tapping a header flips that section's flag in mBooleanMap and rebuilds the whole list.
 * Each item bind sets the name, role label, audio/video/client-type icons and a Glide-loaded
 * avatar, with a host-only layout for user type 1 rows. Click callbacks go to the listener set
 * through setOnItemViewClickListener and carry the row's flat layout position.
 */
package com.cydelix.tangmeeting.meeting.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cydelix.TangSdkApp;
import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.cydelix.tangmeeting.OnRecyclerViewItemClickListener;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.bean.ConventionBean;
import com.cydelix.tangmeeting.util.Util;
import com.cydelix.tangmeeting.util.glide.CropCircleTransformation;
import com.cydelix.tangmeeting.widget.section.SectionedRecyclerViewAdapter;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表适配器
 */
@NBSInstrumented
public class UserGroupListAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, UserListViewHolder, RecyclerView.ViewHolder> {
    private List<ConventionBean> mConventionUserList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Expanded flag per section index. SparseBooleanArray.get returns false for keys never put, so
     * only sections 0 and 1 start expanded; sections 2 and up start collapsed with no rows.
     */
    private SparseBooleanArray mBooleanMap;
    private OnRecyclerViewItemClickListener clickListener;
    private boolean isAvatarStyle;
    /**
     * These label texts are static and filled by every constructor call, so all adapter instances
     * share the strings of the last Context used.
     */
    private static String TEXT_HOST_SPEAKER = "";
    private static String TEXT_HOST = "";
    private static String TEXT_SPEAKER = "";
    /**
     * Null means the host role is not yet known; isHost() resolves it lazily, and setHost
     * overrides it.
     */
    private Boolean isHost = null;
    /**
     * Icons and the text colour are resolved once in the constructor so that binding a row does
     * not look up resources again.
     */
    private Drawable imgTv;
    private Drawable imgPhone;
    private Drawable icMcu;
    private Drawable voipOn;
    private Drawable voipMute;
    private Drawable pstnOn;
    private Drawable pstnMute;
    private Drawable videoShow;
    private Drawable videoOff;
    private int fontDrakGray;

    public UserGroupListAdapter(Context context, List<ConventionBean> mConventionUserList) {
        this.mConventionUserList = mConventionUserList;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mBooleanMap = new SparseBooleanArray();
        mBooleanMap.put(0,true);
        mBooleanMap.put(1,true);
        isAvatarStyle = TangSdkApp.getmCmdLine().isAvatarStyle();

        TEXT_HOST_SPEAKER = context.getResources().getString(R.string.gnet_user_list_host_speaker);
        TEXT_HOST = context.getResources().getString(R.string.gnet_user_list_host);
        TEXT_SPEAKER = context.getResources().getString(R.string.gnet_user_list_speaker);

        imgTv = ContextCompat.getDrawable(mContext,R.drawable.gnet_user_tv);
        imgPhone = ContextCompat.getDrawable(mContext,R.drawable.gnet_user_phone);
        icMcu = ContextCompat.getDrawable(mContext,R.drawable.gnet_ic_mcu);
        voipOn = ContextCompat.getDrawable(mContext,R.drawable.gnet_ic_user_list_voip);
        voipMute = ContextCompat.getDrawable(mContext,R.drawable.gnet_ic_user_list_voip_mute);
        pstnOn = ContextCompat.getDrawable(mContext,R.drawable.gnet_ic_user_list_pstn);
        pstnMute = ContextCompat.getDrawable(mContext,R.drawable.gnet_ic_user_list_pstn_mute);
        videoShow = ContextCompat.getDrawable(mContext,R.drawable.gnet_ic_user_list_video);
        videoOff = ContextCompat.getDrawable(mContext,R.drawable.gnet_ic_user_list_video_off);
        fontDrakGray = ContextCompat.getColor(mContext,R.color.gnet_fontDarkGray);
    }

    /**
     * Replaces the group list but keeps mBooleanMap, so expand states stay attached to section
     * indexes and not to particular groups.
     */
    public void setData(ArrayList<ConventionBean> cbTangUserList) {
        this.mConventionUserList = cbTangUserList;
        this.notifyDataSetChanged();
    }

    public void setOnItemViewClickListener(
            OnRecyclerViewItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected int getSectionCount() {
        return mConventionUserList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // The row count is read before the collapsed check, so a null user list in a group fails
        // here even when that section is collapsed.
        int row = mConventionUserList.get(section).getUserList().size();
        return !mBooleanMap.get(section) ? 0 : row;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderHolder(mInflater.inflate(R.layout.gnet_meeting_user_list_header,parent,false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected UserListViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gnet_user_list_item, parent, false);
        return new UserListViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderHolder holder, final int section) {
        String groupName = (mConventionUserList.get(section).getGroupType());
        // A group with an empty type gets no visible header. GONE alone would still leave the
        // recycled view's layout size in place, so width and height are also forced to 0.
        if (!TextUtils.isEmpty(groupName)) {
            holder.titleView.setText(groupName);
            holder.itemView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams shownParams = holder.itemView.getLayoutParams();
            shownParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            shownParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // section is captured when the header is bound, so the toggle applies to the
                    // index the header had at that time. The full notifyDataSetChanged re-asks
                    // every section count.
                    boolean isExpand = mBooleanMap.get(section);
                    mBooleanMap.put(section,!isExpand);
                    UserGroupListAdapter.this.notifyDataSetChanged();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            holder.itemView.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(final UserListViewHolder holder, final int section, final int position) {
        final CbTangUser user = mConventionUserList.get(section).getUserList().get(position);
        // The trimmed name is shown here and seeds the default avatar. The truncation further down
        // measures and cuts the untrimmed name.
        holder.txtUserName.setText(user.getUserName().trim());
        // Resource id of the default avatar for this name; Glide falls back to it on a load error
        // or a null image path.
        final int imgRes = Util.getRandomAvatarRef(user.getUserName().trim());

        holder.txtUserName.setTextColor(fontDrakGray);
        String text = getHostSpeakerText(user);

        if (!isAvatarStyle){
            holder.imgUserPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // The holder still holds a strong reference to the view, so get() returns the same
        // ImageView; the two Glide loads below target this local.
        ImageView imageView = new WeakReference<>(holder.imgUserPhoto).get();
        final DrawableRequestBuilder<String> builder = Glide.with(mContext)
                .load(user.getImagePath())
                .error(imgRes)
                .fallback(imgRes);
        if (isAvatarStyle){
            // centerCrop需要在bitmapTransform之前调用
            builder.centerCrop();
            builder.bitmapTransform(new CropCircleTransformation(mContext));
        }
        builder.into(imageView);

        // The role label takes space on the row, so the name is cut harder the longer the label.
        // For example, a 10-character name with one role is longer than 9 and becomes its first 8
        // characters plus "...", while the same name with both roles keeps 3 characters plus
        // "...".
        if ("".equals(text)){
            holder.txtHostSpeaker.setVisibility(View.GONE);
        }else {
            holder.txtHostSpeaker.setVisibility(View.VISIBLE);
            holder.txtHostSpeaker.setText(text);
            if(user.isRoleMaster() && user.isRoleMainSpeaker()){
                if (user.getUserName().length()>4){
                    holder.txtUserName.setText(user.getUserName().substring(0,3) + "...");
                }
            }else if(user.isRoleMaster() || user.isRoleMainSpeaker()){
                if (user.getUserName().length()>9){
                    holder.txtUserName.setText(user.getUserName().substring(0,8) + "...");
                }
            }else {
                if (user.getUserName().length()>12){
                    holder.txtUserName.setText(user.getUserName().substring(0,11) + "...");
                }
            }
        }

        // When audio is open but neither VoIP nor PSTN, the icon is shown with no new drawable
        // set, so it keeps whatever a recycled holder showed before.
        if (user.isAudioOpen()){
            holder.imgVoice.setVisibility(View.VISIBLE);
            if (user.isAudioVoip()){
                if (user.isAudioMute()){
                    holder.imgVoice.setImageDrawable(voipMute);
                }else {
                    holder.imgVoice.setImageDrawable(voipOn);
                }
            }else if (user.isAudioPstn()){
                if (user.isAudioMute()){
                    holder.imgVoice.setImageDrawable(pstnMute);
                }else {
                    holder.imgVoice.setImageDrawable(pstnOn);
                }
            }
        }else {
            holder.imgVoice.setVisibility(View.INVISIBLE);
        }

        if (user.isVideoShare()){
            holder.imgVideo.setVisibility(View.VISIBLE);
            if (user.isShowVideo()){
                holder.imgVideo.setImageDrawable(videoShow);
            }else {
                holder.imgVideo.setImageDrawable(videoOff);
            }
        }else {
            holder.imgVideo.setVisibility(View.INVISIBLE);
        }
        // Reset before the host branch because holders are recycled; only the not-calling host
        // case shows it again.
        holder.txtCallResult.setVisibility(View.GONE);
        // Only the host sees extra state for user type 1 rows: the video icon and role label are
        // hidden, and the voice icon turns into a calling or recall button.
        if (isHost()){
            if (user.getUserType()==1){
                holder.imgVideo.setVisibility(View.GONE);
                holder.txtHostSpeaker.setVisibility(View.GONE);
                if (!user.isAudioOpen()){
                    holder.imgVoice.setVisibility(View.VISIBLE);
                    if (user.isCalling()){
                        holder.imgVoice.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.gnet_ic_pstn_calling));
                        holder.txtCallResult.setVisibility(View.GONE);
                    }else {
                        holder.imgVoice.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.gnet_ic_pstn_recall));
                        holder.txtCallResult.setText(user.getCallResult());
                        holder.txtCallResult.setVisibility(View.VISIBLE);
                    }
                    // The default avatar is decoded, turned black and white and encoded to PNG
                    // bytes, so the Glide load below shows a greyed avatar for this not-connected
                    // user.
                    Bitmap decodeBitmap =
                            NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(),imgRes);
                    Bitmap bitmap = Util.convertToBlackWhite(decodeBitmap);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 has no effect; the bytes are
                    // fully written to baos before the source bitmap is recycled.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    bitmap.recycle();
                    final DrawableRequestBuilder builder1 = Glide.with(mContext)
                            .load(baos.toByteArray())
                            .error(imgRes)
                            .centerCrop()
                            .fallback(imgRes);
                    if (isAvatarStyle){
                        // centerCrop需要在bitmapTransform之前调用
                        builder1.centerCrop();
                        builder1.bitmapTransform(new CropCircleTransformation(mContext));
                    }
                    builder1.into(imageView);
                    // The greyed name colour overrides the dark gray set at the start of the bind.
                    holder.txtUserName.setTextColor(ContextCompat.getColor(mContext,R.color.gnet_fontGray));
                }else {
                    holder.txtCallResult.setVisibility(View.GONE);
                    // The default avatar is set directly here and replaces whatever the earlier
                    // Glide load showed.
                    holder.imgUserPhoto.setImageResource(imgRes);
                    holder.txtUserName.setTextColor(ContextCompat.getColor(mContext,R.color.gnet_fontDarkGray));
                }

            }
        }

        // Glide.clear cancels the avatar request still pending on this view, so a late load cannot
        // overwrite the fixed icon set next.
        if (user.getClientType() == 13){
            Glide.clear(holder.imgUserPhoto);
            holder.imgUserPhoto.setImageDrawable(icMcu);
        }

        // 两个不同按钮的点击事件
        holder.imgVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The visibility check skips clicks on an icon hidden as INVISIBLE, which still
                // takes up layout space.
                if (v.getVisibility() == View.VISIBLE && clickListener != null){
                    // The position passed on is the row's position in the whole list at click
                    // time, as the other meeting lists pass it.
                    clickListener.onVoiceBtnClick(holder.getLayoutPosition());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        holder.imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (v.getVisibility() == View.VISIBLE && clickListener != null){
                    // The listener method name is spelled as the interface declares it.
                    clickListener.onVedioBtnClick(holder.getLayoutPosition());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // item 视图的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (clickListener!=null) {
                    clickListener.onItemClick(v,holder.getLayoutPosition());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Returning true consumes the long press, so the plain click listener does not also fire
        // after it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener!=null) {
                    clickListener.onItemLongClick(v,holder.getLayoutPosition());
                }
                return true;
            }
        });

        // Red-dot indicator for unread messages from this user; it is set on every bind so
        // recycled rows never keep a stale dot.
        if (user.isNewMessage()){
            holder.mDotView.setVisibility(View.VISIBLE);
        }else {
            holder.mDotView.setVisibility(View.GONE);
        }

        // Only client types 14 and 6 get a device badge; every other type hides it, including 13,
        // whose icon goes on the avatar instead.
        if (user.getClientType() == 14){
            holder.imgClientType.setVisibility(View.VISIBLE);
            holder.imgClientType.setImageDrawable(imgTv);
        }else if (user.getClientType() == 6){
            holder.imgClientType.setVisibility(View.VISIBLE);
            holder.imgClientType.setImageDrawable(imgPhone);
        }else {
            holder.imgClientType.setVisibility(View.GONE);
        }
    }

    /**
     * 获取用户的主持人/主讲人标签文字
     */
    private String getHostSpeakerText(CbTangUser user){
        // Checks both roles first so that a user who is host and speaker gets the combined label
        // and not only the host label. A user with neither role gets an empty string, which hides
        // the label and skips name truncation.
        if(user.isRoleMaster() && user.isRoleMainSpeaker()){
            return TEXT_HOST_SPEAKER;
        }else if(user.isRoleMaster()){
            return TEXT_HOST;
        }else if(user.isRoleMainSpeaker()){
            return TEXT_SPEAKER;
        }else {
            return "";
        }
    }

    /**
     * An explicit value takes precedence over the lookup in isHost() and is never cleared back to
     * null.
     */
    public void setHost(boolean value){
        isHost = value;
    }

    private boolean isHost(){
        // The result is cached only when the local meeting user exists; while it is null, each
        // bind returns false and asks MainBusiness again.
        if (isHost == null){
            CbTangUser mConfMyUser = MainBusiness.getInstance().getconfMyUser();
            if(null == mConfMyUser){
                return false;
            }else {
                isHost = mConfMyUser.isRoleMaster();
                return isHost;
            }
        }else {
            return isHost;
        }
    }

    /**
     * Returns the adapter's own list reference, so changes made to it show up only after a later
     * notify call.
     */
    public List<ConventionBean> getDatas() {
        return mConventionUserList;
    }
}
