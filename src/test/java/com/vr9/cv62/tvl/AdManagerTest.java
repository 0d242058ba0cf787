/*
 * Exercises AdManager.showRewardVideo under different remote-parameter states, with the main
 * looper advanced by idleFor so that load timeouts and delayed ad callbacks fire without real
 * waiting. Before each test, ads are turned on through Screens.params and a fetch, and the static
 * reward status is reset to 0. One shared listener appends "shown|" and "reward|" to a
 * StringBuilder, so a single string comparison checks both which callbacks ran and in what order.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.bfy.adlibrary.BFYAdMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.common.AdManager;
import app.common.AppUtil;
import app.common.RewardVideoListener;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * JUnit makes a new instance for each test, so this log starts empty every time.
     */
    public final StringBuilder heard = new StringBuilder();
    public final RewardVideoListener listener = new RewardVideoListener() {
        @Override
        public void onRewardVideoShown() {
            heard.append("shown|");
        }

        @Override
        public void onRewardVideoClosed() {
            heard.append("reward|");
        }
    };
    public MainActivity main;

    @Before
    public void adsOn() throws Exception {
        // The field is static and outlives a test; a failed load in another test leaves it at 1.
        AdManager.rewardStatus = 0;
        Screens.params("isShowAd=1");
        // The callback is ignored; the fetch only loads the parameters just written.
        AppUtil.fetchRemoteParams(success -> { });
        main = Screens.main();
    }

    @Test
    public void reviewOrNoAdStateRewardsAtOnce() throws Exception {
        // With ads off, the reward arrives during the call itself, with no looper idle and no
        // "shown" mark.
        Screens.params("isShowAd=0");
        AppUtil.fetchRemoteParams(success -> { });
        AdManager.showRewardVideo(main, "", true, listener);
        assertEquals("reward|", heard.toString());

        // Fetched twice because, as RemoteParamsTest shows, the first fetch clears isAudit and
        // only the second leaves review state on.
        Screens.params("isShowAd=1", "isAudit=1", "update_version=1.0.0");
        AppUtil.fetchRemoteParams(success -> { });
        AppUtil.fetchRemoteParams(success -> { });
        AdManager.showRewardVideo(main, "", true, listener);
        assertEquals("reward|reward|", heard.toString());
    }

    @Test
    public void withoutANetworkOnlyTheToastShows() {
        // No active network info counts as no connection.
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        AdManager.showRewardVideo(main, "", true, listener);
        // Idling 20 s lets any delayed work run, which proves that no callback arrives later
        // either.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
        assertEquals("网络未连接，请连接网络！", ShadowToast.getTextOfLatestToast());
        assertEquals("", heard.toString());
    }

    @Test
    public void aTimeoutFailsAndAGameRequestIsRewardedOnTheNextTimeout() {
        // With the ad library not initialised, no video can show, so the load runs into its
        // timeout.
        BFYAdMethod.initialized = false;
        AdManager.showRewardVideo(main, "广告加载中...", false, listener);
        assertEquals("广告加载中...", ((TextView) main.findViewById(R.id.tv_text)).getText().toString());
        // Six seconds is enough to pass the load timeout. The failure leaves status 1 and
        // dismisses the loading dialog.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals("加载失败，请重试！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, AdManager.getRewardStatus());
        assertEquals(null, main.findViewById(R.id.tv_text));

        // A later request with false gets nothing on its timeout. One with true is rewarded and
        // resets the status to 0.
        AdManager.showRewardVideo(main, "", false, listener);
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals("", heard.toString());

        AdManager.showRewardVideo(main, "", true, listener);
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals("reward|", heard.toString());
        assertEquals(0, AdManager.getRewardStatus());
    }

    @Test
    public void aShownVideoStopsTheTimerAndRewardsWhenClosed() {
        // Initialised, the video shows and then closes within the 20 s idle.
        BFYAdMethod.initialized = true;
        AdManager.showRewardVideo(main, "", false, listener);
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
        assertEquals("shown|reward|", heard.toString());
        // No toast means the timeout did not fire after the video showed.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
