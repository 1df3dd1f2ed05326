package com.rennorex.ecloud.ui.chat.adapter.lisenter;

import com.rennorex.communication.model.ChatContentModel;

/**
 * Passes on the whole message model, not only its text.
 */
public interface OnTextDoubleClickListener {
    void onTextDoubleClick(ChatContentModel chatContentModel);
}
