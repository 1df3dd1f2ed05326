/*
 * Registers three activity routes in the authentication group, one RouteMeta per path, into the
 * map passed to loadInto. Keys keep the mixed-case path, while the stored path argument is
 * lowercased. Group, route type, the null argument and both integer constants are the same on
 * every entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dalnetra.auth.ui.AuthMainActivity;
import com.dalnetra.auth.ui.FaceDetectionActivity;
import com.dalnetra.auth.ui.IdCardScanActivity;

import java.util.Map;

public class ARouter$$Group$$authentication implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // All keys share the /authentication/auth prefix, whose first segment matches the group name
    // that maps to this class.
    routes.put("/authentication/auth/AuthMainActivity", RouteMeta.build(RouteType.ACTIVITY, AuthMainActivity.class, "/authentication/auth/authmainactivity", "authentication", null, -1, -2147483648));
    routes.put("/authentication/auth/FaceDetectionActivity", RouteMeta.build(RouteType.ACTIVITY, FaceDetectionActivity.class, "/authentication/auth/facedetectionactivity", "authentication", null, -1, -2147483648));
    routes.put("/authentication/auth/IdCardScanActivity", RouteMeta.build(RouteType.ACTIVITY, IdCardScanActivity.class, "/authentication/auth/idcardscanactivity", "authentication", null, -1, -2147483648));
  }
}
