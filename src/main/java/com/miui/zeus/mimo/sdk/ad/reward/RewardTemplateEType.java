/*
 * Enumerates the reward-ad templates of the E family. Each constant builds its own k0 view from a
 * parent ViewGroup and reports fixed flags for screenshot, blur, orientation and download-ad
 * support. The static getSupportTemplateTypes turns an ad's download and orientation flags into
 * the list of usable constants. RewardTemplatePType joins the names in that list with its own tags
 * to form template-type strings. The two constants without a name are the fallback for each
 * orientation.
 */
package com.miui.zeus.mimo.sdk.ad.reward;

import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplateE1View;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplateE2View;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplateEDefaultView;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplateHorizontalE1View;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplateHorizontalE2View;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplateHorizontalEDefaultView;
import com.miui.zeus.mimo.sdk.k0;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Declaration order matters because getSupportTemplateTypes walks values() in order, so vertical
 * download ads get TEMPLATE_E_1 before TEMPLATE_E_2.
 */
public enum RewardTemplateEType {
    /**
     * Fallback for vertical non-download ads; it is built with the no-arg constructor, so its name
     * stays null.
     */
    TEMPLATE_E_DEFAULT {
        @Override
        public k0 newTemplateView(ViewGroup viewGroup) {
            return RewardTemplateEDefaultView.a(viewGroup);
        }

        @Override
        public boolean isAppDownloadAd() {
            return false;
        }
    },
    TEMPLATE_E_DEFAULT_HORIZONTAL {
        @Override
        public k0 newTemplateView(ViewGroup viewGroup) {
            return RewardTemplateHorizontalEDefaultView.a(viewGroup);
        }

        @Override
        public boolean isAppDownloadAd() {
            return false;
        }

        @Override
        public boolean isVerticalTemplate() {
            return false;
        }
    },
    /**
     * Shares the name "E1" with its horizontal twin, so the name alone does not tell the
     * orientation; callers choose it through the vertical flag.
     */
    TEMPLATE_E_1("E1") {
        @Override
        public k0 newTemplateView(ViewGroup viewGroup) {
            return RewardTemplateE1View.a(viewGroup);
        }

        @Override
        public boolean isNeedScreenshot() {
            return true;
        }

        @Override
        public boolean isBlurVideoFrameBitmap() {
            return true;
        }
    },
    TEMPLATE_E_1_HORIZONTAL("E1") {
        @Override
        public k0 newTemplateView(ViewGroup viewGroup) {
            return RewardTemplateHorizontalE1View.a(viewGroup);
        }

        @Override
        public boolean isNeedScreenshot() {
            return true;
        }

        @Override
        public boolean isBlurVideoFrameBitmap() {
            return true;
        }

        @Override
        public boolean isVerticalTemplate() {
            return false;
        }
    },
    TEMPLATE_E_2("E2") {
        @Override
        public k0 newTemplateView(ViewGroup viewGroup) {
            return RewardTemplateE2View.a(viewGroup);
        }
    },
    TEMPLATE_E_2_HORIZONTAL("E2") {
        @Override
        public k0 newTemplateView(ViewGroup viewGroup) {
            return RewardTemplateHorizontalE2View.a(viewGroup);
        }

        @Override
        public boolean isVerticalTemplate() {
            return false;
        }
    };

    /**
     * Null for both default constants; RewardTemplatePType skips entries whose name is null or
     * empty when it builds type strings.
     */
    public String name;

    RewardTemplateEType(String name) {
        this.name = name;
    }

    RewardTemplateEType() {

    }

    public abstract k0 newTemplateView(ViewGroup viewGroup);

    /**
     * Reads both flags from ad, so ad must be non-null.
     */
    public static List<RewardTemplateEType> getSupportTemplateTypes(BaseAdInfo ad) {
        return getSupportTemplateTypes(ad.isAppDownloadAd(), ad.isVerticalAd());
    }

    public static List<RewardTemplateEType> getSupportTemplateTypes(boolean isAppDownloadAd, boolean isVertical) {
        List<RewardTemplateEType> supportTemplateTypes = new ArrayList<>();
        // A non-download ad always gets exactly one entry, the default for its orientation, even
        // though the defaults report isAppDownloadAd false.
        if (!isAppDownloadAd) {
            supportTemplateTypes.add(isVertical ? TEMPLATE_E_DEFAULT : TEMPLATE_E_DEFAULT_HORIZONTAL);
        } else {
            // Keeps download-capable constants whose orientation matches; for example (true,
            // false) yields TEMPLATE_E_1_HORIZONTAL then TEMPLATE_E_2_HORIZONTAL, and the defaults
            // never appear on this branch.
            for (RewardTemplateEType type : values()) {
                if (type.isAppDownloadAd() && type.isVerticalTemplate() == isVertical) {
                    supportTemplateTypes.add(type);
                }
            }
        }
        return supportTemplateTypes;
    }

    public String getName() {
        return name;
    }

    public boolean isNeedScreenshot() {
        return false;
    }

    public boolean isBlurVideoFrameBitmap() {
        return false;
    }

    /**
     * 是否为纵向模板
     */
    public boolean isVerticalTemplate() {
        return true;
    }

    /**
     * True unless overridden, so every constant except the two defaults counts as
     * download-capable.
     */
    public boolean isAppDownloadAd() {
        return true;
    }

    /**
     * No E constant overrides this, so it is false for all of them.
     */
    public boolean isSixElementOnlyHorizontal() {
        return false;
    }
}
