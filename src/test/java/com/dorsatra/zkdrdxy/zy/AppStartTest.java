/*
 * Robolectric tests that start the game activity through the AppRun harness and check what
 * start-up does with the backend's init answer. They cover the goods kept in
 * CKUnionSDK.mListPayment, the messages sent to Unity, the init reports, and the update and
 * hot-update dialogs. Each test first tunes the backend with backend.set keys, then launches, then
 * polls for alerts, dialogs or reports because that work finishes asynchronously. The hot-update
 * tests then look in the folder given by ShotFix.getDexDirectory to see which files the download
 * left behind.
 */
package com.dorsatra.zkdrdxy.zy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ck.sdk.CKApplication;
import com.ck.sdk.Interface.CKUnionSDK;
import com.ck.sdk.utils.ShotFix;
import com.platform.sdk.MIProxyApplication;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppRun {

    @Test
    public void startThroughManifestReachesInitSuccessAndKeepsGoods() {
        // With no @Config override the manifest's application class is used, and the test expects
        // it to be MIProxyApplication; ckApplicationStartsTheSameWay swaps in CKApplication
        // instead.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MIProxyApplication);
        launchInited();
        // Index 0 means InitSuccess must be the very first message sent to Unity.
        assertEquals("CKSDKManager.InitSuccess()", unity().get(0));
        // The default init answer is expected to yield two goods, the first mapping cp id g1 to
        // channel id mi_g1.
        assertEquals(2, CKUnionSDK.mListPayment.size());
        assertEquals("g1", CKUnionSDK.mListPayment.get(0).getCp_goods_id());
        assertEquals("mi_g1", CKUnionSDK.mListPayment.get(0).getChannel_goods_id());
        // The report is posted asynchronously, so it is polled rather than asserted directly, and
        // a count of exactly one shows init is reported only once.
        waitFor("init reported", () -> reports("SDK_INIT_CK_OK").size() == 1);
    }

    @Test
    public void initWithEmptyParamsKeepsTheGoodsThatHaveBothIds() throws Exception {
        // g0 has no channel_goods_id, so of these two goods only g1 should be kept.
        JSONArray goods = new JSONArray().put(new JSONObject().put("cp_goods_id", "g0"))
                .put(new JSONObject().put("cp_goods_id", "g1").put("channel_goods_id", "mi_g1"));
        // content is nested as a JSON string inside the outer answer, and the empty app_params and
        // system_params must not stop init.
        JSONObject content = new JSONObject().put("app_params", "").put("system_params", "").put("channel_goods", goods);
        backend.set("body./api/game/init", new JSONObject().put("code", 0).put("message", "ok").put("content", content.toString()).toString());
        launchInited();
        assertEquals(1, CKUnionSDK.mListPayment.size());
        assertEquals("mi_g1", CKUnionSDK.mListPayment.get(0).getChannel_goods_id());
        waitFor("init reported", () -> reports("SDK_INIT_CK_OK").size() == 1);
    }

    /**
     * Shared body of the malformed-answer tests: it calls launch rather than launchInited because
     * init is expected to fail, then waits for the failure alert and at least one fail report.
     */
    private void initAnswerShowsTheFailure(String answer) {
        backend.set("body./api/game/init", answer);
        launch();
        waitAlert("初始化获取数据失败,请重新进入游戏");
        waitFor("fail report", () -> !reports("SDK_INIT_CK_FAIL").isEmpty());
    }

    @Test
    public void unreadableInitContentShowsTheFailure() {
        // The outer envelope is valid, but its content is an empty object, so there is nothing to
        // read from it.
        initAnswerShowsTheFailure("{\"code\":0,\"message\":\"ok\",\"content\":\"{}\"}");
    }

    @Test
    public void initAnswerThatIsNoJsonShowsTheFailure() {
        // The body is not JSON at all, so the failure comes from parsing the envelope itself.
        initAnswerShowsTheFailure("Bad Gateway");
    }

    @Test
    @Config(application = CKApplication.class)
    public void ckApplicationStartsTheSameWay() {
        launchInited();
        assertEquals("CKSDKManager.InitSuccess()", unity().get(0));
    }

    @Test
    public void newerVersionShowsUpdateDialogThatOpensTheUrl() {
        // The test expects this version to be newer than the app's own, so the update dialog
        // shows.
        backend.set("version", "1.2.0");
        UnityPlayerActivity activity = launchInited();
        waitFor("update dialog", () -> shownDialog() != null && find(shownDialog().getWindow().getDecorView(), "更新") != null);
        assertTrue(find(shownDialog().getWindow().getDecorView(), "发现新版本,建议在Wifi环境下更新") != null);
        click(shownDialog(), "更新");
        // The update button should start an ACTION_VIEW intent on the download URL, read from the
        // shadow's queue of started activities.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://sdk.example/download", opened.getDataString());
    }

    @Test
    public void hotUpdateDownloadsChecksAndUnzipsTheDex() {
        // A hot_version that differs from the stored one prompts the user; after confirming, the
        // zip should be fetched, checked and unzipped into 1.0.1.dex, and the zip removed.
        backend.set("hot_version", "1.0.1");
        UnityPlayerActivity activity = launchInited();
        waitAlert("发现新资源，请下载！");
        click(shownDialog(), "确认");
        waitAlert("更新完成,请退出重新进入游戏！");
        File dir = new File(ShotFix.getDexDirectory(activity));
        assertTrue(new File(dir, "1.0.1.dex").exists());
        assertFalse(new File(dir, "hot.zip").exists());
        // More than one request for the same zip shows the download is split into ranged parts.
        assertTrue(requests("/files/hot.zip").size() > 1);
    }

    @Test
    public void hotUpdateReplacesAnOlderStoredVersion() throws Exception {
        backend.set("hot_version", "1.0.1");
        // An older stored version 1.0.0 must be overwritten, so DexVersion.txt ends holding
        // exactly 1.0.1.
        backend.set("hot_txt", "1.0.0");
        UnityPlayerActivity activity = launchInited();
        waitAlert("发现新资源，请下载！");
        click(shownDialog(), "确认");
        waitAlert("更新完成,请退出重新进入游戏！");
        File version = new File(ShotFix.getDexDirectory(activity), "DexVersion.txt");
        assertEquals("1.0.1", new String(Files.readAllBytes(version.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void hotUpdateWithWrongMd5IsRefusedAndDeleted() throws Exception {
        backend.set("hot_version", "1.0.1");
        // This md5 is not the served zip's digest, so after confirming, the parse-failure alert
        // must show and both the zip and the new dex must be gone.
        backend.set("hot_md5", "0123456789abcdef0123456789abcdef");
        UnityPlayerActivity activity = launchInited();
        File dir = new File(ShotFix.getDexDirectory(activity));
        File working = new File(dir, "1.0.0.dex");
        // An existing working dex is created here so the test can prove that a refused update
        // leaves it in place.
        assertTrue(working.createNewFile());
        waitAlert("发现新资源，请下载！");
        click(shownDialog(), "确认");
        waitAlert("文件解析失败,请退出重新进入游戏！");
        assertFalse(new File(dir, "hot.zip").exists());
        assertFalse(new File(dir, "1.0.1.dex").exists());
        assertTrue(working.exists());
    }

    @Test
    public void serverErrorOnInitShowsTheFailure() {
        // With HTTP status 500 on init the failure alert shows and the goods list is never set, so
        // it stays null.
        backend.set("code./api/game/init", "500");
        launch();
        waitAlert("初始化获取数据失败,请重新进入游戏");
        assertEquals(null, CKUnionSDK.mListPayment);
    }
}
