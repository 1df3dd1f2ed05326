/*
 * Defines the view contract for the chat contact picker, adding share-card data from an embedded
 * web page.
 */
package com.rennorex.ecloud.ui.organization.mvc.view;

import com.rennorex.communication.ui.ChatContactSelectScreen;

public interface ChatContactSelectView extends ChatContactSelectScreen {
    boolean isFromH5ShareCard();

    String getShareCardMessage();
}
