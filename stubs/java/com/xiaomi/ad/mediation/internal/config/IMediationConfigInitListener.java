package com.xiaomi.ad.mediation.internal.config;

/** Stand-in for Xiaomi's ad mediation (an ad service, not rebuilt): the init answer. */
public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
