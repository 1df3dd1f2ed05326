/*
 * Holds and lazily looks up the views of one finance-service chat row, on top of the sender, time
 * and status views that ChatItemHolder already resolves from the same root view. Each getter calls
 * findViewById on the inherited view only while its cached field is null, then returns the cached
 * reference on later calls. The content text view can also be set in advance with
 * setTvChatContent, and the getter then returns that view without any lookup.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.ecloud.R;

/**
 * 金服相关消息
 */
public class ChatItemFinanceServiceHolder extends ChatItemHolder {
    private TextView tvChatContent;

    private LinearLayout chatitem_ly;

    private TextView tvArtificial;

    private LinearLayout qaLayout;
    private CheckBox mCheckBox;

    /**
     * Redeclares the base class field of the same name, so getTvChatDate below caches into this
     * copy and the base copy stays null for finance rows.
     */
    private TextView tvChatDate;

    private View isEndAskView;

    public ChatItemFinanceServiceHolder() {
    }

    public void setTvChatContent(TextView tvChatContent) {
        this.tvChatContent = tvChatContent;
    }

    public ChatItemFinanceServiceHolder(View view) {
        super(view);
    }

    public CheckBox getmCheckBox(){
        if (mCheckBox == null) {
            mCheckBox = (CheckBox) view.findViewById(R.id.checkbox_text);
        }
        return mCheckBox;
    }

    public TextView getTvChatContent() {
        if (tvChatContent == null) {
            tvChatContent = (TextView) view.findViewById(R.id.tvChatContent);
        }
        return tvChatContent;
    }

    public LinearLayout getChatitemly() {
        if (chatitem_ly == null) {
            chatitem_ly = (LinearLayout) view.findViewById(R.id.ChatItem_ly);
        }
        return chatitem_ly;
    }

    public TextView getTvArtificial() {
        // Unlike the other getters, this one also checks view, so on a holder built with the
        // no-arg constructor it returns null instead of dereferencing a null root.
        if (tvArtificial == null && view != null) {
            tvArtificial = (TextView) view.findViewById(R.id.tv_artificial);
        }
        return tvArtificial;
    }

    public LinearLayout getQaLayout() {
        if (qaLayout == null) {
            qaLayout = (LinearLayout) view.findViewById(R.id.ll_qa_layout);
        }
        return qaLayout;
    }

    public TextView getTvChatDate() {
        if (tvChatDate == null) {
            tvChatDate = (TextView) view.findViewById(R.id.tvChatDate);
        }
        return tvChatDate;
    }

    public View getIsEndAskView() {
        if (isEndAskView == null) {
            isEndAskView = view.findViewById(R.id.is_end_ask);
        }
        return isEndAskView;
    }
}
