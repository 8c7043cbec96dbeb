/*
 * Picks a banner template for an ad from its template-type string, and answers per-template
 * questions about layout, text colour and shadow. Each constant lists the exact strings it
 * accepts, built from a prefix plus the suffixes "1", "1_1x1" and "1_16x9". isNewStyle and typeOf
 * both scan these lists in declaration order. typeOf returns TEMPLATE_2 whenever no list matches,
 * and getLayoutId then uses the suffix of the same string to pick a layout name.
 */
package com.miui.zeus.mimo.sdk.ad.banner;

import android.graphics.Color;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.f4;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.ArrayList;
import java.util.List;

public enum BannerAdTemplateType {
    TEMPLATE_1 {
        @Override
        public boolean isSixElementsHasShadowLayer() {
            return true;
        }

        @Override
        public int getLayoutId(String templateTypeValue, boolean canShowSixElements) {
            // TEMPLATE_1 ignores both arguments and yields 0 instead of a resolved layout.
            return 0;
        }

        @Override
        public int getSixElementsTextColor() {
            // ARGB form: white with alpha 0x66, about 40% opaque.
            return Color.parseColor("#66FFFFFF");
        }

        @Override
        public List<String> getSupportTemplateTypes() {
            // Yields three entries: "bannerB1", "bannerB1_1x1" and "bannerB1_16x9".
            String[] supportTypes = {"bannerB"};
            List<String> typeList = new ArrayList<>();
            for (String type : supportTypes) {
                typeList.add(type + "1");
                typeList.add(type + "1_1x1");
                typeList.add(type + "1_16x9");
            }
            return typeList;
        }
    },

    TEMPLATE_2 {
        @Override
        public int getLayoutId(String templateTypeValue, boolean canShowSixElements) {
            // The suffix picks the aspect and the flag picks between the full and the "_default"
            // variant, e.g. "bannerC1_16x9" with the flag false gives
            // "mimo_banner_template_2_16x9_default". Empty and unmatched values, such as
            // "bannerA1", fall back to 3x2.
            if (TextUtils.isEmpty(templateTypeValue)) {
                return f4.e(
                        canShowSixElements ? "mimo_banner_template_2_3x2" : "mimo_banner_template_2_3x2_default");
            } else if (templateTypeValue.endsWith("1_1x1")) {
                return f4.e(
                        canShowSixElements ? "mimo_banner_template_2_1x1" : "mimo_banner_template_2_1x1_default");
            } else if (templateTypeValue.endsWith("1_16x9")) {
                return f4.e(
                        canShowSixElements ? "mimo_banner_template_2_16x9" : "mimo_banner_template_2_16x9_default");
            } else {
                return f4.e(
                        canShowSixElements ? "mimo_banner_template_2_3x2" : "mimo_banner_template_2_3x2_default");
            }
        }

        @Override
        public int getSixElementsTextColor() {
            // Black with alpha 0x4D, about 30% opaque.
            return Color.parseColor("#4D000000");
        }

        @Override
        public List<String> getSupportTemplateTypes() {
            // Four prefixes times three suffixes give twelve accepted strings, rebuilt on every
            // call.
            String[] supportTypes = {"bannerA", "bannerC", "bannerD", "bannerE"};
            List<String> typeList = new ArrayList<>();
            for (String type : supportTypes) {
                typeList.add(type + "1");
                typeList.add(type + "1_1x1");
                typeList.add(type + "1_16x9");
            }
            return typeList;
        }
    };

    public abstract int getLayoutId(String templateTypeValue, boolean canShowSixElements);

    public abstract int getSixElementsTextColor();

    public abstract List<String> getSupportTemplateTypes();

    public boolean isSixElementsHasShadowLayer() {
        return false;
    }

    public static boolean isNewStyle(BaseAdInfo adInfo) {
        String templateType = adInfo.getTemplateType();
        // Only an exact, case-sensitive match against one of the fifteen listed strings counts as
        // new style.
        if (TextUtils.isEmpty(templateType)) {
            return false;
        } else {
            for (BannerAdTemplateType type : values()) {
                List<String> supportTypeList = type.getSupportTemplateTypes();
                for (String supportType : supportTypeList) {
                    if (TextUtils.equals(supportType, templateType)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static BannerAdTemplateType typeOf(BaseAdInfo adInfo) {
        // A null ad, an empty type and an unlisted type all resolve to TEMPLATE_2.
        if (adInfo == null) {
            return TEMPLATE_2;
        }
        String templateType = adInfo.getTemplateType();
        if (TextUtils.isEmpty(templateType)) {
            return TEMPLATE_2;
        } else {
            for (BannerAdTemplateType type : values()) {
                List<String> supportTypeList = type.getSupportTemplateTypes();
                for (String supportType : supportTypeList) {
                    if (TextUtils.equals(supportType, templateType)) {
                        return type;
                    }
                }
            }
        }
        return TEMPLATE_2;
    }
}
