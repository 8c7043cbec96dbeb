/*
 * Enumerates the reward-ad templates of the P family and maps an ad's template-type string to a P
 * constant and an E constant. Each non-default constant owns one tag. It builds its supported type
 * strings as tag + "_" + the name of each E constant that fits download ads of its own
 * orientation, such as "incentiveVideoVertical_P1_E1". isNewStyle and typeOf match an ad's
 * template type against these strings. getRewardTemplateEType, called on the chosen constant, then
 * resolves the E half, so tags here and names in RewardTemplateEType must stay in step. The two
 * default constants have no tags and are the fallback for each orientation.
 */
package com.miui.zeus.mimo.sdk.ad.reward;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplateHorizontalP1View;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplateHorizontalP2View;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplateHorizontalP3View;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplateHorizontalPDefaultView;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplateP1View;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplateP2View;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplatePDefaultView;
import com.miui.zeus.mimo.sdk.m0;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.ArrayList;
import java.util.List;

public enum RewardTemplatePType {
    /**
     * Fallback for vertical ads. Its empty tag array and empty type list mean no template string
     * ever matches it, and isAppDownloadAd false keeps typeOf from scanning it.
     */
    TEMPLATE_P_DEFAULT {
        @Override
        public m0 newTemplateView(Context context) {
            return RewardTemplatePDefaultView.a(context);
        }

        @Override
        public m0 newTemplateView(ViewGroup viewGroup) {
            return RewardTemplatePDefaultView.a(viewGroup);
        }

        @Override
        public String[] getSupportTemplateTags() {
            return new String[]{};
        }

        /**
         * @see RewardTemplateEType#getName()
         */
        @Override
        public List<String> getSupportTemplateTypes() {
            return new ArrayList<>();
        }

        @Override
        public boolean isAppDownloadAd() {
            return false;
        }
    },
    TEMPLATE_P_DEFAULT_HORIZONTAL {
        @Override
        public m0 newTemplateView(Context context) {
            return RewardTemplateHorizontalPDefaultView.a(context);
        }

        @Override
        public m0 newTemplateView(ViewGroup viewGroup) {
            return RewardTemplateHorizontalPDefaultView.a(viewGroup);
        }

        @Override
        public String[] getSupportTemplateTags() {
            return new String[]{};
        }

        /**
         * @see RewardTemplateEType#getName()
         */
        @Override
        public List<String> getSupportTemplateTypes() {
            return new ArrayList<>();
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
     * Vertical download template; with the vertical E list [TEMPLATE_E_1, TEMPLATE_E_2] it
     * supports "incentiveVideoVertical_P1_E1" and "incentiveVideoVertical_P1_E2".
     */
    TEMPLATE_P_1 {
        @Override
        public m0 newTemplateView(Context context) {
            return RewardTemplateP1View.a(context);
        }

        @Override
        public m0 newTemplateView(ViewGroup viewGroup) {
            return RewardTemplateP1View.a(viewGroup);
        }

        @Override
        public String[] getSupportTemplateTags() {
            return new String[]{"incentiveVideoVertical_P1"};
        }

        @Override
        public List<String> getSupportTemplateTypes() {
            List<String> supportTemplateTypes = new ArrayList<>();
            for (String tag : getSupportTemplateTags()) {
                // The E list is recomputed for each tag; with one tag per constant this runs once,
                // always with (true, true) because this constant is vertical.
                List<RewardTemplateEType> supportTemplateETypeTypes =
                        RewardTemplateEType.getSupportTemplateTypes(true, true);
                for (RewardTemplateEType type : supportTemplateETypeTypes) {
                    // Unnamed E constants are skipped so no string ends in "_null" or a bare "_";
                    // the download-ad list from (true, true) holds only named constants, so both
                    // E1 and E2 are used.
                    if (TextUtils.isEmpty(type.getName())) {
                        continue;
                    }
                    // Keeps the order of the E list, so the result holds the E1 string before the
                    // E2 string.
                    String name = tag + "_" + type.getName();
                    supportTemplateTypes.add(name);
                }
            }
            return supportTemplateTypes;
        }
    },
    TEMPLATE_P_1_HORIZONTAL {
        @Override
        public m0 newTemplateView(Context context) {
            return RewardTemplateHorizontalP1View.a(context);
        }

        @Override
        public m0 newTemplateView(ViewGroup viewGroup) {
            return RewardTemplateHorizontalP1View.a(viewGroup);
        }

        @Override
        public String[] getSupportTemplateTags() {
            return new String[]{"incentiveVideoHorizontal_P1"};
        }

        @Override
        public List<String> getSupportTemplateTypes() {
            List<String> supportTemplateTypes = new ArrayList<>();
            for (String tag : getSupportTemplateTags()) {
                List<RewardTemplateEType> supportTemplateETypeTypes =
                        RewardTemplateEType.getSupportTemplateTypes(true, false);
                for (RewardTemplateEType type : supportTemplateETypeTypes) {
                    if (TextUtils.isEmpty(type.getName())) {
                        continue;
                    }
                    String name = tag + "_" + type.getName();
                    supportTemplateTypes.add(name);
                }
            }
            return supportTemplateTypes;
        }

        @Override
        public boolean isVerticalTemplate() {
            return false;
        }
    },
    TEMPLATE_P_2 {
        @Override
        public m0 newTemplateView(Context context) {
            return RewardTemplateP2View.a(context);
        }

        @Override
        public m0 newTemplateView(ViewGroup viewGroup) {
            return RewardTemplateP2View.a(viewGroup);
        }

        @Override
        public String[] getSupportTemplateTags() {
            return new String[]{"incentiveVideoVertical_P2"};
        }

        @Override
        public List<String> getSupportTemplateTypes() {
            List<String> supportTemplateTypes = new ArrayList<>();
            for (String tag : getSupportTemplateTags()) {
                List<RewardTemplateEType> supportTemplateETypeTypes =
                        RewardTemplateEType.getSupportTemplateTypes(true, true);
                for (RewardTemplateEType type : supportTemplateETypeTypes) {
                    if (TextUtils.isEmpty(type.getName())) {
                        continue;
                    }
                    String name = tag + "_" + type.getName();
                    supportTemplateTypes.add(name);
                }
            }
            return supportTemplateTypes;
        }
    },
    TEMPLATE_P_2_HORIZONTAL {
        @Override
        public m0 newTemplateView(Context context) {
            return RewardTemplateHorizontalP2View.a(context);
        }

        @Override
        public m0 newTemplateView(ViewGroup viewGroup) {
            return RewardTemplateHorizontalP2View.a(viewGroup);
        }

        @Override
        public String[] getSupportTemplateTags() {
            return new String[]{"incentiveVideoHorizontal_P2"};
        }

        @Override
        public List<String> getSupportTemplateTypes() {
            List<String> supportTemplateTypes = new ArrayList<>();
            for (String tag : getSupportTemplateTags()) {
                List<RewardTemplateEType> supportTemplateETypeTypes =
                        RewardTemplateEType.getSupportTemplateTypes(true, false);
                for (RewardTemplateEType type : supportTemplateETypeTypes) {
                    if (TextUtils.isEmpty(type.getName())) {
                        continue;
                    }
                    String name = tag + "_" + type.getName();
                    supportTemplateTypes.add(name);
                }
            }
            return supportTemplateTypes;
        }

        @Override
        public boolean isVerticalTemplate() {
            return false;
        }
    },
    /**
     * Only a horizontal P3 exists; it yields "incentiveVideoHorizontal_P3_E1" and
     * "incentiveVideoHorizontal_P3_E2".
     */
    TEMPLATE_P_3_HORIZONTAL {
        @Override
        public m0 newTemplateView(Context context) {
            return RewardTemplateHorizontalP3View.a(context);
        }

        @Override
        public m0 newTemplateView(ViewGroup viewGroup) {
            return RewardTemplateHorizontalP3View.a(viewGroup);
        }

        @Override
        public String[] getSupportTemplateTags() {
            return new String[]{"incentiveVideoHorizontal_P3"};
        }

        @Override
        public List<String> getSupportTemplateTypes() {
            List<String> supportTemplateTypes = new ArrayList<>();
            for (String tag : getSupportTemplateTags()) {
                List<RewardTemplateEType> supportTemplateETypeTypes =
                        RewardTemplateEType.getSupportTemplateTypes(true, false);
                for (RewardTemplateEType type : supportTemplateETypeTypes) {
                    if (TextUtils.isEmpty(type.getName())) {
                        continue;
                    }
                    String name = tag + "_" + type.getName();
                    supportTemplateTypes.add(name);
                }
            }
            return supportTemplateTypes;
        }

        @Override
        public boolean isVerticalTemplate() {
            return false;
        }

        // The only constant of either enum that returns true here.
        @Override
        public boolean isSixElementOnlyHorizontal() {
            return true;
        }
    };

    /**
     * Every constant implements both view builders, one from a Context and one from a parent
     * ViewGroup, each delegating to the static a of its own view class.
     */
    public abstract m0 newTemplateView(Context context);

    public abstract m0 newTemplateView(ViewGroup viewGroup);

    /**
     * Tags carry the family and orientation prefix; the default constants return an empty array.
     */
    public abstract String[] getSupportTemplateTags();

    /**
     * Returns a new list on each call; for the defaults it is empty.
     */
    public abstract List<String> getSupportTemplateTypes();

    /**
     * A null ad or an empty template type gives false; otherwise the result is true when any
     * constant lists the exact string, and unlike typeOf the download flag is not checked.
     */
    public static boolean isNewStyle(BaseAdInfo ad) {
        if (ad == null) {
            return false;
        }
        String type = ad.getTemplateType();
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        // The defaults contribute empty lists, so only P1, P2 and P3 strings can match, and the
        // scan stops at the first hit.
        for (RewardTemplatePType pType : values()) {
            for (String supportedType : pType.getSupportTemplateTypes()) {
                if (TextUtils.equals(supportedType, type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike isNewStyle, ad must be non-null here, because its template type is read at once.
     */
    public static RewardTemplatePType typeOf(BaseAdInfo ad) {
        String type = ad.getTemplateType();
        // A match needs both a non-empty type and a download ad; for example a vertical download
        // ad typed "incentiveVideoHorizontal_P2_E1" returns TEMPLATE_P_2_HORIZONTAL, since the tag
        // decides the match, not the ad's orientation.
        if (!TextUtils.isEmpty(type) && ad.isAppDownloadAd()) {
            for (RewardTemplatePType pType : values()) {
                // Skips the two defaults, which report isAppDownloadAd false.
                if (pType.isAppDownloadAd()) {
                    for (String supportedType : pType.getSupportTemplateTypes()) {
                        if (TextUtils.equals(supportedType, type)) {
                            return pType;
                        }
                    }
                }
            }
        }
        // A non-download ad, an empty type or an unmatched string all fall back to the default for
        // the ad's orientation.
        return ad.isVerticalAd() ? TEMPLATE_P_DEFAULT : TEMPLATE_P_DEFAULT_HORIZONTAL;
    }

    /**
     * Resolves the E half of the ad's type using this constant's tags; ad must be non-null. For
     * example, TEMPLATE_P_1 with a vertical download ad typed "incentiveVideoVertical_P1_E2"
     * builds the E1 string, then the E2 string, and returns TEMPLATE_E_2.
     */
    public RewardTemplateEType getRewardTemplateEType(BaseAdInfo ad) {
        String type = ad.getTemplateType();
        if (!TextUtils.isEmpty(type) && ad.isAppDownloadAd()) {
            for (String tag : getSupportTemplateTags()) {
                List<RewardTemplateEType> supportTemplateETypeTypes =
                        RewardTemplateEType.getSupportTemplateTypes(true, ad.isVerticalAd());
                for (RewardTemplateEType eType : supportTemplateETypeTypes) {
                    if (TextUtils.isEmpty(eType.getName())) {
                        continue;
                    }
                    String name = tag + "_" + eType.getName();
                    if (TextUtils.equals(name, type)) {
                        return eType;
                    }
                }
            }
        }
        // Called on a default constant, the empty tag array always leads here.
        return ad.isVerticalAd() ? RewardTemplateEType.TEMPLATE_E_DEFAULT :
                RewardTemplateEType.TEMPLATE_E_DEFAULT_HORIZONTAL;
    }

    /**
     * True for every constant except the two defaults, which override it to false; typeOf relies
     * on this to skip them.
     */
    public boolean isAppDownloadAd() {
        return true;
    }

    /**
     * True unless overridden; every _HORIZONTAL constant returns false.
     */
    public boolean isVerticalTemplate() {
        return true;
    }

    /**
     * Overridden only by TEMPLATE_P_3_HORIZONTAL.
     */
    public boolean isSixElementOnlyHorizontal() {
        return false;
    }
}
