/*
 * Receives the outcome of PermissionsUtil.requestPermission: either every permission asked for, or
 * only the missing ones.
 */
package com.common.myapplibrary.permissions;

import android.support.annotation.NonNull;

public interface PermissionListener {
    void permissionGranted(@NonNull String[] permissions);

    void permissionDenied(@NonNull String[] permissions);
}
