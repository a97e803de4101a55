package com.quadevan.commerce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.MD5Utils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.quadevan.commerce.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonObject;

import butterknife.internal.DebouncingOnClickListener;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test support: the backend stand-in, started fresh for each test and reached through the JVM's proxy
 * setting, and helpers that run the main looper until the app's replies have come.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppTest {
    public static final String BASE = "http://203.0.113.10:8080/commerce/";
    private static BackendServer server;

    public static BackendServer server() {
        return server;
    }

    /** Starts each test on a fresh stand-in, as a fresh process would: no activities, receivers or recent click. */
    @Before
    public void freshProcess() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = BackendServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        ActivityCollector.activities.clear();
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field click = FastDoubleClick.class.getDeclaredField("lastClickTime");
        click.setAccessible(true);
        click.set(null, -500L);
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        MyApplication.time = 0;
    }

    /** Runs the main looper (moving its clock) until the condition holds, or fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock by the given time in steps, so delayed steps and pending replies happen. */
    public static void pass(long millis) throws Exception {
        for (long t = 0; t < millis; t += 20) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The text of every TextView shown under a view, one per line. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        if (view instanceof TextView) {
            b.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** The text of the TextView with the given id under a view. */
    public static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** The text of the activity's TextView with the given id. */
    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** For waitFor: a ListView shows n rows past its headers, or a RecyclerView holds n rows. */
    public static Callable<Boolean> count(final View list, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return n == (list instanceof ListView ? ((ListView) list).getCount() - ((ListView) list).getHeaderViewsCount()
                        : ((RecyclerView) list).getAdapter().getItemCount());
            }
        };
    }

    /** For waitFor: the latest toast shows the text. */
    public static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** For waitFor: the view is checked (on) or not. */
    public static Callable<Boolean> checked(final Checkable view, final boolean on) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.isChecked() == on;
            }
        };
    }

    /** Drags a refresh layout from its middle 300 dp down (refresh) or up (load more), as a finger does. */
    public static void pull(View refreshLayout, boolean down) {
        float x = refreshLayout.getWidth() / 2f, y = refreshLayout.getHeight() / 2f;
        float dy = (down ? 150 : -150) * refreshLayout.getResources().getDisplayMetrics().density;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], x, y + dy * Math.min(i, 2), 0);
            refreshLayout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Scrolls a list to its top (down) or its end (up), then pulls the refresh layout around it that way. */
    public static void scrollAndPull(View list, boolean down) throws Exception {
        if (list instanceof ListView) {
            ((ListView) list).setSelection(down ? 0 : ((ListView) list).getCount() - 1);
        } else {
            ((RecyclerView) list).scrollToPosition(down ? 0 : ((RecyclerView) list).getAdapter().getItemCount() - 1);
        }
        pass(100);
        pull((View) list.getParent(), down);
    }

    /** Pulls a list for more twice, failing once with the device offline and once with the server out of reach. */
    public static void failedPulls(View list) throws Exception {
        network(false);
        failedPull(list);
        network(true);
        System.setProperty("http.proxyPort", "1");
        failedPull(list);
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Turns the device's network off, or back on as a connected Wi-Fi. */
    public static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static void failedPull(View list) throws Exception {
        final int toasts = ShadowToast.shownToastCount();
        scrollAndPull(list, false);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nonet), ShadowToast.getTextOfLatestToast());
    }

    /** Starts MainActivity and taps the bottom bar's tab at the index. */
    public static MainActivity mainTab(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The view of the activity's fragment of the given class. */
    public static View page(FragmentActivity a, Class<?> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    /** An Intent for an activity, with string extras given as name, value pairs. */
    public static Intent intent(Class<?> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /** The next started activity's Intent, asserting that it opens the given class. */
    public static Intent started(Class<?> cls) {
        Intent intent = nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next activity the app started, past MainActivity's permission request. */
    public static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** Builds the activity an intent names, as the system would start it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    /** Logs an account in on the stand-in as the app's login does (maybe another device); returns its token. */
    public static String signIn(String phone) throws Exception {
        String time = call("app/user/getCurSysTimestamp.app?phone=" + phone).replaceAll(".*\"data\":\"?(\\d+).*", "$1");
        call("app/user/getMsgCode.app?account=" + phone + "&secret=" + MD5Utils.MD5(phone + time + "commerce"));
        return call("app/user/login?account=" + phone + "&msgCode=" + server().lastCode(phone))
                .replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
    }

    /** Logs an account in on the stand-in and saves it as the app's login does. */
    public static void login(String phone) throws Exception {
        SharedPreferencesUtils.setParam("u_token", signIn(phone));
        SharedPreferencesUtils.setParam("account", phone);
        JsonObject user = server().user(phone);
        SharedPreferencesUtils.setParam("nickName", user.get("nickname").getAsString());
        for (String key : new String[]{"id", "headImg", "sex", "birthday"}) {
            SharedPreferencesUtils.setParam(key, user.get(key).getAsString());
        }
    }

    /** A request to the stand-in with the saved token, as the app sends it; returns the reply. */
    public static String call(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setRequestProperty("u_token", (String) SharedPreferencesUtils.getParam("u_token", ""));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
