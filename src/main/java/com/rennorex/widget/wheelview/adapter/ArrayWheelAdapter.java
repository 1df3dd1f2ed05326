/*
 * Wraps a list for WheelView; getItem returns null for an index outside the list instead of
 * throwing.
 */
package com.rennorex.widget.wheelview.adapter;

import java.util.List;

/**
 * The items of a WheelView, taken from a list; each is shown by its toString().
 */
public class ArrayWheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
