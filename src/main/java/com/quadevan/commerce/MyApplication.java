/*
 * Sets up the process-wide helpers at start-up: SharedPreferencesUtils, ToastUtils and ToolNetwork
 * get the application context before any screen uses them.
 */
package com.quadevan.commerce;

import android.app.Application;
import android.content.Context;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ToolNetwork;

public class MyApplication extends Application {
    private static Context context;
    /**
     * Read by LoginActivity to resume the code countdown.
     */
    public static long time;
    /**
     * Static, so the value lasts only as long as the process.
     */
    public static long countdownMillis;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        SharedPreferencesUtils.init(context);
        ToastUtils.init(context);
        ToolNetwork.init(context);
    }

    public static Context getContext() {
        return context;
    }
}
