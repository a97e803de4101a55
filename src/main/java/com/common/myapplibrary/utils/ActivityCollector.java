package com.common.myapplibrary.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities alive now: every base activity adds itself in onCreate and removes itself in
 * onDestroy.
 */
public class ActivityCollector {
    public static List<Activity> activities = new ArrayList<>();
}
