/*
 * Launches AppActivity under Robolectric and checks what it does through its lifecycle: launch
 * images over the Cocos2d-x game view, deep links, foreground time, orientation, statistics calls,
 * network change reports, photo picking and cropping, and release on destroy. Most results are
 * read from messages logged under fixed tags or from AppActivity's static getters, which return
 * strings.
 */
package com.nortator.paodekuai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nortator.jniutil.CheckUpdate;
import com.nortator.sdk.channel.ChannelSdkUtil;
import com.nortator.update.AppDownloadUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public class AppActivityTest extends AppTest {
    /**
     * The window's content frame: its first child holds the game view, and the next two are the
     * launch images.
     */
    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void startShowsLaunchImagesOverGameAndKnowsFirstInstall() {
        long before = System.currentTimeMillis();
        launch(null);
        long entered = Long.parseLong(AppActivity.getEnterTimeStamp());
        // The entry timestamp is a string of milliseconds taken during launch.
        assertTrue(before <= entered && entered <= System.currentTimeMillis());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        ViewGroup game = (ViewGroup) content().getChildAt(0);
        assertTrue(game.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // Children 1 and 2 are the two launch images, fully opaque at start.
        for (int i = 1; i <= 2; i++) {
            ImageView image = (ImageView) content().getChildAt(i);
            assertNotNull(image.getDrawable());
            assertEquals(1f, image.getAlpha(), 0f);
        }
        assertTrue(logs("MobclickAgent").contains("onEvent 开始进入闪屏页"));
        assertEquals("true", AppActivity.getFirstInstall());
        launch(null);
        // A second launch in the same test reports false.
        assertEquals("false", AppActivity.getFirstInstall());
    }

    @Test
    public void removeLaunchImageHidesBothImages() {
        launch(null);
        AppActivity.removeLaunchImage();
        // Idling runs the posted change before alpha is read.
        idle();
        assertEquals(0f, content().getChildAt(1).getAlpha(), 0f);
        assertEquals(0f, content().getChildAt(2).getAlpha(), 0f);
    }

    @Test
    public void deepLinkAtLaunchAndThroughNewIntent() {
        launch(Uri.parse("paodekuai://open/room?id=5"));
        assertEquals("/room", AppActivity.getSchemePath());
        assertEquals("id=5", AppActivity.getSchemeData());
        AppActivity.cleanSchemePathData();
        assertEquals("", AppActivity.getSchemePath());
        assertEquals("", AppActivity.getSchemeData());

        // A VIEW intent while the activity runs updates the path, leaves the data empty when there
        // is no query, and tells the script once; a MAIN intent adds no script call.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("paodekuai://open/club")));
        assertEquals("/club", AppActivity.getSchemePath());
        assertEquals("", AppActivity.getSchemeData());
        assertEquals(Arrays.asList("cc.JavaCallJS.onCheckScheme()"), script());
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        assertEquals(1, script().size());
    }

    @Test
    public void foregroundTimeLeavesOutPauses() throws Exception {
        long before = System.currentTimeMillis();
        launch(null);
        controller.pause();
        Thread.sleep(300);
        controller.resume();
        long foreground = Long.parseLong(AppActivity.getTimeMillisAppStarted());
        // Foreground time leaves out the 300 ms pause: if 1000 ms passed since before, the value
        // must be at most 700.
        assertTrue(foreground <= System.currentTimeMillis() - before - 300);
    }

    @Test
    public void changeOrientationSetsRequestedOrientation() {
        launch(null);
        AppActivity.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void resumeAndPauseReachStatistics() {
        launch(null);
        controller.pause();
        // Resume and pause each reach both statistics logs in order, after an init with the app
        // key and channel.
        assertEquals(Arrays.asList("resumeBaiduMobileStatistic", "pauseBaiduMobileStatistic"), logs("DKPlatform"));
        assertEquals(Arrays.asList("init YOUR_UMENG_APPKEY baidushoujizhushou", "onResume", "onPause"),
                logs("MobClickCppHelper"));
    }

    @Test
    public void networkChangesReachNativeAfterTheFirstBroadcast() {
        // firstEnter is static and lasts across tests, so it is set to true here before launching.
        AppActivity.firstEnter = true;
        launch(null);
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(manager).setActiveNetworkInfo(wifi);
        // The first broadcast after launch leads to no native call.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(0, logs("native").size());
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The second broadcast reports connected and sets netStatus to 1.
        assertEquals(Arrays.asList("onNetChange(true)"), logs("native"));
        assertEquals(1, AppActivity.netStatus);

        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(manager).setActiveNetworkInfo(null);
        // With no active network, the report is false and netStatus is 0.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(Arrays.asList("onNetChange(true)", "onNetChange(false)"), logs("native"));
        assertEquals(0, AppActivity.netStatus);
    }

    @Test
    public void pickedPhotoIsCroppedSavedAndHandedToScript() {
        launch(null);
        File dir = app().getCacheDir();
        // The cropped file is written into the folder passed here.
        AppActivity.openPhoneImage(dir.getPath());
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image's URI comes back as the pick result, which must start a 200 × 200 crop.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(200, crop.getIntExtra("outputX", 0));
        assertEquals(200, crop.getIntExtra("outputY", 0));
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The crop returns a bitmap in its data extra; the app saves it as tempClip.jpg and sends
        // its absolute path to the script.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        File clip = new File(dir, "tempClip.jpg");
        assertTrue(clip.length() > 0);
        assertEquals(Arrays.asList("cc.JavaCallJS.onGetImageComplete('" + clip.getAbsolutePath() + "')"), script());
    }

    @Test
    public void destroyReportsExitAndReleasesSdks() {
        launch(null);
        // Starts the channel SDK so that destroy has it to release.
        AppActivity.initChannelSdk();
        controller.pause().stop().destroy();
        List<String> events = logs("MobclickAgent");
        assertEquals("onEvent 退出游戏", events.get(events.size() - 1));
        // Destroy clears the static activity and handler references and unregisters both
        // receivers.
        assertNull(ReflectionHelpers.getStaticField(ChannelSdkUtil.class, "thisActivity"));
        assertNull(ReflectionHelpers.getStaticField(AppDownloadUtil.class, "handler"));
        assertNull(ReflectionHelpers.getStaticField(CheckUpdate.class, "activity"));
        assertFalse(shadowOf(app()).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        assertFalse(shadowOf(app()).hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
    }
}
