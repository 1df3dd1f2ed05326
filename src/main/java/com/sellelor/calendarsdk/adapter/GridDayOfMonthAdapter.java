/*
 * Backs a month grid of day cells built from an array of display values, tracking which cell
 * positions are selected. getView writes each value as text and draws selected cells with an
 * orange circle and white text, others with no circle and dark blue text. Selection changes go
 * through refreshPosition, which toggles a position in multi-select mode and replaces the
 * selection in single-select mode, then asks the grid to redraw.
 */
package com.sellelor.calendarsdk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 时间月视图
 */
public class GridDayOfMonthAdapter extends BaseAdapter {
    private Context context;
    private Object[] displayValue;
    private OnDateItemClickListener onDateItemClickListener;
    /**
     * Positions of the selected cells; they are boxed Integers, so contains and indexOf compare by
     * value.
     */
    private List<Integer> selectedPosition = null;
    private boolean multiSelect = false;
    private String TAG = GridDayOfMonthAdapter.class.getSimpleName();
    

    /**
     * The isSelected argument switches on multi-select mode; the selection starts empty.
     */
    public GridDayOfMonthAdapter(Context context, Object[] displayValue, boolean isSelected, OnDateItemClickListener onDateItemClickListener) {
        this.context = context;
        this.displayValue = displayValue;
        this.multiSelect = isSelected;
        this.onDateItemClickListener = onDateItemClickListener;
        selectedPosition = new ArrayList<Integer>();
    }


    @Override
    public int getCount() {
        return displayValue.length;
    }

    @Override
    public Object getItem(int pos) {
        return displayValue[pos];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i(TAG, "getView ");
        if (convertView == null) {
            Log.i(TAG, "getView null");
            convertView = createItemView(parent,position);
        }
      DateGridHolder holder = (DateGridHolder) convertView.getTag();
      // Both selection branches set visibility and text color, so a recycled cell never keeps the
      // previous cell's highlight.
      if (displayValue != null && displayValue.length >= position + 1) {
          String str = String.valueOf(displayValue[position]);
          Log.i(TAG, "getView null");
          holder.disPlayValueTextView.setText(str);
       
      }
      if(selectedPosition.contains(position)){
          holder.clickBgImageView.setImageResource(R.drawable.cirle_orange_bg);
          holder.clickBgImageView.setVisibility(View.VISIBLE);
          holder.disPlayValueTextView.setTextColor(context.getResources().getColor(R.color.base_bg_white));
      }else{
          holder.clickBgImageView.setVisibility(View.INVISIBLE);
          holder.disPlayValueTextView.setTextColor(context.getResources().getColor(R.color.base_bg_dark_blue));
      }

        return convertView;
    }


    private View createItemView(ViewGroup parent,int position) {
      View rootView = LayoutInflater.from(context).inflate(R.layout.select_date_item, parent, false);
      DateGridHolder holder = new DateGridHolder();
      holder.clickBgImageView = (ImageView) rootView.findViewById(R.id.click_bg_image_view);
      holder.disPlayValueTextView = (TextView) rootView.findViewById(R.id.display_value_text_view);
      holder.selectDateItemLy = (RelativeLayout) rootView.findViewById(R.id.select_date_item_ly);
      rootView.setTag(holder);
      return rootView;
    }


    public void refreshPosition(int position) {
        if (multiSelect) {
            // indexOf yields a list index so remove(int) drops that entry; passing the position
            // itself would remove by index, not by value. The last selected cell cannot be
            // deselected: with [3], tapping 3 does nothing, tapping 5 gives [3, 5], and tapping 3
            // then gives [5].
            int indexOf = selectedPosition.indexOf(position);
            if (indexOf >= 0) {
                if (selectedPosition.size() > 1) {
                    selectedPosition.remove(indexOf);
                    notifyDataSetChanged();
                }
            } else {
                selectedPosition.add(position);
                notifyDataSetChanged();
            }
        } else {
            // In single mode tapping the current cell changes nothing and skips the redraw;
            // tapping another cell replaces the selection.
            if (!selectedPosition.contains(position)) {
                selectedPosition.clear();
                selectedPosition.add(position);
                notifyDataSetChanged();
            }
        }
    }


    public interface OnDateItemClickListener {
        void onDateItemClick(List<Integer> positions);
    }


    public boolean isSelected(int position) {
        if (selectedPosition.contains(position)) {
            return true;
        }
        return false;
    }


    /**
     * Adopts the caller's list itself, so later refreshPosition calls modify that same list.
     */
    public void setSelectedPosition(List<Integer> selectedPositions) {
        this.selectedPosition = selectedPositions;
        notifyDataSetChanged();
    }


    /**
     * Sorts the stored list in place and returns it rather than a copy, so callers see and can
     * change the adapter's selection.
     */
    public List<Integer> getSelectedPosition() {
        Collections.sort(selectedPosition);
        return selectedPosition;
    }

    class DateGridHolder {
        TextView disPlayValueTextView;
        ImageView clickBgImageView;
        RelativeLayout selectDateItemLy;
    }
}
