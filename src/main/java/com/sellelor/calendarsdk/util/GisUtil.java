/*
 * Wraps a Baidu LocationClient to get the device position and turns its results into callbacks,
 * Android Location objects and an address string, with helpers to open Baidu Map driving
 * directions or show a prompt. The constructor builds the Baidu client and a GpsClient, registers
 * MyLocationListener and applies the options before any start. Each SDK callback stores the result
 * in mLocation, which getLocation, getLocationByType and getLocationAddr read later. A listener
 * set with setLocateListener before start receives onLocateStart, then onLocateOK or onLocateFail.
 * stop shuts down both clients.
 */
package com.sellelor.calendarsdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.common.MyApplication;

import java.net.URISyntaxException;

/**
 * 业务层gis地址定位操作封装
 */
public class GisUtil {
    private static final String TAG = "GisUtil";
    /**
     * Registered once in the constructor; its callback is the only place mLocation is written.
     */
    public MyLocationListener mMyLocationListener;
    /**
     * Null until the first SDK callback, then replaced on every callback, whatever its result
     * type.
     */
    private BDLocation mLocation;

    public LocationClient mLocationClient;
    public OnLocateActionListener mLocateListener;

    /**
     * Separate position source, used only for wgs84 requests in getLocationByType.
     */
    private GpsClient gpsClient;

    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    /**
     * Results arrive in bd09ll, which the gcj02 branch of getLocationByType depends on.
     */
    private String tempcoor = "bd09ll";
    private Context context;

    public GisUtil(Context context) {
        this.context = context;
        // The client gets the application context, not the context passed in.
        mLocationClient = new LocationClient(context.getApplicationContext());     //声明LocationClient类
        gpsClient = new GpsClient(context);
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);    //注册监听函数
        initLocation();
    }

    public BDLocation getLocation() {
        return mLocation;
    }

    public void setLocateListener(OnLocateActionListener listener) {
        this.mLocateListener = listener;
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType(tempcoor);//可选，默认gcj02，设置返回的定位结果坐标系
        // Address, location description and POI list are requested so that getLocationAddr has all
        // three fallbacks to draw on.
        option.setIsNeedAddress(true);
        option.setAddrType("all"); //设置定位结果类型
        option.setIsNeedLocationDescribe(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        option.setEnableSimulateGps(false);
        option.setIsNeedLocationPoiList(true);
        mLocationClient.setLocOption(option);
    }

    public void start() {
        mLocationClient.start();
        // Fired right after start, before any fix arrives, so the listener must be set before this
        // call.
        if (mLocateListener != null) {
            mLocateListener.onLocateStart();
        }
    }

    public boolean isStarted() {
        return mLocationClient.isStarted();
    }

    public void requestLocation() {
        // The result is not returned here; it comes later through MyLocationListener.
        mLocationClient.requestLocation();
    }

    public void stop() {
        // mLocation is not cleared, so the last fix stays readable after stopping.
        mLocationClient.stop();
        if (gpsClient != null) {
            gpsClient.close();
        }
    }

    /**
     * @param type wgs84, bd09ll , bd09, gcj02
     * @return
     */
    public Location getLocationByType(String type) {
        // Starts empty, so if no Baidu fix has arrived yet, a non-wgs84 request returns latitude
        // and longitude 0.
        Location location = new Location("");
        // A null or empty type is treated as wgs84. Every other string copies the stored fix, and
        // only gcj02 changes its coordinates.
        if (StringUtil.isEmpty(type) || type.equals("wgs84")) {
            if (gpsClient != null) {
                location = gpsClient.getLocation();
            }
        } else {
            BDLocation bdLocation = getLocation();
            if (bdLocation != null) {
                location.setLatitude(bdLocation.getLatitude());
                location.setLongitude(bdLocation.getLongitude());
                location.setSpeed(bdLocation.getSpeed());
                // The SDK radius is used as the accuracy.
                location.setAccuracy(bdLocation.getRadius());
                if (type.equals("gcj02")) {
                    // The client reports bd09ll (tempcoor): the published BD-09 offset is taken off.
                    double x = bdLocation.getLongitude() - 0.0065, y = bdLocation.getLatitude() - 0.006;
                    // The shifted point is put in polar form, with a small sine correction on the
                    // distance and a cosine correction on the angle, then turned back into
                    // latitude and longitude.
                    double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
                    double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
                    // Speed and accuracy stay as copied from the bd09ll fix.
                    location.setLatitude(z * Math.sin(theta));
                    location.setLongitude(z * Math.cos(theta));
                }
            }
        }

        return location;
    }

    /**
     * 获取定位地址
     *
     * @return
     */
    public String getLocationAddr() {
        String addr = "";
        BDLocation bdLocation = getLocation();
        // Needs a fix to have been received. Without a POI list it uses the location description,
        // then falls back to the address string.
        if (VerifyUtil.isNullOrEmpty(bdLocation.getPoiList())) {
            addr = bdLocation.getLocationDescribe();
            LogUtil.i(TAG, "current addr: getLocationDescribe = " + addr);
            if (addr == null) {
                if (bdLocation.getAddress() != null) {
                    addr = bdLocation.getAddrStr();
                }
                LogUtil.i(TAG, "current addr: getAddrStr() = " + addr);
            }
        } else {
            // Takes the first POI in the order the SDK returned them.
            Poi poi = bdLocation.getPoiList().get(0);
            addr = poi.getName();
            LogUtil.i(TAG, "current addr2: " + addr);
        }
        return addr;
    }

    public static void showDialog(Context context) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
        localBuilder.setMessage(context.getString(R.string.uc_baidu_app_uninstall));
        localBuilder.setTitle(context.getString(R.string.common_prompt_dialog_title));
        // Both buttons only dismiss the dialog.
        localBuilder.setPositiveButton(context.getString(R.string.common_confirm_btn_title), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        localBuilder.setNegativeButton(context.getString(R.string.common_cancel_btn_title), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog localAlertDialog = localBuilder.create();
        localAlertDialog.show();
    }

    private static boolean isBaiduMapInstalled(Context context) {
        try {
            // The lookup throws NameNotFoundException when the package is absent, so returning
            // normally means it is installed.
            context.getPackageManager().getApplicationInfo("com.baidu.BaiduMap", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String getBaiduMapUri(String title, double latitude, double longitude) {
        StringBuilder builder = new StringBuilder();
        builder.append("intent://map/direction?origin=");
        builder.append("&destination=latlng:" + latitude + "," + longitude);
        builder.append("|name:" + title);
        builder.append("&mode=driving");
        builder.append("&coord_type=bd09ll");
        builder.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
        return builder.toString();
    }

    public static void launchBaiduMap(Context context, LatLng currentPoint, LatLng selectedPoint) {
        if (isBaiduMapInstalled(context)) {
            try {
                // Only selectedPoint is used, and it is read as bd09ll because of coord_type.
                Intent intent = Intent.parseUri(getBaiduMapUri("", selectedPoint.latitude, selectedPoint.longitude), 0);
                context.startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                // A parse failure is only printed, and the user sees nothing.
                e.printStackTrace();
            }
        } else {
            showDialog(context);
        }
    }

    public static boolean isLocationServiceOpen() {
        // Uses the application singleton's context rather than a passed one.
        LocationManager locManager = (LocationManager) MyApplication.getInstance().getContext().getSystemService(
                Context.LOCATION_SERVICE);
        boolean enableGPS = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean enableNetWork = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when either the GPS or the network provider is enabled.
        return enableGPS || enableNetWork;
    }

    public interface ILocationListener {
        void onLocationChanged(Location location);
    }

    /**
     * 实现定位监听
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stored before the type check, so a failed result also replaces the previous fix.
            mLocation = location;
            LogUtil.i(TAG, "onReceiveLocation -> error code = " + location.getLocType());
            // GPS, network and offline fixes count as success, and three error types count as
            // failure. Any other type fires no callback.
            if (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation) {
                if (mLocateListener != null) {
                    mLocateListener.onLocateOK(location);
                }
            } else if (location.getLocType() == BDLocation.TypeServerError
                    || location.getLocType() == BDLocation.TypeNetWorkException
                    || location.getLocType() == BDLocation.TypeCriteriaException) {
                if (mLocateListener != null) {
                    mLocateListener.onLocateFail();
                }
            }
        }
    }

    /**
     * onLocateStart comes from start, and the other two methods come from MyLocationListener.
     */
    public interface OnLocateActionListener {
        void onLocateStart();      //开始定位

        void onLocateOK(BDLocation location);      //定位成功

        void onLocateFail();       //定位失败
    }

}
