package com.umeng.analytics.mobclick.game;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's game analytics (an analytics service, not rebuilt here): logs what it gets.
 */
public class MobClickCppHelper {
    public static final String TAG = "MobClickCppHelper";

    public static void init(Context context, String appkey, String channel) {
        Log.i(TAG, "init " + appkey + " " + channel);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }
}
