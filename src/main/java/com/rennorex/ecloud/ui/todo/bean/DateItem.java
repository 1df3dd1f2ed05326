/*
 * Pairs a date key with its display text. toString returns the display text, so a widget that
 * renders items through toString shows the label, or null when no text was set.
 */
package com.rennorex.ecloud.ui.todo.bean;

/**
 * One day of the to-do date wheel: the date (yyyy-MM-dd) and the text the wheel shows.
 */
public class DateItem {
    private String date;
    private String showText;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    @Override
    public String toString() {
        return showText;
    }
}
