package com.bridetra.platform.single.m;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the channel pay SDK's server-side real-name check: the server can't be had here,
 * so it answers false (no check passed) and logs what it was asked.
 */
public class a {
    public static a a(Context context) {
        return new a();
    }

    public boolean a(boolean isReal, boolean isFirm) {
        Log.i("dkplatform", "real-name check isReal=" + isReal + " isFirm=" + isFirm);
        return false;
    }
}
