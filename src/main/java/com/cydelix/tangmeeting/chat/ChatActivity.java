/*
 * Hosts ChatFragment in a container built in code and wires it to a new ChatPresenter for the
 * userId extra. The BaseActivity hooks are left empty, and getPresenter returns null.
 */
package com.cydelix.tangmeeting.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.cydelix.core.base.BaseActivity;
import com.cydelix.core.base.IPresenter;

/**
 * The in-meeting chat with one participant (extra "userId", 0 for everyone); extra "allowChat"
 * tells whether the user may write.
 */
public class ChatActivity extends BaseActivity {
    private ChatPresenter mChatPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fixed id lets findFragmentById find the fragment the system restores after
        // recreation, so a second ChatFragment is never added.
        container.setId(android.R.id.widget_frame);
        setContentView(container);
        ChatFragment fragment = (ChatFragment) getFragmentManager().findFragmentById(container.getId());
        if (fragment == null) {
            fragment = ChatFragment.newInstance();
            getFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
        // A presenter is created on every onCreate, and its constructor calls setPresenter on the
        // fragment; a missing userId extra defaults to 0.
        mChatPresenter = new ChatPresenter(fragment, getIntent().getLongExtra("userId", 0));
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected int getMode() {
        return 0;
    }

    @Override
    protected void getViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void setViewsValue() {
    }
}
