/*
 * Holder for a rating row in the chat. It covers a container, a title, three choices (very good,
 * just so so, dissatisfied) each with its own view and hint text, and the top time layout. Widgets
 * are found in the inherited view the first time their getter runs and are then kept, so each
 * lookup happens at most once per successful find.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.ecloud.R;

/**
 * 会话界面布局-评价
 */
public class ChatItemEvaluateHolder extends ChatItemHolder {

    private View evaluateView;//评价内容部分
    private TextView tvTitle;//标题

    //评价画面的各个TextView
    private TextView tv_dissatisfied;//不满意的提示文字
    private TextView tv_just_so_so;//一般的提示文字
    private TextView tv_very_good;//非常满意的提示文字
    private View veryGood;//评价内容
    private View justSoSo;//评价内容
    private View dissatisfied;//评价内容

    private LinearLayout chatitem_ly;//上面时间

    public LinearLayout getChatitemly() {
        if (chatitem_ly==null){
            chatitem_ly= (LinearLayout) view.findViewById(R.id.ChatItem_ly);
        }
        return chatitem_ly;
    }

    /**
     * Passes no view to the parent constructor. Every getter here searches the inherited view, so
     * they work only once that view refers to the row.
     */
    public ChatItemEvaluateHolder() {
    }

    public ChatItemEvaluateHolder(View view) {
        super(view);
    }

    public View getEvaluateView() {
        if (evaluateView == null) {
            evaluateView = view.findViewById(R.id.ll_evaluate);
        }
        return evaluateView;
    }

    /**
     * The choice views are plain Views with no cast, so any layout type with these ids works.
     */
    public View getVeryGood() {
        if (veryGood == null) {
            veryGood = view.findViewById(R.id.ll_very_good);
        }
        return veryGood;
    }

    public View getJustSoSo() {
        if (justSoSo == null) {
            justSoSo = view.findViewById(R.id.ll_just_so_so);
        }
        return justSoSo;
    }

    public View getDissatisfied() {
        if (dissatisfied == null) {
            dissatisfied = view.findViewById(R.id.ll_dissatisfied);
        }
        return dissatisfied;
    }

    public TextView getTitle() {
        if (tvTitle == null) {
            tvTitle = (TextView) view.findViewById(R.id.tv_evaluate_title);
        }
        return tvTitle;
    }

    //评价的TextView,向用户描述
    public TextView tv_dissatisfied() {
        if (tv_dissatisfied == null) {
            tv_dissatisfied = (TextView) view.findViewById(R.id.tv_dissatisfied);
        }
        return tv_dissatisfied;
    }

    public TextView tv_just_so_so() {
        if (tv_just_so_so == null) {
            tv_just_so_so = (TextView) view.findViewById(R.id.tv_just_so_so);
        }
        return tv_just_so_so;
    }

    public TextView tv_very_good() {
        if (tv_very_good == null) {
            tv_very_good = (TextView) view.findViewById(R.id.tv_very_good);
        }
        return tv_very_good;
    }
}
