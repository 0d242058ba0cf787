/*
 * Drives the Check tab. Tapping a spot in CheckFragment's list opens GuideMainActivity, and its
 * start button asks for storage permission before opening CheckActivity. Finishing that screen
 * marks the spot as checked. Progress is kept in PreferenceUtil under "check", and the list's
 * labels and percent reflect it. Further tests cover spots that are locked behind a reward video
 * when ads are on, and a denied permission.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.Screens.answerPermission;
import static com.vr9.cv62.tvl.Screens.next;
import static com.vr9.cv62.tvl.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.fragment.CheckFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CheckListTest {
    @Test
    public void aSpotIsCheckedThroughItsGuide() {
        MainActivity main = Screens.main();
        tap(main, R.id.tv_tab_check);
        CheckFragment list = main.checkFragment;
        // A fresh install starts at 0%.
        assertEquals("已排查 0%", list.tv_percent.getText().toString());
        tap(list.cv_1.mainLayout);
        GuideMainActivity guide = next(main, GuideMainActivity.class);
        assertEquals("电视机", guide.tv_name.getText().toString());
        tap(guide, R.id.tv_start);
        // Only a granted permission lets the guide open the check screen.
        answerPermission(guide, true);
        CheckActivity check = next(guide, CheckActivity.class);
        tap(check, R.id.tv_finish);
        assertTrue(check.isFinishing());
        // Finishing the check also closes the guide behind it.
        assertTrue(guide.isFinishing());
        assertEquals("已排查", list.cv_1.stateView.getText().toString());
        assertEquals("待排查", list.cv_2.stateView.getText().toString());
        // One spot gives 11%, which fits one of nine spots with the fraction dropped: 100 / 9 =
        // 11.1.
        assertEquals("已排查 11%", list.tv_percent.getText().toString());

        // A second check of the same spot counts once; leaving with back counts nothing.
        CheckActivity.startActivity(main, 0);
        tap(next(main, CheckActivity.class), R.id.tv_finish);
        CheckActivity.startActivity(main, 4);
        tap(next(main, CheckActivity.class), R.id.iv_back);
        // Only index 0 is stored: the repeated finish added nothing, and index 4, left with back,
        // was never saved.
        assertEquals("0", PreferenceUtil.getString("check", ""));
    }

    @Test
    public void withAdsOnALockedSpotPlaysAVideoFirstAndStaysUnlocked() throws Exception {
        Screens.params("isShowAd=1", "tenseCity=1", "update_version=1.0.0");
        // Launching from the splash screen takes the app's normal start path to the main screen,
        // with the parameters above.
        android.app.Activity splash = StartTest.launch();
        MainActivity main = next(splash, MainActivity.class);
        tap(main, R.id.tv_tab_check);
        CheckFragment list = main.checkFragment;
        // The second spot shows no ad badge, while the third does, which makes it locked.
        assertEquals(View.GONE, list.cv_2.adView.getVisibility());
        assertEquals(View.VISIBLE, list.cv_3.adView.getVisibility());
        tap(list.cv_3.mainLayout);
        // Tapping a locked spot starts nothing at once, because the video has to play first.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
        // After the video, the guide opens at the zero-based position 2, the tapped third spot,
        // and its badge disappears.
        assertEquals(2, GuideMainActivity.getPosition(next(main, GuideMainActivity.class)));
        assertEquals(View.GONE, list.cv_3.adView.getVisibility());

        // A second tap opens the guide directly, with no idle needed, so the spot stays unlocked.
        tap(list.cv_3.mainLayout);
        assertEquals(2, GuideMainActivity.getPosition(next(main, GuideMainActivity.class)));
    }

    @Test
    public void aDeniedPermissionOpensNoCheck() {
        MainActivity main = Screens.main();
        tap(main.checkFragment.cv_1.mainLayout);
        GuideMainActivity guide = next(main, GuideMainActivity.class);
        tap(guide, R.id.tv_start);
        answerPermission(guide, false);
        assertEquals("请到设置-应用-权限管理中开启存储权限", ShadowToast.getTextOfLatestToast());
        // After the denial toast, the guide starts no further screen.
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}
