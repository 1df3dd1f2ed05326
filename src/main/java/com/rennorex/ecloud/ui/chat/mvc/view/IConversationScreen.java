/*
 * Extends ConversationScreen with one callback that receives an integer count to display.
 */
package com.rennorex.ecloud.ui.chat.mvc.view;

import com.rennorex.communication.ui.ConversationScreen;

public interface IConversationScreen extends ConversationScreen {

    void refreshTodoCount(int count);
}
