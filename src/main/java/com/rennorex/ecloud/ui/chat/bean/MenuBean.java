/*
 * The label and icon are set once in the constructor. drawable is a plain int, and nothing here
 * checks that it is a valid resource.
 */
package com.rennorex.ecloud.ui.chat.bean;

/**
 * One entry of the chat screen's bottom menu: its label and icon.
 */
public class MenuBean {

    private final String name;
    private final int drawable;

    public MenuBean(String name, int drawable) {
        this.name = name;
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public int getDrawable() {
        return drawable;
    }
}
