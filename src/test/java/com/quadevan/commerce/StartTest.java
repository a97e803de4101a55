/*
 * Robolectric test of a first launch. It sets up LogoActivity, runs the main looper 3000 ms ahead,
 * then launches the next started activity as MainActivity and checks the labels shown in the view
 * R.id.magic.
 */
package com.quadevan.commerce;

import com.quadevan.commerce.activity.MainActivity;
import com.quadevan.commerce.activity.splash.LogoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void firstLaunchReachesHomeWithNewsTypes() throws Exception {
        Robolectric.buildActivity(LogoActivity.class).setup();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        final MainActivity main = launch(nextStarted());
        // Waiting until one label appears keeps the check from running before that view is filled.
        // The assert below then needs all four labels, newline-separated, in this order.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(main.findViewById(R.id.magic)).contains("商会动态");
            }
        });
        assertTrue(texts(main.findViewById(R.id.magic)).contains("要闻\n商会动态\n政策\n专题"));
    }
}
