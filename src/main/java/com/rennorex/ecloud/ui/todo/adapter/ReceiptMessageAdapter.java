/*
 * Reuses AtMeAdapter's row binding for receipt entries, changing only the unread tip text and
 * showing a subject just for chat types 1 and 2.
 */
package com.rennorex.ecloud.ui.todo.adapter;

import android.content.Context;

import com.rennorex.communication.model.AtMeAndReceiptModel;

import java.util.List;

public class ReceiptMessageAdapter extends AtMeAdapter {

    public ReceiptMessageAdapter(Context context, List<AtMeAndReceiptModel> data,
                                 OnListItemClickListener<AtMeAndReceiptModel> listener) {
        super(context, data, listener);
    }

    @Override
    protected String getTitle(AtMeAndReceiptModel item) {
        // Other chat types get an empty title, which makes onBindData hide tv_subject.
        if (item.getChatType() == 1 || item.getChatType() == 2) {
            return super.getTitle(item);
        } else {
            return "";
        }
    }

    @Override
    protected String getTips() {
        return "[回执消息] ";
    }
}
