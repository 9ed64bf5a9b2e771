package com.bridetra.platform.single.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Stand-in for the channel pay SDK's service check: whether a service of the class is running.
 */
public class o {
    public static boolean a(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
