/*
 * Plain Robolectric tests, without the AppRun harness, of the ad library's type-selection rules:
 * which click event a tapped area yields, which resource or template type an ad's templateType
 * string selects, and how HttpRequest builds its URL. Each test builds BaseAdInfo objects with
 * ad() and checks the enum chosen for them.
 */
package com.dorsatra.zkdrdxy.zy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialResType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateEType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplatePType;
import com.miui.zeus.mimo.sdk.ad.splash.SplashResType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.k;
import com.miui.zeus.mimo.sdk.l;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MimoRulesTest {

    /**
     * Only the two fields most rules read are set; the rest keep their defaults, and tests set
     * them as needed.
     */
    private static BaseAdInfo ad(String templateType, boolean download) {
        BaseAdInfo info = new BaseAdInfo();
        info.templateType = templateType;
        info.appDownloadAd = download;
        return info;
    }

    @Test
    public void clickEventTypeFollowsAreasAndDownloadSettings() {
        // With no clickArea every area is disabled; once it is "button,image", the button gives
        // DEFAULT, while video and a null area stay disabled.
        BaseAdInfo info = ad("", false);
        assertEquals(ClickEventType.CLICK_DISABLE, ClickEventType.typeOf(ClickAreaType.TYPE_BUTTON, info));
        info.clickArea = "button,image";
        assertEquals(ClickEventType.DEFAULT, ClickEventType.typeOf(ClickAreaType.TYPE_BUTTON, info));
        assertEquals(ClickEventType.CLICK_DISABLE, ClickEventType.typeOf(ClickAreaType.TYPE_VIDEO, info));
        assertEquals(ClickEventType.CLICK_DISABLE, ClickEventType.typeOf(null, info));
        // For a download ad the button is disabled until nonAutoDownloadArea and both strings are
        // set; then the button auto-downloads, image (listed as non-auto) does not, and title
        // (absent from clickArea) stays disabled.
        info.appDownloadAd = true;
        assertEquals(ClickEventType.CLICK_DISABLE, ClickEventType.typeOf(ClickAreaType.TYPE_BUTTON, info));
        info.nonAutoDownloadArea = "image";
        info.autoStr = "auto";
        info.nonAutoStr = "manual";
        assertEquals(ClickEventType.CLICK_AUTO_DOWNLOAD, ClickEventType.typeOf(ClickAreaType.TYPE_BUTTON, info));
        assertEquals(ClickEventType.CLICK_NO_AUTO_DOWNLOAD, ClickEventType.typeOf(ClickAreaType.TYPE_IMAGE, info));
        assertEquals(ClickEventType.CLICK_DISABLE, ClickEventType.typeOf(ClickAreaType.TYPE_TITLE, info));
    }

    @Test
    public void resourceTypesFollowTheTemplateType() {
        // An empty type falls back to 16x9; a 3x2 suffix selects 3x2 and interstitialGH selects
        // 9x16.
        assertEquals(InterstitialResType.TYPE_16X9, InterstitialResType.typeOf(ad("", false)));
        assertEquals(InterstitialResType.TYPE_3X2, InterstitialResType.typeOf(ad("interstitialA_3x2", false)));
        assertEquals(InterstitialResType.TYPE_9X16, InterstitialResType.typeOf(ad("interstitialGH", false)));
        assertEquals(InterstitialResType.TYPE_16X9, InterstitialResType.typeOf(ad("interstitialA", false)));
        assertEquals(SplashResType.TYPE_3X2, SplashResType.typeOf(ad("splash_3x2", false)));
        assertEquals(SplashResType.TYPE_16X9, SplashResType.typeOf(ad("splash", false)));
        // Lower-case "a" and upper-case "A" select different styles, and a null style still yields
        // one whose create() works.
        assertTrue(ActivatePopupStyleType.typeOf("a").create() instanceof k);
        assertEquals(ActivatePopupStyleType.POPUP_B, ActivatePopupStyleType.typeOf("A"));
        assertTrue(ActivatePopupStyleType.typeOf(null).create() instanceof l);
    }

    @Test
    public void bannerTemplates() {
        // A 16x9 suffix gives TEMPLATE_1, while 1x1 and a null info both give TEMPLATE_2; bannerE1
        // counts as new style but bannerF1 does not.
        assertEquals(BannerAdTemplateType.TEMPLATE_1, BannerAdTemplateType.typeOf(ad("bannerB1_16x9", false)));
        assertEquals(BannerAdTemplateType.TEMPLATE_2, BannerAdTemplateType.typeOf(ad("bannerA1_1x1", false)));
        assertEquals(BannerAdTemplateType.TEMPLATE_2, BannerAdTemplateType.typeOf(null));
        assertTrue(BannerAdTemplateType.isNewStyle(ad("bannerE1", false)));
        assertFalse(BannerAdTemplateType.isNewStyle(ad("bannerF1", false)));
        assertEquals(12, BannerAdTemplateType.TEMPLATE_2.getSupportTemplateTypes().size());
        // In this test environment the layout id for this template type is 0.
        assertEquals(0, BannerAdTemplateType.TEMPLATE_2.getLayoutId("bannerA1_1x1", true));
        assertTrue(BannerAdTemplateType.TEMPLATE_1.isSixElementsHasShadowLayer());
    }

    @Test
    public void rewardTemplates() {
        // The flag pair selects the list: (false, true) gives only the default, and (true, false)
        // gives the two horizontal templates.
        assertEquals(Arrays.asList(RewardTemplateEType.TEMPLATE_E_DEFAULT), RewardTemplateEType.getSupportTemplateTypes(false, true));
        assertEquals(Arrays.asList(RewardTemplateEType.TEMPLATE_E_1_HORIZONTAL, RewardTemplateEType.TEMPLATE_E_2_HORIZONTAL),
                RewardTemplateEType.getSupportTemplateTypes(true, false));
        // P1 and E2 in the type string select TEMPLATE_P_1 and TEMPLATE_E_2 for a vertical
        // download ad; without download it falls back to the P default, and once also horizontal,
        // to the horizontal default.
        BaseAdInfo info = ad("incentiveVideoVertical_P1_E2", true);
        assertEquals(RewardTemplatePType.TEMPLATE_P_1, RewardTemplatePType.typeOf(info));
        assertEquals(RewardTemplateEType.TEMPLATE_E_2, RewardTemplatePType.TEMPLATE_P_1.getRewardTemplateEType(info));
        assertTrue(RewardTemplatePType.isNewStyle(info));
        info.appDownloadAd = false;
        assertEquals(RewardTemplatePType.TEMPLATE_P_DEFAULT, RewardTemplatePType.typeOf(info));
        info.verticalAd = false;
        assertEquals(RewardTemplatePType.TEMPLATE_P_DEFAULT_HORIZONTAL, RewardTemplatePType.typeOf(info));
    }

    @Test
    public void httpRequestBuildsItsUrl() {
        HttpRequest request = HttpRequest.create("http://ad.example/api/get?x=1");
        assertEquals("ad.example", request.getHost());
        assertEquals("/api/get", request.getPath());
        // Added params follow the existing query and are percent-encoded (space as %20, & as %26);
        // a null value is skipped, a repeated name is kept twice, and getQueryParamValue returns
        // the first value.
        request.addQueryParam("a b", "c&d");
        request.addQueryParam("skip", null);
        request.addQueryParam("a b", "second");
        assertEquals("c&d", request.getQueryParamValue("a b"));
        assertNull(request.getQueryParamValue("none"));
        assertEquals("http://ad.example/api/get?x=1&a%20b=c%26d&a%20b=second", request.buildUrl());
        assertEquals(request.buildUrl(), request.toString());
        // With POST the added params leave the URL, which keeps only its original query.
        request.setMethod(HttpRequest.Method.POST);
        assertEquals("http://ad.example/api/get?x=1", request.buildUrl());
    }
}
