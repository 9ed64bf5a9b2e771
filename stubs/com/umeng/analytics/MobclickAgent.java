package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's analytics agent (an analytics service, not rebuilt here): logs what it gets.
 */
public class MobclickAgent {
    public static final String TAG = "MobclickAgent";

    public static void openActivityDurationTrack(boolean open) {
        Log.i(TAG, "openActivityDurationTrack " + open);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }
}
