/*
 * Base fragment that adds an action bar icon opening a three-item popup menu: scan, create a group
 * chat, and open meetings. showRightIcon places the icon; on tap it rotates the icon by
 * rotateAngle and builds the popup. Any dismissal calls onDismiss, which rotates the icon back to
 * zero. The popup is rebuilt on every tap and kept in popupWindow so the item click handler and
 * the touch interceptor can dismiss it. requestScanResult turns a queued Volley scan request into
 * an Observable that delivers on the main thread.
 */
package com.rennorex.ecloud.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.rennorex.base.BaseMVPFragment;
import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.bean.ScanResultBean;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.MeetingManager;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.organization.ContactSelectRootActivity;
import com.rennorex.net.request.ScanResultRequest;
import com.rennorex.net.volley.VolleyProxy;
import com.rennorex.utils.EventBusUtils;
import com.rennorex.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseAppFragment<P extends BasePresenter> extends BaseMVPFragment<P> implements PopupWindow.OnDismissListener {

    protected ImageView rightView;
    /**
     * Degrees the icon turns when the menu opens; onDismiss animates from this value back to 0.
     */
    protected float rotateAngle = 45;
    private PopupWindow popupWindow = null;

    @Override
    public void onDismiss() {
        if (null != rightView) {
            rotateAnimation(rightView, rotateAngle, 0);
        }
    }

    protected void showRightIcon() {
        View rightSelectView = View.inflate(context, R.layout.item_of_home_top_menu_icon, null);
        rightView = rightSelectView.findViewById(R.id.iv_right_icon);
        // The click rotates the icon from 0 to rotateAngle before showing the popup. fillAfter
        // keeps it turned until onDismiss runs.
        getActionBar().setRightView(rightSelectView, view -> {
            rotateAnimation(rightView, 0, rotateAngle);
            showRightPopupWindow(getActionBar());
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void showRightPopupWindow(View actionBar) {
        // The positions 0, 1 and 2 of these items must match the switch cases in the click
        // listener below.
        List<Map<String, Object>> listitem = new ArrayList<>();
        listitem.add(getPopItem(R.drawable.sao_yi_sao, getString(R.string.scan_label)));
        listitem.add(getPopItem(R.drawable.create_groupchat, getString(R.string.create_group_chat)));
        listitem.add(getPopItem(R.drawable.video_conf, getString(R.string.drawer_menu_meeting)));

        View contentView = View.inflate(context, R.layout.pop_menulist, null);

        ListView lv = contentView.findViewById(R.id.pmenulist);
        // The keys itemImage and itemText, filled by getPopItem, bind to the views itemimage and
        // itemtext in the fold_menuitem layout.
        SimpleAdapter adapter = new SimpleAdapter(
                context, listitem, R.layout.fold_menuitem,
                new String[]{"itemImage", "itemText"},
                new int[]{R.id.itemimage, R.id.itemtext});

        lv.setAdapter(adapter);

        lv.setOnItemClickListener((parent, view, position, id) -> {
            // While isLoginAndWait is set, any item only shows a toast and returns early, so the
            // popup stays open.
            if (app.isLoginAndWait) {
                ToastUtils.show(context, getString(R.string.wait_download_org));
                return;
            }

            switch (position) {
                case 0:
                    EventBusUtils.sendEvent("qr_code_home_page");
                    break;
                case 1:
                    if (ECloudApp.i().isLoginAndWait) {
                        ToastUtils.show(context, "正在下载通讯录，请稍等！");
                        return;
                    }
                    ContactSelectRootActivity.actionStartForResult(getActivity(), -1, ContactSelectRootActivity.ORIGIN_CHAT, "", 0);
                    break;
                case 2:
                    MeetingManager.inst.openCalendarActivity(getActivity());
                default:
                    break;
            }

            // Closing the popup after an item runs triggers onDismiss, which rotates the icon
            // back.
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });

        int width = (int) getResources().getDimension(R.dimen.pop_width);
        // The height is 52 dp per item plus 22 dp, converted to pixels; the three items give
        // 3*52+22 = 178 dp.
        int height = ImageUtil.dp2px(context, listitem.size() * 52 + 22);

        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.update();
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        //获取actionBar的y值
        int[] location = new int[2];
        // location[1] is the action bar's top y in the window. Adding its height places the popup
        // just below it, 16 px from the right edge.
        actionBar.getLocationInWindow(location);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null != windowManager) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }
        // When the fragment is detached, getActivity() is null and the popup is not shown.
        if (null != getActivity()) {
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, 16, location[1] + actionBar.getHeight());
        }

        // 点击弹出框外部时关闭弹出框
        popupWindow.setTouchInterceptor((v, event) -> {
            // Touches outside the popup close it and are consumed; all other events pass on
            // unchanged.
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        });

        // This fragment's onDismiss runs on every dismissal, whether from an item click or an
        // outside touch.
        popupWindow.setOnDismissListener(this);
    }

    protected void rotateAnimation(final View view, float start, float end) {
        // If no icon has been stored yet, the animated view is kept as rightView, so it must be an
        // ImageView or the cast throws.
        if (null == rightView) {
            rightView = (ImageView) view;
        }
        // The view rotates around its own center for 200 ms, speeding up toward the end; fillAfter
        // keeps the final angle.
        RotateAnimation rotateAnimation = new RotateAnimation(start, end, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(200);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(rotateAnimation);
    }

    private Map<String, Object> getPopItem(int imgId, String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("itemImage", imgId);
        map.put("itemText", title);
        return map;
    }

    protected Observable<ScanResultBean> requestScanResult(String code) {
        return Observable.create((ObservableOnSubscribe<ScanResultBean>) emitter -> {
            // The request is queued on an io thread. Success passes the bean to onNext and failure
            // to onError, and observeOn delivers both on the main thread.
            VolleyProxy.enqueue(ScanResultRequest.newInstance(code, emitter::onNext, e -> emitter.onError(e)));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
