/*
 * Every getInstance call makes a new wrapper over the private "dkplatform" preferences, and each
 * save or remove commits at once.
 */
package com.bridetra.platform.single.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the channel pay SDK's settings store: values kept in SharedPreferences.
 */
public class SharedUtil {
    private final SharedPreferences preferences;

    private SharedUtil(Context context) {
        preferences = context.getSharedPreferences("dkplatform", Context.MODE_PRIVATE);
    }

    public static SharedUtil getInstance(Context context) {
        return new SharedUtil(context.getApplicationContext());
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void removeKey(String key) {
        preferences.edit().remove(key).commit();
    }
}
