// Stand-in for the maker's framework redirect service: registered url interceptors rewrite a route.
package com.calverex.smart.api.service;

import com.calverex.smart.api.router.UrlBuilder;

public abstract class RedirectService extends MicroService {
    public interface UrlInterceptor {
        void forUrlBuilder(UrlBuilder urlBuilder, InterceptorCallback callback);
    }

    public interface InterceptorCallback {
        void interceptor(String message);

        void onContinue(UrlBuilder builder);
    }

    public abstract void redirectUrl(UrlBuilder urlBuilder, InterceptorCallback callback);

    public abstract void registerUrlInterceptor(UrlInterceptor interceptor);
}
