/*
 * Robolectric tests of the event reports the game sends. doEventTrack posts to the backend under a
 * Game_-prefixed name, reporters started from event_params receive filtered events, and ad SDK
 * reports reach the backend once per type. Each test launches with init done, fires events, then
 * polls reports or logs, and settles afterwards when it must show that nothing more arrives.
 */
package com.dorsatra.zkdrdxy.zy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ck.sdk.CKUnionSDKInterface;
import com.lordelor.CKAdsSDKInterface;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataPointTest extends AppRun {

    @Test
    public void eventTrackPostsEachNewValueOnce() throws Exception {
        launchInited();
        // The event "Level" is reported as Game_Level; the body carries the value as extension,
        // along with the game id, cpsid and OS from the default init setup.
        UnityPlayerActivity.doEventTrack("Level", "3");
        waitFor("Game_Level", () -> reports("Game_Level").size() == 1);
        String post = reports("Game_Level").get(0);
        JSONObject body = body(post);
        assertEquals("3", body.getString("extension"));
        assertEquals("1001", body.getString("gameid"));
        assertEquals("2001_10001", body.getString("cpsid"));
        assertEquals("android", body.getString("DeviceOS"));
        // The already-prefixed name with the same value 3 adds nothing, so the prefix is not
        // doubled and repeats are dropped, while the new value 4 gives the second report.
        UnityPlayerActivity.doEventTrack("Game_Level", "3");
        UnityPlayerActivity.doEventTrack("Level", "4");
        waitFor("second value", () -> reports("Game_Level").size() == 2);
        // Settling and then rechecking shows that no late third post arrives.
        settle(300);
        assertEquals(2, reports("Game_Level").size());
    }

    @Test
    public void reportsOffUnlessSettingIsOne() {
        launchInited();
        // Setting CKDataBreakpoint to "0" after init is expected to turn posting off.
        CKUnionSDKInterface.getInstance().getSDKParams().put("CKDataBreakpoint", "0");
        UnityPlayerActivity.doEventTrack("Level", "3");
        settle(300);
        assertTrue(reports("Game_Level").isEmpty());
    }

    @Test
    public void eventParamsStartTheReportersAndFilterEvents() {
        // Tracking includes SDK_LOGIN and names matching Game_ but excludes Game_Skip; the ylh
        // reporter includes SDK_PAY and Skip.
        backend.set("event_params", "{\"tracking\":{\"appKey\":\"track-key\",\"channelId\":\"xiaomi\",\"include\":[\"SDK_LOGIN\",\"Game_\"],"
                + "\"exclude\":[\"Game_Skip\"]},\"ylh\":{\"appid\":\"ylh-set\",\"secretKey\":\"ylh-secret\",\"include\":[\"SDK_PAY\",\"Skip\"]}}");
        launchInited();
        waitFor("tracking start", () -> logs("Tracking").contains("initWithKeyAndChannelId(track-key,xiaomi)"));
        // SDK_INIT_CK_OK matches none of tracking's include entries, so it is not forwarded.
        assertFalse(logs("Tracking").contains("setEvent(SDK_INIT_CK_OK)"));
        UnityPlayerActivity.doEventTrack("Level", "3");
        UnityPlayerActivity.doEventTrack("Skip", "1");
        UnityPlayerActivity.doEventTrack("Boss", "1");
        UnityPlayerActivity.doEventTrack("SDK_LOGIN", "1");
        // SDK_LOGIN sent as a game event becomes Game_SDK_LOGIN, which the Game_ include matches;
        // a count of 1 shows it is forwarded once.
        assertEquals(1, logs("Tracking").stream().filter("setEvent(Game_SDK_LOGIN)"::equals).count());
        assertTrue(logs("Tracking").contains("setEvent(Game_Level)"));
        assertTrue(logs("Tracking").contains("setEvent(Game_Boss)"));
        assertFalse(logs("Tracking").contains("setEvent(Game_Skip)"));
        // The ylh reporter has not been started before login.
        assertFalse(logs("GDTAction").contains("logAction(START_APP)"));

        UnityPlayerActivity.login();
        waitUnity("CKSDKManager.LoginSuccess");
        String user = com.ck.sdk.Interface.CKUnionSDK.entity.getUser_id();
        // The ylh reporter starts only after login, using its appid and secret, while tracking
        // gets register and login calls with the new user id.
        assertTrue(logs("GDTAction").contains("init(ylh-set,ylh-secret)"));
        assertTrue(logs("Tracking").contains("setRegisterWithAccountID(" + user + ")"));
        assertTrue(logs("Tracking").contains("setLoginSuccessBusiness(" + user + ")"));
        UnityPlayerActivity.doEventTrack("Skip", "2");
        // Game_Skip, excluded from tracking, still reaches ylh through its Skip include.
        assertTrue(logs("CKSDKLog").contains("自定义上报：ylh....Game_Skip"));
    }

    @Test
    public void adsReportsReachTheBackendOncePerEventType() {
        launchInited();
        // initAd is called twice and each call answers Unity, but each backend report below is
        // expected only once.
        UnityPlayerActivity.initAd("");
        waitUnity("AdManager.CKAdsInitCallback");
        UnityPlayerActivity.initAd("");
        waitFor("second init", () -> unity().stream().filter(m -> m.startsWith("AdManager.CKAdsInitCallback")).count() == 2);
        settle(300);
        assertEquals(1, reports("ADSDK_INIT_CREATE").size());
        assertEquals(1, reports("ADSDK_INIT_CHANNE_OK").size());
        // The report's cpsid is expected to equal the ad channel reported by CKAdsSDKInterface.
        assertTrue(reports("ADSDK_INIT_CREATE").get(0).contains("\"cpsid\":\"" + CKAdsSDKInterface.getInstance().getCKAdchannel() + "\""));
    }
}
