/*
 * Robolectric tests of sign-in, role info, the age check and exit. Login passes through the
 * channel sign-in stub, then the backend check at /api/user/check, and ends in a LoginSuccess,
 * LoginFail or LoginCancel message to Unity. Role updates are checked before being kept in
 * CKUnionSDK.roleinfo, and exit goes through the channel unless there is no network, in which case
 * a built-in dialog shows.
 */
package com.dorsatra.zkdrdxy.zy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ck.sdk.CKSDKUtils;
import com.ck.sdk.Interface.CKUnionSDK;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginRoleExitTest extends AppRun {
    /**
     * A complete role payload; tests blank its roleid or remove its serverid to reach the refusal
     * paths.
     */
    static final String ROLE = "{\"sendtype\":\"1\",\"roleid\":\"r1\",\"rolename\":\"Hero\",\"rolelevel\":\"3\",\"viplevel\":\"0\","
            + "\"serverid\":\"s1\",\"servername\":\"S1\",\"laborunion\":\"\",\"roleCreateTime\":\"1700000000\",\"roleLevelMTime\":\"1700000000\"}";

    @Test
    public void loginChecksTheSignInWithTheBackendAndSendsLoginSuccess() throws Exception {
        UnityPlayerActivity activity = launchInited();
        UnityPlayerActivity.login();
        waitUnity("CKSDKManager.LoginSuccess");
        JSONObject login = new JSONObject(answers("CKSDKManager.LoginSuccess").get(0));
        String check = requests("/api/user/check").get(0);
        String openId = body(check).getString("open_id");
        // The user id is expected to be "u" followed by the hex hashCode of the open_id that the
        // check request carried, so it is derived from the request itself.
        assertEquals("u" + Integer.toHexString(openId.hashCode()), login.getString("userId"));
        assertEquals("1001", login.getString("gameId"));
        assertEquals("300001", login.getString("channelId"));
        assertEquals(CKUnionSDK.entity.getAccount_token(), login.getString("token"));

        // Logout empties the in-memory user id and removes the stored user_id value.
        UnityPlayerActivity.logout();
        waitUnity("CKSDKManager.LogoutSuccess");
        assertEquals("", CKUnionSDK.entity.getUser_id());
        assertNull(CKSDKUtils.getString(activity, "user_id"));
    }

    @Test
    public void backendRefusalShowsItsMessageAndSendsLoginFail() {
        // Backend code 1002 should give LoginFail with the fixed auth-failure text and an alert
        // that shows the code and the backend's message.
        backend.set("code./api/user/check", "1002");
        launchInited();
        UnityPlayerActivity.login();
        waitUnity("CKSDKManager.LoginFail");
        assertEquals("CKSDKManager.LoginFail(登陆认证失败5)", unity().get(unity().size() - 1));
        waitAlert("error--code:1002\nerror from backend");
    }

    @Test
    public void unreadableOrIncompleteLoginAnswersSendLoginFail() throws Exception {
        // A check answer that is not JSON also ends in the same LoginFail text.
        backend.set("body./api/user/check", "Bad Gateway");
        launchInited();
        UnityPlayerActivity.login();
        waitUnity("CKSDKManager.LoginFail(登陆认证失败5)");
        // the union SDK's own check, for a channel whose sign-in hands on code 4
        String noRegister = new JSONObject().put("user_id", "u1").put("token", "t1").toString();
        backend.set("body./api/user/check", new JSONObject().put("code", 0).put("message", "ok").put("content", noRegister).toString());
        CKUnionSDK.getInstance().CKUnionSDKLoginCallBack(4, "", new JSONObject().put("open_id", "o1"));
        waitFor("second", () -> answers("CKSDKManager.LoginFail").size() == 2);
        backend.set("body./api/user/check", "Bad Gateway");
        CKUnionSDK.getInstance().CKUnionSDKLoginCallBack(4, "", new JSONObject().put("open_id", "o1"));
        waitFor("third", () -> answers("CKSDKManager.LoginFail").size() == 3);
    }

    @Test
    public void signInCancelAndFailureCodes() {
        launchInited();
        // Sign-in code -12 gives LoginCancel(6) and -102 gives LoginFail(5); neither reaches the
        // backend check.
        MiCommplatform.getInstance().setLoginCode(-12);
        UnityPlayerActivity.login();
        waitUnity("CKSDKManager.LoginCancel(6)");
        MiCommplatform.getInstance().setLoginCode(-102);
        UnityPlayerActivity.login();
        waitUnity("CKSDKManager.LoginFail(5)");
        assertTrue(requests("/api/user/check").isEmpty());
    }

    @Test
    public void loginBeforeInitIsIgnored() {
        // Nothing was launched, so init has not run and login must send nothing to Unity.
        UnityPlayerActivity.login();
        settle(300);
        assertTrue(unity().isEmpty());
    }

    @Test
    public void roleInfoIsKeptForPayOrRefusedWithoutRoleOrServer() {
        launchInited();
        // An empty roleid and a missing serverid are each refused and logged, so roleinfo stays
        // null until a complete role arrives.
        UnityPlayerActivity.doUpdateRoleInfo(ROLE.replace("\"roleid\":\"r1\"", "\"roleid\":\"\""));
        UnityPlayerActivity.doUpdateRoleInfo(ROLE.replace("\"serverid\":\"s1\",", ""));
        idle();
        assertNull(CKUnionSDK.roleinfo);
        assertTrue(logs("CKSDKLog").contains("角色参数异常:Roleid"));
        assertTrue(logs("CKSDKLog").contains("角色参数异常:Serverid"));
        UnityPlayerActivity.doUpdateRoleInfo(ROLE);
        idle();
        assertNotNull(CKUnionSDK.roleinfo);
        assertEquals("Hero", CKUnionSDK.roleinfo.getRolename());
        assertEquals("s1", CKUnionSDK.roleinfo.getServerid());
    }

    @Test
    public void ageCheckReportsStatusUnknown() {
        launchInited();
        UnityPlayerActivity.doCheckAgel();
        idle();
        // The age check is expected to log the status-unknown result.
        assertTrue(logs("FAAP_TEST").contains("防沉迷：状态未知认证失败状态未知"));
    }

    @Test
    public void exitGoesThroughTheChannelAndKeepsTheGameRunning() {
        UnityPlayerActivity activity = launchInited();
        // The channel's exit returns 10002, which is logged as an exit failure while the activity
        // keeps running.
        UnityPlayerActivity.doExitGame();
        idle();
        assertTrue(logs(MiCommplatform.TAG).contains("miAppExit -> 10002"));
        assertTrue(logs("FAAP_TEST").contains("退出游戏失败:"));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void withoutNetworkInitWaitsAndExitShowsTheBuiltInDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is saved so it can be restored; with none, init shows the
        // network-error alert and waits, and exit falls back to the built-in confirm dialog.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        waitAlert("网络错误，请检查网络！");
        UnityPlayerActivity.doExitGame();
        idle();
        assertNotNull(find(shownDialog().getWindow().getDecorView(), "你确定要离开吗？"));
        assertNotNull(find(shownDialog().getWindow().getDecorView(), "取消"));
        assertTrue(unity().isEmpty());
        // Restoring the network is expected to let the waiting init finish without a relaunch.
        shadowOf(cm).setActiveNetworkInfo(network);
        waitUnity("CKSDKManager.InitSuccess");
    }
}
