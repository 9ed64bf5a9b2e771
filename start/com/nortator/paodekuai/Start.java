/*
 * Resolves the launcher activity by querying MAIN/LAUNCHER intents in the app's own package and
 * builds it through Robolectric's full setup. It lets the main looper run dry, and only then reads
 * AppActivity's static scheme and install values, walks the decor view tree, and draws it into a
 * bitmap.
 */
package com.nortator.paodekuai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the app in its host, Robolectric, as a tap on its icon does (the manifest's
 * launcher activity, with the deep link given as -Duri=... if any), prints what the scripts and
 * the native side receive and what the screen holds, and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Sends log output to standard output so the app's logs appear next to the printed report.
        ShadowLog.stream = System.out;
        // Set before the activity is built so that landscape resources are chosen.
        RuntimeEnvironment.setQualifiers("land");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        String uri = System.getProperty("uri", "");
        if (!uri.isEmpty()) {
            launch.setData(Uri.parse(uri));
        }
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // These are AppActivity statics, read whichever class the launcher resolved to.
        System.out.println("scheme path='" + AppActivity.getSchemePath() + "' data='" + AppActivity.getSchemeData()
                + "' firstInstall=" + AppActivity.getFirstInstall());
        View screen = activity.getWindow().getDecorView();
        System.out.println("screen:");
        print(screen, "  ");
        // createBitmap rejects a zero width or height, so the decor view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /**
     * Prints depth first, adding two spaces of indent per level; INVISIBLE and GONE views both
     * show as hidden.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
                + " at " + view.getLeft() + "," + view.getTop() + " alpha=" + view.getAlpha()
                + (view.getVisibility() == View.VISIBLE ? "" : " hidden"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
