package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * Registers no providers. loadInto leaves the map unchanged, so this module exposes none.
 */
public class ARouter$$Providers$$module_authentication implements IProviderGroup {
  /**
   * Load providers map.
   *
   * @param providers the providers map, store all providers while this method invoked.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
  }
}
