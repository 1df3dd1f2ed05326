/*
 * Popup window showing a delete button and a forward button, both wired to one click listener
 * supplied by the caller; setCanClick and setTextColor change the two buttons together.
 */
package com.rennorex.ecloud.ui.chat.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.rennorex.ecloud.R;

/**
 * 删除 和 转发PopupWindow
 */
public class ChatDeletePopupWindow extends PopupWindow{

    private View mMenuView;
    private Button btn_delete,btn_forward;

    @SuppressLint("InflateParams")
    public ChatDeletePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null root, so the layout's own root size attributes are dropped; width
        // and height are therefore set on the window explicitly below.
        mMenuView = inflater.inflate(R.layout.chat_popupwindow, null);

        btn_delete = (Button) mMenuView.findViewById(R.id.popupwindow_delete_btn);
        btn_forward = (Button) mMenuView.findViewById(R.id.popupwindow_forwarding_btn);

        // Both buttons share one listener, so the caller tells them apart by view id.
        btn_delete.setOnClickListener(itemsOnClick);
        btn_forward.setOnClickListener(itemsOnClick);

        //设置PopupWindow的View
        this.setContentView(mMenuView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        //设置PopupWindow弹出窗体可点击
        this.setTouchable(true);
        // Touches outside the window are not reported to the popup.
        this.setOutsideTouchable(false);
    }

    public void setCanClick(boolean canClick){

        btn_delete.setEnabled(canClick);
        btn_forward.setEnabled(canClick);

    }

    public void setTextColor(int color){

        btn_delete.setTextColor(color);
        btn_forward.setTextColor(color);

    }

}
