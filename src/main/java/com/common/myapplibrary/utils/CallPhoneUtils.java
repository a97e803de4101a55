/*
 * Asks for confirmation before dialling: showDialogPhone shows the number in a dialog whose
 * positive button opens the dialer with the number filled in; cancel only closes the dialog.
 */
package com.common.myapplibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Shows the number in a dialog; "呼叫" opens the dialer with it.
 */
public class CallPhoneUtils {
    private final Activity activity;

    private CallPhoneUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new helper on each call, tied to the given activity.
     */
    public static CallPhoneUtils getInstent(Activity activity) {
        return new CallPhoneUtils(activity);
    }

    public void showDialogPhone(final String phone) {
        new AlertDialog.Builder(activity)
                .setTitle("拨打电话")
                .setMessage(phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer, so no call starts without the user
                        // and no call permission is needed.
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                })
                .show();
    }
}
