/*
 * checkIsRoot returns true at the first su path that exists. The emulator check collects signs
 * from four Build fields, hands them trimmed (possibly empty) to the callback if one is given, and
 * reports whether any were found.
 */
package com.lahm.library;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Small working replacement for the EasyProtector library: a root check (an su binary in
 * Android's system locations) and an emulator check (emulator signs in android.os.Build).
 */
public class EasyProtectorLib {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/su/bin/su"};

    public static boolean checkIsRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback callback) {
        StringBuilder signs = new StringBuilder();
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("sdk_gphone")) {
            signs.append("fingerprint=").append(Build.FINGERPRINT).append(' ');
        }
        if (Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")) {
            signs.append("model=").append(Build.MODEL).append(' ');
        }
        if (Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")) {
            signs.append("hardware=").append(Build.HARDWARE).append(' ');
        }
        if (Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator")) {
            signs.append("product=").append(Build.PRODUCT).append(' ');
        }
        if (callback != null) {
            callback.onEmulatorSigns(signs.toString().trim());
        }
        return signs.length() > 0;
    }
}
