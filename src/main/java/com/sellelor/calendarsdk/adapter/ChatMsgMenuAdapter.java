/*
 * Supplies the entries of a message long-press menu dialog, each shown as a radio button. Entries
 * come from a list of string resource IDs, a list of plain texts, or both. A non-empty ID list
 * takes precedence for count, item and item ID, and when both lists are present the texts are
 * appended to the resolved resource strings. A click hands the dialog and either the entry's
 * resource ID or its position to the OnMenuClickListener. The cancel entry is inflated from its
 * own layout.
 */
package com.sellelor.calendarsdk.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.listener.OnMenuClickListener;
import com.sellelor.calendarsdk.util.VerifyUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 聊天信息长按菜单显示适配器
 */
public class ChatMsgMenuAdapter extends BaseAdapter
{
    private List<Integer> menuIdList;
    private List<String> menuContentList;
    private Dialog dialog;
    private OnMenuClickListener listener;
    private Context context;
    
    public ChatMsgMenuAdapter(Context context, Dialog mDialog, List<Integer> menuList,List<String> menuList2,OnMenuClickListener mListener)
    {
        this.dialog = mDialog;
        this.menuIdList = menuList;
        this.listener = mListener;
        this.menuContentList = menuList2;
        this.context = context;
    }
    
    @Override
    public int getCount()
    {
    	// The ID list decides the count when it has entries; the text list is used only when the
    	// ID list is null or empty. For example, IDs [a, b] with texts [x] give 2.
    	if(!VerifyUtil.isNullOrEmpty(menuIdList))
    		return menuIdList.size();
    	else if(!VerifyUtil.isNullOrEmpty(menuContentList))
    		return menuContentList.size();
    	return 0;
    }
    
    @Override
    public Object getItem(int position)
    {
    	if(!VerifyUtil.isNullOrEmpty(menuIdList))
    		return menuIdList.get(position);
    	else if(!VerifyUtil.isNullOrEmpty(menuContentList))
    		return menuContentList.get(position);
    	
    	return null;
    }
    
    @Override
    public long getItemId(int position)
    {
        // Uses the resource ID as item ID when the ID list has entries; otherwise the position.
        if (!VerifyUtil.isNullOrEmpty(menuIdList))
        {
            return menuIdList.get(position);
        }
        return position;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // A view is reused only when it was built for this same position, because its layout
        // (cancel or normal) and its click handler are fixed when it is created.
        if (view == null || ((ChatMagMenuHolder)view.getTag()).position != position)
        {
            view = createItemView(position);
        }
        ChatMagMenuHolder holder = (ChatMagMenuHolder)view.getTag();
        setItemcontent(holder, position);        
        
        return view;
    }
    
    private void setItemcontent(ChatMagMenuHolder holder, int position)
    {
    	String content = "";
    	// With both lists, an entry reads as the resolved resource string followed by its text,
    	// for example the string for ID a plus "(3)". When the text list is missing or too short,
    	// the ID list must hold an entry at this position.
    	if(null != menuContentList && position < menuContentList.size()){
    		if(!VerifyUtil.isNullOrEmpty(menuIdList)){
    			content = context.getString(menuIdList.get(position));
    			content += menuContentList.get(position);
    		}else{
    			content = menuContentList.get(position); 
    		}
    	}else{ 
    		content = context.getString(menuIdList.get(position));
    	}
        if (null != holder.menuItemRadioBtn)
        {
            holder.menuItemRadioBtn.setText(content);
        }
        
    }
    
    private View createItemView(int position)
    {
        View convertView;
        ChatMagMenuHolder holder = new ChatMagMenuHolder();
        holder.position = position;
        
        // Without IDs, the cancel entry is recognised by its text matching the cancel title
        // string; with IDs, by its item ID being the cancel title resource.
        if(VerifyUtil.isNullOrEmpty(menuIdList) && getItem(position) != null && getItem(position).equals(context.getString(R.string.msg_cancel_menu_title))){
        	convertView = LayoutInflater.from(context).inflate(R.layout.chat_msg_menu_cancle_item, null);
        }else
        	if (getItemId(position) == R.string.msg_cancel_menu_title)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_msg_menu_cancle_item, null);
            
        }
        else
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_msg_menu_item, null);
        }
        
        holder.menuItemRadioBtn = (RadioButton)convertView.findViewById(R.id.menu_item_btn);
        
        if (null != holder.menuItemRadioBtn)
        {
        	// The listener receives the resource ID when IDs exist and the position otherwise, so
        	// callers must know which list they passed.
        	if(!VerifyUtil.isNullOrEmpty(menuIdList))
        		holder.menuItemRadioBtn.setOnClickListener(new OnMenuClick(menuIdList.get(position),listener,dialog));  
        	else
        		holder.menuItemRadioBtn.setOnClickListener(new OnMenuClick(position,listener,dialog));
        	
        }
        convertView.setTag(holder);
        return convertView;
    }

    
    @NBSInstrumented
    class OnMenuClick implements View.OnClickListener
    {
        private int which;
        
        private OnMenuClickListener listener;
        
        private Dialog dialog;
        
        public OnMenuClick(int which, OnMenuClickListener listener, Dialog dialog)
        {
            this.which = which;
            this.listener = listener;
            this.dialog = dialog;
        }
        
        @Override
        public void onClick(View v)
        {
            // The tracing engine's enter and exit calls bracket the listener call for click
            // tracking.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (null != listener)
            {
                listener.onClick(dialog, which);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
    
    /**
     * Remembers which position the view was built for, so getView can decide whether to reuse it.
     */
    final class ChatMagMenuHolder
    {
        RadioButton menuItemRadioBtn;
        int position;
    }
    
}
