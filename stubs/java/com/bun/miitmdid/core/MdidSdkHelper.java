package com.bun.miitmdid.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Stand-in for the MSA OAID SDK, a device-id service this machine lacks: a certificate is accepted
 * only when one is given, and InitSdk answers 1008612, "device not supported".
 */
public class MdidSdkHelper {
    public static final String TAG = "MdidSdkHelper";
    public static final int SDK_VERSION_CODE = 20230516;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static boolean InitCert(Context context, String cert) {
        return !TextUtils.isEmpty(cert);
    }

    public static void setGlobalTimeout(long timeoutMillis) {
        Log.d(TAG, "setGlobalTimeout(" + timeoutMillis + ")");
    }

    public static int InitSdk(Context context, boolean log, boolean oaid, boolean vaid, boolean aaid,
                              IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
