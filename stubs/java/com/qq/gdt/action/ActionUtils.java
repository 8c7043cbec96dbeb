package com.qq.gdt.action;

import android.util.Log;

/**
 * Stand-in for Tencent ad actions (a reporting service, not rebuilt): each call is logged with its
 * arguments under the tag "GDTAction".
 */
public class ActionUtils {

    public static void onLogin(String method, boolean success) {
        Log.i(GDTAction.TAG, "onLogin(" + method + "," + success + ")");
    }

    public static void onPurchase(String type, String name, String id, int count, String channel,
                                  String currency, int value, boolean success) {
        Log.i(GDTAction.TAG, "onPurchase(" + type + "," + name + "," + id + "," + count + "," + channel
                + "," + currency + "," + value + "," + success + ")");
    }
}
