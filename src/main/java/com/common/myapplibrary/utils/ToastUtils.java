package com.common.myapplibrary.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Context context;

    public static void init(Context context) {
        ToastUtils.context = context.getApplicationContext();
    }

    /**
     * duration is a hint only; every toast is shown as LENGTH_SHORT.
     */
    public static void showToast(String msg, int duration) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
