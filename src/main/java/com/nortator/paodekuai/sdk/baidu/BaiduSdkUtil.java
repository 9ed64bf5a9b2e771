/*
 * Static bridge between Lua and the SDK. init stores the activity that every later call uses, and
 * pay and exit requests are moved to that activity's UI thread. The pay result goes back to Lua on
 * the GL thread. init must run before doSdkPay, doSdkBdgameExit or onPayComplete, and destroy
 * clears the activity, so those calls then fail.
 */
package com.nortator.paodekuai.sdk.baidu;

import android.content.Context;
import android.util.Log;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.item.GamePropsInfo;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * 百度SDK相关jni实现
 */
public class BaiduSdkUtil {
	/**
	 * Shared by all static methods, and null before init and after destroy.
	 */
	private static Cocos2dxActivity thisActivity = null;
	
	static public void init(Cocos2dxActivity activity)
	{
		thisActivity = activity;

		DKPlatform.getInstance().init(activity, true, DKPlatformSettings.SdkMode.SDK_PAY, null, null, null, new BaiduInitCallback(activity));
	}
	
	static public void destroy()
	{
		thisActivity = null;
	}
	
	public static void doSdkPay(final String propsId, final String price, final String title, final String userdata, final String thirdpay) 
	{
		Log.i("doSdkPay", propsId+" "+price+" "+title+" "+userdata+" "+thirdpay);

		// Posts the SDK call to the UI thread; the arguments are final so the Runnable can read
		// them later.
		thisActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.i("doSdkPay run()", propsId+" "+price+" "+title+" "+userdata+" "+thirdpay);

				GamePropsInfo gamePropsInfo = new GamePropsInfo(propsId, price, title, userdata);
				gamePropsInfo.setThirdPay(thirdpay);
				
				//百度支付
				DKPlatform.getInstance().invokePayCenterActivity(thisActivity,gamePropsInfo, null, 
						null, null, null, null, new BaiduPayCallback(thisActivity));
			}
		});
	}
	
	public static void doSdkBdgameExit() 
	{
		thisActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				//退出游戏
				DKPlatform.getInstance().bdgameExit(thisActivity,new BaiduGameExitCallback(thisActivity));
			}
		});
	}

	//在onResume时调用
	public static void onResume(Context context)
	{
		DKPlatform.getInstance().resumeBaiduMobileStatistic(context);
	}
	
	//onPause时调用
	public static void onPause(Context context)
	{
		DKPlatform.getInstance().pauseBaiduMobileStatistic(context);
	}
	
	//支付结果回调
	public static void onPayComplete(final int isSucc){
		
		// Runs on the GL thread where Lua runs, and isSucc is sent as the string "1" or "0".
		thisActivity.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				//回调到lua
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_finishPay",
					""+isSucc);
			}
		});
	}
}
