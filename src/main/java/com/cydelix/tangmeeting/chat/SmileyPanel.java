/*
 * An eight-column GridView whose items are emoji strings from EmojiManager; taps have no effect
 * until setChatMsgTV has been called.
 */
package com.cydelix.tangmeeting.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ArrayAdapter;
import android.widget.AdapterView;

import com.cydelix.tangmeeting.chat.emoji.EmojiManager;

/** The emoji grid under the chat bar; a tapped emoji goes into the message field. */
public class SmileyPanel extends GridView {
    private EditText mChatMsgTV;

    public SmileyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(8);
        setGravity(Gravity.CENTER);
        // Building several panels fills the shared list only once, and each adapter gets its own
        // copy from getEmojis.
        EmojiManager.getInstance().loadEmojiPackage(context);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, EmojiManager.getInstance().getEmojis()));
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a target field the tap is ignored. Otherwise the emoji, two chars long
                // as a surrogate pair, is inserted at the selection start rather than appended.
                if (mChatMsgTV != null) {
                    mChatMsgTV.getText().insert(mChatMsgTV.getSelectionStart(), (String) parent.getItemAtPosition(position));
                }
            }
        });
    }

    public void setChatMsgTV(EditText chatMsgTV) {
        mChatMsgTV = chatMsgTV;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hidden() {
        setVisibility(GONE);
    }
}
