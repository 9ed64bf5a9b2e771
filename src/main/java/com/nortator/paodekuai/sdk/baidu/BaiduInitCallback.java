/*
 * Parses each SDK init response as JSON and, when function_code is 5001, starts the game-center
 * init with an empty follow-up callback.
 */
package com.nortator.paodekuai.sdk.baidu;

import android.app.Activity;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.callback.IDKSDKCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度SDK功能回调
 *
 */
public class BaiduInitCallback implements IDKSDKCallBack
{
    private Activity thisActivity = null;

    public BaiduInitCallback(Activity thisActivity)
    {
        this.thisActivity = thisActivity;
    }

    @Override
    public void onResponse(String data)
    {
        try 
        {
        	JSONObject jsonData = new JSONObject(data);
            // getInt throws JSONException if the key is missing or not numeric, and that lands in
            // the catch below.
            int code = jsonData.getInt("function_code");
            if(code == 5001)
            {
            	//游戏中心初始化
            	DKPlatform.getInstance().bdgameInit(thisActivity, new BaiduGameInitCallback());
            }
        }
        catch (JSONException e)
        {
            // Malformed data is only logged, and no init follows.
            e.printStackTrace();
        }
    }

}
