/*
 * Reports whether the device is online right now, using the application context set by init, so
 * init must run before isOpenNetwork.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ToolNetwork {
    private static Context context;

    public static void init(Context context) {
        ToolNetwork.context = context.getApplicationContext();
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isOpenNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, so the result is false.
        return info != null && info.isConnected();
    }
}
