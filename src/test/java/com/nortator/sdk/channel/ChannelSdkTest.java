/*
 * Tests the channel pay code in AppActivity, ChannelSdkUtil and BaiduSdkUtil against DKPlatform.
 * DKPlatform logs each call under "DKPlatform" and answers unpaid unless answerPaid(true) was
 * called. Each test launches the activity and passes it to the util's init before calling the
 * util.
 */
package com.nortator.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.service.PreventAddicteService;
import com.nortator.paodekuai.AppActivity;
import com.nortator.paodekuai.AppTest;
import com.nortator.paodekuai.sdk.baidu.BaiduSdkUtil;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

public class ChannelSdkTest extends AppTest {
    @After
    public void unpaid() {
        // The paid flag is static in DKPlatform, so it is set back after every test.
        DKPlatform.answerPaid(false);
    }

    @Test
    public void initChannelSdkInitsGameCenterAndStartsAntiAddictionTimer() {
        // AppActivity's init flag is static. Clearing it makes this test start uninitialised,
        // whatever ran before.
        ReflectionHelpers.setStaticField(AppActivity.class, "m_bChannelInit", false);
        launch(null);
        AppActivity.initChannelSdk();
        assertEquals("true", AppActivity.getInitChannelSdk());
        assertTrue(logs("DKPlatform").contains("bdgameInit"));
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(PreventAddicteService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void onlyPaidAnswerReachesNativePayComplete() {
        ChannelSdkUtil.init(launch(null));
        // DKPlatform answers -1 while unpaid, and no native call follows. After answerPaid(true)
        // it answers 3010, and exactly one onPayComplete arrives.
        ChannelSdkUtil.doSdkPay("p1", "6", "金币", "u", "");
        assertEquals(Collections.emptyList(), logs("native"));
        DKPlatform.answerPaid(true);
        ChannelSdkUtil.doSdkPay("p1", "6", "金币", "u", "");
        assertEquals(Arrays.asList("onPayComplete()"), logs("native"));
    }

    @Test
    public void quitFinishesAndEndsProcess() {
        ChannelSdkUtil.init(launch(null));
        ChannelSdkUtil.doSdkQuit();
        assertTrue(activity.isFinishing());
        // Quitting both finishes the activity and kills the app's own process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void luaBridgeGetsPayResultsAndExitEndsProcess() {
        BaiduSdkUtil.init(launch(null));
        BaiduSdkUtil.onResume(activity);
        BaiduSdkUtil.onPause(activity);
        assertTrue(logs("DKPlatform").containsAll(Arrays.asList("bdgameInit", "resumeBaiduMobileStatistic",
                "pauseBaiduMobileStatistic")));
        BaiduSdkUtil.doSdkPay("p1", "6", "金币", "u", "");
        DKPlatform.answerPaid(true);
        BaiduSdkUtil.doSdkPay("p1", "6", "金币", "u", "");
        // Both answers reach the Lua bridge in call order: 0 for the unpaid attempt, then 1 for
        // the paid one.
        assertEquals(Arrays.asList("Java_call_finishPay(0)", "Java_call_finishPay(1)"),
                logs(Cocos2dxLuaJavaBridge.TAG));
        assertEquals(0, exitStatus(BaiduSdkUtil::doSdkBdgameExit));
        assertTrue(activity.isFinishing());
    }
}
