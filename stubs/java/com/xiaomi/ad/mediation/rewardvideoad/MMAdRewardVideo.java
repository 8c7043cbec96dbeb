package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for Xiaomi's ad mediation (an ad service, not rebuilt): loads a reward video for a
 * non-empty ad id, and answers a load error otherwise.
 */
public class MMAdRewardVideo {
    public static final String TAG = "MMAdRewardVideo";
    private final String adId;

    public MMAdRewardVideo(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
        Log.i(TAG, "onCreate " + adId);
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        if (TextUtils.isEmpty(adId)) {
            listener.onRewardVideoAdLoadError(new MMAdError(-100, "empty ad id"));
        } else {
            listener.onRewardVideoAdLoaded(new MMRewardVideoAd(adId, config));
        }
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
