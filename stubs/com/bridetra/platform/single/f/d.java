package com.bridetra.platform.single.f;

import android.util.Log;

/**
 * Stand-in for the channel pay SDK's anti-addiction notice: logs the time used and the purpose.
 */
public class d {
    public static final String TAG = "AntiAddiction";
    private static final d instance = new d();

    public static d a() {
        return instance;
    }

    public void a(int usedTime, int purpose) {
        Log.i(TAG, "notice usedTime=" + usedTime + " purpose=" + purpose);
    }
}
