/*
 * Binds SortModel rows into recycled views. A row shows its letter header only when it is the
 * first in the list whose upper-cased sort letter matches its own. getPositionForSection scans
 * from the top on every call, so headers come out right only for a list grouped by letter, and
 * each bound row costs one linear pass.
 */
package com.cydelix.tangmeeting.invitation.areacode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydelix.tangmeeting.R;

import java.util.List;

/** The country list of the area-code screens, with a letter header over each letter's first country. */
public class SortAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SortModel> mList;

    public SortAdapter(Context context, List<SortModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The first position whose sort letter is the given one, -1 if none. */
    public int getPositionForSection(char section) {
        for (int i = 0; i < mList.size(); i++) {
            String letters = mList.get(i).getSortLetters();
            // Only the first character counts, upper-cased, so both "a" and "Abc" match section
            // 'A'.
            if (letters != null && !letters.isEmpty() && letters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gnet_item_area_code, parent, false);
        }
        SortModel model = mList.get(position);
        TextView letter = (TextView) convertView.findViewById(R.id.id_area_code_letter_tv);
        String sortLetters = model.getSortLetters();
        // Example: with letters A, A, B, positions 0 and 2 show headers, and position 1 hides its
        // header because position 0 is A's first.
        boolean first = sortLetters != null && !sortLetters.isEmpty()
                && position == getPositionForSection(sortLetters.toUpperCase().charAt(0));
        // Set both ways because a recycled view may arrive with its header still shown.
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        // The whole sortLetters string is shown, not just its first character.
        letter.setText(sortLetters);
        ((TextView) convertView.findViewById(R.id.id_area_code_name_tv)).setText(model.getName());
        ((TextView) convertView.findViewById(R.id.id_area_code_code_tv)).setText(model.getCode());
        return convertView;
    }
}
