/*
 * An activity that takes all its behaviour from WXCallbackActivity; onCreate only forwards to
 * super.
 */
package com.nortator.paodekuai.baidu.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
