/*
 * Binds a grid of chat members and control cells (add, remove, empty spacer, expand, collapse)
 * into RecyclerView rows, picking each row's look from the model's item type. Member rows show
 * name, avatar and a status badge. When the member is the group leader, the same data is also
 * written into header views supplied through setChatInfoPageGroupLeaderView. Avatars come first
 * from a soft-reference cache keyed by user id, then from the stored album file, then from a
 * generated default, and onDestroy recycles what the cache still holds. Clicks pass only the
 * adapter position to the registered OnItemClickListener.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatInfoViewHolder;
import com.rennorex.ecloud.ui.chat.helper.ChatConfig;
import com.rennorex.utils.ValidUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class ChatInfoAdapter extends RecyclerView.Adapter<ChatInfoViewHolder> {

    /**
     * Maps user id to the rounded avatar built from that user's album file. Soft references let
     * the system reclaim these bitmaps under memory pressure, after which get() returns null and
     * the avatar is rebuilt from file.
     */
    @SuppressLint("UseSparseArrays")
    private final HashMap<Integer, SoftReference<Bitmap>> imageCache = new HashMap<>();
    private Context context;
    private List<ChatMemberModel> data;
    private int selfId;
    private OnItemClickListener listener;
    private boolean isDeleteStatus;
    /**
     * Header views for the group leader, held outside the list. They are null until
     * setChatInfoPageGroupLeaderView is called, yet onBindViewHolder writes to them whenever a
     * leader row binds, so that call must come first.
     */
    private TextView tvName;
    private ImageView ivLeaveIcon, ivAlbumIcon;

    public ChatInfoAdapter(Context context, List<ChatMemberModel> data, int selfId) {
        this.context = context;
        this.data = data;
        this.selfId = selfId;
    }

    //设置群主布局
    public void setChatInfoPageGroupLeaderView(@NonNull TextView tvName, @NonNull ImageView ivLeaveIcon, ImageView ivAlbumIcon) {
        this.tvName = tvName;
        this.ivLeaveIcon = ivLeaveIcon;
        this.ivAlbumIcon = ivAlbumIcon;
    }

    /**
     * Affects only rows bound afterwards; the caller must refresh the adapter for visible rows to
     * gain or lose their delete icons.
     */
    public void setDeleteStatus(boolean isDeleteStatus) {
        this.isDeleteStatus = isDeleteStatus;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChatInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_of_chat_info_member, null);
        return new ChatInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatInfoViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        ChatMemberModel model = data.get(position);
        if (model == null) {
            return;
        } else {
            viewHolder.rootView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
        }
        switch (model.getItemtype()) {
            case ChatConfig.ChatInfoItemType.ADD:
                setAddDelView(viewHolder, R.drawable.group_icon_add);
                break;
            case ChatConfig.ChatInfoItemType.REMOVE:
                setAddDelView(viewHolder, R.drawable.group_icon_delete);
                break;
            case ChatConfig.ChatInfoItemType.EMPTY:
                viewHolder.openView.setVisibility(View.GONE);
                viewHolder.memberView.setVisibility(View.GONE);
                break;
            case ChatConfig.ChatInfoItemType.OPEN:
                setOpenRetractView(viewHolder, true);
                break;
            case ChatConfig.ChatInfoItemType.RETRACT:
                setOpenRetractView(viewHolder, false);
                break;
            // Any other item type is a real member. While delete mode is on, every member except
            // the current user (selfId) gets a delete icon.
            default:
                viewHolder.memberView.setVisibility(View.VISIBLE);
                viewHolder.openView.setVisibility(View.GONE);
                if (isDeleteStatus && model.getUserid() != selfId) {
                    viewHolder.ivDeleteIco.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivDeleteIco.setVisibility(View.GONE);
                }
                setMemberInfo(viewHolder.tvName, viewHolder.ivLeaveIcon, viewHolder.ivAlbumIcon, model);
                // A leader row is drawn twice: once in its grid cell and once into the header
                // views. The header's parent is cast to LinearLayout and also reports clicks with
                // this position.
                if (isGroupLeader(model)) {
                    ((LinearLayout) tvName.getParent()).setOnClickListener(v -> listener.onItemClick(position));
                    setMemberInfo(tvName, ivLeaveIcon, ivAlbumIcon, model);
                }
                break;
        }
    }

    /**
     * Status badge precedence: a leader always gets the leader label and an orange name. For
     * anyone else, login type 0 wins over everything, then online type 2, then login type 1 or 2,
     * and otherwise the desktop icon shows; for example, login type 1 with online type 2 shows the
     * leave icon, not the phone icon.
     */
    private void setMemberInfo(@NonNull TextView tvName, @NonNull ImageView ivLeaveIcon, ImageView ivAlbumIcon, @NonNull ChatMemberModel model) {
        tvName.setText(model.getUsername());
        showUserAlbum(model, ivAlbumIcon);
        ivLeaveIcon.setVisibility(View.VISIBLE);
        if (isGroupLeader(model)) {
            tvName.setTextColor(context.getResources().getColor(R.color.color_ff8c00));
            ivLeaveIcon.setVisibility(View.VISIBLE);
            ivLeaveIcon.setImageResource(R.drawable.chat_label_qz);//群主
        } else {
            tvName.setTextColor(context.getResources().getColor(R.color.search_gray));
            int userLogintype = ECloudApp.i().getUserLogintype(model.getUserid());
            int userOnLineType = ECloudApp.i().getUserOnLineType(model.getUserid());
            if (userLogintype == 0) {
                ivLeaveIcon.setVisibility(View.VISIBLE);
                ivLeaveIcon.setImageResource(R.drawable.state_offline);//离线
            } else if (userOnLineType == 2) {
                ivLeaveIcon.setVisibility(View.VISIBLE);
                ivLeaveIcon.setImageResource(R.drawable.state_leave);//离开
            } else if (userLogintype == 1 || userLogintype == 2) {
                ivLeaveIcon.setVisibility(View.VISIBLE);
                ivLeaveIcon.setImageResource(R.drawable.state_phone);//手机
            } else {
                ivLeaveIcon.setVisibility(View.VISIBLE);
                ivLeaveIcon.setImageResource(R.drawable.state_pc);//电脑
            }
        }
    }

    private boolean isGroupLeader(@NonNull ChatMemberModel model) {
        return ValidUtils.isValid(model.getChatid()) && ChatDAO.getInstance().isSelfGroup(model.getChatid(), model.getUserid());
    }

    /**
     * Expand and collapse cells share one layout; only the title text and the icon's selected
     * state, which mirrors open, differ.
     */
    private void setOpenRetractView(ChatInfoViewHolder viewHolder, boolean open) {
        viewHolder.memberView.setVisibility(View.GONE);
        viewHolder.openView.setVisibility(View.VISIBLE);
        viewHolder.tvOpenTitle.setText(open ? "更多" : "收起");
        viewHolder.ivOpenIcon.setSelected(open);
    }

    /**
     * Add and remove cells reuse the member layout with the given drawable as the avatar. The
     * badge, delete icon and name are cleared so nothing from a recycled member row remains.
     */
    private void setAddDelView(ChatInfoViewHolder viewHolder, int resId) {
        viewHolder.memberView.setVisibility(View.VISIBLE);
        viewHolder.openView.setVisibility(View.GONE);
        viewHolder.ivAlbumIcon.setImageResource(resId);
        viewHolder.ivDeleteIco.setVisibility(View.GONE);
        viewHolder.ivLeaveIcon.setVisibility(View.GONE);
        viewHolder.tvName.setText("");
    }

    @Override
    public int getItemCount() {
        // Whatever ValidUtils rejects as data counts as zero rows.
        return ValidUtils.isValid(data) ? data.size() : 0;
    }

    /**
     * Recycles each cached avatar that has not already been reclaimed or recycled, then empties
     * the cache, so views still showing those bitmaps must not be drawn afterwards.
     */
    public void onDestroy() {
        for (SoftReference<Bitmap> item : imageCache.values()) {
            Bitmap bitmap = item.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        imageCache.clear();
    }

    /**
     * With no stored album update time and no album reported by FileHelper, a default avatar is
     * drawn from a user-id-based resource and the name, and user info is requested. Otherwise, a
     * server time newer than the local one marks the cache stale: a cached avatar is shown once
     * and evicted, the file read is not cached, and user info is requested again. With a current
     * local album, the cache is tried first and a fresh file read is cached.
     */
    private void showUserAlbum(ChatMemberModel memberModel, ImageView a_imageView) {
        int userid = memberModel.getUserid();
        int userAlbumUpdateTime = OrganizationDAO.getInstance().getAlbumUpdateTime(userid);
        int serUpdateTime = OrganizationDAO.getInstance().getSerAlbumUpdateTime(userid);
        int state = memberModel.getState().intValue();
        int userOnLineType = ECloudApp.i().getUserOnLineType(userid);
        if (userAlbumUpdateTime == 0 && "".equals(FileHelper.getAlbum(userid))) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), ImageUtil.getRandomResid(userid));
            a_imageView.setImageBitmap(ImageUtil.getDefaultAlbum(context, bitmap, memberModel.getUsername(), 12, R.color.white, false));
            ECloudApp.i().getUserInfo(userid, 0);
        } else {
            Bitmap bitmap = null;
            if (serUpdateTime > userAlbumUpdateTime) {
                if (imageCache.containsKey(userid)) {
                    // A reclaimed reference yields null here, so the file read below runs instead.
                    bitmap = imageCache.get(userid).get();
                    imageCache.remove(userid);
                    a_imageView.setImageBitmap(bitmap);
                }
                if (bitmap == null) {
                    bitmap = FileHelper.readUserAlbum(userid, 90, 120, 1);
                    if (bitmap != null) {
                        bitmap = BitmapUtil.getRoundedCornerBitmap(BitmapUtil.cropBitmap(bitmap));
                        a_imageView.setImageBitmap(bitmap);
                    }
                }
                if (bitmap == null) {
                    Bitmap signBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), ImageUtil.getRandomResid(userid));
                    a_imageView.setImageBitmap(ImageUtil.getDefaultAlbum(context, signBitmap, memberModel.getUsername(), 12, R.color.white, false));
                }
                ECloudApp.i().getUserInfo(userid, 1);
            } else {
                if (imageCache.containsKey(userid)) {
                    bitmap = imageCache.get(userid).get();
                    a_imageView.setImageBitmap(bitmap);
                }
                if (bitmap == null) {
                    bitmap = FileHelper.readUserAlbum(userid, 90, 120, 1);
                    if (bitmap != null) {
                        bitmap = BitmapUtil.getRoundedCornerBitmap(BitmapUtil.cropBitmap(bitmap));
                        imageCache.put(userid, new SoftReference<>(bitmap));
                        a_imageView.setImageBitmap(bitmap);
                    }
                }
                if (bitmap == null) {
                    Bitmap signBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), ImageUtil.getRandomResid(userid));
                    a_imageView.setImageBitmap(ImageUtil.getDefaultAlbum(context, signBitmap, memberModel.getUsername(), 12, R.color.white, false));
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
