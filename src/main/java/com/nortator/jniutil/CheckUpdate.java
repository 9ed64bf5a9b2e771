/*
 * Keeps one static activity reference that init sets and destroy clears, so nothing here holds the
 * activity after destroy runs.
 */
package com.nortator.jniutil;

import android.app.Activity;

/**
 * Holds the activity the update check works in, from AppActivity's onCreate to its onDestroy.
 */
public class CheckUpdate {
    private static Activity activity;

    public static void init(Activity act) {
        activity = act;
    }

    public static void destroy() {
        activity = null;
    }
}
