/*
 * Closes the game when the platform's exit flow answers: any response, whatever its data, finishes
 * the stored activity and then terminates the process.
 */
package com.nortator.sdk.channel;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class BaiduGameExitCallback implements IDKSDKCallBack{

	private Cocos2dxActivity thisActivity = null;
	
	public BaiduGameExitCallback(Cocos2dxActivity thisActivity){
		this.thisActivity = thisActivity;
	}
	
	@Override
	public void onResponse(String data) {
		thisActivity.finish();
		Cocos2dxHelper.terminateProcess();
	}

}
