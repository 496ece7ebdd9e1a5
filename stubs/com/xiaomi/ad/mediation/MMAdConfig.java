/*
 * Stand-in for the MiMo mediation ad SDK (not shipped in the plug-in): one ad request. An ad is
 * shown on the activity that the request names, so a request whose activity is gone or finishing
 * fails, as it would on a device.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {

    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;

    private ViewGroup bannerContainer;
    private Activity activity;

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public void setBannerActivity(Activity activity) {
        this.activity = activity;
    }

    public void setInsertActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRewardVideoActivity(Activity activity) {
        this.activity = activity;
    }

    public ViewGroup bannerContainer() {
        return bannerContainer;
    }

    public Activity activity() {
        return activity;
    }

    /** The error for a request that can't be served, or null when it can. */
    public MMAdError check() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return new MMAdError(-100, "no live activity for the ad");
        }
        return null;
    }
}
