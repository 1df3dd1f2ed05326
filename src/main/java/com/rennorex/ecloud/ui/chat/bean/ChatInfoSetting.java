/*
 * Holds three on/off chat settings, all false until set, and prints all three in toString.
 */
package com.rennorex.ecloud.ui.chat.bean;

public class ChatInfoSetting{

    private boolean isTop;
    private boolean newMessage;
    private boolean contacts;

    /**
     * The getter isTop and setter setTop form a bean property named top, while the field itself is
     * named isTop.
     */
    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isNewMessage() {
        return newMessage;
    }

    public void setNewMessage(boolean newMessage) {
        this.newMessage = newMessage;
    }

    public boolean isContacts() {
        return contacts;
    }

    public void setContacts(boolean contacts) {
        this.contacts = contacts;
    }


    @Override
    public String toString() {
        return "ChatInfoSetting{" +
                "isTop=" + isTop +
                ", newMessage=" + newMessage +

                ", contacts=" + contacts +
                '}';
    }
}
