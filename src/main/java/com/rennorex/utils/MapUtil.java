/*
 * Detects whether the Gaode, Baidu or Tencent map apps are installed, converts coordinates between
 * Baidu's offset system and the Gaode/GCJ02 system, and hands a route between two named points to
 * one of those apps. The install checks delegate to Utils.checkAppInstalled with package names
 * that the open methods also target through setPackage. openBaiDuMap is the only opener that
 * converts coordinates, running gaoDeToBaidu before it builds its driving URI, while the Gaode and
 * Tencent openers pass values through unchanged. The Gaode, Tencent and Baidu driving paths start
 * a package-bound activity directly, so the target app must be installed or startActivity throws
 * ActivityNotFoundException.
 */
package com.rennorex.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;

public class MapUtil {

    /**
     * Each constant is repeated as a literal in the matching setPackage call below, so a change
     * must be made in both places.
     */
    private static final String PN_GAODE_MAP = "com.autonavi.minimap";
    private static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    private static final String PN_TENCENT_MAP = "com.tencent.map";

    public static boolean isGdMapInstalled(Context context) {
        return Utils.checkAppInstalled(context, PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return Utils.checkAppInstalled(context, PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled(Context context) {
        return Utils.checkAppInstalled(context, PN_TENCENT_MAP);
    }

    /**
     * 坐标转换
     * 百度地图的经纬度是高德地图的经纬度偏移
     *
     * @param bd_lat
     * @param bd_lon
     */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        double gd_lat;
        double gd_lon;
        double[] gps = new double[2];
        // x_pi is π·3000/180 and scales degree values inside the small sine and cosine
        // corrections. The fixed offsets 0.0065 in longitude and 0.006 in latitude are removed
        // first. The point is then moved to polar form, its radius changed by at most 0.00002 and
        // its angle by at most 0.000003 radians, and converted back.
        double x_pi = Math.PI * 3000.0 / 180.0;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        gd_lon = z * Math.cos(theta);
        gd_lat = z * Math.sin(theta);
        // Index 0 holds longitude and index 1 latitude, the reverse of the parameter order.
        gps[0] = gd_lon;
        gps[1] = gd_lat;
        return gps;
    }


    /**
     * gd_lon   高德经度
     * gd_lat   高德纬度
     * bd_encrypt  [0]经度 [1]纬度
     */


    private static double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        // Inverse of bdToGaoDe: the corrections are added rather than subtracted, and the offsets
        // 0.0065 and 0.006 are added back after leaving polar form. x is the first argument and is
        // treated as longitude, and the result is [longitude, latitude].
        double[] bd_encrypt = new double[2];
        double x = gd_lon, y = gd_lat;
        double x_pi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        bd_encrypt[0] = z * Math.cos(theta) + 0.0065;
        bd_encrypt[1] = z * Math.sin(theta) + 0.006;
        return bd_encrypt;
    }


    /**
     * 百度转火星
     *
     * @param gcj02
     * @return
     */
    public static LatLng BD09ToGCJ02(LatLng gcj02) {
        double x = gcj02.longitude - 0.0065;
        double y = gcj02.latitude - 0.006;
        // The literal is π, so M_PI here equals x_pi in bdToGaoDe and the result matches that
        // method, only wrapped in a LatLng built as (latitude, longitude).
        double M_PI = 3.14159265358979324 * 3000.0 / 180.0;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * M_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * M_PI);
        double tempLat;
        double tempLng;
        tempLat = z * Math.sin(theta);
        tempLng = z * Math.cos(theta);
        return new LatLng(tempLat, tempLng);
    }

    /**
     * 火星转百度
     *
     * @param bd09
     * @return
     */

    public static LatLng GCJ02ToBD09(LatLng bd09) {
        // Same arithmetic as gaoDeToBaidu, reading longitude and latitude from the LatLng and
        // returning a LatLng.
        double x = bd09.longitude, y = bd09.latitude;
        double M_PI = 3.14159265358979324 * 3000.0 / 180.0;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * M_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * M_PI);
        double tempLat;
        double tempLng;
        tempLat = z * Math.sin(theta) + 0.006;
        tempLng = z * Math.cos(theta) + 0.0065;
        return new LatLng(tempLat, tempLng);
    }


    /**
     * 使用高德地图导航
     *
     * @param context
     * @param start_lat
     * @param start_lon
     * @param start_name
     * @param end_lat
     * @param end_lon
     * @param end_name
     */
    public static void openGaoDeMap(Context context, double start_lat,
                                    double start_lon, String start_name, double end_lat, double end_lon,
                                    String end_name) {
        LogU.e("slat：" + start_lat + "  slon:" + start_lon + "    sname:" + start_name);
        LogU.e("dlat：" + end_lat + "  dlon:" + end_lon + "    dname:" + end_name);
        // A start or end coordinate equal to exactly 0 counts as not given, and its parameter is
        // left out; sname and dname are always appended, and dev and t are fixed at 0.
        StringBuilder stringBuffer = new StringBuilder(
                "amapuri://route/plan?sourceApplication=exampleapp");

        stringBuffer.append("&sname=").append(start_name);
        if (start_lat != 0) {
            stringBuffer.append("&slat=").append(start_lat);
        }
        if (start_lon != 0) {
            stringBuffer.append("&slon=").append(start_lon);
        }
        // 终点的位置坐标
        if (end_lat != 0) {
            stringBuffer.append("&dlat=").append(end_lat);
        }
        if (end_lon != 0) {
            stringBuffer.append("&dlon=").append(end_lon);
        }
        stringBuffer.append("&dname=").append(end_name);
        stringBuffer.append("&dev=").append(0).append("&t=").append(0);

        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri
                .parse(stringBuffer.toString()));
        intent.setPackage("com.autonavi.minimap");
        // Bound to the Gaode package, so without that app startActivity throws
        // ActivityNotFoundException; isGdMapInstalled can be checked first.
        context.startActivity(intent);
    }


    /**
     * 打开腾讯地图进行导航
     *
     * @param context
     * @param start_lat
     * @param start_lon
     * @param start_name
     * @param end_lat
     * @param end_lon
     * @param end_name
     */
    public static void openTencentMap(Context context, double start_lat,
                                      double start_lon, String start_name, double end_lat, double end_lon,
                                      String end_name) {
        LogU.e("slat：" + start_lat + "  slon:" + start_lon + "    sname:" + start_name);
        LogU.e("dlat：" + end_lat + "  dlon:" + end_lon + "    dname:" + end_name);
        StringBuilder stringBuffer = new StringBuilder(
                "qqmap://map/routeplan?type=drive"
                        + "&policy=0"
                        + "&referer=YOUR_TENCENT_MAP_KEY");

        // 起点，如果不填则默认为“&fromcoord=CurrentLocation”
        // &fromcoord=CurrentLocation &fromcoord= &tocoord非必填项，填上终点的坐标也不会出现任何变化
        stringBuffer.append("&from=").append(start_name).append("&fromcoord=CurrentLocation");

        // 终点，必填
        stringBuffer.append("&to=").append(end_name);

        if (start_lon != 0 && start_lat != 0) {

            stringBuffer.append("&tocoord=").append(end_lat).append(",").append(end_lon);

        }

        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri
                .parse(stringBuffer.toString()));
        // Same rule as the Gaode opener: isTencentMapInstalled should hold before this is called.
        intent.setPackage("com.tencent.map");
        context.startActivity(intent);
    }

    /**
     * 打开百度地图进行导航
     *
     * @param context
     * @param slat
     * @param slon
     * @param sname
     * @param dlat
     * @param dlon
     * @param dname
     */
    public static void openBaiDuMap(Context context, double slat,
                                    double slon, String sname, double dlat, double dlon,
                                    String dname) {
        LogU.e("slat：" + slat + "  slon:" + slon + "    sname:" + sname);
        LogU.e("dlat：" + dlat + "  dlon:" + dlon + "    dname:" + dname);

        // Any zero coordinate, or any name failing ValidUtils.isValid, sends the request to the
        // SDK transit route by names only, so coordinates are not used on that path.
        if (!ValidUtils.isValid(sname) || !ValidUtils.isValid(dname) ||
                slat == 0 || slon == 0 || dlat == 0 || dlon == 0) {
            // 不全都是有效的名称及经纬度则采用公交路线
            RouteParaOption param = new RouteParaOption()
                    .startName(sname)
                    .endName(dname)
                    .busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);
            // A failure to open the transit route is printed and swallowed, and
            // BaiduMapRoutePlan.finish still runs afterwards.
            try {
                BaiduMapRoutePlan.openBaiduMapTransitRoute(param, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            BaiduMapRoutePlan.finish(context);
        } else {

            // Both points are shifted with gaoDeToBaidu before use, so callers pass Gaode-system
            // values here.
            double dl[] = gaoDeToBaidu(dlat, dlon);
            dlat = dl[0];
            dlon = dl[1];

            double sl[] = gaoDeToBaidu(slat, slon);
            slat = sl[0];
            slon = sl[1];

            // Driving-mode URI of the form
            // origin=latlng:lat,lon|name:start&destination=latlng:lat,lon|name:end.
            String baiduUrl = "baidumap://map/direction?mode=driving&origin=latlng:"
                    +
                    // 起点坐标
                    slat + "," + slon + "|name:" + sname +
                    // 终点坐标
                    "&destination=latlng:" + dlat + "," + dlon
                    + "|name:" + dname; // 终点名字

            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(baiduUrl));
            intent.setPackage("com.baidu.BaiduMap");
            context.startActivity(intent); // 启动调用
        }
    }


}
