package com.xiaomi.ad.mediation.rewardvideoad;

/** Stand-in for Xiaomi's ad mediation (an ad service, not rebuilt): the reward granted. */
public class MMAdReward {
    public final String name;
    public final int count;

    public MMAdReward(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
