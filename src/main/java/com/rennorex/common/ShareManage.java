/*
 * Routes a ShareInfo to one of three share paths: straight to WeChat, to the app's contact picker
 * as a chat card, or through a bottom dialog that lets the user choose. A caller gets an object
 * with getInstance, attaches the info with setInfo and then calls show, which dispatches on the
 * share type. When the user picks a target in the dialog, that choice is written back into the
 * same ShareInfo before it goes to WxManager. The info object is therefore shared and changed
 * across these steps.
 */
package com.rennorex.common;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.rennorex.base.R;
import com.rennorex.base.adapter.BaseListAdapter;
import com.rennorex.bean.ShareInfo;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.LogU;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.dialog.AppDialog;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.SuperViewHolder;

/**
 * 分享管理类
 */
@NBSInstrumented
public class ShareManage {
    private Context context;
    /**
     * Holds the most recently created object; getInstance overwrites it on every call, so it is
     * not a cached singleton.
     */
    private static ShareManage inst;
    private ShareInfo shareInfo;

    /**
     * Every call builds a new object and also stores it in inst, so two calls return two different
     * objects.
     */
    public static ShareManage getInstance(Context context) {
        return inst = new ShareManage(context);
    }

    private ShareManage(Context context) {
        this.context = context;
    }

    /**
     * Returns inst rather than this; the two are the same object only while no other getInstance
     * call has happened since this one. Chaining getInstance(ctx).setInfo(info).show() keeps them
     * the same.
     */
    public ShareManage setInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        return inst;
    }

    public void show() {
        // When ValidUtils rejects the info, a toast is shown and nothing is shared.
        if (!ValidUtils.isValid(shareInfo)) {
            ToastUtils.show(context, "请先设置分享信息");
            return;
        }
        LogU.e("分享的信息：======>" + shareInfo.toString());
        // Share types: -1 opens the picker with the chat entry and 3 opens it without. 0 and 2 go
        // straight to WeChat, where WxManager sends 0 to a chat session and 2 to the timeline. 1
        // goes to the in-app chat, and any other value does nothing.
        switch (shareInfo.getShareType()) {
            case -1:
                showShareDialog(true);
                break;
            case 0:
            case 2:
                WxManager.shareToWx(context, shareInfo);
                break;
            case 1:
                shareWebPageToChat();
                break;
            case 3:
                showShareDialog(false);
                break;
        }
    }


    /**
     * One picker cell: a drawable resource id, used as the icon background, and its label.
     */
    private static class Item {
        int icon;
        String text;

        Item(int icon, String text) {
            this.icon = icon;
            this.text = text;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    private static class ShareAdapter extends BaseListAdapter<Item> {

        ShareAdapter(Context context, List<Item> data, int itemLayoutId, BaseListAdapter.OnListItemClickListener<Item> l) {
            super(context, data, itemLayoutId, l);
        }

        @Override
        public void onBindData(SuperViewHolder holder, int type, int layoutPosition, Item item) {
            holder.setText(R.id.tv_text, item.getText());
            holder.setBackgroundResource(R.id.iv_icon, item.getIcon());
        }

    }


    /**
     * Sends a web page as a card message through the contact picker screen instead of WeChat.
     */
    private void shareWebPageToChat() {
        if (!ValidUtils.isValid(shareInfo)) {
            ToastUtils.show(context, "请先设置分享信息");
            return;
        }
        // Only content type 1, which WxManager also treats as a web page, can become a card, since
        // the card carries the content as its url.
        if (shareInfo.getContentType() != 1) {
            ToastUtils.show(context, "分享到小新聊天暂只支持网页");
            return;
        }
        // Route arguments for the contact picker; the card itself travels as a JSON string under
        // from_h5_share_card_message.
        Map<String, Object> map = new HashMap<>();
        map.put("chattype", -1);
        map.put("origin", 3);
        map.put("value", "");
        map.put("isOne", 1);
        map.put("from_h5_share_card", true);

        // The card maps ShareInfo onto its own field names: description becomes detail and content
        // becomes url.
        Map<String, String> cardMap = new HashMap<>();
        cardMap.put("type", "wxlinkmsg");
        cardMap.put("title", shareInfo.getTitle());
        cardMap.put("detail", shareInfo.getDescription());
        cardMap.put("url", shareInfo.getContent());
        cardMap.put("icon", shareInfo.getSystemIcon());
        cardMap.put("systemName", shareInfo.getSystemName());

        Gson gson = new Gson();
        String gsonString = NBSGsonInstrumentation.toJson(gson, cardMap);
        map.put("from_h5_share_card_message", gsonString);

        ActivityToActivity.toActivity("/app/organization/ContactSelectRootActivity", map);
    }

    /**
     * Builds the share picker inside an AppDialog; isShowChat adds a third cell for the in-app
     * chat.
     */
    private void showShareDialog(boolean isShowChat) {
        final AppDialog appDialog = new AppDialog(context, 3);
        View view = View.inflate(context, R.layout.layout_share, null);
        View tvCancel = view.findViewById(R.id.tv_cancel);
        RecyclerView mRecycleView = view.findViewById(R.id.recycle_view);
        final List<Item> data = new ArrayList<>();
        data.add(new Item(R.drawable.btn_weixin_hy, "微信好友"));
        data.add(new Item(R.drawable.btn_weixin_pyq, "朋友圈"));
        if (isShowChat) {
            data.add(new Item(R.drawable.icon_chat, "小新聊天"));
        }
        // The span count equals the item count, so all cells sit in one row: two columns without
        // chat, three with it.
        mRecycleView.setLayoutManager(new GridLayoutManager(context, data.size()));
        mRecycleView.setAdapter(new ShareAdapter(context, data, R.layout.item_of_share, (t, position) -> {
            // The dialog is dismissed before any branch runs, including the chat branch that may
            // stop with a toast.
            appDialog.dismiss();
            // Positions follow the order in which data was filled: 0 friends, 1 moments, 2 chat.
            // Position 2 exists only when isShowChat was true.
            switch (position) {
                case 0:
                    // Writing the type back matters because WxManager picks the chat scene only
                    // for type 0. A later show() on this same info then skips the dialog and goes
                    // straight to that target.
                    shareInfo.setShareType(0);
                    WxManager.shareToWx(context, shareInfo);
                    break;
                case 1:
                    // Type 2 makes WxManager post to the timeline instead of a chat.
                    shareInfo.setShareType(2);
                    WxManager.shareToWx(context, shareInfo);
                    break;
                case 2:
                    shareWebPageToChat();
                    break;
            }
        }));
        // Cancel only closes the dialog; no share type is written.
        tvCancel.setOnClickListener((View v) -> appDialog.dismiss());
        appDialog.addDialogView(view);
        appDialog.show();
    }
}
