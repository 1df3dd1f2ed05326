/*
 * Holder for a card message row. The row can also show a merged-message view with a title and a
 * sub-message list, a selection checkbox, and a system icon and name. It reuses the inherited view
 * and, like the other holders, finds each widget on first request and keeps it in a field. Fields
 * and getters are interleaved; their order in the file has no effect.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.ecloud.R;

/**
 * 会话界面布局-名片
 */
public class ChatItemCardHolder extends ChatItemHolder {
    //名片消息合并视图容器
    private View mergeView;
    //合并视图中的消息列表
    private TextView tvSubMergeMsg;

    private LinearLayout chatitem_ly;//上面时间

    public ChatItemCardHolder(View view) {
        super(view);
    }

    private RelativeLayout chatitem_rl;//左边时间，右边内容

    public RelativeLayout getChatitemrl() {
        if (chatitem_rl == null) {
            chatitem_rl = (RelativeLayout) view.findViewById(R.id.ChatItem_rl);
        }
        return chatitem_rl;
    }

    //合并消息的标题
    private TextView tvMergeTitle;

    public LinearLayout getChatitemly() {
        if (chatitem_ly == null) {
            chatitem_ly = (LinearLayout) view.findViewById(R.id.ChatItem_ly);
        }
        return chatitem_ly;
    }

    public View getMergeView() {
        if (mergeView == null) {
            // No cast here: callers get a plain View and must cast it themselves if they need the
            // concrete layout type.
            mergeView = view.findViewById(R.id.ll_merge_view);
        }
        return mergeView;
    }

    public TextView getTvMergeTitle() {
        if (tvMergeTitle == null) {
            tvMergeTitle = (TextView) view.findViewById(R.id.tv_merge_title);
        }
        return tvMergeTitle;
    }

    public TextView getTvSubMergeMsg() {
        if (tvSubMergeMsg == null) {
            tvSubMergeMsg = (TextView) view.findViewById(R.id.tv_sub_merge_msg);
        }
        return tvSubMergeMsg;
    }

    private CheckBox mCheckBox;
    /**
     * The checkbox is found by id checkbox_text, not checkbox_attach as in the file holder, so
     * card layouts must define that id.
     */
    public CheckBox getmCheckBox() {
        if (mCheckBox == null) {
            mCheckBox = (CheckBox) view.findViewById(R.id.checkbox_text);
        }
        return mCheckBox;
    }

    private ImageView ivSystemIcon;//系统头像
    private TextView tvSystemName;//系统名称
    /**
     * The system icon and name getters follow the same cache-on-first-find rule; a layout without
     * them yields null on every call.
     */
    public ImageView getIvSystemIcon() {
        if (ivSystemIcon == null) {
            ivSystemIcon = (ImageView) view.findViewById(R.id.iv_system_icon);
        }
        return ivSystemIcon;
    }

    public TextView getTvSystemName() {
        if (tvSystemName == null) {
            tvSystemName = (TextView) view.findViewById(R.id.tv_system_name);
        }
        return tvSystemName;
    }
}
