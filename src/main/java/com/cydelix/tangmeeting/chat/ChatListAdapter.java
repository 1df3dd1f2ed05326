/*
 * Feeds chat messages to a RecyclerView, choosing a sent or received row layout from each
 * message's send flag. Messages live in one list: older pages go in at the front and new messages
 * at the end, and each change is followed by a full notifyDataSetChanged. Binding gives each
 * holder the message and its predecessor, then loads the sender's avatar with Glide, falling back
 * to a placeholder chosen from the sender's name. The section-index methods report no sections.
 */
package com.cydelix.tangmeeting.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;

import com.cydelix.TangSdkApp;
import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.db.bean.BeanChatMessage;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.cydelix.tangmeeting.OnRecyclerViewItemClickListener;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.chat.viewholder.BaseChatViewHolder;
import com.cydelix.tangmeeting.chat.viewholder.ViewHolderRecv;
import com.cydelix.tangmeeting.chat.viewholder.ViewHolderSend;
import com.cydelix.tangmeeting.util.Util;
import com.cydelix.tangmeeting.util.glide.CropCircleTransformation;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SectionIndexer {
    /**
     * Index 0 is the oldest loaded message; ChatFragment relies on this order when scrolling to
     * the last row.
     */
    private List<BeanChatMessage> mDatas = new LinkedList<BeanChatMessage>();
    private Context mContext;
    public static final int VIEW_TYPE_SEND = 0;
    public static final int VIEW_TYPE_RECV = 1;
    public static final int VIEW_TYPE_NONE = 2;
    private OnRecyclerViewItemClickListener mOnItemClick;
    private ChatFragment mFragment;

    public ChatListAdapter(Context context, ChatFragment fragment) {
        mContext = context;
        mFragment = fragment;
    }

    /**
     * Replaces every row; a null list leaves the adapter empty.
     */
    public void initData(List<BeanChatMessage> data) {
        mDatas.clear();
        if (data != null) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void loadMore(List<BeanChatMessage> data) {
        if (data != null) {
            // The batch goes before the existing rows in its own order; a null batch only triggers
            // a redraw.
            mDatas.addAll(0, data);
        }
        notifyDataSetChanged();
    }

    public void appendData(List<BeanChatMessage> data) {
        if (data != null) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void appendData(BeanChatMessage data) {
        if (data != null) {
            mDatas.add(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemViewClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClick = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A send flag of exactly 1 means sent, any other value renders as received, and
        // out-of-range positions get VIEW_TYPE_NONE.
        if (mDatas != null && position >= 0 && position < mDatas.size()) {
            BeanChatMessage data = mDatas.get(position);
            if (data.getIsSendMsg() == 1) {
                return VIEW_TYPE_SEND;
            } else {
                return VIEW_TYPE_RECV;
            }
        }
        return VIEW_TYPE_NONE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseChatViewHolder viewHolder = null;
        // Only the send and receive types inflate a layout.
        if (viewType == VIEW_TYPE_RECV) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gnet_chat_text_receive_item, parent, false);
            viewHolder = new ViewHolderRecv(view);
        } else if (viewType == VIEW_TYPE_SEND) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gnet_chat_text_send_item, parent, false);
            viewHolder = new ViewHolderSend(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        int pos = position;
        BeanChatMessage data = mDatas.get(pos);
        BeanChatMessage preData = null;
        // The first row has no predecessor, so setContents receives null for it.
        if (pos > 0) {
            preData = mDatas.get(pos - 1);
        }
        BaseChatViewHolder holder = (BaseChatViewHolder) viewHolder;
        holder.setContents(preData, data);
        CbTangUser user = MainBusiness.getInstance().getUserByID(data.getSenderId());
        // Without the round avatar style the image stretches to fill its view; with it, the
        // request below centre-crops and clips to a circle.
        if (!TangSdkApp.getmCmdLine().isAvatarStyle()){
            holder.msgAvatarImg.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        // An unknown sender id leaves the path empty, so the image falls back to the error or
        // fallback placeholder, both picked from the sender's trimmed name.
        String imagePath = "";
        if (user != null) {
            imagePath = user.getImagePath();
        }
        ImageView imageView = new WeakReference<ImageView>(holder.msgAvatarImg).get();
        DrawableRequestBuilder<String> request = Glide.with(mContext).load(imagePath)
                .error(Util.getRandomAvatarRef(data.getSenderName().trim()))
                .fallback(Util.getRandomAvatarRef(
                        data.getSenderName().trim()));
        if (TangSdkApp.getmCmdLine().isAvatarStyle()){
             request
                     .centerCrop()
                    .bitmapTransform(new CropCircleTransformation(mContext));
        }
        // dontAnimate drops Glide's transition, so recycled rows swap avatars without one.
        request.dontAnimate()
                .into(imageView);
    }

    /**
     * Bounds-checked lookup used by ChatFragment's date bar; returns null rather than throwing for
     * -1 or a position past the end.
     */
    public Object getItemAtPosition(int position) {
        if (mDatas != null && position >= 0 && position < mDatas.size()) {
            return mDatas.get(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        }

        return mDatas.size();
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return -1;
    }
}
