package com.fy.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store kept in the app's SharedPreferences, so values survive restarts.
 */
public class LocalStorage {

    private static final String PREFS_NAME = "fy_local_storage";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * false when the key was never set.
     */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
