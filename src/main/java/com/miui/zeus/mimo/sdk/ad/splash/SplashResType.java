/*
 * Maps an ad's template type to a splash aspect ratio: names ending in "_3x2" give 3:2, all others
 * 16:9.
 */
package com.miui.zeus.mimo.sdk.ad.splash;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * 开屏素材的宽高比类型
 */
public enum SplashResType {
    /**
     * 16:9开屏
     */
    TYPE_16X9,
    /**
     * 3:2开屏
     */
    TYPE_3X2;

    public static SplashResType typeOf(BaseAdInfo info) {
        if (info.getTemplateType().endsWith("_3x2")) {
            return TYPE_3X2;
        }
        return TYPE_16X9;
    }
}
