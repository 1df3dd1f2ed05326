// Stand-in for the Baidu Map SDK utilities (com.baidu.mapapi.utils), which no registry serves: only the
// members the app calls.
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapRoutePlan {

    /** Hands the transit route to the map app; throws when no app takes it. */
    public static void openBaiduMapTransitRoute(RouteParaOption option, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?mode=transit&origin="
                + Uri.encode(option.startName) + "&destination=" + Uri.encode(option.endName)));
        intent.setPackage("com.baidu.BaiduMap");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Empty here; in the Baidu SDK it releases what the route call set up.
     */
    public static void finish(Context context) {
    }
}
