package com.quadevan.commerce;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.chaychan.library.BottomBarLayout;
import com.quadevan.commerce.activity.MainActivity;
import com.quadevan.commerce.activity.splash.LogoActivity;
import com.quadevan.commerce.fragment.CommerceFragment;
import com.quadevan.commerce.fragment.HomeFragment;
import com.quadevan.commerce.fragment.LohasFragment;
import com.quadevan.commerce.fragment.PersonalFragment;
import com.quadevan.commerce.fragment.PresidentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void firstLaunchReachesHomeWithNewsTypesAndEachTabShowsItsFragment() throws Exception {
        Robolectric.buildActivity(LogoActivity.class).setup();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        final MainActivity main = launch(nextStarted());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(main.findViewById(R.id.magic)).contains("商会动态");
            }
        });
        assertTrue(texts(main.findViewById(R.id.magic)).contains("要闻\n商会动态\n政策\n专题"));

        ViewGroup bar = (BottomBarLayout) main.findViewById(R.id.bbl);
        Class<?>[] tabs = {HomeFragment.class, PresidentFragment.class, CommerceFragment.class,
                LohasFragment.class, PersonalFragment.class};
        for (int i = tabs.length - 1; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            Fragment shown = visible(main);
            assertNotNull(shown);
            assertEquals(tabs[i], shown.getClass());
        }
    }

    private static Fragment visible(FragmentActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }
}
