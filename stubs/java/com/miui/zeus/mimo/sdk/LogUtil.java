package com.miui.zeus.mimo.sdk;

import android.util.Log;

/** Stand-in for a piece of Xiaomi's ad SDK (not served): error log. */
public class LogUtil {
    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
