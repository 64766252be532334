/*
 * Lets HouseDetailActivity adjust share content per platform. This ShareSDK customize callback
 * forwards each onShare call to the activity along with a String captured when the callback was
 * built.
 */
package com.dormetec.activity.house;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

final class HouseDetailActivity$$Lambda$13 implements ShareContentCustomizeCallback {
    private final HouseDetailActivity arg$1;
    private final String arg$2;

    private HouseDetailActivity$$Lambda$13(HouseDetailActivity houseDetailActivity, String str) {
        this.arg$1 = houseDetailActivity;
        this.arg$2 = str;
    }

    private static ShareContentCustomizeCallback get$Lambda(HouseDetailActivity houseDetailActivity, String str) {
        return new HouseDetailActivity$$Lambda$13(houseDetailActivity, str);
    }

    public static ShareContentCustomizeCallback lambdaFactory$(HouseDetailActivity houseDetailActivity, String str) {
        return new HouseDetailActivity$$Lambda$13(houseDetailActivity, str);
    }

    /**
     * The captured string is passed first, then the platform and its ShareParams, so the activity
     * works directly on the params object supplied for that platform.
     */
    public void onShare(Platform platform, Platform.ShareParams shareParams) {
        this.arg$1._lambda$showShare$53(this.arg$2, platform, shareParams);
    }
}
