/*
 * Gives an attachment row access to its icon, size text, description, progress bar, progress text
 * and content cell. Each is looked up by id in the row view held by the base class on its first
 * use and then cached. Binding code can call the getters again for every bind of a reused row
 * without searching the view tree each time.
 */
package com.rennorex.ecloud.ui.my.collection.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.ecloud.R;

public class ChatItemCollectionAttachHolder extends ChatItemCollectionHolder {

    private ImageView ivAttachmentIco;
    private TextView tvAttachmentSize;

    private ProgressBar progressBar;
    private TextView tvAttachmentDesc;
    private TextView tvAttachmentProgress;
    private RelativeLayout chatContentCell;

    public ChatItemCollectionAttachHolder(View view) {
        super(view);
    }

    public ImageView getIvAttachmentIco() {
        // The field stays null when the layout has no such id, so each later call searches again
        // and still returns null.
        if (ivAttachmentIco == null) {
            ivAttachmentIco = (ImageView) view.findViewById(R.id.ivAttachmentIco);
        }
        return ivAttachmentIco;
    }

    public TextView getTvAttachmentSize() {
        if (tvAttachmentSize == null) {
            tvAttachmentSize = (TextView) view.findViewById(R.id.tvAttachmentSize);
        }
        return tvAttachmentSize;
    }

    /**
     * Looks up progressbar_chat_item_file, so the layout must put a ProgressBar under that id. Any
     * other widget type there makes the cast throw ClassCastException.
     */
    public ProgressBar getProgress() {
        if (progressBar == null) {
            progressBar = (ProgressBar) view.findViewById(R.id.progressbar_chat_item_file);
        }
        return progressBar;
    }

    public TextView getTvAttachmentDesc() {
        if (tvAttachmentDesc == null) {
            tvAttachmentDesc = (TextView) view.findViewById(R.id.tvAttachmentDesc);
        }
        return tvAttachmentDesc;
    }

    public TextView getTvAttachmentProgress() {
        if (tvAttachmentProgress == null) {
            tvAttachmentProgress = (TextView) view.findViewById(R.id.tvAttachmentProgress);
        }
        return tvAttachmentProgress;
    }

    /**
     * Cast to RelativeLayout, while the video holder reads the same chatContentCell id as a
     * FrameLayout. Each row layout must match the cast its own holder uses.
     */
    public RelativeLayout getChatContentCell() {
        if (chatContentCell == null) {
            chatContentCell = (RelativeLayout) view.findViewById(R.id.chatContentCell);
        }
        return chatContentCell;
    }
}
