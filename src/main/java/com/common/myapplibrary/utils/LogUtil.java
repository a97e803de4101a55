/*
 * Thin wrappers that pass a tag and message straight to android.util.Log at verbose and error
 * level.
 */
package com.common.myapplibrary.utils;

import android.util.Log;

public class LogUtil {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
