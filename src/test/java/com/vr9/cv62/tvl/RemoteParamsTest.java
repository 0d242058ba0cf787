/*
 * Checks AppUtil.fetchRemoteParams with no network. The update timestamp falls back to the local
 * time in seconds, and isAudit is cleared on the first fetch only. A params source that cannot be
 * read reports failure. Each callback's boolean is appended to results in call order.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.common.AppUtil;

@RunWith(RobolectricTestRunner.class)
public class RemoteParamsTest {
    public final List<Boolean> results = new ArrayList<>();

    @Test
    public void aFailingTimeStampUsesLocalSecondsAndOnlyTheFirstFetchClearsIsAudit() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        Screens.params("isAudit=1", "update_version=1.0.1");
        // The stamp must fall between the seconds taken before and after the fetch, so it is local
        // time.
        long before = System.currentTimeMillis() / 1000;
        AppUtil.fetchRemoteParams(results::add);
        long stamp = Long.parseLong(BFYConfig.getLastUpdateTime());
        assertTrue(before <= stamp && stamp <= System.currentTimeMillis() / 1000);
        // On the first fetch, review state is off even though isAudit=1.
        assertFalse(BFYMethod.isReviewState());

        AppUtil.fetchRemoteParams(results::add);
        // The second fetch keeps review state on, and the other parameters are still read.
        assertTrue(BFYMethod.isReviewState());
        assertEquals("1.0.1", BFYConfig.getOtherParamsForKey("update_version", ""));

        // Pointing bfy.params at a path that does not exist makes the third fetch report false.
        System.setProperty("bfy.params", "/nonexistent");
        AppUtil.fetchRemoteParams(results::add);
        assertEquals("[true, true, false]", results.toString());
    }
}
