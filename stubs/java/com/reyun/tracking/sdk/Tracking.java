/*
 * Keeps no state, and the Context given to initWithKeyAndChannelId is never read.
 */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Reyun tracking (a reporting service, not rebuilt): each call is logged with its
 * arguments under the tag "Tracking".
 */
public class Tracking {
    public static final String TAG = "Tracking";

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode(" + debug + ")");
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i(TAG, "initWithKeyAndChannelId(" + appKey + "," + channelId + ")");
    }

    public static void setRegisterWithAccountID(String account) {
        Log.i(TAG, "setRegisterWithAccountID(" + account + ")");
    }

    public static void setLoginSuccessBusiness(String account) {
        Log.i(TAG, "setLoginSuccessBusiness(" + account + ")");
    }

    public static void setPayment(String orderId, String paymentType, String currencyType, float amount) {
        Log.i(TAG, "setPayment(" + orderId + "," + paymentType + "," + currencyType + "," + amount + ")");
    }

    public static void setEvent(String event) {
        Log.i(TAG, "setEvent(" + event + ")");
    }
}
