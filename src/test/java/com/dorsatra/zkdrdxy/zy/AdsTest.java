/*
 * Robolectric tests of the ad flow as the game drives it. Each test starts the app through AppRun
 * and calls the static UnityPlayerActivity entry points. It then checks the texts sent back on
 * AdManager callbacks, the requests logged by the backend, the data point reports and the ad
 * library's log lines. Answers are compared as "code,message" strings in arrival order, so a
 * change to a code, a message or the callback order fails these tests.
 */
package com.dorsatra.zkdrdxy.zy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordelor.ADModel;
import com.lordelor.CKAdsSDK;
import com.lordelor.CKAdsSDKInterface;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppRun {

    /**
     * Adds the AdManager object name, so adAnswers("CKAdsInitCallback") collects the arguments of
     * every AdManager.CKAdsInitCallback(...) message.
     */
    private static List<String> adAnswers(String method) {
        return answers("AdManager." + method);
    }

    private void initAds() {
        launchInited();
        UnityPlayerActivity.initAd("");
        waitUnity("AdManager.CKAdsInitCallback");
    }

    @Test
    public void initAdInitsTheMediationWithTheAppId() {
        initAds();
        // "[2101,]" is code 2101 with an empty message. The init log line is checked by prefix
        // only, so fields after appName may change without breaking this test.
        assertEquals("[2101,]", adAnswers("CKAdsInitCallback").toString());
        assertTrue(logs("MiMoNewSdk").get(0).startsWith("init appId=2882303761517000001 appName=zy "));
        // The create report is sent asynchronously, so the test waits for it instead of asserting
        // at once.
        waitFor("create report", () -> !reports("ADSDK_INIT_CREATE").isEmpty());
    }

    @Test
    public void initAdWithoutAdTypeAnswersNoAds() {
        launchInited();
        // Blanking CKADtype after start but before initAd makes init answer 1001 without touching
        // the mediation, which the empty log list confirms.
        CKAdsSDKInterface.getInstance().getSDKParams().put("CKADtype", "");
        UnityPlayerActivity.initAd("");
        waitUnity("AdManager.CKAdsInitCallback");
        assertEquals("[1001,当前无广告]", adAnswers("CKAdsInitCallback").toString());
        assertTrue(logs("MiMoNewSdk").isEmpty());
    }

    @Test
    public void rewardAdShowsTheVideoAndRewards() throws Exception {
        initAds();
        UnityPlayerActivity.rewardAd("pos1", "u1");
        // Two answers are expected, the reward first and then the close.
        waitFor("closed", () -> adAnswers("CKAdsSDKRewardCallBack").size() == 2);
        assertEquals("[2201,广告展示完毕，发放奖励, 2204,广告被关闭]", adAnswers("CKAdsSDKRewardCallBack").toString());
        String show = requests("/api/ad/show").get(0);
        JSONObject body = body(show);
        // The show request marks a reward ad with type "1"; the splash test below sees "0".
        assertEquals("1", body.getString("type"));
        assertEquals("pos1", body.getString("positionid"));
        // These log lines show which placement and image size reached the ad library and which
        // user id it was given.
        assertTrue(logs(MMAdRewardVideo.TAG).contains("onCreate reward_default"));
        assertTrue(logs(MMAdRewardVideo.TAG).contains("showAd reward_default user=u1 image=320x470"));
    }

    @Test
    public void rewardAdServerErrorOrUnreadableAnswerAnswers2203() {
        // The backend answers code 4001 on this path; the SDK shows the error in an AlertDialog
        // and still answers 2203.
        backend.set("code./api/ad/show", "4001");
        initAds();
        UnityPlayerActivity.rewardAd("pos1", "u1");
        waitAlert("error--code:4001\nerror from backend");
        waitFor("2203", () -> !adAnswers("CKAdsSDKRewardCallBack").isEmpty());
        // The second round replaces the body with non-JSON text, so an unreadable answer must also
        // end in 2203.
        backend.set("body./api/ad/show", "Bad Gateway");
        UnityPlayerActivity.rewardAd("pos1", "u1");
        waitFor("second 2203", () -> adAnswers("CKAdsSDKRewardCallBack").size() == 2);
        assertEquals("[2203,广告展示失败, 2203,广告展示失败]", adAnswers("CKAdsSDKRewardCallBack").toString());
    }

    @Test
    public void rewardAdWithoutGameIdAnswers2203() {
        initAds();
        // With no game id the SDK answers 2203 before sending any show request, as the last assert
        // checks.
        CKAdsSDKInterface.getInstance().getSDKParams().put("CKgameid", "");
        UnityPlayerActivity.rewardAd("pos1", "u1");
        waitFor("2203", () -> !adAnswers("CKAdsSDKRewardCallBack").isEmpty());
        assertEquals("[2203,广告展示失败]", adAnswers("CKAdsSDKRewardCallBack").toString());
        assertTrue(requests("/api/ad/show").isEmpty());
    }

    @Test
    public void splashFillsTheModelAndFailuresAnswer2301() throws Exception {
        UnityPlayerActivity activity = launchInited();
        UnityPlayerActivity.initAd("");
        waitUnity("AdManager.CKAdsInitCallback");
        List<String> splash = new ArrayList<>();
        // The splash answers go to a local list through the listener instead of arriving as Unity
        // messages.
        CKAdsSDK.getInstance().LORDELORSplshListener((code, message) -> splash.add(code + "," + message));
        ADModel model = new ADModel();
        model.setAdid("splash1");
        CKAdsSDK.getInstance().CKSDKAdsCKSplsh(activity, model);
        waitFor("splash ok", () -> !reports("ADSDK_SPLSH_ADID_OK").isEmpty());
        // The server's placement and channel are written back into the same model, replacing the
        // adid "splash1" set above.
        assertEquals("splash_default", model.getAdid());
        assertEquals("xiaomi", model.getChannel());
        String show = requests("/api/ad/show").get(0);
        assertEquals("0", body(show).getString("type"));

        // The same model with a failing backend: the failure reaches the listener as 2301 with an
        // empty message.
        backend.set("code./api/ad/show", "4001");
        CKAdsSDK.getInstance().CKSDKAdsCKSplsh(activity, model);
        waitFor("2301", () -> !splash.isEmpty());
        assertEquals("[2301,]", splash.toString());
    }
}
