/*
 * Handles a broadcast by checking the saved u_token value. With a token, it clears stored
 * preferences and opens OfflineActivity. Without one, it shows a login prompt toast and opens
 * LoginActivity.
 */
package com.quadevan.commerce.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.commerce.activity.home.LoginActivity;
import com.quadevan.commerce.activity.home.OfflineActivity;

public class OfflineReceiver extends BroadcastReceiver {
    public static final String ACTION_FLAG="com.quadevan.exit";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.v("TAG-","下线通知....");
        // The empty default makes a missing key take the login branch.
        String token= (String) SharedPreferencesUtils.getParam("u_token","");
        if(!TextUtils.isEmpty(token)){
            // The token is read before ClearData runs, so the branch is decided on the state at
            // the time of the broadcast.
            SharedPreferencesUtils.ClearData();
            Intent intent1=new Intent(context, OfflineActivity.class);
            // The flag is needed because a receiver's context is not an Activity, and starting an
            // activity from such a context requires a new task.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }else{
            ToastUtils.showToast("请先登录后再操作!",100);
            Intent intent1=new Intent(context, LoginActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
    }
}
