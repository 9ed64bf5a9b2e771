package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng's WeChat answer screen: WeChat's answer arrives here, its extras
 * accessToken, refreshToken and openid go to the waiting sign-in listener (onError when they are
 * missing), and the screen finishes.
 */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMAuthListener listener = UMShareAPI.get(this).takeAuthListener();
        Intent answer = getIntent();
        if (listener != null) {
            Map<String, String> data = new HashMap<String, String>();
            // Tokens are read from plain intent extras here, while Umeng's activity passes
            // WeChat's answer to WeChat's SDK.
            for (String key : new String[] {"accessToken", "refreshToken", "openid"}) {
                if (answer.getStringExtra(key) != null) {
                    data.put(key, answer.getStringExtra(key));
                }
            }
            if (data.size() == 3) {
                listener.onComplete(SHARE_MEDIA.WEIXIN, 0, data);
            } else {
                listener.onError(SHARE_MEDIA.WEIXIN, 0, new IllegalStateException("no tokens in WeChat's answer"));
            }
        }
        finish();
    }
}
