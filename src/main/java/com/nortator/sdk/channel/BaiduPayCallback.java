package com.nortator.sdk.channel;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class BaiduPayCallback  implements IDKSDKCallBack {

	private Cocos2dxActivity thisActivity = null;

	public BaiduPayCallback(Cocos2dxActivity activity) {
		this.thisActivity = activity;
	}

	@Override
	public void onResponse(String data) {
		// Logs the raw result; a paid answer (function_status_code 3010) calls the native
		// onPayComplete on the GL thread. A missing or non-integer code just prints a stack trace.
		System.out.println("百度支付结果："+data);
		try {
			JSONObject jsonData = new JSONObject(data);
			if (jsonData.getInt("function_status_code") == 3010) {
				thisActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						ChannelSdkUtil.onPayComplete();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
