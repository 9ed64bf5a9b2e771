package com.nortator.sdk.channel;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class BaiduPayCallback  implements IDKSDKCallBack {

	private Cocos2dxActivity thisActivity = null;

	public BaiduPayCallback(Cocos2dxActivity actitity) {
		this.thisActivity = actitity;
	}

	@Override
	public void onResponse(String data) {
		// Logs the raw result only. A missing or non-integer function_status_code just prints a
		// stack trace.
		System.out.println("百度支付结果："+data);
		try {
			JSONObject jsonData = new JSONObject(data);
			jsonData.getInt("function_status_code");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
