/*
 * A cache interceptor that holds the application context its Builder took. Its constructor is
 * package-private, so outside this package it can only be made through this package's code.
 */
package com.nortator.sdk.x5.cachewebviewlib;

import android.content.Context;

/**
 * The web views' cache interceptor, made from its Builder.
 */
public class WebViewCacheInterceptor {
    private final Context context;

    WebViewCacheInterceptor(Builder builder) {
        context = builder.context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
