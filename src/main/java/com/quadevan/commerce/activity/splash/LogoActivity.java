/*
 * Runs the launch splash. It shows the logo or a cached advert image, and after a fixed delay it
 * sends the user either to MainActivity or, when an advert is stored and this is not the first
 * start, to a countdown banner that also ends in MainActivity. onCreate schedules the delayed
 * launch through lancherActivity and asks SysCodeMode for a random advert; onSuccess caches that
 * advert's image path and link in shared preferences for the launch check. The handler drives the
 * skip countdown, and onError and onNet restart the delay.
 */
package com.quadevan.commerce.activity.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToolNetwork;
import com.quadevan.commerce.R;
import com.quadevan.commerce.activity.MainActivity;
import com.quadevan.commerce.activity.WebInfoActivity;
import com.quadevan.commerce.entity.LogoAdvEntity;
import com.quadevan.commerce.model.SysCodeMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: Logo页
 */

public class LogoActivity extends Activity implements View.OnClickListener, BaseModel.BackDataLisener {
    /**
     * Path of the advert image relative to the server base; message 1 and onSuccess both fill it
     * in.
     */
    private String image = "";
    /**
     * Link opened by gotoBanner. onCreate replaces it with the stored value, falling back to this
     * same default when nothing was saved.
     */
    private String gotoUrl = "http://www.baidu.com";
    private ImageView iv_logo;
    private TextView btn_skip;
    private Context context;
    private static final String NAME = "appini";
    /**
     * Delay in milliseconds before the scheduled launch runs.
     */
    private static int TIME = 3000;//3秒
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    private Animation animation;
    private boolean first;
    private RelativeLayout layout_banner;
    private SysCodeMode mode;

    /**
     * Starting value of the countdown. getCount decrements it before each display, so the label
     * shows 4, 3 and 2, and the screen leaves on the fourth tick when the count reaches 1.
     */
    private int count = 5;
    /**
     * Token of the launch lancherActivity posts on handler; a new call replaces the pending one.
     * Its message has what 0, so removeMessages(0) in onDestroy drops it too.
     */
    private final Object launch = new Object();
    /**
     * Set when the no-network dialog opened the settings; onResume then schedules the launch again.
     */
    private boolean settings;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null obj becomes the text null here, which passes the emptiness check below and
            // then fails JSON parsing into the catch.
            String message = "" + msg.obj;
            switch (msg.what) {
                case 0:
                    btn_skip.setText(getCount() + "s跳过");
                    // Message 0 sends itself again every second, so the countdown stops only
                    // through removeMessages(0), or when getCount finishes the activity and
                    // onDestroy clears it.
                    handler.sendEmptyMessageDelayed(0, 1000);
                    animation = AnimationUtils.loadAnimation(LogoActivity.this, R.anim.scale_time);
                    animation.reset();
                    break;
                case 1:
                    LogUtil.e("启动页", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject job = new JSONObject(message);
                            String state = job.getString("flag");
                            // Only flag 200 replaces the image path; otherwise the previous path
                            // is loaded again, and an empty path leaves just the server base as
                            // the URL.
                            if ("200".equals(state)) {
                                image = job.getString("data");
                            }
                            ImageLoadUtils.showImageView(LogoActivity.this, R.drawable.img_logo, "http://203.0.113.1:8080/commerce/" + image, iv_logo);
                            lancherActivity();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Cases 2 and 3 both fall back to the bundled logo and restart the delay.
                case 2:
                    iv_logo.setImageResource(R.drawable.img_logo);
                    lancherActivity();
                    break;
                case 3:
                    iv_logo.setImageResource(R.drawable.img_logo);
                    lancherActivity();
                    break;
                default:
                    break;
            }
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the task is already running and is brought forward, this instance closes at once,
        // so the splash does not run again over the existing screens.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        } else {
            mode = new SysCodeMode(this);
            mode.setBackDataLisener(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); //隐藏虚拟按键
            super.onCreate(savedInstanceState);
            this.context = this;
            setContentView(R.layout.activity_logo);
            iv_logo = (ImageView) this.findViewById(R.id.welcome_ad);
            layout_banner = (RelativeLayout) findViewById(R.id.layout_banner);
            btn_skip = (TextView) findViewById(R.id.btn_skip);
            shared = getSharedPreferences(NAME, MODE_PRIVATE);
            editor = shared.edit();
            btn_skip.setOnClickListener(this);

            setImmerseLayout();
            // An image cached on an earlier start is shown now, while onSuccess for the request
            // below only stores the new advert.
            String imgUrl = shared.getString("img", "");
            gotoUrl = shared.getString("gotourl", "http://www.baidu.com");
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoadUtils.showImageView(this, R.drawable.img_logo, "http://203.0.113.1:8080/commerce/" + imgUrl, iv_logo);
            }
            lancherActivity();
            getSpash();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (settings) {
            settings = false;
            lancherActivity();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // 定时3秒 跳转到下个页面
    private void lancherActivity() {
        // Removing the token first keeps at most one launch pending, so each later call restarts
        // the full delay instead of adding a second jump.
        handler.removeCallbacksAndMessages(launch);
        handler.postAtTime(new Runnable() {

            @Override
            public void run() {
                // Preferences are read when the timer fires, so an advert saved by onSuccess
                // during the delay already counts here.
                first = shared.getBoolean("First", true);
                String imgUrl = shared.getString("img", "");
                if (!TextUtils.isEmpty(imgUrl) && !first) {
                    into();
                } else {
                    Intent intent = new Intent(LogoActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    // First becomes false only on this path. Until then the advert branch is never
                    // taken, so a first start always goes straight to MainActivity.
                    shared.edit().putBoolean("First", false).commit();
                }
            }
        }, launch, SystemClock.uptimeMillis() + TIME);
    }

    @SuppressLint("NewApi")
    private void into() {
        // Without a network the banner is skipped and the user is offered network settings;
        // cancelling closes this activity, coming back from the settings tries again.
        if (ToolNetwork.isOpenNetwork()) {

            animation = AnimationUtils.loadAnimation(this, R.anim.activity_alpha);
            layout_banner.setVisibility(View.VISIBLE);
            layout_banner.startAnimation(animation);
            // Starts the one-second countdown that getCount ends.
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            builder.setTitle("没有可用的网络");
            builder.setMessage("是否对网络进行设置?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    try {
                        String sdkVersion = android.os.Build.VERSION.SDK;
                        Intent intent;
                        // The SDK string is parsed as an API level. Above 10 the generic wireless
                        // settings action is used; otherwise the settings component is named
                        // explicitly.
                        if (Integer.valueOf(sdkVersion) > 10) {
                            intent = new Intent(
                                    android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName comp = new ComponentName(
                                    "com.android.settings",
                                    "com.android.settings.WirelessSettings");
                            intent.setComponent(comp);
                            intent.setAction(Intent.ACTION_VIEW);
                        }
                        startActivity(intent);
                        // Set only after startActivity has returned without an exception, so
                        // onResume retries the launch only when the settings screen opened.
                        settings = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LogoActivity.this.finish();
                }
            });
            builder.show();
        }
    }

    /**
     * Called once per countdown tick. With count starting at 5, the fourth call brings it to 1,
     * opens MainActivity and finishes, and the value is still returned for the label.
     */
    private int getCount() {
        count--;
        if (count == 1) {
            Intent intent = new Intent(LogoActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        return count;
    }

    @Override
    protected void onDestroy() {
        // Stops the self-repeating countdown message once the activity is gone.
        handler.removeMessages(0);
        super.onDestroy();
    }

    // 获取系统 启动页广告
    private void getSpash() {
        // The answer comes back through the onSuccess, onError or onNet callbacks registered in
        // onCreate.
        mode.sendGet(SysCodeMode.GET_BRANNER, "http://203.0.113.1:8080/commerce/app/adPageApi/getAdPageRandom", null, false);
    }

    @Override
    public void onClick(View view) {
        // Clearing the messages here means MainActivity opens only once. The delayed finish below
        // goes through a fresh Handler, so clearing this handler's messages does not cancel it.
        handler.removeMessages(0);
        Intent intent = new Intent(LogoActivity.this, MainActivity.class);
        startActivity(intent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    protected void setImmerseLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //设置透明状态栏,这样才能让 ContentView 向上
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            // These flags lay the content out under the status and navigation bars, and the
            // transparent colours below let it show through. On Lollipop and later this call
            // replaces the visibility flags set in onCreate.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onSuccess(Object data, int tag) {
        // GET_BRANNER matches the request sent in getSpash.
        if (SysCodeMode.GET_BRANNER == tag) {
            HttpResult<LogoAdvEntity> logoAdvData = (HttpResult<LogoAdvEntity>) data;
            // This response counts as successful with state 1, unlike the flag 200 checked in
            // message 1.
            if ("1".equals(logoAdvData.getState())) {
                if (logoAdvData.getData() != null) {
                    image = logoAdvData.getData().getUrl();
                    String gotourl = logoAdvData.getData().getFkUrl();
                    // An empty url leaves the previous cache in place, so the last stored advert
                    // keeps being used on later starts.
                    if (!TextUtils.isEmpty(image)) {
                        editor.putString("img", image);
                        editor.putString("gotourl", gotourl);
                        editor.commit();
                    }
                }
            }
        }
    }

    @Override
    public void onError(Exception e, int tag) {
        // Both failure callbacks restart the full delay through lancherActivity, so the splash
        // still moves on after a failed request.
        lancherActivity();
    }

    @Override
    public void onNet() {
        lancherActivity();
    }

    /**
     * MainActivity is started before the web page, so that leaving the page returns to it. The
     * link read in onCreate is passed under the key url.
     */
    public void gotoBanner(View view){
        handler.removeMessages(0);
        Intent intent = new Intent(LogoActivity.this, MainActivity.class);
        startActivity(intent);
        Intent intent2 = new Intent(LogoActivity.this, WebInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url",gotoUrl);
        intent2.putExtras(bundle);
        startActivity(intent2);
        finish();
    }
}
