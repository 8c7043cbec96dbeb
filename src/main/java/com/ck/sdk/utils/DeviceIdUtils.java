/*
 * Reads a stored random UUID and creates and saves one when the lookup returns null. The method is
 * synchronized, so concurrent first calls in this process cannot store two different ids.
 */
package com.ck.sdk.utils;

import android.content.Context;

import com.ck.sdk.CKSDKUtils;

import java.util.UUID;

/**
 * 设备id：首次生成后保存，同一安装内不变
 */
public class DeviceIdUtils {
    private static final String KEY = "ck_device_uuid";

    public static synchronized String getUUID(Context context) {
        String uuid = CKSDKUtils.getString(context, KEY);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            CKSDKUtils.putString(context, KEY, uuid);
        }
        return uuid;
    }
}
