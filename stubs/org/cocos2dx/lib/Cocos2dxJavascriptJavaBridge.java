package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for Cocos2d-x's JavaScript engine bridge: logs each script it is handed.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        // This only logs; Cocos2d-x runs the script in its engine.
        Log.i(TAG, value);
    }
}
