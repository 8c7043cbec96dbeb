/*
 * Gives the ad SDK the SDKTools helpers through inheritance. It adds thin wrappers that forward
 * asset property reading to CKSDKTools and boolean flag storage to CKSDKUtils, with no logic of
 * their own.
 */
package com.lordelor.utils;

import android.content.Context;

import com.ck.sdk.utils.SDKTools;

import java.util.Map;

/**
 * 广告SDK的设备与应用信息工具，与统一SDK共用SDKTools
 */
public class ADUtils extends SDKTools {

    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        return CKSDKTools.getAssetPropConfig(context, fileName);
    }

    /**
     * 该类型的打点是否已上报过
     */
    public static boolean getSharedPreferences(Context context, String key) {
        return CKSDKUtils.getBoolean(context, key);
    }

    public static void putSharedPreferences(Context context, String key, boolean value) {
        CKSDKUtils.putBoolean(context, key, value);
    }
}
