/*
 * Walks a fixed list of interceptors by index: each proceed hands interceptor[index] a fresh chain
 * positioned at index + 1, so every interceptor moves the request on by calling proceed on the
 * chain it was given. The list, client and listener are shared by every chain of one call, while
 * the request and exchange may change from one link to the next.
 */
package com.huawei.hms.framework.network.Drv.client;

import com.huawei.hms.framework.network.Drv.callback.EventListener;

import java.io.IOException;
import java.util.List;

/**
 * Passes a request through the interceptor list, one interceptor at a time.
 */
public class RealInterceptorChain implements Interceptor.Chain {
  private AppContext request;
    private final int index;
    private List<Interceptor> interceptors;
    private FileItem client;
    private EventListener eventListener;
    private DeviceUtil2 exchange;

    @Override
  public AppContext request() {
    return request;
  }

    @Override
  public ActivityHolder proceed(AppContext request) throws IOException {
    // Keeps whatever exchange this link already carries.
    return proceed(request, this.exchange);
  }

  public ActivityHolder proceed(AppContext request,DeviceUtil2 exchange)
      throws IOException {
    // Calling proceed on the chain after the last interceptor is a programming error.
    if (index >= interceptors.size()) throw new AssertionError();

    // The next link carries the request and exchange passed in here, which is how an interceptor
    // replaces either one for the interceptors after it.
    RealInterceptorChain next = new RealInterceptorChain(
        client, request, interceptors, this.eventListener, index + 1, exchange);

      Interceptor interceptor = interceptors.get(index);
      ActivityHolder response = interceptor.intercept(next);
    // An interceptor must return a response; null is turned into an exception that names it.
    if (response == null) {
      throw new NullPointerException("interceptor " + interceptor + " returned null");
    }

    return response;
  }

  public RealInterceptorChain(FileItem client, AppContext request, List<Interceptor> interceptors, EventListener eventListener, int index, DeviceUtil2 exchange) {
    this.client = client;
    this.request = request;
    this.index = index;
    this.interceptors = interceptors;
    this.eventListener = eventListener;
    this.exchange = exchange;
  }

  public EventListener eventListener() {
    return this.eventListener;
  }

  public FileItem client() {
    return client;
  }

    public DeviceUtil2 exchange() {
        return exchange;
    }
}
