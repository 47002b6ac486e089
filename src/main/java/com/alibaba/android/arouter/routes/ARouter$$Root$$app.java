package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root index of the module, in the form ARouter expects from an IRouteRoot: each route group's
 * name with the class that loads its routes. The module has one group, "welvavio".
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("welvavio", ARouter$$Group$$welvavio.class);
  }
}
