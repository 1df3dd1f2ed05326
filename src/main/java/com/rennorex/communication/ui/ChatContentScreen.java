/*
 * Extends Screen with one method that receives ChatContentModel results together with the start
 * and num values passed alongside them.
 */
package com.rennorex.communication.ui;

import com.rennorex.communication.model.ChatContentModel;

import java.util.ArrayList;

public interface ChatContentScreen extends Screen {
    public void loadComplete(int start, int num, ArrayList<ChatContentModel> results);
}
