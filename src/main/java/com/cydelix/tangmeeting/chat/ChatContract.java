/*
 * The View shows messages and the title. The Presenter serves pages by offset and limit, sends
 * messages, marks them read and loads avatars. ChatPresenter's constructor links the two through
 * setPresenter.
 */
package com.cydelix.tangmeeting.chat;

import android.widget.ImageView;

import com.cydelix.core.base.IPresenter;
import com.cydelix.core.base.IView;
import com.cydelix.db.bean.BeanChatMessage;

import java.util.List;

/** What the chat screen and its presenter call on each other. */
public interface ChatContract {
    interface View extends IView<Presenter> {
        void setTitle(String title);

        void clearSendEditBox();

        void initChatListView(List<BeanChatMessage> list);

        void loadMoreChat(List<BeanChatMessage> list);

        void appendChatListView(List<BeanChatMessage> list);

        void appendChatListView(BeanChatMessage chatMessage);

        void showMessage(String text);

        void showQsDialog();

        void cancelQsDialog();
    }

    interface Presenter extends IPresenter {
        /**
         * initPage and loadMore read the same stored page by offset and limit; they differ only in
         * the view method that receives it.
         */
        void initPage(int offset, int limit);

        void loadMore(int offset, int limit);

        void setReadFlag();

        void sendChatMessage(String message);

        void setAvatar(ImageView imageView, long userId, String imagePath);
    }
}
