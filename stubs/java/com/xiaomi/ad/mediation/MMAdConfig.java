package com.xiaomi.ad.mediation;

import android.app.Activity;

/** Stand-in for Xiaomi's ad mediation (an ad service, not rebuilt): one ad request's settings. */
public class MMAdConfig {
    public int imageWidth;
    public int imageHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;
    private Activity rewardVideoActivity;

    public void setRewardVideoActivity(Activity activity) {
        this.rewardVideoActivity = activity;
    }
}
