/*
 * Base class for the Robolectric tests: it launches AppActivity with a launcher intent, gives
 * access to the Application, runs the main looper, reads logged messages by tag and started
 * intents, registers packages with the package manager and captures System.exit statuses.
 * Subclasses call launch first and then read what was logged or started.
 */
package com.nortator.paodekuai;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts AppActivity as the host does and reads what the stand-ins received. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Set by launch; a second launch replaces both fields.
     */
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    protected AppActivity launch(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), AppActivity.class).setData(uri);
        // setup takes the activity through create, start, post-create, resume and visible.
        controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        return activity = controller.get();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        // Runs every task queued on the main looper, including posted callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What was logged under tag, once the main looper (the GL thread) ran what was posted. */
    protected static List<String> logs(String tag) {
        // Idles first so that posted logging has run; the list covers the whole test, not just the
        // time since the last call.
        idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static List<String> script() {
        // The JavaScript calls the app sends are read from this tag.
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    protected static Intent nextStarted() {
        // Each call takes one started intent off the queue; it returns null when none are left.
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // A package with only an application info has no activities, so it counts as installed but
        // cannot be launched.
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** Runs code that ends the process through System.exit and gives the status it asked for. */
    protected static int exitStatus(Runnable code) {
        // A local exception type lets the catch tell the exit apart from any other
        // SecurityException.
        class Exit extends SecurityException {
            final int status;

            Exit(int status) {
                this.status = status;
            }
        }
        System.setSecurityManager(new SecurityManager() {
            // Every other check passes, so neither the code under test nor the later
            // setSecurityManager(null) is blocked.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops System.exit from ending the JVM and carries the status out.
                throw new Exit(status);
            }
        });
        try {
            code.run();
            // Getting here means the code returned without exiting; fail throws, so the return is
            // only there for the compiler.
            fail("no exit");
            return -1;
        } catch (Exit exit) {
            return exit.status;
        } finally {
            // The manager is always removed, so later tests run without it.
            System.setSecurityManager(null);
        }
    }
}
