package org.cocos2dx.lib;

import android.os.Process;

/**
 * Stand-in for Cocos2d-x's helper: ends the app's own process.
 */
public class Cocos2dxHelper {
    public static void terminateProcess() {
        Process.killProcess(Process.myPid());
    }
}
