/*
 * Holds one inflated collection row and hands out the widgets every message type shares: date,
 * avatar, user name, send status, selection checkbox, swipe layout, collection layout and cancel
 * button. Each getter finds its widget by id on the first call and caches it in a field, so a
 * reused holder searches the tree once per widget. Subclasses reach the same row through the
 * protected view field and add getters for their own widgets.
 */
package com.rennorex.ecloud.ui.my.collection.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.ecloud.R;
import com.rennorex.widget.SwipeLayout;

/**
 * 聊天消息 ViewHolder 基类
 */
public class ChatItemCollectionHolder {

    /**
     * Root row view. It is set once in the constructor and searched by every lazy getter here and
     * in the subclasses.
     */
    protected View view;

    private TextView tvChatDate;        // 聊天时间
    private ImageView ivUserAlbum;      // 用户头像
    private TextView tvUserName;        // 用户名
    private ImageView ivSendStatus;     // 消息发送状态
    private CheckBox cbItem;            // 选择状态
    private SwipeLayout swl;            //侧滑开启的view

    private LinearLayout tv_cancel;      // 取消收藏
    private LinearLayout ll_collection;
    private LinearLayout ll_collection_main;

    /**
     * No widgets are looked up here. A holder can be built for any layout and fails only when a
     * getter casts a widget of another type.
     */
    public ChatItemCollectionHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public CheckBox getCbItem() {
        // A null field means the widget has not been found. If the layout lacks this id,
        // findViewById returns null, the field stays null and each call searches again.
        if (cbItem == null) {
            cbItem = (CheckBox) view.findViewById(R.id.cb_collection_item);
        }
        return cbItem;
    }

    public TextView getTvChatDate() {
        if (tvChatDate == null) {
            tvChatDate = (TextView) view.findViewById(R.id.tvChatDate);
        }

        return tvChatDate;
    }

    public ImageView getIvUserAlbum() {
        if (ivUserAlbum == null) {
            ivUserAlbum = (ImageView) view.findViewById(R.id.ivUserAlbum);
        }

        return ivUserAlbum;
    }

    public TextView getTvUserName() {
        if (tvUserName == null) {
            tvUserName = (TextView) view.findViewById(R.id.tvUserName);
        }

        return tvUserName;
    }

    public ImageView getIvSendStatus() {
        if (ivSendStatus == null) {
            ivSendStatus = (ImageView) view.findViewById(R.id.ivSendStatus);
        }

        return ivSendStatus;
    }

    /**
     * The swipe id must name a com.rennorex.widget SwipeLayout or a subclass, or the cast throws.
     */
    public SwipeLayout getSwipeLayout() {
        if (swl == null) {
            swl = (SwipeLayout) view.findViewById(R.id.swipe);
        }
        return swl;
    }

    public LinearLayout getCollectionLayout() {
        if (ll_collection == null) {
            ll_collection = (LinearLayout) view.findViewById(R.id.test);
        }
        return ll_collection;
    }

    /**
     * The field and the result are a LinearLayout even though the name starts with tv_. The
     * layout's tv_cancel entry must be a LinearLayout or a subclass.
     */
    public LinearLayout getTvCollectionCancel() {
        if (tv_cancel == null) {
            tv_cancel = (LinearLayout) view.findViewById(R.id.tv_cancel);
        }
        return tv_cancel;
    }

}
