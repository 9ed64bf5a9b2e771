/*
 * Stores the activity and FrameLayout given to init in static fields; each call to init replaces
 * both.
 */
package com.nortator.sdk.x5;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Keeps the activity and the layout that the game's web views go into.
 */
public class X5WebViewUtil {
    private static Activity activity;
    private static FrameLayout layout;

    public static void init(Activity act, FrameLayout frameLayout) {
        activity = act;
        layout = frameLayout;
    }
}
