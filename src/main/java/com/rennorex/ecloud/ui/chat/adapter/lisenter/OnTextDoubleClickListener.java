package com.rennorex.ecloud.ui.chat.adapter.lisenter;

import com.rennorex.communication.model.ChatContentModel;

/**
 * Passes on the whole message model, not only its text.
 */
public interface OnTextDoubleClickListener {
    void onTextDoubleClick(ChatContentModel chatContentModel);

    /**
     * Re-edit a recalled text, or pick a numbered question of the robot.
     */
    void onTextDoubleClick(String text);

    void onRobotClick(String robotCode);

    void onWelcome(boolean hasOther);

    void onCreateArtificial();

    void onEvaluateSend(String score);
}
