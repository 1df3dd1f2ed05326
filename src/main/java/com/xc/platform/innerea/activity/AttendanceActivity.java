/*
 * Runs a mobile attendance screen: it shows a Baidu map, follows the device position and lets the
 * user punch in only while inside one of the circles built from points the presenter supplies.
 * initView starts the presenter and asks for location permission. initMapAndLocation then
 * registers MyLocationListener. Its first fix centres the map and asks for points, which come back
 * through refreshPoint, get drawn and are tested against the position; every later fix re-runs the
 * test. A punch goes from onAttendance either straight to the presenter or through the face or ID
 * auth pages, whose answers come back in onActivityResult. The fields mapPoints, latLng,
 * addressInfo, inGpsPoint and locationInCircle carry state between these callbacks.
 */
package com.xc.platform.innerea.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.rennorex.base.BaseMVPActivity;
import com.rennorex.bean.AttendResult;
import com.rennorex.bean.AttendanceInfo;
import com.rennorex.common.LocationManager;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.PermissionsUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.dialog.AppDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.xc.platform.innerea.R;
import com.xc.platform.innerea.activity.mvp.AttendancePresenter;
import com.xc.platform.innerea.activity.mvp.contract.AttendanceContract;
import com.xc.platform.innerea.bean.CardLogs;
import com.xc.platform.innerea.bean.MapPoint;
import com.xc.platform.innerea.bean.Result;
import com.xc.platform.innerea.utils.GPSUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 移动考勤
 */

@Route(path = "/mobilAttendance/activity/AttendanceActivity")
@NBSInstrumented
public class AttendanceActivity extends BaseMVPActivity<AttendancePresenter> implements AttendanceContract.View,
        TraceFieldInterface {

    /**
     * Also used as the Bundle key that ties each marker to its MapPoint in addCircleInMap and the
     * marker click listener.
     */
    private static final String TAG = AttendanceActivity.class.getSimpleName();

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.gps_waring)
    TextView tvCurrentLogs;
    @BindView(R.id.tv_attendance_card)
    TextView btnAttendanceCard;
    @BindView(R.id.tv_not_in_scope)
    TextView tvNotInScope;
    @BindView(R.id.current_logs)
    View currentLogsView;

    private BaiduMap mBaiduMap;
    /**
     * True until the first fix arrives. The location button sets it back when it stops tracking,
     * so the next fix re-centres the map and re-requests points.
     */
    boolean isFirstLoc = true;
    /**
     * Last fix from the listener; getLocation puts (0,0) here when no fix has arrived yet.
     */
    private LatLng latLng;
    /**
     * Written only when a containment check finds a matching circle, so a check with no match
     * keeps the earlier value.
     */
    private MapPoint inGpsPoint;
    private String locationCity;
    private String addressInfo;
    /**
     * Result of the last checkLocationInCircle pass, applied again by refreshAttendPermission.
     */
    private boolean locationInCircle;

    /**
     * These request codes tell the ID card page and the face page apart in onActivityResult.
     */
    private static final int REQUEST_CODE_BINDING_CARD = 1001;
    private static final int REQUEST_CODE_FACE_AUTH = 1002;

    /**
     * One icon is shared by every marker and is recycled in onDestroy.
     */
    private BitmapDescriptor point = BitmapDescriptorFactory.fromResource(R.drawable.icon_gps_point);
    /**
     * Replaced as a whole by refreshPoint; read by both drawing and the containment test.
     */
    private List<MapPoint> mapPoints = new ArrayList<>();
    private MyLocationListener locationListener;


    @Override
    protected AttendancePresenter createPresenter() {
        return new AttendancePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_activity_attendance;
    }

    @Override
    protected void initView() {
        // The card button starts disabled and only a containment match enables it. Map and
        // location setup waits until location permission is granted.
        setTopTitle("移动考勤");
        mMapView.showScaleControl(false);
        setCanCard(false);
        getPresenter().start();
        PermissionsUtils.checkLocation(this)
                .subscribe(granted -> {
                    if (granted) {
                        initMapAndLocation();
                    }
                });
    }

    /**
     * Each call replaces the listener of the call before. Zoom 17 is kept until the first fix
     * animates to the user's position.
     */
    public void initMapAndLocation() {
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationConfiguration locationConfiguration = new MyLocationConfiguration(mCurrentMode, true, null);
        mBaiduMap.setMyLocationConfiguration(locationConfiguration);
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17f);
        mBaiduMap.setMapStatus(msu);
        LocationManager.unregisterListener(locationListener);
        locationListener = new MyLocationListener();
        LocationManager.registerListener(locationListener);
        LocationManager.start();
    }

    /**
     * The location button toggles tracking: stopping disables punching and resets isFirstLoc. Sync
     * shows a progress dialog, and refreshLogs handles the reply. Settings opens the system alarm
     * screen.
     */
    @OnClick({R.id.btn_home, R.id.btn_gps_calender, R.id.btn_gps_setting, R.id.btn_location})
    public void onMenuClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.btn_home://返回

                onBackPressed();
                break;
            case R.id.btn_location://定位
                if (LocationManager.isStarted()) {
                    LocationManager.stop();
                    setCanCard(false);
                    isFirstLoc = true;
                } else {
                    LocationManager.start();
                }
                break;
            case R.id.btn_gps_calender://同步
                showProgressDialog(getString(R.string.dialog_syn_ing));
                getPresenter().requestLogs();
                break;
            case R.id.btn_gps_setting://设置
                startActivity(new Intent(AlarmClock.ACTION_SET_ALARM));
                break;
        }
    }

    /**
     * GPS off means a GPS dialog, a disabled button and stopped tracking, with nothing sent.
     * tv_public sends punch type 2 without a circle check. The card button re-checks the circle
     * and uses type 1. When face permission is on, it returns without submitting: it opens face
     * detection if real-name auth is done, or shows the auth prompt otherwise. The face result is
     * handled in onActivityResult.
     */
    @OnClick({R.id.tv_attendance_card, R.id.tv_public})
    public void onAttendance(@NonNull View view) {
        if (!GPSUtils.isGPSOpen(context)) {
            getPresenter().showGpsDialog();
            setCanCard(false);
            LocationManager.stop();
            return;
        }
        AttendanceInfo attendanceInfo = new AttendanceInfo();
        // placeId comes from the point matched by an earlier containment check, because this runs
        // before the re-check below.
        if (ValidUtils.isValid(inGpsPoint)) {
            attendanceInfo.setPlaceId(inGpsPoint.getId());
        }
        attendanceInfo.setPunchAddress(addressInfo);
        // With no fix yet, getLocation gives (0,0), so both strings become "0.0".
        attendanceInfo.setLatitude(String.valueOf(getLocation().latitude));
        attendanceInfo.setLongitude(String.valueOf(getLocation().longitude));

        if (view.getId() == R.id.tv_public) {
            attendanceInfo.setPunchType(2);
        } else {
            checkLocationInCircle();
            attendanceInfo.setPunchType(1);
            if (getPresenter().isFacePermission()) {
                if (checkRealAuth()) {
                    Map<String, Object> params = new HashMap<>(2);
                    params.put("attendance_info", attendanceInfo);
                    params.put("auth_face_type", 1);
                    toAuthPage("/authentication/auth/FaceDetectionActivity", REQUEST_CODE_FACE_AUTH, params);
                }
                return;
            }
        }
        getPresenter().submitAttendance(attendanceInfo);
    }

    /**
     * The "not in scope" label follows the argument, but the button also needs
     * presenter.isAttendance(). Example: canCard true and isAttendance false hides the label and
     * still leaves the button disabled.
     */
    private void setCanCard(boolean canCard) {
        tvNotInScope.setVisibility(canCard ? View.GONE : View.VISIBLE);
        // 是否能刷卡
        canCard = !getPresenter().isAttendance() ? false : canCard;
        btnAttendanceCard.setEnabled(canCard);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        LocationManager.start();
        if (!GPSUtils.isGPSOpen(context)) {
            getPresenter().showGpsDialog();
            setCanCard(false);
        }

    }

    /**
     * 权限
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This reads grantResults[0] and [1], so request code 10 must have asked for two
        // permissions. Both must be granted to set up the map.
        if (requestCode == 10) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                initMapAndLocation();
            } else {
                ToastUtils.show(context, R.string.not_get_permission);
                setCanCard(false);
            }
        }
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        if (LocationManager.isStarted()) {
            LocationManager.stop();
            setCanCard(false);
        }
        super.onPause();
    }

    /**
     * Each fix is pushed into the map's my-location layer and stored as latLng, city and address.
     * The first fix animates to zoom 17 and requests points, which leads to refreshPoint, drawing
     * and a check. Later fixes only re-check.
     */
    private class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // mMapView is null after onDestroy, so fixes that arrive late are dropped.
            if (location == null || mMapView == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(0)
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // checkLocationInCircle reads the position back through getLocationData, so this must
            // be set before the check runs.
            mBaiduMap.setMyLocationData(locData);
            Logger.i(location.getAddrStr() + location.getLatitude() + ":" + location.getLongitude());
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
            locationCity = location.getCity();
            addressInfo = location.getAddrStr();
            if (isFirstLoc) {
                isFirstLoc = false;
                MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(latLng, 17);
                mBaiduMap.animateMapStatus(status);
                getPresenter().requestPoint();
            } else {
                checkLocationInCircle();
            }
        }
    }


    //绘制圆圈
    private void addCircleInMap() {
        // Clearing removes the old circles and markers too, so a new point list fully replaces the
        // drawing.
        mBaiduMap.clear();
        for (MapPoint point : mapPoints) {
            if (ValidUtils.isValid(point.getLatitude()) && ValidUtils.isValid(point.getLongitude())) {
                try {
                    CoordinateConverter converter = new CoordinateConverter();
                    converter.from(CoordinateConverter.CoordType.COMMON);
                    converter.coord(new LatLng(Double.parseDouble(point.getLatitude()), Double.parseDouble(point.getLongitude())));
                    LatLng convertLatLng = converter.convert();
                    //绘制范围圆圈，地图显示该范围
                    OverlayOptions circleOptions = new CircleOptions().center(convertLatLng).radius(Integer.parseInt(point.getRoundRange()))
                            .fillColor(0x384D73B3).stroke(new Stroke(1, 0xAA00FF00));
                    //添加一个覆盖物，显示该范围
                    mBaiduMap.addOverlay(circleOptions);

                    //添加百度地图覆盖物图片
                    OverlayOptions markerOptions = new MarkerOptions().position(convertLatLng)
                            .icon(this.point).zIndex(0).draggable(false);

                    Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                    //往标志携带编码信息
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(TAG, point);
                    marker.setExtraInfo(bundle);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    LogU.e("添加圆圈失败。");
                }
            }
        }
        // Returning true consumes the tap. The toast shows the project name of the MapPoint stored
        // under TAG.
        mBaiduMap.setOnMarkerClickListener(marker -> {
            MapPoint mapPoint = (MapPoint) marker.getExtraInfo().get(TAG);
            if (ValidUtils.isValid(mapPoint)) {
                ToastUtils.show(context, mapPoint.getProjectName());
            }
            return true;
        });
        // The points have just changed, so containment is evaluated again against the current
        // location data.
        checkLocationInCircle();
    }

    //判断位置是否在圆圈中
    private void checkLocationInCircle() {
        if (!ValidUtils.isValid(mapPoints) || !ValidUtils.isValid(mBaiduMap.getLocationData())) {
            setCanCard(false);
            return;
        }

        MyLocationData data = mBaiduMap.getLocationData();//获取当前位置信息
        LatLng latLng = new LatLng(data.latitude, data.longitude);
        // Reset before the loop so the flag reflects this pass only. If no circle matches, it
        // stays false and punching is disabled.
        locationInCircle = false;
        //遍历打卡点在范围内
        for (MapPoint point : mapPoints) {
            LatLng circleLatLng = new LatLng(Double.parseDouble(point.getLatitude()), Double.parseDouble(point.getLongitude()));
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.COMMON);
            converter.coord(circleLatLng);
            // Example: a converted centre with roundRange "200" and a position about 150 m away
            // gives true, and the loop stops at that point.
            locationInCircle = SpatialRelationUtil.isCircleContainsPoint(converter.convert(), Integer.parseInt(point.getRoundRange()), latLng);
            if (locationInCircle) {
                inGpsPoint = point;
                break;
            }
        }
        setCanCard(locationInCircle);
    }

    @Override
    public void refreshPoint(List<MapPoint> mapPoints) {
        // Copied into the activity's own list, then redrawn, which also re-checks containment.
        this.mapPoints.clear();
        this.mapPoints.addAll(mapPoints);
        addCircleInMap();
    }

    @Override
    public void refreshCurrentLogs(Result result) {
        // The panel is shown only for a non-empty value; otherwise it keeps its current state.
        if (ValidUtils.isValid(result) && ValidUtils.isValid(result.getObjValue())) {
            currentLogsView.setVisibility(View.VISIBLE);
            tvCurrentLogs.setText(result.getObjValue());
        }
    }

    @Override
    public void refreshLogs(CardLogs cardLogs) {
        // Reply to the sync button: valid logs open CardRecordActivity, otherwise a failure toast
        // is shown.
        if (getPresenter().checkCardLogs(cardLogs)) {
            CardRecordActivity.actionStart(context, cardLogs);
        } else {
            ToastUtils.show(context, getString(R.string.gps_syn_failed));
        }
    }

    @Override
    public void refreshAttendPermission() {
        // Re-applies the last containment result once the presenter's attendance permission
        // changes, then prompts for real-name auth if the face check needs it.
        setCanCard(locationInCircle);
        checkRealAuth();
    }

    @Override
    public LatLng getLocation() {
        // The (0,0) fallback is stored, so later calls return that same object until a real fix
        // replaces it.
        if (!ValidUtils.isValid(latLng)) {
            latLng = new LatLng(0, 0);
        }
        return latLng;
    }

    @Override
    public String getLocationCity() {
        // Never returns null; it gives "" until a fix supplies a city.
        return ValidUtils.isValid(locationCity) ? locationCity : "";
    }


    @Override
    public void onDestroy() {
        // Tracking stops and the listener is removed before the map is destroyed. mMapView is then
        // nulled, which makes any late callback return early.
        LocationManager.stop();
        LocationManager.unregisterListener(locationListener);
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        mMapView.onDestroy();
        mMapView = null;
        point.recycle();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and data is then read without a null check. Binding card:
        // success reloads the attendance type. A message beginning with 取消 is only toasted. Any
        // other message shows a non-cancellable dialog whose button re-runs checkRealAuth, and no
        // message re-runs it directly.
        if (resultCode == RESULT_OK) {
            boolean result = data.getBooleanExtra("auth_result_success", false);
            String msg = data.getStringExtra("auth_result_message");
            if (requestCode == REQUEST_CODE_BINDING_CARD) {
                if (result) {
                    getPresenter().getAttendanceType(true);
                } else if (ValidUtils.isValid(msg)) {
                    if (msg.startsWith("取消")) {
                        ToastUtils.show(getContext(), msg);
                        return;
                    }
                    new AppDialog(context)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setContent(msg)
                            .setSingleButton(this::checkRealAuth)
                            .show();
                } else {
                    checkRealAuth();
                }
            } else if (requestCode == REQUEST_CODE_FACE_AUTH) {
                // On face-auth success the message is parsed as AttendResult JSON; on failure it
                // becomes AttendResult(false, msg). The presenter shows either one.
                AttendResult attendResult = result ? JsonUtils.jsonToObject(msg, AttendResult.class) : new AttendResult(false, msg);
                getPresenter().showAttendResult(attendResult);
            }
        }
    }

    /**
     * Returns false and shows the prompt only when face permission is on and real-name auth is
     * missing. Its button opens ID card scan with the user auth type, and the answer returns under
     * REQUEST_CODE_BINDING_CARD. Otherwise, including when face permission is off, it returns
     * true.
     */
    private boolean checkRealAuth() {
        if (getPresenter().isFacePermission() && !getPresenter().isRealAuth()) {
            new AppDialog(getContext())
                    .setContent(getString(R.string.please_real_auth_first))
                    .setRightButton(R.string.real_auth, () -> {
                        Map<String, Object> params = new HashMap<>();
                        params.put("user_auth_type", getPresenter().getUserAuthType());
                        toAuthPage("/authentication/auth/IdCardScanActivity", REQUEST_CODE_BINDING_CARD, params);
                    })
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Without camera and storage permission nothing opens.
     */
    private void toAuthPage(String routerPath, int requestCode, Map<String, Object> params) {
        PermissionsUtils.checkCameraAndStorage(this)
                .subscribe(granted -> {
                            if (granted) {
                                // The answer comes back to onActivityResult with the same
                                // requestCode.
                                ActivityToActivity.toActivityForResult(this, routerPath,
                                        params, requestCode);
                            }
                        }
                );
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);

    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
