/*
 * Decides how a tap on a given click area of an ad is handled. typeOf disables clicks for missing
 * input or an ad with no click area. Ads that are not app downloads become plain clicks, but only
 * inside their click area. For app-download ads the click area is split into non-auto download
 * zones and auto download zones.
 */
package com.miui.zeus.mimo.sdk.click;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum ClickEventType {
    /**
     * 默认事件,除了APP下载外的所有类型
     */
    DEFAULT,
    /**
     * 不执行点击事件
     */
    CLICK_DISABLE,
    /**
     * APP自动下载
     */
    CLICK_AUTO_DOWNLOAD,
    /**
     * APP非自动下载
     */
    CLICK_NO_AUTO_DOWNLOAD;

    public static ClickEventType typeOf(ClickAreaType clickAreaType, BaseAdInfo baseAdInfo) {
        if (clickAreaType == null || baseAdInfo == null) {
            return CLICK_DISABLE;
        }

        if (TextUtils.isEmpty(baseAdInfo.getClickArea())) {
            return CLICK_DISABLE;
        }

        if (!baseAdInfo.isAppDownloadAd()) {
            if (baseAdInfo.isClickArea(clickAreaType.getTag())) {
                return DEFAULT;
            }
            return CLICK_DISABLE;
        }

        String nonAutoDownloadArea = baseAdInfo.getNonAutoDownloadArea();
        String autoStr = baseAdInfo.getAutoStr();
        String nonAutoStr = baseAdInfo.getNonAutoStr();

        // A download ad missing any of its three download fields is disabled before the tapped
        // area is even checked.
        if (TextUtils.isEmpty(nonAutoDownloadArea) || TextUtils.isEmpty(autoStr) || TextUtils.isEmpty(nonAutoStr)) {
            return CLICK_DISABLE;
        }

        if (!baseAdInfo.isClickArea(clickAreaType.getTag())) {
            return CLICK_DISABLE;
        }

        if (baseAdInfo.isNonAutoDownloadArea(clickAreaType.getTag())) {
            return CLICK_NO_AUTO_DOWNLOAD;
        }
        return CLICK_AUTO_DOWNLOAD;
    }
}
