/*
 * Closes the game when the SDK exit flow responds, and ignores the result string.
 */
package com.nortator.paodekuai.sdk.baidu;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 退出百度SDK
 */
public class BaiduGameExitCallback implements IDKSDKCallBack {

    private Cocos2dxActivity thisActivity = null;

    public BaiduGameExitCallback(Cocos2dxActivity thisActivity) {
        this.thisActivity = thisActivity;
    }

    @Override
    public void onResponse(String result) {
        thisActivity.finish();
        // finish only schedules the activity's close, so exit(0) then ends the whole process at
        // once.
        System.exit(0);
    }
}
