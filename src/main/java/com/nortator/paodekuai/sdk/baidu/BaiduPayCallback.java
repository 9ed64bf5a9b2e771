/*
 * Turns the SDK pay result JSON into a 1 or 0 flag passed to BaiduSdkUtil.onPayComplete.
 */
package com.nortator.paodekuai.sdk.baidu;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

/**
 * 百度SDK 支付回调
 *
 */
public class BaiduPayCallback implements IDKSDKCallBack
{

    private Cocos2dxActivity thisActivity = null;

    public BaiduPayCallback(Cocos2dxActivity thisActivity)
    {
        this.thisActivity = thisActivity;
    }

    @Override
    public void onResponse(String result)
    {
        System.out.println("百度支付结果：" + result);

        try
        {
            JSONObject jsonData = new JSONObject(result);
            // Only status 3010 counts as success, and any other value reports 0.
            int code = jsonData.getInt("function_status_code");
        	if (code == 3010) {
        		BaiduSdkUtil.onPayComplete(1);
        	}
        	else {
        		BaiduSdkUtil.onPayComplete(0);
        	}
        }
        catch (Exception e)
        {
            // An unparsable result or a missing key reports nothing at all, so Lua gets no
            // Java_call_finishPay call.
            e.printStackTrace();
        }
    }
}
