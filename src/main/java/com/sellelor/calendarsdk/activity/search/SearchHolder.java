/*
 * Contract for a row of one search result type: it takes the keyword, builds the row view, fills
 * it and attaches listeners for an item.
 */
package com.sellelor.calendarsdk.activity.search;

import android.content.Context;
import android.view.View;

/**
 * Shows one kind of search result in a list row.
 */
public interface SearchHolder<T> {
    void setKeyword(String keyword);

    View createItemView(Context context);

    void setItemValue(Context context, T item);

    void setItemListener(T item);
}
