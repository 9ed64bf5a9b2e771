package com.bridetra.platform.single.util;

import android.util.Log;

/**
 * Stand-in for the channel pay SDK's logger: a(tag) gives a logger writing to android.util.Log.
 */
public class U {
    private final String tag;

    private U(String tag) {
        this.tag = tag;
    }

    public static U a(String tag) {
        return new U(tag);
    }

    public void c(String message) {
        Log.i(tag, message);
    }

    public void e(String message) {
        Log.e(tag, message);
    }
}
