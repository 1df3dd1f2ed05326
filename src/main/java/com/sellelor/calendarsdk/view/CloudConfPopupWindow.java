/*
 * Shows a bottom popup that lets the user join a conference by phone (dial button) or over the
 * network, and dims the screen behind it through a separate background view. When the conference
 * is a video room, a click on either button first goes to checkVideoRoomIsAvaiable. Its background
 * result reaches handleCheckResponse, which may loop through password prompts via
 * checkVideoRoomPwd before it calls startConferenceDial or startConferenceNetwork. Dial joining
 * asks LoadAccessTypeTask whether to open ConfCalloutJoinActivity or fall back to autoCallout,
 * which animates the buttons away and runs JoinMeetingConfTask. Background work runs on
 * ThreadPool.COMMON_THREAD_POOL, and the join callbacks dismiss the one PopupWindow built in the
 * constructor.
 */
package com.sellelor.calendarsdk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.activity.conf.ConfCalloutJoinActivity;
import com.sellelor.calendarsdk.activity.conf.task.JoinMeetingConfTask;
import com.sellelor.calendarsdk.activity.conf.task.LoadAccessTypeTask;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.ConfCallOutPart;
import com.sellelor.calendarsdk.entity.ConfCallOutResultInfo;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.http.MeetingService;
import com.sellelor.calendarsdk.listener.OnPopWindowClickListener;
import com.sellelor.calendarsdk.listener.OnTaskFinishListener;
import com.sellelor.calendarsdk.util.AnimationUtil;
import com.sellelor.calendarsdk.util.DimenUtil;
import com.sellelor.calendarsdk.util.IntentUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.PromptUtil;
import com.sellelor.calendarsdk.util.ThreadPool;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CloudConfPopupWindow implements View.OnClickListener{
    private static String TAG = "CloudConfPopupWindow";
    /**
     * Role codes written into ConfCallOutPart.role by getPartyList: "1" when the logged-in user
     * owns the conference, "0" otherwise.
     */
    private static final String CPART_HOST_ROLE = "1";
    private static final String CPART_PART_ROLE = "0";
    
    private static final int JOIN_CONF_CALL_OUT = 2001;    
    private static final int JOIN_CONF_HANG_UP = 2002;
    Context mContext;
    private LayoutInflater inflater;
    
    /** 弹出窗口布局 */
    private PopupWindow bottomPopWindow;
    
    /**
     * Layout resource inflated as the popup content; it must contain every view id looked up in
     * initView, or the casts there yield null views.
     */
    private int resourceID;
    
    /**
     * Dimming overlay shown while the popup is open and hidden again by the popup's dismiss
     * listener.
     */
    private View bgView;
    
    /**
     * Anchor view whose window hosts both the popup and the password dialogs.
     */
    View startImg;
    
    Conference mConference;
    
    private Button dialImg;
    private Button networkImg;
    private TextView selectText;
    private TextView waitText1;
    private TextView waitText2;
    private ImageView waitImg;
    private TextView cancelText;
    
    private ConfCallOutResultInfo mCallOutResultInfo;
    /**
     * Defaults to false, so handleCheckResponse shows a password prompt only after
     * setNeedCheckPassword(true) has been called.
     */
    private boolean needCheckPassword;
    
    public CloudConfPopupWindow(Context context, View view, View bgView, int resourceID, Conference conf) {
        this.mContext = context;
        this.resourceID = resourceID;
        this.bgView = bgView;
        this.startImg = view;
        this.mConference = conf;
        // initView must run before initListener because the listeners are attached to the buttons
        // that initView looks up.
        initView();
        initListener();
    }
    
    private void initView() {
        inflater = LayoutInflater.from(mContext);
        View menuView = inflater.inflate(resourceID, null);
        // Full width and a fixed 314dp height, converted to pixels for the current screen density.
        bottomPopWindow = new PopupWindow(menuView,LayoutParams.MATCH_PARENT,DimenUtil.dp2px(mContext, 314));
        waitImg = (ImageView)menuView.findViewById(R.id.join_conf_waiting_img);
        dialImg = (Button)menuView.findViewById(R.id.join_conference_dial_btn);
        networkImg =(Button)menuView.findViewById(R.id.join_conference_network_btn);
        selectText = (TextView)menuView.findViewById(R.id.choose_join_text);
        waitText1 = (TextView)menuView.findViewById(R.id.conf_tip_1);
        waitText2 = (TextView)menuView.findViewById(R.id.conf_tip_2);
        cancelText = (TextView)menuView.findViewById(R.id.cancel_text);
    }
    
    private void initListener() {
        dialImg.setOnClickListener(this);
        networkImg.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    public void showPopupWindow() {
        // Focusable, outside-touchable and a non-null background together let a tap outside the
        // popup dismiss it.
        bottomPopWindow.setFocusable(true);
        bottomPopWindow.setOutsideTouchable(true); 
        // 动画效果
        bottomPopWindow.setAnimationStyle(R.style.popupwindow_from_bottom_style);
        // 设置背景 
        bottomPopWindow.setBackgroundDrawable(new BitmapDrawable());
        bottomPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){

            @Override
            public void onDismiss(){
                // Every dismissal, whether by a tap outside, by cancel or by a join callback,
                // hides the dim overlay.
                bgView.setVisibility(View.GONE);
            }
        });
        bottomPopWindow.showAtLocation(startImg, Gravity.BOTTOM, 0, 0);
        bgView.setVisibility(View.VISIBLE);
        // Fades the overlay from fully transparent to 30% opacity over two seconds, so the screen
        // dims gradually instead of all at once.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(bgView, "alpha", 0,0.3f).setDuration(2000);    
        animator2.start();
    }
    
    @Override
    public void onClick(View view) {
        // The tracing enter and exit calls bracket the whole handler, so any new branch must stay
        // between them.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.join_conference_dial_btn) {
            // With no conference set, both join buttons do nothing.
            if (mConference != null) {
                if (mConference.isVideoRoomConf()) {
                    this.checkVideoRoomIsAvaiable(R.id.join_conference_dial_btn);
                } else {
                    startConferenceDial();
                }
            }
        } else if (id == R.id.join_conference_network_btn) {
            if (mConference != null) {
                if (mConference.isVideoRoomConf()) {
                    // Video rooms skip the button animation of startConferenceBySDK: after the
                    // check, handleCheckResponse calls startConferenceNetwork directly.
                    this.checkVideoRoomIsAvaiable(R.id.join_conference_network_btn);
                } else {
                    startConferenceBySDK();
                }
            }
        } else if (id == R.id.cancel_text) {
            if (bottomPopWindow.isShowing()) {
                bottomPopWindow.dismiss();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Reads the check result as three flags: index 0 means a password is required, index 1 that
     * the room is valid and index 2 that joining is possible. Each flag counts as set only when it
     * equals 1. For example, {1,1,1} prompts for a password only when needCheckPassword is true,
     * and {0,1,1} joins at once through the path of the clicked button. A valid room that cannot
     * be joined gets one alert, and an invalid room gets another.
     */
    final void handleCheckResponse(int[] result, final int clickViewID) {
    	int needPwd = result[0];
    	int valid = result[1];
    	int possible = result[2];
    	if (valid == 1) {
    		if (possible == 1) {
    			if (needPwd == 1 && needCheckPassword())  {
    				PromptUtil.showPassWordDialog(mContext, startImg, null, new OnPopWindowClickListener<String>() {
                        @Override
                        public void onCancle(PopupWindow popupWindow) {
                            hideSoftInputPanel(popupWindow.getContentView());
                            popupWindow.dismiss();
                        }

                        @Override
                        public void onConfirm(PopupWindow popupWindow, String content) {
                            // An empty entry leaves the dialog open with a hint toast, so the user
                            // can retry without reopening it.
                            if (TextUtils.isEmpty(content)) {
                                PromptUtil.showToastMessage(mContext, mContext.getString(R.string.login_password_iv_hint1), false);
                            } else {
                                hideSoftInputPanel(popupWindow.getContentView());
                                popupWindow.dismiss();
                            	checkVideoRoomPwd(content, clickViewID);
                            }
                        }
                    });
    			} else {
    				if (clickViewID == R.id.join_conference_dial_btn) {
    					startConferenceDial();
    				} else if (clickViewID == R.id.join_conference_network_btn){
    					startConferenceNetwork();
    				}
    			}
    		} else {
    			PromptUtil.showCustomAlertMessage(null, 
    					mContext.getString(R.string.conf_video_room_check_unpossible), 
    					mContext.getString(R.string.setting_base_status_confirm), 
    					null, 
    					mContext, 
    					new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
    					}, 
    					null, 
    					false);
    		}
    	} else {
    		PromptUtil.showCustomAlertMessage(null, 
        			mContext.getString(R.string.conf_video_room_check_un_valid), 
        			mContext.getString(R.string.setting_base_status_confirm), 
        			null, 
        			mContext, 
        			new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
        			}, 
        			null, 
        			false);
    	}
    }
    
    /**
     * Slides the dial button down 40dp and the network button up 40dp while both fade out over one
     * second. The join starts only after that.
     */
    private void startConferenceBySDK() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(dialImg, "TranslationY", DimenUtil.dp2px(mContext, 40));
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(dialImg, "alpha", 1, 0);
        AnimatorSet set1 = new AnimatorSet();
        set1.setDuration(1000);
        set1.setInterpolator(new LinearInterpolator());
        // play().with() and playTogether give the same result here: both animators in a set run at
        // once.
        set1.play(animator1).with(animator2);
        set1.start();
        
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(networkImg, "TranslationY", DimenUtil.dp2px(mContext, -40));
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(networkImg, "alpha", 1, 0);
        AnimatorSet set2 = new AnimatorSet();
        set2.setDuration(1000);
        set2.setInterpolator(new LinearInterpolator());
        set2.playTogether(animator3, animator4);
        set2.start();
     // 动画监听器
        set2.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {  
                super.onAnimationEnd(animation);
                networkImg.setVisibility(View.GONE);
                dialImg.setVisibility(View.GONE);
                selectText.setVisibility(View.INVISIBLE);
                Animation anim = AnimationUtil.loadAnimation(mContext, R.anim.rotate_loading);
                waitImg.setVisibility(View.VISIBLE);
                waitImg.startAnimation(anim);
                cancelText.setVisibility(View.GONE);
                waitText1.setText(R.string.cloud_enter_cloudconf_loading_tip);
                waitText1.setVisibility(View.VISIBLE);
                // The popup stays up with the loading spinner until the join callback below
                // dismisses it.
                startConferenceNetwork();
            }   
        });
    }

    final void startConferenceNetwork() {
        LogUtil.i(TAG, "start join the Cloud Conference.");
        IntentUtil.joinConference(mContext, mConference, new OnTaskFinishListener<ReturnMessage>() {
			@Override
			public void onFinish(ReturnMessage result) {
				// The popup is dismissed whatever the outcome. A failed or null result is neither
				// logged nor shown.
				bottomPopWindow.dismiss();

				if (null != result) {
					if (result.isSuccessFul()) {
						LogUtil.i(TAG, "network join conference succ");
					}
				}

			}
		});
    }
    
    /**
     * Loads the access type in the background. Only a result body equal to Boolean.TRUE opens the
     * call-out activity. A null result, a null body or FALSE falls through to autoCallout.
     */
    final void startConferenceDial() {
    	LoadAccessTypeTask task = new LoadAccessTypeTask(new OnTaskFinishListener<ReturnMessage>() {

              @Override
              public void onFinish(ReturnMessage result) {
                  Boolean hasCountry = null != result ? (Boolean) result.body : null;
                  if(Boolean.TRUE.equals(hasCountry)){
                      if (null != bottomPopWindow) {
                          bottomPopWindow.dismiss();
                      }

                      Intent intent = new Intent();
                      // ConfCalloutJoinActivity receives the conference under the key
                      // "extra_conference".
                      intent.putExtra("extra_conference", mConference);
                      intent.setClass(mContext, ConfCalloutJoinActivity.class);
                      mContext.startActivity(intent);                       
                  }else {
                      autoCallout();
                  }
              }
          });
        task.executeOnExecutor(ThreadPool.COMMON_THREAD_POOL);
    }
    
    /**
     * Runs the same button animation as startConferenceBySDK, then shows the spinner and the
     * second tip text, and asks JoinMeetingConfTask to join. The popup stays up until that task
     * calls back.
     */
    private void autoCallout() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(dialImg, "TranslationY", DimenUtil.dp2px(mContext, 40));
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(dialImg, "alpha", 1, 0);
        AnimatorSet set1 = new AnimatorSet();
        set1.setDuration(1000);
        set1.setInterpolator(new LinearInterpolator());
        set1.play(animator1).with(animator2);
        set1.start();
        
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(networkImg, "TranslationY", DimenUtil.dp2px(mContext, -40));
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(networkImg, "alpha", 1, 0);
        AnimatorSet set2 = new AnimatorSet();
        set2.setDuration(1000);
        set2.setInterpolator(new LinearInterpolator());
        set2.playTogether(animator3, animator4);
        set2.start();
     // 动画监听器
        set2.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {  
                super.onAnimationEnd(animation);
                networkImg.setVisibility(View.GONE);
                dialImg.setVisibility(View.GONE);
                selectText.setVisibility(View.GONE);
                Animation anim = AnimationUtil.loadAnimation(mContext, R.anim.rotate_loading);
                waitImg.setVisibility(View.VISIBLE);
                waitImg.startAnimation(anim);
                waitText1.setVisibility(View.VISIBLE);
                waitText2.setVisibility(View.VISIBLE);
                waitText2.setText(mContext.getString(R.string.cloud_join_conference_method2));
                
                // The task is created and started inside the animation-end callback, so the
                // request goes out only after the buttons are hidden.
                JoinMeetingConfTask task = new JoinMeetingConfTask(mContext, mConference, false,
                        new OnTaskFinishListener<ReturnMessage>() {
                            @Override
                            public void onFinish(ReturnMessage result) {
                                bottomPopWindow.dismiss();
                                if (null != result && result.isSuccessFul()) {
                                    LogUtil.i(TAG, "call in conference succ");
                                } else if (null != result) {
                                    // Among failures, only error code 6056 is shown to the user,
                                    // as the call_out_conf_not_allowed toast. Every other failure
                                    // closes the popup silently.
                                    if(result.errorCode == 6056){
                                        PromptUtil.showToastMessage(mContext, mContext.getString(R.string.call_out_conf_not_allowed), true);
                                    }
                                }
                            }
                        });
                    task.executeOnExecutor(ThreadPool.COMMON_THREAD_POOL);
            }   
        });
    }
    
    /**
     * Calls the video-room check off the main thread using the current login token and the
     * conference control URI. The int[] result is handed to handleCheckResponse on the main thread
     * together with the id of the button that was clicked.
     */
    private void checkVideoRoomIsAvaiable(final int clickViewID) {
    	AsyncTask<Void, Void, int[]> task = 
    			new AsyncTask<Void, Void, int[]> () {

			@Override
			protected int[] doInBackground(Void... params) {
				return MeetingService.checkVideoRoomIsAvaiable(MyApplication.getInstance().getToken(), mConference.getConfCtrlUri());
			}
			
			@Override
			protected void onPostExecute(int[] result) {
				super.onPostExecute(result);
				handleCheckResponse(result, clickViewID);
			}
    	};
    	task.executeOnExecutor(ThreadPool.COMMON_THREAD_POOL);
    }
    
    private void checkVideoRoomPwd(final String password, final int clickViewID) {
    	AsyncTask<Void, Void, Integer> task = 
    			new AsyncTask<Void, Void, Integer> () {

			@Override
			protected Integer doInBackground(Void... params) {
				// The service returns an Integer, which is unboxed on the main thread in
				// onPostExecute below.
				return MeetingService.checkVideoRoomPwd(MyApplication.getInstance().getToken(), mConference.getConfCtrlUri(), password);
			}
			
			@Override
			protected void onPostExecute(Integer checkResult) {
				super.onPostExecute(checkResult);
				int result = checkResult;
				// -1 is the only value treated as a wrong password. Any other value proceeds with
				// the join path of the clicked button.
				if (result == -1) {
					PromptUtil.showCustomAlertMessage(null, 
		        			mContext.getString(R.string.conf_video_room_check_password_error), 
		        			mContext.getString(R.string.login_password_iv_hint1), 
		        			mContext.getString(R.string.setting_base_status_confirm), 
		        			mContext, 
		        			new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// Confirming the error alert reopens the password prompt,
									// which calls checkVideoRoomPwd again. The user can retry as
									// often as needed until a non -1 result or a cancel.
									PromptUtil.showPassWordDialog(mContext, startImg, null, new OnPopWindowClickListener<String>() {
				                        @Override
				                        public void onCancle(PopupWindow popupWindow) {
				                            hideSoftInputPanel(popupWindow.getContentView());
				                            popupWindow.dismiss();
				                        }

				                        @Override
				                        public void onConfirm(PopupWindow popupWindow, String content) {
				                            if (TextUtils.isEmpty(content)) {
				                                PromptUtil.showToastMessage(mContext, mContext.getString(R.string.login_password_iv_hint1), false);
				                            } else {
				                                hideSoftInputPanel(popupWindow.getContentView());
				                                popupWindow.dismiss();
				                            	checkVideoRoomPwd(content, clickViewID);
				                            }
				                        }
				                    });
								}
		        			}, 
		        			new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
		        			}, 
		        			false);
				} else {
					if (clickViewID == R.id.join_conference_dial_btn) {
	                    startConferenceDial();
	                } else if (clickViewID == R.id.join_conference_network_btn) {
	                	startConferenceNetwork();
	                }
				}
			}
    	};
    	task.executeOnExecutor(ThreadPool.COMMON_THREAD_POOL);
    }
    
    /**
     * Builds a one-element call-out list for the logged-in user, with their phone number, user id
     * and a host or participant role. A null conference gives an empty list.
     */
    private List<ConfCallOutPart> getPartyList(Conference mConference) {
    	if (mConference == null) {
    		LogUtil.i(TAG, "mConference is null");
    		return new ArrayList<ConfCallOutPart>();
    	}
    	List<ConfCallOutPart> partList = new ArrayList<ConfCallOutPart>();
    	ConfCallOutPart part = new ConfCallOutPart();
    	int userID = MyApplication.getInstance().getLoginUserId();
    	String userPhoneNum = null;
    	if (!TextUtils.isEmpty(userPhoneNum)) {
    		String userAreaCode = null;
    		if(userAreaCode.contains("+")){
    			userAreaCode = userAreaCode.replace("+", "");
                userAreaCode = "(" + userAreaCode + ")";
            }else{
              userAreaCode = null;
            }

    		if (!TextUtils.isEmpty(userPhoneNum)) {
    			// 以'0'开头的手机号码去掉'0'号
    			if (userPhoneNum.startsWith("0")) {
    				userPhoneNum = userPhoneNum.substring(1, userPhoneNum.length());
    			}
    			part.phonenum = userAreaCode + userPhoneNum;
    			if (mConference.isOwenConf(userID)) {
    				part.role = CPART_HOST_ROLE;
    			} else {
    				part.role = CPART_PART_ROLE;
    			}			
    			part.userId = userID;
    			partList.add(part);    			
    		} else {
    			return null;
    		}
    	} else {
    		return null;
    	}
    	return partList;
    }
    
    /**
     * Uses the given view's window token, so the view must still be attached when this is called,
     * which is why callers hide the keyboard before dismissing the popup.
     */
    protected void hideSoftInputPanel(View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

	public boolean needCheckPassword() {
		return needCheckPassword;
	}

	public void setNeedCheckPassword(boolean needCheckPassword) {
		this.needCheckPassword = needCheckPassword;
	}
}
