package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;

/**
 * Stand-in for Xiaomi's ad mediation (an ad service, not rebuilt): a loaded reward video. Shown, it
 * reports shown, video complete, reward and closed, in that order.
 */
public class MMRewardVideoAd {
    private final String adId;
    private final MMAdConfig config;
    private RewardVideoAdInteractionListener listener;

    public MMRewardVideoAd(String adId, MMAdConfig config) {
        this.adId = adId;
        this.config = config;
    }

    public String getAdId() {
        return adId;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        Log.i(MMAdRewardVideo.TAG, "showAd " + adId + " user=" + config.userId + " image=" + config.imageWidth + "x" + config.imageHeight);
        listener.onAdShown(this);
        listener.onAdVideoComplete(this);
        listener.onAdReward(this, new MMAdReward(config.rewardName, config.rewardCount));
        listener.onAdClosed(this);
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, com.xiaomi.ad.mediation.MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdClosed(MMRewardVideoAd ad);
    }
}
