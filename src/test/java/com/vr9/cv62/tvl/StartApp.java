/*
 * Walks the app's start under Robolectric: opens the manifest's launcher screen, then for each
 * screen advances the main looper a second, draws its decor view into a numbered PNG under
 * target/start, and opens the activity it started, stopping when a screen starts none.
 */
package com.vr9.cv62.tvl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import lookup.MacLookupServer;

/**
 * The app's start under Robolectric (mvn -B test -Pstart): the launcher activity of the manifest,
 * then each screen that it starts, each saved as target/start/N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Started first so lookups made while screens start find a server; a second call returns
        // at once.
        MacLookupServer.start(18077);
        File folder = new File("target/start");
        folder.mkdirs();
        Activity screen = StartTest.launch();
        for (int n = 1; screen != null; n++) {
            // Runs tasks posted up to one simulated second ahead, so their effects show in the
            // capture.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            View view = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File png = new File(folder, n + "-" + screen.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen " + png);
            // Taking the intent removes it, so each started screen is opened once; null ends the
            // loop.
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
