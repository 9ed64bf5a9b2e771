/*
 * Receives the game-init result requested by BaiduInitCallback and ignores it.
 */
package com.nortator.sdk.channel;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

public class BaiduGameInitCallback implements IDKSDKCallBack{

	@Override
	public void onResponse(String data) {

	}
}
