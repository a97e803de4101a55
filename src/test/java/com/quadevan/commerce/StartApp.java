package com.quadevan.commerce;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quadevan.commerce.activity.MainActivity;
import com.quadevan.commerce.activity.splash.LogoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): runs the launcher LogoActivity against the backend stand-in, follows the
 * activities it starts to MainActivity and saves a screenshot of each screen it reaches.
 * Not part of the test run (no Test suffix): `mvn -B test -Dtest=StartApp`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(LogoActivity.class).setup().get();
        pass(500);
        shot(screen, "LogoActivity");
        while (!(screen instanceof MainActivity)) {
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                pass(100);
                next = nextStarted();
            }
            if (next == null) {
                throw new AssertionError(screen.getClass().getSimpleName() + " started no activity");
            }
            screen = launch(next);
            pass(2000);
            shot(screen, screen.getClass().getSimpleName());
        }
    }

    private static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + name + ": " + file.getAbsolutePath());
    }
}
