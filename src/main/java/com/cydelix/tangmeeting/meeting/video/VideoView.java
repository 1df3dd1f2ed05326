/*
 * Drives one of two video panes (top or bottom, picked by the constructor flag): it binds that
 * pane's child views, creates a ViERenderer SurfaceView, and hands it to MainBusiness. For the
 * local user that means camera preview and sharing; for anyone else it means rendering their
 * stream, and stopView tears it down again. showView records the display type and startView
 * attaches the stream. Both then rearrange the container through updateLayoutTopUp (orientation 1
 * or 2) or updateLayoutRightUp (3 or 4). Button state goes out as VideoBtnCtrlEvent on EventBus
 * and onto the pane's own control button. Touches drag the MIN pane, snap it to an edge on
 * release, and turn taps into OnTouchEventListener callbacks.
 */
package com.cydelix.tangmeeting.meeting.video;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.net.utils.LogUtil;
import org.greenrobot.eventbus.EventBus;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.components.GifView;
import com.cydelix.tangmeeting.rxbus.event.VideoBtnCtrlEvent;
import com.cydelix.tangmeeting.util.CommonUtil;

import org.webrtc.videoengine.ViERenderer;

public class VideoView implements View.OnTouchListener {
	
	/**
	 * Values stored in showingType; the layout methods switch on them, and only MIN and NORMAL
	 * keep the control button shown when the bar is visible.
	 */
	public static final int SHOWING_TYPE_INVISIBLE = 0;//隐藏
	public static final int SHOWING_TYPE_MIN = 1;
	public static final int SHOWING_TYPE_NORMAL = 2;
	public static final int SHOWING_TYPE_MAX = 3;
	public static final int SHOWING_TYPE_FULLSCREEN = 4;
	
	private RelativeLayout mContainer;//container
	private LinearLayout mFlSurfaceView;//video view
	private VideoControlButton mLeftCtrlBtn;//移动/缩放按钮
	
	/**
	 * Seeded from ViewManager, then overwritten with the module's real size on every global
	 * layout; onTouch clamps drags against these values.
	 */
	private int screenWidth = 0;//视频区域宽
	private int screenHeight = 0;//视频区域高
	/**
	 * Width over height, computed once in the constructor and not refreshed by the layout
	 * listener; the MIN layouts scale one side by it to keep the pane's shape.
	 */
	private float whRatio;
	/**
	 * Only 1 to 4 are acted on: 1 and 2 select the top/bottom layout, 3 and 4 the side-by-side
	 * one.
	 */
	private int orientation = 1;
	/**
	 * Set when startView begins sharing the local camera or showVideo reveals the surface, and
	 * cleared by stopView.
	 */
	private boolean mSharing = false;// 标示是否在分享自己
	private boolean mIsPreviewing = false;
	/**
	 * Remembered so that showView can re-apply the last bar state after each layout change.
	 */
	private boolean mIsBarShowing = true;//是否显示bar
	private boolean mIsBottom = true;//是否为下方视图
	/**
	 * Height the MIN pane is lifted clear of while the bar is showing, filled in from 90dp by
	 * CommonUtil.
	 */
	private int mBottomBarHeight = 0;
	private int showingType;
	private SurfaceView surfaceView;
	private GifView loadingImg;
	private TextView nameText;
	/**
	 * Becomes -1 after stopView; isMySelf compares this value with the conference's own user id,
	 * so every local-versus-remote branch depends on it.
	 */
	private long userId;
	private PercentRelativeLayout mRlVideoModule;
	private ViewManager mViewManager;
	
	//手势
	private GestureDetector gestureDetector;
	/**
	 * Must be registered before the first tap, because GestureListener calls it without a null
	 * check.
	 */
	private OnTouchEventListener onTouchEventListener;
	
	/**
	 * isBottom decides which pane's child views are looked up, so each pane needs its own
	 * instance. The touch listener and the layout listener are attached here for the object's
	 * lifetime.
	 */
	public VideoView(Context context, ViewManager viewManager, PercentRelativeLayout realativeLayout, RelativeLayout vgContainer, boolean isBottom){
		this.mViewManager = viewManager;
		this.mRlVideoModule = realativeLayout;//视频模块
		this.mContainer = vgContainer;
		this.mIsBottom = isBottom;
		if(mIsBottom){
			mFlSurfaceView = (LinearLayout)vgContainer.findViewById(R.id.video_view_bottom_ctn);
			mLeftCtrlBtn = (VideoControlButton)vgContainer.findViewById(R.id.btn_bottom_video);
			loadingImg = (GifView)vgContainer.findViewById(R.id.bottom_loading_img);
			nameText = (TextView)vgContainer.findViewById(R.id.bottom_name);
		}else{
			mFlSurfaceView = (LinearLayout)vgContainer.findViewById(R.id.video_view_top_ctn);
			mLeftCtrlBtn = (VideoControlButton)vgContainer.findViewById(R.id.btn_top_video);
			loadingImg = (GifView)vgContainer.findViewById(R.id.top_loading_img);
			nameText = (TextView)vgContainer.findViewById(R.id.top_name);
		}
		loadingImg.setMovieResource(R.raw.gnet_video_loading);
		
		screenWidth = viewManager.getScreenWidth();
		screenHeight = viewManager.getScreenHeight();
		
		whRatio = screenWidth*1f/screenHeight;
		// Pixel height of the bar, used by onBarVisisbleChanged to decide how far to lift the MIN
		// pane.
		mBottomBarHeight = CommonUtil.getPixelFromDp(context, 90);
		gestureDetector = new GestureDetector(context, new GestureListener());
		mContainer.setOnTouchListener(this);
		
		// Keeps screenWidth and screenHeight equal to the module's laid-out size, replacing the
		// ViewManager values once layout has run.
		realativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				screenHeight = realativeLayout.getHeight();
				screenWidth = realativeLayout.getWidth();
			}
		});
	}

	/**
	 * 设置用户id，更新名称
	 * 
	 * @param userID
	 */
	public void setUserId(long userID) {
		// Only the name label changes here; the layout and any running stream are left as they
		// are.
		userId = userID;
		CbTangUser user = mViewManager.getUserById(userID);
		nameText.setVisibility(View.VISIBLE);
		nameText.setText(user.getUserName());
	}

	public long getUserId() {
		return userId;
	}
	
	public boolean isPhoneUser() {
		// Client type 6 is the value startView answers with a 640x360 request; the local user is
		// counted as well, whatever their client type.
		return mViewManager.getUserById(userId).getClientType() == 6 || isMySelf();
	}
	
	/**
	 * Reuses the current userId; after stopView that is -1.
	 */
	public void showView( int showingType) {
		showView(showingType, userId);
	}

	/**
	 * The user id and type are stored before the user lookup. So when no user is found, the early
	 * return leaves the new type recorded but skips the layout, the translation reset and the bar
	 * update.
	 */
	public void showView(int showingType, long userID) {
		userId = userID;
		this.showingType = showingType;
		if(showingType == SHOWING_TYPE_INVISIBLE){
			mContainer.setVisibility(View.GONE);
			if (mViewManager.getVideoCount() == 0) {
				postHideRightBtn();
			}
		}else {
			CbTangUser user = mViewManager.getUserById(userID);
			if (user == null) {
				//若不在视频区，取集合里查找
				user = MainBusiness.getInstance().getUserByID(userID);
			}
			if (user == null) {
				// 仍然不存在此用户
				return;
			} 
			
			nameText.setVisibility(View.VISIBLE);
			nameText.setText(user.getUserName());
			mContainer.setVisibility(View.VISIBLE);
		    // changeShowWindow is true here, so the layout methods may also move the surface and
		    // restart its stream. startView and onOrientationChanged pass false instead.
		    if(orientation == 1 || orientation == 2){
				updateLayoutTopUp(showingType, true);
			}else if(orientation == 3 || orientation == 4){
				updateLayoutRightUp(showingType, true);
			}	
		}
		
		//重置纵向偏移
		if(showingType == SHOWING_TYPE_MAX || showingType == SHOWING_TYPE_NORMAL){
			// MAX and NORMAL fill a fixed area, so any lift or drag offset left over from MIN is
			// cleared.
			mContainer.setTranslationY(0);
		}
		// Re-applied last so that button visibility and the MIN lift follow the type just set.
		onBarVisisbleChanged(mIsBarShowing);
	}

	/**
	 * Creates the renderer surface on the first call and reuses it afterwards. Local user:
	 * preview, plus sharing if not already shared. Remote user: their stream is rendered and a
	 * resolution requested by client type. ViewManager is told the view is active, and the surface
	 * is returned.
	 */
	public SurfaceView startView() {
		LogUtil.i("tangphone", "view manager, startView video : "+ userId);
		CbTangUser user = mViewManager.getUserById(userId);
		if (isMySelf()) {
			if (surfaceView == null) {
				surfaceView = ViERenderer.CreateRenderer(mViewManager.getContext().getApplicationContext(), true);
				surfaceView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
				mFlSurfaceView.addView(surfaceView);
				
				// Preview has to start on the new surface before sharing is attempted, so the
				// local camera is visible in the pane either way.
				MainBusiness.getInstance().startVideoPreview(
						mViewManager.getCurrentCamera(), surfaceView, 2);
				mIsPreviewing = true;
				// 未分享时，自动开启分享
				if (!MainBusiness.getInstance().getconfMyUser().isVideoShare()) {
					LogUtil.i("tangphone", "my video not share, startShare()");
					MainBusiness.getInstance().startVideoShare(userId,
							mViewManager.getCurrentCamera(), 640,
							360);
					// Only set when this call started the share; a share that was already running
					// leaves mSharing unchanged.
					mSharing = true;
				}
				nameText.setText(MainBusiness.getInstance().getconfMyUser().getUserName());
				nameText.setVisibility(View.VISIBLE);
				nameText.bringToFront();//创建新name时，bringToFront
			} else {
				// When the surface already exists, preview restarts only if the user's record says
				// the video is being shared.
				if (user.isVideoShare()) {
					MainBusiness.getInstance().startVideoPreview(
							mViewManager.getCurrentCamera(), surfaceView, 2);
					mIsPreviewing = true;
				}
			}
			//改变本人view的方向
			if(orientation == 1 || orientation == 2){
				updateLayoutTopUp(showingType, false);
			}else{
				// The camera value is swapped against the layout value (orientation 4 sends 3, and
				// 3 sends 4), the same mapping as onOrientationChanged.
				if(orientation == 4){
					MainBusiness.getInstance().changeCameraOrientation(3);
				}else if(orientation == 3){
					MainBusiness.getInstance().changeCameraOrientation(4);
				}
				updateLayoutRightUp(showingType, false);
			}	
		} else {
			if (surfaceView == null) {
				surfaceView = ViERenderer.CreateRenderer(mViewManager.getContext().getApplicationContext(), true);
				surfaceView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
				mFlSurfaceView.addView(surfaceView);
				// Remote surfaces start hidden; showVideo makes them visible later.
				surfaceView.setVisibility(View.INVISIBLE);
			}
			
			if (user.getClientType() == 6) {
				MainBusiness.getInstance().startVideoView(userId, surfaceView, 2);
				// 要求视频流分辨率
				MainBusiness.getInstance().requestResolution(userId, // 手机端视频为360p
						640, 360);
			} else if (user.getClientType() == 14) {
				MainBusiness.getInstance().startVideoView(userId, surfaceView, 2);
				// 要求视频流分辨率
				MainBusiness.getInstance().requestResolution(userId,  // web端视频为540p
						960, 540);
			} else {
				MainBusiness.getInstance().startVideoView(userId, surfaceView, 2);
				// 要求视频流分辨率
				MainBusiness.getInstance().requestResolution(userId, // PC端视频为360p
						640, 360);
			}
		}
		// Reported before logging and returning, so ViewManager counts this view as active even if
		// the renderer has not produced a frame yet.
		mViewManager.onViewStatusChanged(userId, true);
		Log.d("tangphone", "---> surface view create:" + surfaceView.toString() + ", bottom:"+mIsBottom);
		return surfaceView;

	}

	/**
	 * needStopCall only affects the local user: false keeps the share going and stops just the
	 * preview. In every case the surface is dropped, the camera selection goes back to 1 and
	 * userId becomes -1.
	 */
	public void stopView(boolean needStopCall) {
		LogUtil.i("tangphone", "---> stop view : " + userId);
		// Nothing has been started when no surface exists, so this also makes repeated calls
		// harmless.
		if (surfaceView == null) {
			return;
		}
		mFlSurfaceView.removeView(surfaceView);
		if (isMySelf()) {
			LogUtil.i("tangphone", "---> stop share : " + userId);
			if (needStopCall) {
				MainBusiness.getInstance().stopVideoShare(userId);
			}
			MainBusiness.getInstance().stopVideoPreview();
			mViewManager.setCurrentCamera(1);
		} else {
			MainBusiness.getInstance().stopVideoView(userId);

		}
		nameText.setVisibility(View.INVISIBLE);
		mViewManager.onViewStatusChanged(userId, false);
		surfaceView = null;
		mSharing = false;
		userId = -1;
	}

	public void stopView() {
		stopView(true);
	}

	/**
	 * Expects startView to have created the surface already. It reveals the hidden remote surface
	 * and keeps the name label above it.
	 */
	public void showVideo() {
		surfaceView.setVisibility(View.VISIBLE);
		mSharing = true;
		nameText.bringToFront();
	}
	
	/**预览框上下布局  */
	private void updateLayoutTopUp(int showingType, boolean changeShowWindow){
		PercentRelativeLayout.LayoutParams containerParams = (PercentRelativeLayout.LayoutParams)mContainer.getLayoutParams();
		containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);//取消靠左
		containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);//取消靠右
		switch(showingType){
			case SHOWING_TYPE_INVISIBLE:
				break;
			case SHOWING_TYPE_NORMAL:
				// NORMAL takes half the height. The bottom pane is anchored to the parent's
				// bottom, and the top pane to the top unless the desktop or a shared video is
				// showing.
				containerParams.getPercentLayoutInfo().widthPercent = 1f;
				containerParams.getPercentLayoutInfo().heightPercent = 0.5f;
				mContainer.setTranslationX(0);
				mContainer.setTranslationY(0);
				
				if(mIsBottom){
					containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
					containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					
					postHideLeftBtn();
					showVideoBtn();
				}else{
					//如果视频列表和桌面在显示，则SDK中右侧布局不可见		  
					if(mViewManager.isDesktopShowing() || mViewManager.sharingVideo()){
						containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
						
						postHideRightBtn();
						postHideLeftBtn();
						showVideoBtn();
					}else{//否则显示
						containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
						containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						
						postShowRightBtn();
						hideVideoBtn();		
					}	
				}
				break;

			case SHOWING_TYPE_MAX:
				containerParams.getPercentLayoutInfo().widthPercent = 1f;
				containerParams.getPercentLayoutInfo().heightPercent = 1f;
				mContainer.setTranslationX(0);
				mContainer.setTranslationY(0);
				
				// Only when exactly two videos are shown: the remote stream is stopped and the
				// surface re-added with media overlay off, so the maximised pane sits behind the
				// other one. The stream restarts after updateViewLayout.
				if(changeShowWindow && surfaceView != null && mViewManager.getVideoCount() == 2){
					if(!isMySelf()){
						surfaceView.setVisibility(View.GONE);
						MainBusiness.getInstance().stopVideoView(userId);
					}
					mFlSurfaceView.removeView(surfaceView);
					surfaceView.setZOrderMediaOverlay(false);
					mFlSurfaceView.addView(surfaceView, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
				}
				hideVideoBtn();
				postHideLeftBtn();	
				postShowRightBtn();

				MainBusiness.getInstance().getMeetingPresenter().onVideoMideaMax(userId);
				break;
			case SHOWING_TYPE_MIN:
				containerParams.getPercentLayoutInfo().widthPercent = 0.5f;
				// For example, whRatio 0.5625 (1080x1920) gives a height of 0.28125 of the module
				// and a width of 0.5.
				containerParams.getPercentLayoutInfo().heightPercent = whRatio * 0.5f;
				containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
				containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//靠右
				
				if(mViewManager.isDesktopShowing() || mViewManager.sharingVideo()){
					postHideRightBtn();
				}else{
					containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
					//提升至SurfaceView
					if(changeShowWindow && surfaceView != null){
						if(!isMySelf()){
							surfaceView.setVisibility(View.GONE);
							MainBusiness.getInstance().stopVideoView(userId);
						}
						// The whole surface holder is re-inserted at child index 1 with media
						// overlay on, so the small pane's video draws above a full-size
						// SurfaceView.
						mContainer.removeView(mFlSurfaceView);
						surfaceView.setZOrderMediaOverlay(true);
						mContainer.addView(mFlSurfaceView, 1, mFlSurfaceView.getLayoutParams());
					}
				}
				postHideLeftBtn();
				showVideoBtn();
				break;
			case SHOWING_TYPE_FULLSCREEN:
				containerParams.getPercentLayoutInfo().widthPercent = 1f;
				containerParams.getPercentLayoutInfo().heightPercent = 1f;
				
				break;
		}
		
		// Nothing set above shows on screen until the module is told to lay out the container with
		// these params.
		mRlVideoModule.updateViewLayout(mContainer, containerParams);

		// Restarts rendering on the moved surface: a remote stream is started again after the stop
		// above, while the local preview only has its render window reset.
		if(changeShowWindow && surfaceView != null && mViewManager.getVideoCount() >= 2){
			if(!isMySelf()){
				MainBusiness.getInstance().startVideoView(userId, surfaceView, 2);
			}else{
				MainBusiness.getInstance().resetRenderWindow(userId, surfaceView, 2);
			}
		}
		nameText.bringToFront();
		mLeftCtrlBtn.bringToFront();
		LogUtil.i("tangphone", "---> video orientation: "+ orientation +", bottom : "+mIsBottom+", width:"+mContainer.getWidth() +", height:"+mContainer.getHeight()+", top:"+mContainer.getTop()+", left:"+mContainer.getLeft());
	}
	/**预览框左右布局  */
	private void updateLayoutRightUp(int showingType, boolean changeShowWindow){
		PercentRelativeLayout.LayoutParams containerParams = (PercentRelativeLayout.LayoutParams)mContainer.getLayoutParams();
		containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,0);//取消靠顶部对齐
		containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);//取消靠底对齐
		switch(showingType){
			case SHOWING_TYPE_INVISIBLE:
				
				break;
				
			case SHOWING_TYPE_NORMAL:
				// NORMAL takes half the width. The bottom pane goes right, and the top pane goes
				// left unless the desktop or a shared video is showing, in which case it goes
				// right.
				containerParams.getPercentLayoutInfo().widthPercent = 0.5f;
				containerParams.getPercentLayoutInfo().heightPercent = 1f;
				mContainer.setTranslationX(0);
				mContainer.setTranslationY(0);
				
				hideVideoBtn();
				if(mIsBottom){
					//底下
					containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);//左对齐取消
					containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); //右对齐
					containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP); // 靠近顶部
					
					postShowRightBtn();
					
				}else{
					containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					//如果视频列表和桌面在显示，则SDK中右侧布局不可见		  
					if(mViewManager.isDesktopShowing() || mViewManager.sharingVideo()){
						containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);//取消左对齐
						containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//右对齐
						
						postShowRightBtn();
					}else{
						containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);//左对齐
						containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);//取消右对齐
						
						postShowLeftBtn();				
					}
				}
				break;

			case SHOWING_TYPE_MAX:
				containerParams.getPercentLayoutInfo().widthPercent = 1f;
				containerParams.getPercentLayoutInfo().heightPercent = 1f;
				
				containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);//取消靠底部
				containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);  //左对齐
				containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);//取消靠右
				
				mContainer.setTranslationX(0);
				mContainer.setTranslationY(0);
				
				if(changeShowWindow && surfaceView != null && mViewManager.getVideoCount() == 2){
					if(!isMySelf()){
						surfaceView.setVisibility(View.GONE);
						MainBusiness.getInstance().stopVideoView(userId);
					}
					mFlSurfaceView.removeView(surfaceView);
					surfaceView.setZOrderMediaOverlay(false);
					mFlSurfaceView.addView(surfaceView, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
				}
				hideVideoBtn();
				postHideLeftBtn();	
				postShowRightBtn();

				MainBusiness.getInstance().getMeetingPresenter().onVideoMideaMax(userId);
				break;
			case SHOWING_TYPE_MIN:
				containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,0);//取消靠左
				containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//靠右
				containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// Width is scaled instead of height here, e.g. 0.5 × 0.5625 = 0.28125 of the
				// module's width at half its height.
				containerParams.getPercentLayoutInfo().widthPercent = 0.5f * whRatio;
				containerParams.getPercentLayoutInfo().heightPercent = 0.5f ;
				
				if(mViewManager.isDesktopShowing() || mViewManager.sharingVideo()){
					postHideRightBtn();
				}else{
					//提升至SurfaceView
					if(changeShowWindow && surfaceView != null){
						if(!isMySelf()){
							surfaceView.setVisibility(View.GONE);
							MainBusiness.getInstance().stopVideoView(userId);
						}
						mContainer.removeView(mFlSurfaceView);
						surfaceView.setZOrderMediaOverlay(true);
						mContainer.addView(mFlSurfaceView, 1, mFlSurfaceView.getLayoutParams());
					}
				}
				postHideLeftBtn();
				showVideoBtn();
				break;
			case SHOWING_TYPE_FULLSCREEN:
				containerParams.getPercentLayoutInfo().widthPercent = 1f;
				containerParams.getPercentLayoutInfo().heightPercent = 1f;
				break;
		}
		
		mRlVideoModule.updateViewLayout(mContainer, containerParams);

		// The same restart as in updateLayoutTopUp; unlike that method, the name label is not
		// brought to the front afterwards.
		if(changeShowWindow && surfaceView != null && mViewManager.getVideoCount() >= 2){
			if(!isMySelf()){
				MainBusiness.getInstance().startVideoView(userId, surfaceView, 2);
			}else{
				MainBusiness.getInstance().resetRenderWindow(userId, surfaceView, 2);
			}
		}
		mLeftCtrlBtn.bringToFront();
		LogUtil.i("tangphone", "---> video orientation: "+ orientation +", bottom : "+mIsBottom+", width:"+mContainer.getWidth() +", height:"+mContainer.getHeight()+", top:"+mContainer.getTop()+", left:"+mContainer.getLeft());
	}


	public void hide() {

		showView(SHOWING_TYPE_INVISIBLE);
	}

	public boolean isFullScreen() {

		return showingType == SHOWING_TYPE_FULLSCREEN;
	}


	public boolean isShowingMin() {

		return showingType == SHOWING_TYPE_MIN;
	}

	public boolean isShowingMax() {

		return showingType == SHOWING_TYPE_MAX;
	}

	public boolean isShowingNormal() {
		return showingType == SHOWING_TYPE_NORMAL;
	}
	
	/**
	 * An unchanged orientation is ignored unless isMyself is true, which forces the layout and
	 * camera update again. Camera values sent are 1→1, 2→2, 3→4, 4→3.
	 */
	public void onOrientationChanged(int orientation, boolean isMyself){
		if(this.orientation == orientation && !isMyself){
			return;
		}
		this.orientation = orientation;
	    switch(orientation){
	        case 1:
	        	updateLayoutTopUp(showingType, false);
	        	if(isMySelf()){
	        		MainBusiness.getInstance().changeCameraOrientation(1);
	        	}
	        	break;
	        case 2:
	        	updateLayoutTopUp(showingType, false);
	        	if(isMySelf()){
	        		MainBusiness.getInstance().changeCameraOrientation(2);
	        	}
	        	break;
	        case 3:
	        	updateLayoutRightUp(showingType, false);
	        	if(isMySelf()){
	        		MainBusiness.getInstance().changeCameraOrientation(4);
	        	}
	        	break;
	        case 4:
	        	updateLayoutRightUp(showingType, false);
	        	if(isMySelf()){
	        		MainBusiness.getInstance().changeCameraOrientation(3);
	        	}
	        	break;

	        default:
	            break;
	    }
	}
	
	/**
	 * The first event argument is 1 for the local user and 2 otherwise, and the hide variants send
	 * 4. The last argument separates the pair: 1 in the left methods, 2 in the right ones.
	 */
	private void postShowLeftBtn(){
		EventBus.getDefault().post(new VideoBtnCtrlEvent(isMySelf() ? 1 : 2,
				userId, 1));
	}
	private void postHideLeftBtn(){
		EventBus.getDefault().post(new VideoBtnCtrlEvent(4,
				userId, 1));
	}
	private void postShowRightBtn(){
		EventBus.getDefault().post(new VideoBtnCtrlEvent(isMySelf() ? 1 : 2,
				userId, 2));
	}
	private void postHideRightBtn(){
		EventBus.getDefault().post(new VideoBtnCtrlEvent(4,
				userId, 2));
	}
	
	/**
	 * The pane's own button offers the camera state to the local user and the close state for
	 * anyone else.
	 */
	private void showVideoBtn(){
		if(isMySelf()){
			mLeftCtrlBtn.setState(VideoControlButton.STATE_CAMERA);
		}else{
			mLeftCtrlBtn.setState(VideoControlButton.STATE_CLOSE);
		}
	}
	
	private void hideVideoBtn(){			
		mLeftCtrlBtn.setState(VideoControlButton.STATE_GONE);		
	}
	
	public boolean isVisible(){
		return showingType != SHOWING_TYPE_INVISIBLE;
	}

	/**
	 * Besides showing or hiding the control button, a MIN pane is animated up so it clears the
	 * bar, and back to its laid-out position when the bar hides.
	 */
	public void onBarVisisbleChanged(boolean isvisible){
		mIsBarShowing = isvisible;
		if(isvisible){
			if(showingType == SHOWING_TYPE_MIN || showingType == SHOWING_TYPE_NORMAL){
				mLeftCtrlBtn.show();
			}else{
				mLeftCtrlBtn.hide();
			}
		}else{
			mLeftCtrlBtn.hide();
		}
		//撑起预览框
		if(showingType == SHOWING_TYPE_MIN){
			// Gap between the pane and the module's bottom. A bottom of 0 means the container has
			// not been laid out, so no gap is assumed. With a 270 px bar and a gap of 100, the
			// pane moves up by 170.
			int lift = mRlVideoModule.getBottom() - mContainer.getBottom();
			if(mContainer.getBottom() == 0){
				lift = 0;
			}
			if(isvisible){
				if(lift < mBottomBarHeight){
					mContainer.animate().setInterpolator(new DecelerateInterpolator())
					.setDuration(300)
					.translationY(lift - mBottomBarHeight).start();
				}
			}else{
				mContainer.animate().setInterpolator(new DecelerateInterpolator())
				.setDuration(300)
				.translationY(0).start();
			}
			
		}
	}
	
	public void bringToFront(){
		mRlVideoModule.bringChildToFront(mContainer);
	}
	
	/**
	 * Detaching and re-adding the surface lets the new media-overlay z-order take effect, since
	 * SurfaceView applies it when attached. The container is then raised within the module.
	 */
	public void bringToFrontOverlay(){
		if(surfaceView == null){
			return;
		}
		mFlSurfaceView.removeView(surfaceView);
		surfaceView.setZOrderMediaOverlay(true);
		mFlSurfaceView.addView(surfaceView, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		mRlVideoModule.bringChildToFront(mContainer);
	}

	public int getShowingType() {
		return showingType;
	}

	private boolean isMySelf() {
		if (userId == MainBusiness.getInstance().getconfMyUserId()) {
			return true;
		}
		return false;

	}
	public SurfaceView getSurfaceView(){
		return surfaceView;
	}
	public boolean isSharing() {
		
		return mSharing;
	}
	public boolean isRoleMainSpeaker() {
		CbTangUser user = mViewManager.getUserById(userId);
		if (user != null) {
			return user.isRoleMainSpeaker();
		}
		return false;
	}
	
	/**
	 * Raw screen coordinates of the last handled DOWN or MOVE event, so each MOVE only applies the
	 * distance since the previous one.
	 */
	int lastX, lastY;//移动中记录上次和实时的坐标
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		//小视频流移动缩放
		int rawX = 0;
		int rawY = 0;
		int dx = 0;//移动量
		int dy = 0;
		int left = 0;//容器的边界
		int right = 0;
		int bottom = 0;
		int top = 0;
		switch(event.getAction()){
	 		case MotionEvent.ACTION_DOWN:
	 			lastX = (int) event.getRawX();
	 			lastY = (int) event.getRawY();
	 			break;
	 		// On release the pane snaps to its nearest edge, whatever the showing type. For a
	 		// 1080x1920 area with left 100, right 640, top 1200 and bottom 1504, the gaps are 100,
	 		// 440, 1200 and 416, so it slides 100 px left.
	 		case MotionEvent.ACTION_UP:
	 			left = mContainer.getLeft();
	 			right = mContainer.getRight();
	 			top = mContainer.getTop();
	 			bottom = mContainer.getBottom();
	 			rawX = screenWidth - right;
	 			rawY = screenHeight - bottom;
	 			int deltaX = Math.min(Math.min(left, rawX), Math.min(top, rawY));
	 			if(deltaX == left){
	 				// 紧靠左边界
	 				mContainer.animate().translationX(-left).setDuration(200).start();
	 			}else if(deltaX == top){
	 				// 紧靠顶部边界
	 				mContainer.animate().translationY(-top).setDuration(200).start();					
	 			}else if(deltaX == rawX){
	 				// 紧靠右边边界
	 				mContainer.animate().translationX(screenWidth - right).setDuration(200).start();						
	 			}else if(deltaX == rawY){
	 				// 紧靠底边边界
	 				mContainer.animate().translationY(screenHeight - bottom).setDuration(200).start();							
	 			}else{
	 				// 默认靠左边界
	 				mContainer.animate().translationX(-left).setDuration(200).start();		
	 			}

	 			break;
	 		case MotionEvent.ACTION_MOVE:
	 			// Dragging only applies to the MIN pane; the other types only pass events on for
	 			// tap detection.
	 			if(showingType != SHOWING_TYPE_MIN){
	 				break;
	 			}
	 			rawX = (int) event.getRawX();
	 			rawY = (int) event.getRawY();
				dx = rawX - lastX;
				dy = rawY - lastY;
	 			left = v.getLeft() + dx;
	 			top = v.getTop() + dy;
	 			right = v.getRight() + dx;
	 			bottom = v.getBottom() + dy;
	 			
	 			// Each edge keeps the view's size. For example, on a 1080-wide area a 540-wide
	 			// view whose right side would reach 1140 is placed at 540..1080.
	 			if((left < 0)){
	 				left = 0;
	 				right = 0 + v.getWidth();
	 			}
	 			if((right >= screenWidth)){
	 				right = screenWidth;
	 				left = right - v.getWidth();
	 			}
	 			if((top < 0)){
	 				top = 0;
	 				bottom = 0 + v.getHeight();
	 			}
	 			if((bottom >= screenHeight)){
	 				bottom = screenHeight;
	 				top = bottom - v.getHeight();
	 			}
	 			// Moves the view by relayout rather than translation, so the next relayout of the
	 			// module can put it back at its rule-based position.
	 			v.layout(left, top, right, bottom);
	 			lastX = (int) event.getRawX();
	 			lastY = (int) event.getRawY();
	 			break;
		}
		gestureDetector.onTouchEvent(event);
		return true;
	}
	
	/**
	 * 手势接口
	 * 
	 */
	public interface OnTouchEventListener{
		/**上层双击*/
		void onTopViewDoubleClicked();
		/**单击 true表示消耗事件,false表示事件向上传递*/
		boolean onTopViewClicked();
		/**下层双击*/
		void onBottomViewDoubleClicked();
		/**单击 true表示消耗事件,false表示事件向上传递*/
		boolean onBottomViewClicked();
	}
	
	/**
	 * 手势类
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		// 双击
		@Override
		public boolean onDoubleTap(MotionEvent event) {
			LogUtil.i("tangphone", "---> surface view onDoubleTap");
			// Double taps are routed by which pane this is; the return value of true consumes the
			// event.
			if(mIsBottom){
				onTouchEventListener.onBottomViewDoubleClicked();
			}else{
				onTouchEventListener.onTopViewDoubleClicked();
			}
			return true;
		}

		// 单击确定
		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			LogUtil.i("tangphone", "---> surface view singleTap");
			// Single taps return the listener's answer, which decides whether the event counts as
			// handled.
			if(mIsBottom){
				return onTouchEventListener.onBottomViewClicked();
			}else{
				return onTouchEventListener.onTopViewClicked();
			}
		}


		// 轻抚
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
		    // Flings are left unhandled.
		    return false;  
		}


	}


	/**
	 * Stores the value without re-laying out; use onOrientationChanged to apply it.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
	
	public void setOnTouchEventListener(OnTouchEventListener onTouchEventListener){
		this.onTouchEventListener = onTouchEventListener;
	}
}
