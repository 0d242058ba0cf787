/*
 * Checks the app's first launch as a phone would run it: launch() resolves and starts the
 * manifest's launcher activity, and the test expects the splash screen to store the version,
 * initialise the ad library and finish after starting MainActivity, whose tab buttons then switch
 * which fragment shows; StartApp reuses launch().
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Starts the launcher activity of the manifest, as a phone's launcher would. */
    public static Activity launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The query a launcher makes, limited to this package so only the app's own entry
        // resolves.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Gives null when the manifest declares no launcher activity, which makes the next line
        // throw.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, info.activityInfo.name);
        // Loaded by name, so the test follows the manifest rather than naming a screen.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void launcherOpensMainWithThreeTabs() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        assertEquals("1.0.0", PreferenceUtil.getString("app_version", ""));
        assertTrue(BFYAdMethod.initialized);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash screen's intent, so any extras it put there reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.homeFragment.isVisible());
        assertTrue(main.checkFragment.isHidden());
        main.findViewById(R.id.tv_tab_check).performClick();
        assertTrue(main.checkFragment.isVisible());
        assertTrue(main.homeFragment.isHidden());
        main.findViewById(R.id.tv_tab_general).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_reward_ad).getVisibility());
        assertTrue(main.generalFragment.isVisible());
    }
}
