package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Stand-in for Xiaomi's ad mediation (an ad service, not rebuilt): init succeeds for a non-empty
 * app id and fails with -1 otherwise.
 */
public class MiMoNewSdk {
    public static final String TAG = "MiMoNewSdk";

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        Log.i(TAG, "init appId=" + appId + " appName=" + appName + " debug=" + config.debug);
        if (TextUtils.isEmpty(appId)) {
            listener.onFailed(-1);
        } else {
            listener.onSuccess();
        }
    }
}
