package com.common.myapplibrary.utils;

import android.os.SystemClock;

/**
 * A global click guard: true means the click may go on, false that it came within INTERVAL ms
 * of the last allowed one (anywhere in the app).
 */
public class FastDoubleClick {
    private static final long INTERVAL = 500;
    private static long lastClickTime = -INTERVAL;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        if (now >= lastClickTime && now - lastClickTime < INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
