/*
 * Shows a full-screen popup menu anchored to the bottom of an activity window, with up to five
 * optional buttons, an optional title and a cancel button. A caller builds it, enables buttons
 * with the setMenu methods and setTitle, then calls show. Any dismissal, whether by cancel, a
 * touch outside or a touch below the panel top, ends in dismiss, which releases the popup and all
 * view references. After that the instance can't be shown or changed again, so each showing needs
 * a new instance.
 */
package com.sellelor.calendarsdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Message item option menu.
 */
public class MsgPopupMenu{
	private static final String TAG = "MsgPopupMenu";
	private Activity context;
	private View menuPanel;
	private PopupWindow pWin;
	/**
	 * Set by show and cleared by dismiss. It does not query the popup window itself.
	 */
	private boolean showing;
	private TextView titleTV;
	private Button menuCancel;
	private Button menu1;
	private Button menu2;
	private Button menu3;
	private Button menu4;
	private Button menu5;
	
	public MsgPopupMenu(Activity c){
		context = c;
		// The layout must contain every id looked up in initView, or the visibility calls there
		// fail.
		initView(R.layout.msg_optionsmenu_panel);
	}
	
	public MsgPopupMenu(Activity c, int layoutId){
	    context = c;
	    initView(layoutId);
	}
	
	/**
	 * Init option menu views.
	 * @param layoutId
	 */
	private void initView(int layoutId) {
	    menuPanel =  ((LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
	    titleTV = (TextView) menuPanel.findViewById(R.id.common_menu_title_tv);
		menuCancel = (Button) menuPanel.findViewById(R.id.common_cancel_btn);
		menu1 = (Button) menuPanel.findViewById(R.id.common_menu_btn1);
		menu2 = (Button) menuPanel.findViewById(R.id.common_menu_btn2);
		menu3 = (Button) menuPanel.findViewById(R.id.common_menu_btn3);
		menu4 = (Button) menuPanel.findViewById(R.id.common_menu_btn4);
		menu5 = (Button) menuPanel.findViewById(R.id.common_menu_btn5);

		// All option buttons and the title start hidden. Only the buttons set through a setMenu
		// call appear.
		menu1.setVisibility(View.GONE);
		menu2.setVisibility(View.GONE);
		menu3.setVisibility(View.GONE);
		menu4.setVisibility(View.GONE);
		menu5.setVisibility(View.GONE);
		titleTV.setVisibility(View.GONE);
		menuCancel.setVisibility(View.VISIBLE);
		
		menuCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		// Focusable, and sized to fill the window.
		pWin = new PopupWindow(menuPanel, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true); // true to make popup-menu could be dismiss when click outside.
		menuPanel.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int y = (int) event.getY();
				// Touch y is in the panel's own coordinates and is compared against the panel's
				// offset in its parent. Touches below that offset close the popup. Every touch is
				// consumed.
				int height = menuPanel.getTop();
				if(y>height){
					pWin.dismiss();
				}
				return true;
			}
		});
		// A background drawable is set so touches outside the content reach the popup and close
		// it.
		pWin.setBackgroundDrawable(new BitmapDrawable());//click elsewhere of the popupwindow, popup window dismiss
		pWin.setOutsideTouchable(true);
		pWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Routes every close path, outside touches included, through dismiss so the
				// references are released. When dismiss started the close, this call re-enters it
				// and clears the fields before the outer call finishes.
				dismiss();
			}
		});
		showing = false;
	}
	
	public MsgPopupMenu(Activity c,View linearLayout){
		context = c;
		// This constructor skips initView, so the button, title and cancel fields stay null. Only
		// show, isShowing and dismiss work on such an instance. The popup is not made focusable
		// here.
		pWin = new PopupWindow(linearLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		showing = false;
	}
	
	public void setMenu1(String txt, View.OnClickListener listener){
		menu1.setVisibility(View.VISIBLE);
		menu1.setText(txt);
		menu1.setOnClickListener(listener);
	}
	
	public void setMenu1(String txt, View.OnClickListener listener, boolean isFirstMenu){
		menu1.setVisibility(View.VISIBLE);
		menu1.setText(txt);
		// The fixed colour applies only in this overload. The background is replaced only when
		// isFirstMenu is true. The same holds for the menu2 and menu3 overloads.
		menu1.setTextColor(Color.parseColor("#51647a"));
		menu1.setOnClickListener(listener);
		if (isFirstMenu)
			menu1.setBackgroundResource(R.mipmap.msg_cancel_bg);
	}
	
	public void setMenu2(String txt, View.OnClickListener listener){
		menu2.setVisibility(View.VISIBLE);
		menu2.setText(txt);
		menu2.setOnClickListener(listener);
	}
	
	public void setMenu2(String txt, View.OnClickListener listener, boolean isFirstMenu){
		menu2.setVisibility(View.VISIBLE);
		menu2.setText(txt);
		menu2.setTextColor(Color.parseColor("#51647a"));
		menu2.setOnClickListener(listener);
		if (isFirstMenu)
			menu2.setBackgroundResource(R.mipmap.msg_cancel_bg);
	}
	
	public void setMenu3(String txt, View.OnClickListener listener){
		menu3.setVisibility(View.VISIBLE);
		menu3.setText(txt);
		menu3.setOnClickListener(listener);
	}
	
	public void setMenu3(String txt, View.OnClickListener listener, boolean isFirstMenu){
		menu3.setVisibility(View.VISIBLE);
		menu3.setText(txt);
		menu3.setTextColor(Color.parseColor("#51647a"));
		menu3.setOnClickListener(listener);
		if (isFirstMenu)
			menu3.setBackgroundResource(R.mipmap.msg_cancel_bg);
	}

	public void setMenu4(String txt, View.OnClickListener listener){
		menu4.setVisibility(View.VISIBLE);
		menu4.setText(txt);
		menu4.setOnClickListener(listener);
	}
	
	public void setMenu5(String txt, View.OnClickListener listener){
		menu5.setVisibility(View.VISIBLE);
		menu5.setText(txt);
		menu5.setOnClickListener(listener);
	}
	
	/**
	 * Set cancel button visibility.
	 * @param visible
	 */
	public void setCancelMenuVisibility(boolean visible) {
		if (visible)
			menuCancel.setVisibility(View.VISIBLE);
		else
			menuCancel.setVisibility(View.GONE);
	}

	public void setTitle(String title) {
		// A null or empty title leaves the title view as it was, hidden unless an earlier call
		// showed it.
		if(!TextUtils.isEmpty(title)){
			titleTV.setVisibility(View.VISIBLE);
			titleTV.setText(String.valueOf(title));
		}
	}
	
	public void show(){
		View rootView = context.getWindow().getDecorView();
		// Needs a menu that has not been dismissed, since dismiss nulls both the activity and the
		// window.
		pWin.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		pWin.update();
		showing = true;
	}
	
	public boolean isShowing(){
		return showing;
	}
	
	public void dismiss(){
		Log.d(TAG, "dismiss");
		// Guards against a second call: once pWin is null, later calls only log.
		if (pWin != null) {
			pWin.dismiss();
			context = null;
			titleTV = null;
			menuCancel = null;
			menu1 = null;
			menu2 = null;
			menu3 = null;
			menu4 = null;
			menu5 = null;
			showing = false;
			pWin = null;
			Log.d(TAG, "dismiss ok");
		}
	}
	
}
