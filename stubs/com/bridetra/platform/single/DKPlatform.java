package com.bridetra.platform.single;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.service.PreventAddicteHelper;

/**
 * Stand-in for the channel's single-game pay SDK (a billing service, not rebuilt here). It logs
 * each call under the tag "DKPlatform" and answers as the SDK does: init done (5001) and the
 * anti-addiction timer started, a player who confirms leaving, and a pay center that answers
 * unpaid. Only a test's own call to answerPaid makes it answer paid (3010).
 */
public class DKPlatform {
    public static final String TAG = "DKPlatform";
    public static final int INIT_DONE = 5001;
    public static final int PAID = 3010;
    public static final int UNPAID = -1;

    private static final DKPlatform instance = new DKPlatform();
    private static boolean paid = false;

    public static DKPlatform getInstance() {
        return instance;
    }

    /** For tests only: makes the pay center answer paid (true) or unpaid (false). */
    public static void answerPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void init(Context context, boolean landscape, DKPlatformSettings.SdkMode mode,
            IDKSDKCallBack callback) {
        init(context, landscape, mode, null, null, null, callback);
    }

    /** The three settings between mode and callback are ones this game leaves null. */
    public void init(Context context, boolean landscape, DKPlatformSettings.SdkMode mode,
            Object first, Object second, Object third, IDKSDKCallBack callback) {
        Log.i(TAG, "init " + mode + " landscape=" + landscape);
        PreventAddicteHelper.getInstance().start(context);
        callback.onResponse("{\"function_code\":" + INIT_DONE + "}");
    }

    public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
        Log.i(TAG, "bdgameInit");
        callback.onResponse("{\"function_code\":0}");
    }

    public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
        Log.i(TAG, "bdgameExit: the player confirms leaving");
        callback.onResponse("{\"function_code\":0}");
    }

    public void invokePayCenterActivity(Activity activity, GamePropsInfo propsInfo, Object first,
            Object second, IDKSDKCallBack callback) {
        invokePayCenterActivity(activity, propsInfo, first, second, null, null, null, callback);
    }

    /** The arguments between propsInfo and callback are ones this game leaves null. */
    public void invokePayCenterActivity(Activity activity, GamePropsInfo propsInfo, Object first,
            Object second, Object third, Object fourth, Object fifth, IDKSDKCallBack callback) {
        Log.i(TAG, "invokePayCenterActivity " + propsInfo + " paid=" + paid);
        // Answers inside the call, before returning, whereas the real pay center opens its own
        // screen and answers later, when the player leaves it.
        callback.onResponse("{\"function_status_code\":" + (paid ? PAID : UNPAID) + "}");
    }

    public void resumeBaiduMobileStatistic(Context context) {
        Log.i(TAG, "resumeBaiduMobileStatistic");
    }

    public void pauseBaiduMobileStatistic(Context context) {
        Log.i(TAG, "pauseBaiduMobileStatistic");
    }
}
