/*
 * Extends Screen with query and search callbacks over DeptElement lists, selection setters, a
 * notes submission, a chat start and a check-all button toggle.
 */
package com.rennorex.communication.ui;

import com.rennorex.communication.im.DeptElement;

import java.util.ArrayList;

public interface ChatContactSelectScreen extends Screen {
    public void onQueryResult(ArrayList<DeptElement> results);

    /**
     * This overload applies one selected flag to a whole list; the overload below takes a single
     * element.
     */
    public void setContactSelected(ArrayList<DeptElement> contacts, boolean selected);

    public void setContactSelected(DeptElement element, boolean selected);

    public void setSearchContactSelected(DeptElement element, boolean selected);

    public void submitResult(String notes);

    public void startChat(int type, String notes, String title);

    public void onSearchResult(ArrayList<DeptElement> results);

    public void setCheckAllButton(boolean showButton, boolean isChecked);
}
