/*
 * Handles the platform's init response by reading function_code from its JSON and, on success,
 * starting the game-level init.
 */
package com.nortator.sdk.channel;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.callback.IDKSDKCallBack;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduInitCallback implements IDKSDKCallBack {

	private Cocos2dxActivity thisActivity = null;

	public BaiduInitCallback(Cocos2dxActivity activity) {
		thisActivity = activity;
	}

	@Override
	public void onResponse(String data) {
		try {
			JSONObject jsonObj = new JSONObject(data);
			int code = jsonObj.getInt("function_code");

			// Only code 5001 triggers bdgameInit; any other code is ignored, and malformed JSON or
			// a missing function_code only prints a stack trace.
			switch (code) {
				case 5001:
					DKPlatform.getInstance().bdgameInit(this.thisActivity,
							new BaiduGameInitCallback());
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
