package com.umeng.socialize;

import android.util.Log;

/**
 * Stand-in for Umeng's share platform keys: keeps the WeChat and QQ keys.
 */
public class PlatformConfig {
    public static String weixinId, weixinSecret, qqZoneId, qqZoneSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
        Log.i("PlatformConfig", "setWeixin " + id);
    }

    public static void setQQZone(String id, String secret) {
        qqZoneId = id;
        qqZoneSecret = secret;
        Log.i("PlatformConfig", "setQQZone " + id);
    }
}
