/*
 * Maps an ad's template-type string to an interstitial resource aspect.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum InterstitialResType {
    TYPE_16X9, TYPE_9X16, TYPE_3X2;

    public static InterstitialResType typeOf(BaseAdInfo adInfo) {
        String templateType = adInfo.getTemplateType();
        if (TextUtils.isEmpty(templateType)) {
            return TYPE_16X9;
        } else if (templateType.endsWith("_3x2")) {
            return TYPE_3X2;
        } else {
            InterstitialTemplateType type = InterstitialTemplateType.typeOf(adInfo);
            if (type == InterstitialTemplateType.TEMPLATE_GH || type == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) {
                return TYPE_9X16;
            } else {
                return TYPE_16X9;
            }
        }
    }
}
