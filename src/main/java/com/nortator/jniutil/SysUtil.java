/*
 * Gives app and device facts (channel, package name, version, Android ID), sends analytics events
 * and reads and writes small UTF-8 text files in app-private storage. Everything goes through one
 * static Context that getInstance().init sets. Every method except getChannel calls through that
 * Context, so calling one before init throws a NullPointerException.
 */
package com.nortator.jniutil;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.nortator.paodekuai.ParameterConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * App and device facts for the game, plus small text files in the app's private files.
 * getInstance().init must run before the other methods.
 */
public class SysUtil {
    private static final SysUtil instance = new SysUtil();
    /**
     * This field is static even though the instance method init sets it, and the static and
     * instance methods share it.
     */
    private static Context context;

    public static SysUtil getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        // The application context is kept rather than ctx itself, so an activity passed in is not
        // held after it ends.
        context = ctx.getApplicationContext();
    }

    /**
     * The file's text, or "" when the file does not exist or can't be read.
     */
    public static String getFileContent(String name) {
        // FileNotFoundException is a subclass of IOException, so its catch must come first; a
        // missing file returns "" quietly, while other read errors print a stack trace before
        // returning "".
        try (InputStream in = context.openFileInput(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Bytes are decoded once, after all of them are in, so a multi-byte character split
            // across two 1024-byte reads is kept whole.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (FileNotFoundException e) {
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void saveFileContent(String name, String text) {
        // MODE_PRIVATE replaces any earlier content of the file; a failed write is printed and
        // swallowed, so the caller gets no sign of it.
        try (OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getChannel() {
        return ParameterConfig.CHANNEL_TYPE;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public String getVersionName() {
        return getPackageInfo().versionName;
    }

    public int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    private PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail, so the checked exception
            // is rethrown as an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static String getMobileID() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void reportPageEvent(String page) {
        MobclickAgent.onEvent(context, page);
    }
}
