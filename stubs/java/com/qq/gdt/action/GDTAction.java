package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for Tencent ad actions (a reporting service, not rebuilt): each call is logged with its
 * arguments under the tag "GDTAction".
 */
public class GDTAction {
    public static final String TAG = "GDTAction";

    public static void init(Context context, String actionSetId, String secretKey) {
        Log.i(TAG, "init(" + actionSetId + "," + secretKey + ")");
    }

    public static void logAction(String action) {
        Log.i(TAG, "logAction(" + action + ")");
    }

    public static void logAction(String action, JSONObject params) {
        Log.i(TAG, "logAction(" + action + "," + params + ")");
    }
}
