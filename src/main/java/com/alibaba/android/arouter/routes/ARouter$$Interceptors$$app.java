package com.alibaba.android.arouter.routes;

import cn.ixmeren.welvavio.interceptor.AuthInterceptor;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

/**
 * Interceptor index of the module, in the form ARouter expects from an IInterceptorGroup: each
 * interceptor class keyed by the priority of its @Interceptor annotation.
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(8, AuthInterceptor.class);
  }
}
