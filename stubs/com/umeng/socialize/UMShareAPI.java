package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng's share and sign-in service (not rebuilt here). It tells whether a
 * platform's app is installed, and for sign-in starts that app and keeps the listener until the
 * app answers at WXCallbackActivity.
 */
public class UMShareAPI {
    public static final String TAG = "UMShareAPI";
    private static UMShareAPI instance;
    private UMAuthListener pendingAuth;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Only logs, whereas Umeng's service uses this call to pass a platform app's answer on to the
     * waiting listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Log.i(TAG, "getPlatformInfo " + platform);
        if (!isInstall(activity, platform)) {
            listener.onError(platform, 0, new IllegalStateException(platform + " is not installed"));
            return;
        }
        // Unlike Umeng's service, this code never calls onComplete; the listener waits for
        // takeAuthListener.
        pendingAuth = listener;
        listener.onStart(platform);
        activity.startActivity(new Intent(Intent.ACTION_MAIN).setPackage(platform.getAppPackage())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The listener of the sign-in that the platform's app now answers, once. */
    public UMAuthListener takeAuthListener() {
        UMAuthListener listener = pendingAuth;
        pendingAuth = null;
        return listener;
    }
}
