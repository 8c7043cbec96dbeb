package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** Stand-in for a piece of Xiaomi's ad SDK (not served): interstitial templates by their template type; unknown types are TEMPLATE_DEFAULT. */
public enum InterstitialTemplateType {
    TEMPLATE_DEFAULT("interstitialDefault"), TEMPLATE_DEFAULT_GH("interstitialDefaultGH"),
    TEMPLATE_A("interstitialA"), TEMPLATE_GH("interstitialGH");

    private final String type;

    InterstitialTemplateType(String type) {
        this.type = type;
    }

    public static InterstitialTemplateType typeOf(BaseAdInfo adInfo) {
        for (InterstitialTemplateType value : values()) {
            if (value.type.equals(adInfo.getTemplateType())) {
                return value;
            }
        }
        return TEMPLATE_DEFAULT;
    }
}
