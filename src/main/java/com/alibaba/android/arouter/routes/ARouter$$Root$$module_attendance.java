/*
 * Maps the group name mobilAttendance to its group class, so a caller holding that name can find
 * the class and call its loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_attendance implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("mobilAttendance", ARouter$$Group$$mobilAttendance.class);
  }
}
