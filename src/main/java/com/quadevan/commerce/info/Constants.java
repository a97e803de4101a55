/*
 * App-wide static values: the server base URL, result codes, a drawable resource URI prefix and a
 * shared static list of activities.
 */
package com.quadevan.commerce.info;

import android.app.Activity;

import com.quadevan.commerce.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    public static final String SERVERIP = "http://203.0.113.10:8080/commerce/";
    public static final String SHAEAR_URL = "http://www.share.example/";
    public static final String APPINFO = "appinfo";
    public static final String WXID = "YOUR_WX_APP_ID";
    /**
     * Built when the class is first loaded, so MyApplication's context must already be available
     * at that moment.
     */
    public static final String LOAD_DRA = "android.resource://" + MyApplication.getContext().getPackageName() + "/drawable/";

    public static final int CODE_OK = 1;
    public static final int CODE_ERROR = 2;
    public static final int CODE_NONET = 3;
    public static List<Activity>activities=new ArrayList<>();
}
