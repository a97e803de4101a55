/*
 * Keeps app settings as strings in one private preferences file. init must run first, because
 * every call goes through the stored application context.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values are stored and read as Strings.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "app_data";
    private static Context context;

    public static void init(Context context) {
        SharedPreferencesUtils.context = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object value) {
        // Each value is stored as its toString and written in the background by apply; a null
        // value removes the key.
        prefs().edit().putString(key, value == null ? null : value.toString()).apply();
    }

    public static Object getParam(String key, Object defaultValue) {
        // Always returns a String or null: getParam("k", 0) on a missing key gives "0", not an
        // Integer.
        return prefs().getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void ClearData() {
        prefs().edit().clear().apply();
    }
}
