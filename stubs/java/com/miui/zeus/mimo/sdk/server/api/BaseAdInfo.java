package com.miui.zeus.mimo.sdk.server.api;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * Stand-in for a piece of Xiaomi's ad SDK (not served): the values of one ad that the template and click rules read.
 * Click areas are comma-separated tags, e.g. "button,image".
 */
public class BaseAdInfo {
    public String templateType;
    public String clickArea;
    public String nonAutoDownloadArea;
    public String autoStr;
    public String nonAutoStr;
    public boolean appDownloadAd;
    public boolean verticalAd = true;

    public String getTemplateType() {
        return templateType;
    }

    public String getClickArea() {
        return clickArea;
    }

    public String getNonAutoDownloadArea() {
        return nonAutoDownloadArea;
    }

    public String getAutoStr() {
        return autoStr;
    }

    public String getNonAutoStr() {
        return nonAutoStr;
    }

    public boolean isAppDownloadAd() {
        return appDownloadAd;
    }

    public boolean isVerticalAd() {
        return verticalAd;
    }

    public boolean isClickArea(String tag) {
        return contains(clickArea, tag);
    }

    public boolean isNonAutoDownloadArea(String tag) {
        return contains(nonAutoDownloadArea, tag);
    }

    private static boolean contains(String areas, String tag) {
        return !TextUtils.isEmpty(areas) && Arrays.asList(areas.split(",")).contains(tag);
    }
}
