package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for Cocos2d-x's Lua engine bridge: logs each global function call it is handed.
 */
public class Cocos2dxLuaJavaBridge {
    public static final String TAG = "Cocos2dxLuaJavaBridge";

    public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        // This only logs; Cocos2d-x calls the Lua function.
        Log.i(TAG, luaFunctionName + "(" + value + ")");
    }
}
