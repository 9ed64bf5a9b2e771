package com.bridetra.platform.single.callback;

/**
 * Stand-in for the channel pay SDK's callback: the SDK answers each call with a JSON string.
 */
public interface IDKSDKCallBack {
    void onResponse(String data);
}
