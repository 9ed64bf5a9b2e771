/*
 * Empty callback passed to bdgameInit, so every response from it is ignored.
 */
package com.nortator.paodekuai.sdk.baidu;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

public class BaiduGameInitCallback implements IDKSDKCallBack {

	@Override
	public void onResponse(String result) {
	}
}
