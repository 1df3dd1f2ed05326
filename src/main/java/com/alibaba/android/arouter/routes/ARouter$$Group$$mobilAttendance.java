/*
 * Registers one activity route, the attendance screen, in the mobilAttendance group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xc.platform.innerea.activity.AttendanceActivity;

import java.util.Map;

public class ARouter$$Group$$mobilAttendance implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the camel-cased group segment, while both the stored path and the group
    // argument are fully lowercase.
    atlas.put("/mobilAttendance/activity/AttendanceActivity", RouteMeta.build(RouteType.ACTIVITY, AttendanceActivity.class, "/mobilattendance/activity/attendanceactivity", "mobilattendance", null, -1, -2147483648));
  }
}
