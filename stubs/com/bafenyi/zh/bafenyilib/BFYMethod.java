package com.bafenyi.zh.bafenyilib;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

/**
 * Stand-in for the maker's SDK: the app's review and ad states, answered from the stored flags and
 * the parameters that BFYRequest fetched.
 */
public class BFYMethod {
    /** Review state: the stored isAudit flag. */
    public static boolean isReviewState() {
        return PreferenceUtil.getBoolean("isAudit", false);
    }

    /** Ads are on when the parameter isShowAd is "1". */
    public static boolean isShowAdState() {
        return BFYConfig.getOtherParamsForKey("isShowAd", "0").equals("1");
    }
}
