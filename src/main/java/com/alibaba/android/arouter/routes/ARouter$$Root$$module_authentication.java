/*
 * Maps the group name authentication to its group class; only the class is stored, so its routes
 * are added when that class's loadInto runs.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_authentication implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("authentication", ARouter$$Group$$authentication.class);
  }
}
