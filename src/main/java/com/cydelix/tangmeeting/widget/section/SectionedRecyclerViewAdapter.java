/*
 * Flattens sections into one RecyclerView list. setupIndices walks the subclass's counts and fills
 * three parallel arrays that map each adapter position to its section, its index inside that
 * section and its row kind. getItemCount and getItemViewType build the arrays lazily on first use,
 * and a registered observer rebuilds them after notifyDataSetChanged. onBindViewHolder then reads
 * the arrays to dispatch to the typed bind methods.
 */
package com.cydelix.tangmeeting.widget.section;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A list made of sections, each a header row, its item rows and an optional footer row.
 * Subclasses give the counts and build and bind the three kinds of rows.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Negative view types keep the three row kinds apart. Every item row uses TYPE_ITEM, so
     * onCreateItemViewHolder always receives -3.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    /**
     * These three arrays have length count and are indexed by adapter position;
     * positionWithinSection holds -1 for header and footer rows.
     */
    private int[] sectionForPosition;
    private int[] positionWithinSection;
    private int[] rowType;
    private int count;

    public SectionedRecyclerViewAdapter() {
        // The tables are rebuilt only in onChanged, which notifyDataSetChanged triggers. The
        // observer's range callbacks keep their default empty bodies and leave the tables
        // unchanged.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setupIndices();
            }
        });
    }

    /**
     * Works in two passes: the first sums the rows so the arrays can be sized exactly, and the
     * second fills them in list order. Example: a section with 2 items and a footer, then a
     * section with 0 items and no footer, gives 1+2+1 + 1+0 = 5 rows: header 0, item 0, item 1,
     * footer 0, header 1.
     */
    private void setupIndices() {
        count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            // Every section adds its header row, even when it has zero items.
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        sectionForPosition = new int[count];
        positionWithinSection = new int[count];
        rowType = new int[count];
        int index = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            index = set(index, s, -1, TYPE_SECTION_HEADER);
            for (int i = 0; i < getItemCountForSection(s); i++) {
                index = set(index, s, i, TYPE_ITEM);
            }
            if (hasFooterInSection(s)) {
                index = set(index, s, -1, TYPE_SECTION_FOOTER);
            }
        }
    }

    /**
     * Writes one row at index and returns the next free index, which the loops above pass along.
     */
    private int set(int index, int section, int position, int type) {
        sectionForPosition[index] = section;
        positionWithinSection[index] = position;
        rowType[index] = type;
        return index + 1;
    }

    @Override
    public int getItemCount() {
        // RecyclerView can ask for the count before any change notification, so the tables are
        // built here on first use.
        if (sectionForPosition == null) {
            setupIndices();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (sectionForPosition == null) {
            setupIndices();
        }
        return rowType[position];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        // Any type other than header or footer, which here is always TYPE_ITEM, goes to the item
        // creator.
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This relies on getItemCount having built the tables already. The casts below assume each
        // holder came from the onCreate method matching its row type.
        int section = sectionForPosition[position];
        int index = positionWithinSection[position];
        if (rowType[position] == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (rowType[position] == TYPE_SECTION_FOOTER) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, index);
        }
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
