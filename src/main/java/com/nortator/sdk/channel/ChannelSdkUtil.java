/*
 * Connects the game to the channel payment platform through static calls that share one stored
 * activity. init must run first: it keeps the activity and starts DKPlatform in pay mode, with
 * BaiduInitCallback continuing the setup. Quit and pay requests are posted to the UI thread; the
 * exit callback closes the app, and a successful payment reaches native code through onPayComplete
 * via BaiduPayCallback. onResume and onPause forward lifecycle events to the platform's
 * statistics.
 */
package com.nortator.sdk.channel;

import android.content.Context;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.item.GamePropsInfo;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ChannelSdkUtil {
	public static final int VERIFIED_RESULT_DO_ANTI_ADDICTED = 0;
	public static final int VERIFIED_RESULT_DO_LOGIN = 1;
	public static final int VERIFIED_RESULT_DO_EXIT = 2;
	public static final int VERIFIED_RESULT_DO_FAIL_LOGIN = 3;

	private static Cocos2dxActivity thisActivity;

	public static void init(Cocos2dxActivity activity) {
		thisActivity = activity;
		DKPlatform.getInstance().init(thisActivity, true,
				DKPlatformSettings.SdkMode.SDK_PAY, new BaiduInitCallback(thisActivity));
	}

	public static void doSdkLogin() {
	}

	private static void doSdkGetTokenAndSsoid() {
	}

	public static void doGetVerifiedInfo() {
	}

	public static void doSdkQuit() {
		// The platform exit flow runs on the UI thread; its callback finishes the activity and
		// terminates the process.
		thisActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DKPlatform.getInstance().bdgameExit(thisActivity, new BaiduGameExitCallback(thisActivity));
			}
		});
	}

	public static void destroy() {
		thisActivity = null;
	}

	public static void onResume(Context context) {
		DKPlatform.getInstance().resumeBaiduMobileStatistic(context);
	}

	public static void onPause(Context context) {
		DKPlatform.getInstance().pauseBaiduMobileStatistic(context);
	}

	public static void doSdkPay(final String propsId, final String price,
								final String title, final String userdata, final String thirdpay) {

		// The arguments are logged and packed into GamePropsInfo, with thirdpay set separately;
		// the result arrives in BaiduPayCallback.
		thisActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				System.out.println("propsId = " + propsId);
				System.out.println("price = " + price);
				System.out.println("title = " + title);
				System.out.println("userdata = " + userdata);
				System.out.println("thirdpay = " + thirdpay);
				GamePropsInfo propsInfo = new GamePropsInfo(propsId, price, title, userdata);
				propsInfo.setThirdPay(thirdpay);
				DKPlatform.getInstance().invokePayCenterActivity(thisActivity, propsInfo, null, null, new BaiduPayCallback(thisActivity));
			}
		});
	}

	public static native void onPayComplete();

	public static native void onLoginComplete(String token, String ssoid);

	public static native void onLoginError(int errCode);

	public static native void onVerifiedResult(int resultType);
}
