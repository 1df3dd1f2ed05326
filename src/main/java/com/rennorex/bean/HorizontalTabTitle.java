/*
 * Immutable: title and data are set once in the constructor. FragmentPagerAdapter uses the title
 * as the page title and hands the whole object to the page.
 */
package com.rennorex.bean;

/**
 * A pager tab: its title and the data its page shows.
 */
public class HorizontalTabTitle<T> {
    private final String title;
    private final T data;

    public HorizontalTabTitle(String title, T data) {
        this.title = title;
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public T getData() {
        return data;
    }
}
