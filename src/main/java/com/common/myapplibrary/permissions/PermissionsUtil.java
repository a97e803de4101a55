/*
 * Splits the requested permissions into granted and missing using ContextCompat. Only the missing
 * ones go to the system request and to permissionDenied, while permissionGranted gets the full
 * array as passed.
 */
package com.common.myapplibrary.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * All granted: permissionGranted. Otherwise the missing ones are requested from the system (when
 * context is an Activity) and reported at once through permissionDenied.
 */
public class PermissionsUtil {
    /**
     * The request code the system returns to the Activity along with the permission result.
     */
    private static final int REQUEST_CODE = 0x70;

    public static void requestPermission(Context context, PermissionListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Also reached when no permissions are passed, giving an empty array.
            listener.permissionGranted(permissions);
            return;
        }
        String[] denied = missing.toArray(new String[missing.size()]);
        if (context instanceof Activity) {
            // With a non-Activity context no system request is made, but the listener still hears
            // of the missing permissions.
            ActivityCompat.requestPermissions((Activity) context, denied, REQUEST_CODE);
        }
        listener.permissionDenied(denied);
    }
}
