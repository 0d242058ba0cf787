/*
 * Covers three controls on the general tab. The reward button plays a video and then rewards. The
 * storage button reports whether the permission is held, asking for it only when needed. A
 * material image shows only when a material is held, and tapping it reports exposure and click and
 * then opens GameActivity for that placement.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.Screens.answerPermission;
import static com.vr9.cv62.tvl.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bx.xmsdk.XMSdk;
import com.bx.xmsdk.bean.MaterialBean;
import com.vr9.cv62.tvl.bean.XiaoManUiBean;
import com.vr9.cv62.tvl.xiaoman.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GeneralTabTest {
    @Test
    public void theRewardButtonPlaysAVideoAndRewards() throws Exception {
        Screens.params("isShowAd=1", "update_version=1.0.0");
        // The launch goes through the splash screen with ads on, as the reward button needs.
        MainActivity main = Screens.next(StartTest.launch(), MainActivity.class);
        tap(main, R.id.tv_tab_general);
        tap(main, R.id.btn_reward_ad);
        // The 20 s idle lets the video show and close, and each step leaves its own toast.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
        assertTrue(ShadowToast.showedToast("激励视频展示"));
        assertEquals("获得奖励", ShadowToast.getTextOfLatestToast());
        // banAd reads false even with true as the default, so false is stored.
        assertEquals(false, PreferenceUtil.getBoolean("banAd", true));
    }

    @Test
    public void theStorageButtonSaysWhetherItMayBeUsed() {
        MainActivity main = Screens.main();
        tap(main, R.id.btn_request_permission);
        // A denial points the user to the system settings. A grant confirms that the permission is
        // held.
        answerPermission(main, false);
        assertEquals("请到设置-应用-权限管理中开启存储权限", ShadowToast.getTextOfLatestToast());
        tap(main, R.id.btn_request_permission);
        answerPermission(main, true);
        assertEquals("当前拥有存储权限 执行你要做的事", ShadowToast.getTextOfLatestToast());
        // Held now: answered at once, with no reason and no request.
        int toasts = ShadowToast.shownToastCount();
        tap(main, R.id.btn_request_permission);
        // Exactly one more toast appeared.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("当前拥有存储权限 执行你要做的事", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHeldXiaoManMaterialShowsAndOpensItsPage() throws Exception {
        MainActivity plain = Screens.main();
        // A main screen built directly holds no material, so the image stays gone.
        assertEquals(View.GONE, plain.generalFragment.iv_xm_ttzq.getVisibility());

        // The SDK's report list is static; clearing it keeps earlier tests' reports out of the
        // comparison.
        XMSdk.reports.clear();
        MainActivity main = Screens.next(StartTest.launch(), MainActivity.class);
        tap(main, R.id.tv_tab_general);
        // After the launch through the splash screen, a material is held and the image shows.
        assertEquals(View.VISIBLE, main.generalFragment.iv_xm_ttzq.getVisibility());
        MaterialBean material = XiaoManUiBean.getInstance().getMaterialBeans().get(0);
        tap(main.generalFragment.iv_xm_ttzq);
        String ids = material.getPlaceId() + " " + material.getMaterialId();
        // The exposure report comes before the click report, and both carry the placement id
        // followed by the material id.
        assertEquals(Arrays.asList("exposure " + ids, "click " + ids), XMSdk.reports);
        GameActivity game = Screens.next(main, GameActivity.class);
        // The placement id is saved under "mPlaceId", and the game page's first view shows text
        // containing it.
        assertEquals(material.getPlaceId(), PreferenceUtil.getString("mPlaceId", ""));
        assertTrue(((TextView) ((android.view.ViewGroup) game.findViewById(R.id.fl_game)).getChildAt(0)).getText().toString().contains(material.getPlaceId()));
    }
}
