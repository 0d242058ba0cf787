/*
 * Covers what happens when the app leaves the foreground and comes back. A SplashAdActivity is
 * shown after a long enough absence, several cases suppress it, the ad screen has its own closing
 * rules, and the keep-alive services start when the app goes into the background. Setup turns on
 * both ads and the keep service, marks the ad library as initialised, and resets the static
 * App.pendingAdCount. awayAndBack moves a screen through its lifecycle with a real sleep in
 * between, so the time away is measured on the real clock.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.unlock.BouncedService;
import com.vr9.cv62.tvl.unlock.KeepService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import app.common.AppUtil;

@RunWith(RobolectricTestRunner.class)
public class ForegroundTest {
    @Before
    public void adsOn() throws Exception {
        Screens.params("isShowAd=1", "isShowKeepService=1");
        AppUtil.fetchRemoteParams(success -> { });
        BFYAdMethod.initialized = true;
        App.pendingAdCount = 0;
    }

    /** To the background and back after the given real time; returns what the screen then starts. */
    public static Intent awayAndBack(ActivityController<? extends Activity> screen, long millis) throws InterruptedException {
        // Pause followed by stop matches the order Android uses when a screen leaves the
        // foreground.
        screen.pause().stop();
        Thread.sleep(millis);
        screen.restart().resume();
        // The 200 ms idle lets any start that was posted on return run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        // This returns null when nothing was started.
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    @Test
    public void backAfter700msAScreenGetsTheSplashAd() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // 800 ms is longer than the 700 ms threshold named by the test.
        assertEquals(SplashAdActivity.class.getName(), awayAndBack(main, 800).getComponent().getClassName());
    }

    @Test
    public void noSplashAdTooSoonOnceAfterBanAdOrOverTheSplash() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Coming straight back, with 0 ms away, shows no ad.
        assertNull(awayAndBack(main, 0));
        // The banAd flag suppresses a single return and is then cleared. It reads false even
        // though the default is true, so false is stored.
        PreferenceUtil.put("banAd", true);
        assertNull(awayAndBack(main, 800));
        assertFalse(PreferenceUtil.getBoolean("banAd", true));
        // A pending ad count of 1 also suppresses the splash ad, and it is reset afterwards for
        // the next check.
        App.pendingAdCount = 1;
        assertNull(awayAndBack(main, 800));
        App.pendingAdCount = 0;
        // Stopping the main screen here means only the splash screen comes back below.
        main.pause().stop();

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // This drains the splash screen's own start of the next screen, so awayAndBack sees only
        // what the return starts.
        shadowOf(splash.get()).getNextStartedActivity();
        // Returning to the splash screen itself brings no ad.
        assertNull(awayAndBack(splash, 800));
    }

    @Test
    public void theSplashAdClosesOnSkipIgnoresBackAndClosesAtOnceBeforeInitialisation() {
        SplashAdActivity ad = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        assertEquals(android.view.View.VISIBLE, ad.splashDirtyView.getVisibility());
        // Back is ignored while the ad shows. The screen closes on its own within the 3 s idle.
        ad.onBackPressed();
        assertFalse(ad.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(ad.isFinishing());

        // Without initialisation, the ad screen finishes already during setup.
        App.getInstance().initialized = false;
        assertTrue(Robolectric.buildActivity(SplashAdActivity.class).setup().get().isFinishing());
    }

    @Test
    public void theBackgroundStartsTheKeepAliveServices() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Going to the background starts KeepService with unLockDate "start", then BouncedService,
        // and schedules exactly one job.
        main.pause().stop();
        Intent keep = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(KeepService.class.getName(), keep.getComponent().getClassName());
        assertEquals("start", keep.getStringExtra("unLockDate"));
        assertEquals(BouncedService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(1, ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().size());
        // Starting the service with flags 0 and start id 1 puts it in the foreground with a
        // notification, and it keeps the extra.
        KeepService service = Robolectric.buildService(KeepService.class, keep).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals("start", service.unLockDate);

        // Coming back sends the service "intoApp".
        main.restart();
        assertEquals("intoApp", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("unLockDate"));
        // Clearing the list means the next checks see only new service starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

        // The banService flag skips one background start and is then cleared.
        PreferenceUtil.put("banService", true);
        main.stop();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(PreferenceUtil.getBoolean("banService", true));

        // With isPro set, a return starts no service.
        PreferenceUtil.put("isPro", true);
        main.restart();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
