package com.common.myapplibrary.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
    /**
     * @return {width, height} of the screen in px
     */
    public static int[] getScreenDisplay(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
