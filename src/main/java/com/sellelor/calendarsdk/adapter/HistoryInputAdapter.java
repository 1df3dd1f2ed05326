/*
 * Shows history strings in dropdown rows, inflating the row layout passed to the constructor and
 * writing each string into its common_autocomplete_item_tv text view.
 */
package com.sellelor.calendarsdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;

import java.util.List;

public class HistoryInputAdapter extends ArrayAdapter<String> {
    private LayoutInflater inflater;
    private int textViewResourceId;
    private String TAG = HistoryInputAdapter.class.getName();

    /**
     * The layout id goes both to ArrayAdapter and to this class's own inflation in getView.
     */
    public HistoryInputAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId,  objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.textViewResourceId = textViewResourceId;

    }

    /**
     * Inflates a fresh row on every call and ignores convertView; SuppressLint silences the lint
     * warning about that.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String text = getItem(position);
        convertView = inflater.inflate(textViewResourceId, null);
        TextView view =(TextView) convertView.findViewById(R.id.common_autocomplete_item_tv);
        view.setText(text);
        return convertView;
    }
}
