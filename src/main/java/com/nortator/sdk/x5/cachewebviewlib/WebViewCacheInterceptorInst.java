/*
 * A single app-wide holder whose init builds a WebViewCacheInterceptor from the given Builder,
 * replacing any interceptor an earlier init made.
 */
package com.nortator.sdk.x5.cachewebviewlib;

/**
 * Holds the one WebViewCacheInterceptor of the app.
 */
public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst instance = new WebViewCacheInterceptorInst();
    private WebViewCacheInterceptor interceptor;

    public static WebViewCacheInterceptorInst getInstance() {
        return instance;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        interceptor = new WebViewCacheInterceptor(builder);
    }
}
