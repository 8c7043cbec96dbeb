package com.ck.sdk;

/**
 * 需要更新 SDK的dex版本的保存在这里
 ****/
public class SDKUpdeatDexVersion {
    /**
     *当前版本号
     */
    public static String sdkdexversion="1.0.0";
}
