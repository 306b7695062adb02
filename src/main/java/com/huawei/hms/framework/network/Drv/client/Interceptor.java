package com.huawei.hms.framework.network.Drv.client;

import java.io.IOException;

/**
 * Intercepts HTTP requests and responses. Interceptors can be chained.
 */
public interface Interceptor {
  /**
   * Must not return null; RealInterceptorChain turns a null response into a NullPointerException.
   */
  ActivityHolder intercept(Chain chain) throws IOException;

  interface Chain{
    AppContext request();
      ActivityHolder proceed(AppContext request)throws IOException;
  }
}
