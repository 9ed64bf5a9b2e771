/*
 * Calls PlatformFunction's static methods inside a freshly launched AppActivity and checks their
 * visible effects: started intents, window flags, vibration, saved files and the JavaScript calls
 * the app logs. script() and logs() return everything logged since the test began, which is why
 * later assertions index into those lists or take sublists of them.
 */
package com.nortator.jniutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.view.WindowManager;

import com.nortator.paodekuai.AppTest;
import com.nortator.paodekuai.PermissionsUtil;
import com.nortator.paodekuai.baidu.wxapi.WXEntryActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class PlatformFunctionTest extends AppTest {
    /**
     * The four callbacks a failed or cancelled WeChat login sends: three empty tokens, then an
     * error flag of true.
     */
    private static final List<String> NO_TOKENS = Arrays.asList("cc.JavaCallJS.onAuthAccessTokenComplete('')",
            "cc.JavaCallJS.onAuthRefreshTokenComplete('')", "cc.JavaCallJS.onAuthOpenIdComplete('')",
            "cc.JavaCallJS.onAuthErrorComplete('true')");

    @Before
    public void start() {
        launch(null);
    }

    /**
     * Pixels come from a seeded random source with alpha forced opaque; a 600-pixel image is 600 ×
     * 600 × 4 = 1,440,000 bytes raw, above the 1,048,576-byte image limit checked later.
     */
    private File image(int size) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                bitmap.setPixel(x, y, random.nextInt() | 0xff000000);
            }
        }
        // Every call writes over the same cache file, so a later call replaces the earlier image.
        File file = new File(app().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void copiedTextComesBackWithoutEmoji() {
        // The emoji is a surrogate pair and is dropped; the space after it stays.
        PlatformFunction.copyText("跑得快😀 ok");
        assertEquals("跑得快 ok", PlatformFunction.getClipboardText());
    }

    @Test
    public void saveImageWritesToGalleryFolderAndTellsScript() throws Exception {
        // An empty path saves nothing and calls no script, a missing file reports false, and only
        // the real image is saved.
        PlatformFunction.onSaveImage("", "e0");
        PlatformFunction.onSaveImage(image(8).getPath(), "e1");
        PlatformFunction.onSaveImage("/no/such.png", "e2");
        File[] saved = new File(Environment.getExternalStorageDirectory(), "savedimage").listFiles();
        assertEquals(1, saved.length);
        // The copy gets a numeric name with a .jpg extension even though the source is a PNG.
        assertTrue(saved[0].getName().matches("\\d+\\.jpg") && saved[0].length() > 0);
        assertEquals(Arrays.asList("cc.JavaCallJS.onSaveImageResult('true','e1')",
                "cc.JavaCallJS.onSaveImageResult('false','e2')"), script());
    }

    @Test
    public void openAppsAndLinks() {
        PlatformFunction.openURL("https://example.com/a");
        assertEquals(Uri.parse("https://example.com/a"), nextStarted().getData());
        PlatformFunction.joinQQGroup("mqqapi://card/show_pslcard?uin=1");
        assertEquals("mqqapi", nextStarted().getData().getScheme());
        PlatformFunction.openWeChat();
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"), nextStarted().getComponent());
        // The rating page opens as a market link aimed at one fixed market app package.
        PlatformFunction.doOpenComment();
        Intent comment = nextStarted();
        assertEquals("market://details?id=com.nortator.paodekuai.baidu", comment.getDataString());
        assertEquals("com.baidu.appsearch", comment.getPackage());
        PlatformFunction.openAppInAppMarket("market://details?id=x");
        // Other market links go to the channel's shop package.
        assertEquals(PlatformFunction.getChannelShopPackageName(), nextStarted().getPackage());

        // When the app is not installed, openApplication falls back to opening the download link.
        assertFalse(PlatformFunction.canOpenApplication("com.example.club"));
        PlatformFunction.openApplication("com.example.club", "https://example.com/club.apk");
        assertEquals("https://example.com/club.apk", nextStarted().getDataString());
        // An installed app with no launcher activity still falls back to the link.
        install("com.example.club");
        PlatformFunction.openApplication("com.example.club", "https://example.com/club.apk");
        assertEquals("https://example.com/club.apk", nextStarted().getDataString());
        ComponentName club = new ComponentName("com.example.club", "com.example.club.Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(club);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(club, launcher);
        // Only once a MAIN/LAUNCHER activity exists does the app count as openable, and that
        // activity is then started.
        assertTrue(PlatformFunction.canOpenApplication("com.example.club"));
        PlatformFunction.openApplication("com.example.club", "https://example.com/club.apk");
        assertEquals(club, nextStarted().getComponent());
    }

    @Test
    public void deviceShakeSecureScreenEmulatorNotchAndExit() {
        // Asserts a vibration of 300 ms.
        PlatformFunction.shake();
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        // FLAG_SECURE is set on the activity's window and then cleared again.
        PlatformFunction.setScreenSecureEnabled(true);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        PlatformFunction.setScreenSecureEnabled(false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        // Robolectric's default build values do not count as an emulator; the hardware name ranchu
        // does.
        assertFalse(PlatformFunction.isEmulator());
        ReflectionHelpers.setStaticField(Build.class, "HARDWARE", "ranchu");
        assertTrue(PlatformFunction.isEmulator());

        // For this brand, the notch answer follows the system feature declared in the package
        // manager.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "oppo");
        assertFalse(PlatformFunction.hasNotch());
        shadowOf(app().getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(PlatformFunction.hasNotch());
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "HUAWEI");
        // No notch is reported for this brand under Robolectric.
        assertFalse(PlatformFunction.hasHwNotch());

        // exitGame must end through System.exit with status 0.
        assertEquals(0, exitStatus(PlatformFunction::exitGame));
    }

    @Test
    public void feedbackChatNicksAndCredentials() {
        // With an empty argument, the chat opens with the built-in domain, app key and app ID, and
        // uses the device's Android ID as the token.
        PlatformFunction.showFeedBack("");
        PlatformFunction.showFeedBackV2("03", "牌局", "", "123", "ch", "2.0", "dev", "key", "");
        List<String> chats = logs("UdeskSDKManager");
        String device = SysUtil.getMobileID();
        assertTrue(chats.get(0), chats.get(0).startsWith("entryChat domain=YOUR_UDESK_DOMAIN appKey=YOUR_UDESK_APP_KEY"
                + " appId=YOUR_UDESK_APP_ID token=" + device));
        assertTrue(chats.get(0).contains("nick_name=单机@示例棋牌@02"));
        assertTrue(chats.get(0).contains("TextField_1871=跑得快/1.0.0/1"));
        assertTrue(chats.get(0).contains("TextField_1872=baidushoujizhushou/unknown"));
        // The second chat takes appKey and the token from its own arguments and leaves appId
        // empty.
        assertTrue(chats.get(1), chats.get(1).contains("appKey=key appId= token=dev"));
        // Its nick name joins the given values with @, last argument first.
        assertTrue(chats.get(1).contains("nick_name=联网123@牌局@03"));
    }

    @Test
    public void shareReachesWeChatAndReportsTask() throws Exception {
        // Without WeChat installed, the share still reports its task id to the script but starts
        // nothing.
        PlatformFunction.share(0, "https://example.com", "来玩", "跑得快", "t1", "");
        assertEquals(Arrays.asList("cc.JavaCallJS.onShareResult('t1')"), script());
        assertNull(nextStarted());
        install("com.tencent.mm");
        PlatformFunction.share(2, "https://example.com", "来玩", "跑得快", "t2", "");
        Intent sent = nextStarted();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text repeats the second argument on two lines before the URL.
        assertEquals("来玩\n来玩\nhttps://example.com", sent.getStringExtra(Intent.EXTRA_TEXT));
        // This is index 1 because the t1 result is still in the log.
        assertEquals("cc.JavaCallJS.onShareResult('t2')", script().get(1));

        PlatformFunction.shareMiniGame(0, "", "跑得快", "来玩", "t3");
        assertEquals("com.tencent.mm", nextStarted().getPackage());
        // A 600-pixel image must arrive with the image at most 1 MiB and the thumbnail at most 256
        // KiB (512 × 512 bytes).
        PlatformFunction.shareImage(1, "跑得快", image(600).getPath(), "t4");
        Intent image = nextStarted();
        assertTrue(image.getByteArrayExtra("image").length <= 1024 * 1024);
        assertTrue(image.getByteArrayExtra("thumb").length <= 512 * 512);
        assertEquals("cc.JavaCallJS.onShareResult('t4')", script().get(3));
        // A missing file starts nothing.
        PlatformFunction.shareImage(1, "跑得快", "/no/such.png", "t5");
        assertNull(nextStarted());
    }

    @Test
    public void qqShareAsksForStorageFirst() {
        PermissionsUtil.resetNeedPopApply();
        install("com.tencent.mobileqq");
        PlatformFunction.share(3, "https://example.com", "来玩", "跑得快", "t1", "");
        // With QQ installed, share type 3 asks the script to show the permission dialog and does
        // not start QQ.
        assertEquals(Arrays.asList("cc.JavaCallJS.onShowApplyPermissionDialog()"), script());
        assertNull(nextStarted());
    }

    @Test
    public void weChatLoginGivesScriptTheTokens() {
        // -1 means WeChat is not installed; 0 means it is.
        assertEquals(-1, PlatformFunction.isInstallWeChat());
        PlatformFunction.doWeChatAuth();
        assertEquals(NO_TOKENS, script());
        install("com.tencent.mm");
        assertEquals(0, PlatformFunction.isInstallWeChat());
        PlatformFunction.doWeChatAuth();
        assertEquals("com.tencent.mm", nextStarted().getPackage());
        // The login result comes back through WXEntryActivity's extras; idle lets its posted
        // callbacks run before the script log is read.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(app(), WXEntryActivity.class)
                .putExtra("accessToken", "at").putExtra("refreshToken", "rt").putExtra("openid", "oid")).setup();
        idle();
        // Indices 4 to 7 follow the four failure callbacks from the first attempt.
        assertEquals(Arrays.asList("cc.JavaCallJS.onAuthAccessTokenComplete('at')",
                "cc.JavaCallJS.onAuthRefreshTokenComplete('rt')", "cc.JavaCallJS.onAuthOpenIdComplete('oid')",
                "cc.JavaCallJS.onAuthErrorComplete('false')"), script().subList(4, 8));
        PlatformFunction.doWeChatAuth();
        // With no extras, the result counts as a failure.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(app(), WXEntryActivity.class)).setup();
        idle();
        assertEquals(NO_TOKENS, script().subList(8, 12));
        PlatformFunction.doWeChatAuth();
        // A cancel through the auth listener also reports failure.
        UMShareAPI.get(app()).takeAuthListener().onCancel(SHARE_MEDIA.WEIXIN, 0);
        assertEquals(NO_TOKENS, script().subList(12, 16));
    }
}
