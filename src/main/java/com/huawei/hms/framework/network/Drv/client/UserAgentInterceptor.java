/*
 * Last interceptor in the call's chain: it makes sure the request has a User-Agent header and then
 * passes it to the chain's exchange rather than to the next chain link.
 */
package com.huawei.hms.framework.network.Drv.client;

import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.Drv.Headers;
import com.huawei.hms.framework.network.Drv.UserAgentUtil;
import com.huawei.hms.framework.network.context.ContextProvider;

import java.io.IOException;

/**
 * User-Agent Interceptor <br>
 */
public class UserAgentInterceptor implements Interceptor {
    @Override
    public ActivityHolder intercept(Chain chain) throws IOException {
        AppContext request = chain.request();
        request = withUserAgent(request);
        // The chain must be a RealInterceptorChain whose exchange is non-null here; RealCall
        // starts the chain with a null exchange, so one has to be supplied through the
        // two-argument proceed.
        return ((RealInterceptorChain) chain).exchange().proceed(request);
    }

    public AppContext withUserAgent(AppContext origin) {
        AppContext request = origin;
        // user-agent
        Headers headers = request.headers();
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            // The match ignores case, so a header named "USER-AGENT" counts and the request is
            // returned unchanged.
            if (name != null && StringUtils.toLowerCase(name).equals("user-agent")) {
                return request;
            }
        }
        request =
            request.newBuilder()
                .addHeader(
                    "User-Agent", UserAgentUtil.getUserAgent(ContextProvider.getContext()))
                .build();
        return request;
    }
}
