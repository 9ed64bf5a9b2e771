/*
 * Compile-time string constants for SDK setup: AppActivity.launchApp passes the Umeng key, the
 * WeChat pair and the QQ pair to UMConfigure, PlatformConfig and MobClickCppHelper. As static
 * final Strings they are inlined into callers, so changing one needs those callers rebuilt.
 */
package com.nortator.paodekuai;

public class ParameterConfig {
    public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    public static final String UMENG_APPSECRET = "YOUR_UMENG_APPSECRET";
    public static final String AD_APP_ID = "YOUR_AD_APP_ID";
    public static final String CHANNEL_TYPE = "baidushoujizhushou";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SCERET = "YOUR_WECHAT_APP_SECRET";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_SCERET = "YOUR_QQ_APP_SECRET";
    public static final String CHANNEL_PAKAGENAME = "com.baidu.appsearch";
}
