/*
 * Holds an emoji setting as an int type plus a list of integer ids. The list stays null until
 * setEmos is called and is returned as stored.
 */
package com.rennorex.communication.model;

import java.util.List;

/**
 * description:表情开关Model
 */

public class EmoModel {

    private int emoType;
    private List<Integer> emos;

    public void setEmoType(int emoType) {
        this.emoType = emoType;
    }

    public void setEmos(List<Integer> emos) {
        this.emos = emos;
    }

    public List<Integer> getEmos() {
        return emos;
    }

    public int getEmoType() {
        return emoType;
    }


}
