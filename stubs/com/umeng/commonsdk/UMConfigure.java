package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's common SDK set-up (an analytics service, not rebuilt here): logs it.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        // Only logs and ignores pushSecret, whereas Umeng's init starts its SDK.
        Log.i("UMConfigure", "init " + appkey + " " + channel + " " + deviceType);
    }
}
