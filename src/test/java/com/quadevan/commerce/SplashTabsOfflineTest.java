/*
 * Covers the launch screen, the guide pager, the main tab bar and the forced-offline flow. The
 * splash tests read and seed the appini preferences, where img, gotourl and First decide whether
 * an ad banner and a countdown show. The main looper is idled by fixed amounts of time to run the
 * splash and guide timers. The tab test compares fragments across two rounds of taps and checks
 * the timing of the back key. The offline test signs the same phone in twice so that the first
 * saved token stops working.
 */
package com.quadevan.commerce;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.quadevan.commerce.activity.MainActivity;
import com.quadevan.commerce.activity.WebInfoActivity;
import com.quadevan.commerce.activity.home.LoginActivity;
import com.quadevan.commerce.activity.home.OfflineActivity;
import com.quadevan.commerce.activity.personal.MyCollectionActivity;
import com.quadevan.commerce.activity.splash.GuideActivity;
import com.quadevan.commerce.activity.splash.LogoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTabsOfflineTest extends AppTest {
    /**
     * The account of the offline test, signed in twice so that the second sign-in displaces the
     * first token.
     */
    private static final String PHONE = "13800000006";

    @Test
    public void firstLaunchKeepsTheAdAndTheNextShowsItWithACountdown() throws Exception {
        final SharedPreferences ini = appini();
        Robolectric.buildActivity(LogoActivity.class).setup();
        // On the first launch the test waits until the splash stores an img key; 3 seconds of
        // looper time then lead to MainActivity.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ini.contains("img");
            }
        });
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        started(MainActivity.class);
        // After the first launch First is false, so the next launch takes the ad path.
        assertFalse(ini.getBoolean("First", true));
        String img = ini.getString("img", "");
        // The stored img must be one of two relative paths, and gotourl must be the same path
        // under the server base.
        assertTrue(img, img.matches("files/(purple|orange)\\.png"));
        assertEquals("http://203.0.113.10:8080/commerce/" + img, ini.getString("gotourl", ""));

        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        TextView skip = (TextView) logo.findViewById(R.id.btn_skip);
        List<String> labels = new ArrayList<>();
        // Runs up to 100 steps of 100 ms and stops as soon as an activity start is queued. Each
        // distinct label of the skip button is recorded in the order it first appears.
        for (int i = 0; i < 100 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            if (!labels.contains(skip.getText().toString())) {
                labels.add(skip.getText().toString());
            }
            ShadowLooper.idleMainLooper(100, MILLISECONDS);
        }
        // The label starts plain, then counts down through 4s, 3s and 2s before MainActivity
        // starts.
        assertEquals(Arrays.asList("跳过", "4s跳过", "3s跳过", "2s跳过"), labels);
        assertEquals(View.VISIBLE, logo.findViewById(R.id.layout_banner).getVisibility());
        started(MainActivity.class);
        assertTrue(logo.isFinishing());
    }

    @Test
    public void skipOpensMainAtOnceAndABannerTapOpensTheKeptAd() throws Exception {
        String kept = "http://203.0.113.10:8080/commerce/files/kept.html";
        // A kept ad with First set to false makes this launch show the banner.
        appini().edit().putString("img", "files/purple.png").putString("gotourl", kept)
                .putBoolean("First", false).commit();
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        // A banner tap queues the web page first and MainActivity second, and it also finishes the
        // splash.
        logo.findViewById(R.id.layout_banner).performClick();
        Intent web = started(WebInfoActivity.class);
        assertEquals(kept, web.getStringExtra("url"));
        started(MainActivity.class);
        assertTrue(logo.isFinishing());

        logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // Four seconds in, skip must start MainActivity at once. The five seconds after that must
        // queue nothing else, so the countdown may not start it a second time.
        ShadowLooper.idleMainLooper(4000, MILLISECONDS);
        logo.findViewById(R.id.btn_skip).performClick();
        started(MainActivity.class);
        ShadowLooper.idleMainLooper(5000, MILLISECONDS);
        assertNull(nextStarted());
        assertTrue(logo.isFinishing());
    }

    @Test
    public void withoutNetworkTheSplashOpensMainOnce() throws Exception {
        network(false);
        Robolectric.buildActivity(LogoActivity.class).setup();
        // Offline, the first launch makes exactly one MainActivity start within 4 seconds.
        ShadowLooper.idleMainLooper(4000, MILLISECONDS);
        started(MainActivity.class);
        assertNull(nextStarted());
    }

    @Test
    public void backOnTheSplashOpensNothingLater() throws Exception {
        ActivityController<LogoActivity> c = Robolectric.buildActivity(LogoActivity.class).setup();
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        // Back is pressed at 1 second and the activity is destroyed. The 3 further seconds must
        // queue no start, so no pending timer may open MainActivity afterwards.
        c.get().onBackPressed();
        c.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        assertNull(nextStarted());
    }

    @Test
    public void withoutNetworkTheKeptAdOffersSettingsAndGoesOnAfterThem() throws Exception {
        appini().edit().putString("img", "files/purple.png").putBoolean("First", false).commit();
        network(false);
        ActivityController<LogoActivity> c = Robolectric.buildActivity(LogoActivity.class).setup();
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        // A kept ad with no network makes the splash show a dialog, and its positive button opens
        // the wireless settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());
        // Stopping, turning the network on and restarting the controller models a return from the
        // settings screen; the banner must then be visible.
        c.pause().stop();
        network(true);
        c.restart().resume();
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.layout_banner).getVisibility());
    }

    @Test
    public void guideShowsThreePagesAndStartsMainFromTheLast() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The pager sits as child 0 of the splase_viewpager view.
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(R.id.splase_viewpager)).getChildAt(0);
        View start = guide.findViewById(R.id.splase_start_btn);
        // The pages are ordered by their left edge, so welcome_03, 01, 02 is the order on screen
        // and not the child order.
        assertEquals(Arrays.asList(R.drawable.welcome_03, R.drawable.welcome_01, R.drawable.welcome_02), images(pager));
        List<Integer> shown = new ArrayList<>();
        // The start button's visibility is sampled every 3 seconds of looper time, and only the
        // third sample, on the last page, shows it.
        for (int i = 0; i < 4; i++) {
            shown.add(start.getVisibility());
            ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        }
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE, View.GONE), shown);
        // After six more seconds the button must be visible again for the click.
        ShadowLooper.idleMainLooper(6000, MILLISECONDS);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        started(MainActivity.class);
    }

    @Test
    public void tabsKeepTheirFragmentsAndASecondBackWithinASecondLeaves() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.bbl);
        FragmentManager fm = main.getSupportFragmentManager();
        List<Fragment> made = null;
        // Ten taps cycle the tab indices 1, 2, 3, 4, 0 twice. After each tap only the fragment
        // tagged tag(i+1) may be shown, and every other fragment must be hidden.
        for (int k = 1; k <= 10; k++) {
            int i = k % 5;
            bar.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            // At k = 5 every tab has been visited once, so all 5 fragments exist. The second round
            // must reuse exactly these.
            if (k == 5) {
                made = new ArrayList<>(fm.getFragments());
            }
            for (Fragment f : fm.getFragments()) {
                assertEquals(f.getTag().equals("tag" + (i + 1)), !f.isHidden());
            }
        }
        assertEquals(5, made.size());
        assertEquals(made, fm.getFragments());

        // Recreated while the second tab shows (its replies in), it shows the first tab alone.
        bar.getChildAt(1).performClick();
        pass(1000);
        // recreate rebuilds the activity; afterwards only tag1 is shown, even though tab 1 was the
        // one shown before.
        main = controller.recreate().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertEquals(f.getTag().equals("tag1"), !f.isHidden());
        }

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // A first back press is consumed and shows the toast without finishing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次回到桌面", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // After 1.1 s the window has run out, so this press counts as a new first press, and the
        // press right after it finishes the activity.
        Thread.sleep(1100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLoginElsewhereSendsThisDeviceOfflineOnceAndALaterAuthReplyAsksForLogin() throws Exception {
        SharedPreferencesUtils.setParam("account", PHONE);
        // Saves the account and the token of the first sign-in, which the second signIn below
        // makes stale.
        SharedPreferencesUtils.setParam("u_token", signIn(PHONE));
        MainActivity main = mainTab(4);
        signIn(PHONE);

        // My collections asks /auth/ twice with the lost token: two "-1" replies, one notice.
        final int toasts = ShadowToast.shownToastCount();
        main.findViewById(R.id.btn_collection).performClick();
        // The collection screen is launched from the queued intent, because Robolectric only
        // records started activities and does not launch them.
        launch(nextStarted());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() == toasts + 2;
            }
        });
        // Two replies bring only one OfflineActivity start, and both the token and the account end
        // up cleared.
        Intent notice = started(OfflineActivity.class);
        assertNull(nextStarted());
        assertEquals("", SharedPreferencesUtils.getParam("u_token", ""));
        assertEquals("", SharedPreferencesUtils.getParam("account", ""));

        OfflineActivity offline = launch(notice);
        // Back must not close the notice; only its OK button opens login and finishes it.
        offline.onBackPressed();
        assertFalse(offline.isFinishing());
        offline.findViewById(R.id.btn_ok).performClick();
        started(LoginActivity.class);
        assertTrue(offline.isFinishing());

        // with no token saved, an /auth/ reply asks for a login
        launch(intent(MyCollectionActivity.class));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("请先登录后再操作!");
            }
        });
        started(LoginActivity.class);
    }

    private static SharedPreferences appini() {
        // The splash keeps its ad keys in this private preferences file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("appini", Context.MODE_PRIVATE);
    }

    /** The images of the pager's pages, from left to right. */
    private static List<Integer> images(ViewPager pager) {
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i));
        }
        Collections.sort(pages, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                return a.getLeft() - b.getLeft();
            }
        });
        List<Integer> images = new ArrayList<>();
        for (View page : pages) {
            // Each page's gimg drawable reports the resource id it was created from, which is
            // compared with the R.drawable ids.
            images.add(shadowOf(((ImageView) page.findViewById(R.id.gimg)).getDrawable()).getCreatedFromResId());
        }
        return images;
    }
}
