/*
 * Backs a week grid of selectable cells built from an array of display values, with the same
 * selection rules as the month grid but drawn differently: a selected cell gets an orange
 * rectangle as its whole background and white text, and the circle image is never shown. Selection
 * is a list of positions changed through refreshPosition. The inner OnClickListener, created per
 * position, applies refreshPosition and then reports the whole selection to the
 * OnDateItemClickListener given to the constructor, bracketed by the imported NBSEventTraceEngine
 * enter and exit calls.
 */
package com.sellelor.calendarsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.util.VerifyUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 时间周视图
 */
public class GridWeekAdapter extends BaseAdapter {
    private Context context;
    private Object[] displayValue;
    private OnDateItemClickListener onDateItemClickListener;
    private List<Integer> selectedPosition = null;
    private boolean multiSelect = false;
    private String TAG = GridWeekAdapter.class.getSimpleName();
    

    public GridWeekAdapter(Context context, Object[] displayValue, boolean isSelected, OnDateItemClickListener onDateItemClickListener) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createItemView(parent,position);
        }
      DateGridHolder holder = (DateGridHolder) convertView.getTag();
      // The circle image is hidden on every bind; this grid marks selection through the layout
      // background instead.
      holder.clickBgImageView.setVisibility(View.INVISIBLE);
      if (displayValue != null && displayValue.length >= position + 1) {
          String str = String.valueOf(displayValue[position]);
          holder.disPlayValueTextView.setText(str);
       
      }
      // Both branches set background and text color, so a recycled cell does not keep the previous
      // highlight.
      if(!VerifyUtil.isNullOrEmpty(selectedPosition)&&selectedPosition.contains(position)){
          holder.selectDateItemLy.setBackgroundResource(R.drawable.rectangle_orange_bg);
          holder.disPlayValueTextView.setTextColor(context.getResources().getColor(R.color.base_bg_white));
      }else{
          holder.selectDateItemLy.setBackgroundResource(R.color.base_bg_white);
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
            // As in the month grid, removal goes by list index and the last selected cell stays
            // selected: [2] tapped on 2 stays [2], while [2, 4] tapped on 2 becomes [4].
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
            // Single mode replaces the selection with this position and skips the redraw when it
            // is already selected.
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

    class DateGridHolder {
        TextView disPlayValueTextView;
        ImageView clickBgImageView;
        RelativeLayout selectDateItemLy;
    }
    public boolean isSelected(int position) {
        if (selectedPosition.contains(position)) {
            return true;
        }
        return false;
    }


    /**
     * Stores the given list itself rather than a copy, so refreshPosition later modifies the
     * caller's list.
     */
    public void setSelectedPosition(List<Integer> selectedPositions) {
        this.selectedPosition = selectedPositions;
        notifyDataSetChanged();
    }


    /**
     * Sorting happens in place on the stored list, which is then returned directly.
     */
    public List<Integer> getSelectedPosition() {
        Collections.sort(selectedPosition);
        return selectedPosition;
    }
    @NBSInstrumented
    public 	class OnClickListener implements View.OnClickListener{
    	/**
    	 * Grid position this listener passes to refreshPosition when its cell is clicked.
    	 */
    	private int position;
    	public OnClickListener(int position){
    		this.position = position;
    	}
		@Override
		public void onClick(View v) {
			// The trace enter and exit calls bracket the handler so the instrumentation records
			// this click.
			NBSEventTraceEngine.onClickEventEnter(v, this);
			refreshPosition(position);
            if (onDateItemClickListener != null) {
                // Passes the adapter's own selection list, so the receiver sees any later changes
                // to it.
                onDateItemClickListener.onDateItemClick(selectedPosition);
            }
			NBSEventTraceEngine.onClickEventExit();
		}
    	
    }
}
