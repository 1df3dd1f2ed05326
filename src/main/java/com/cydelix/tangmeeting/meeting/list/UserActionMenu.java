/*
 * Popup offering up to three actions (chat, speaker, kick-out), sized from an anchor view. The
 * constructor inflates the menu, sizes the window and registers itself as the click handler for
 * each item. setItemVisible chooses which items appear. onClick forwards the tapped item to the
 * UserMenuItemClickListener and then closes the popup.
 */
package com.cydelix.tangmeeting.meeting.list;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cydelix.TangSdkApp;
import com.cydelix.tangmeeting.R;

@NBSInstrumented
public class UserActionMenu extends PopupWindow implements View.OnClickListener {
    private int offset;
    private View anchorView;
    private Context context;
    private UserMenuItemClickListener clickListener;

    private View chatItem, speakerItem, kickoutItem;

    /**
     * The anchor must already be laid out, because its current width and its height plus
     * verticalOffset become the popup size; an unmeasured anchor gives zero width and a height
     * equal to the offset.
     */
    public UserActionMenu(Context context, View anchorView, int verticalOffset, UserMenuItemClickListener clickListener) {
        super(context);
        this.context = context;
        this.anchorView = anchorView;
        this.offset = verticalOffset;
        View view = LayoutInflater.from(context).inflate(R.layout.gnet_user_menu, null);
        setContentView(view);
        setWidth(anchorView.getWidth());
        setHeight(anchorView.getHeight() + verticalOffset);
        setTouchable(true);


        //需设置背景，否则click outside、点击back键将不消失
        setBackgroundDrawable(ContextCompat.getDrawable(context, android.R.color.transparent));

        chatItem = view.findViewById(R.id.user_action_menu_item_1);
        speakerItem = view.findViewById(R.id.user_action_menu_item_2);
        kickoutItem = view.findViewById(R.id.user_action_menu_item_3);

        chatItem.setOnClickListener(this);
        speakerItem.setOnClickListener(this);
        kickoutItem.setOnClickListener(this);

        // Focusable, so the popup receives the back key while it is shown.
        setFocusable(true);

        this.clickListener = clickListener;
    }

    public void setItemVisible(boolean[] itemViewVisibles) {
        // Arrays shorter than three are ignored and leave visibility unchanged; entries past the
        // third are never read.
        if (itemViewVisibles.length < 3) {
            return;
        }

        // Chat also requires the command line to allow chat, so it stays hidden when chat is off
        // even if its flag is true.
        chatItem.setVisibility(TangSdkApp.getmCmdLine().isShowChat() && itemViewVisibles[0] ? View.VISIBLE : View.GONE);
        speakerItem.setVisibility(itemViewVisibles[1] ? View.VISIBLE : View.GONE);
        kickoutItem.setVisibility(itemViewVisibles[2] ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The constructor's listener is called without a null check, so it must be supplied; every
        // tap, including one with an unmatched id, ends by dismissing the popup.
        int id = v.getId();
        if (id == R.id.user_action_menu_item_1) {
            clickListener.onChatItemClick();
        } else if (id == R.id.user_action_menu_item_2) {
            clickListener.onSpeakerItemClick();
        } else if (id == R.id.user_action_menu_item_3) {
            clickListener.onKickoutItemClick();
        }

        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }



    public interface UserMenuItemClickListener {
        void onChatItemClick();

        void onSpeakerItemClick();

        void onKickoutItemClick();
    }
}
