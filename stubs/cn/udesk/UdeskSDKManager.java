package cn.udesk;

import android.content.Context;
import android.util.Log;

import cn.udesk.config.UdeskConfig;

/**
 * Stand-in for Udesk's chat (a remote customer-service chat, not rebuilt here): keeps the keys and
 * logs the chat it would open.
 */
public class UdeskSDKManager {
    public static final String TAG = "UdeskSDKManager";
    private static final UdeskSDKManager instance = new UdeskSDKManager();
    private String domain, appKey, appId;

    public static UdeskSDKManager getInstance() {
        return instance;
    }

    public void initApiKey(Context context, String domain, String appKey, String appId) {
        this.domain = domain;
        this.appKey = appKey;
        this.appId = appId;
    }

    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
        Log.i(TAG, "entryChat domain=" + domain + " appKey=" + appKey + " appId=" + appId
                + " token=" + sdkToken + " user=" + config.defaultUserInfo
                + " fields=" + config.definedUserTextField);
    }
}
