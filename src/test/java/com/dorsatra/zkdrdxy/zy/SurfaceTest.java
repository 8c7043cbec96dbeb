/*
 * Each test checks one way UnityPlayerActivity and the SDK classes meet Android and Unity.
 * Robolectric controllers and shadows play lifecycle steps, grant permissions and show which
 * activities were started, while the Unity log tag shows what the activity handed on. Recorder
 * captures, as short words in order, the IActivityListener calls that the union SDK forwards. The
 * SDK classes are reached through getInstance, so a setting changed in a test, such as IsBeta, is
 * set back within that test.
 */
package com.dorsatra.zkdrdxy.zy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ck.sdk.CKUnionSDKInterface;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.ck.sdk.Interface.CKUnionSDK;
import com.ck.sdk.betaview.CKDownloadDialog;
import com.ck.sdk.betaview.CKInitDialog;
import com.ck.sdk.utils.CKProgressDialogUtil;
import com.ixdetix.sdk.CKPermissionUtils;
import com.lordelor.IActivityListener;
import com.lordelor.utils.ADMyDialog;
import com.platform.sdk.DemoHelper;
import com.pridaren.game.sdcard.GetSdcardNameUtil;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

@RunWith(RobolectricTestRunner.class)
public class SurfaceTest extends AppRun {

    /** Records the lifecycle calls the union SDK hands on. */
    static class Recorder implements IActivityListener {
        /**
         * One word per forwarded call, in call order, compared as a single list string.
         */
        final List<String> calls = new ArrayList<>();
        public void onBackPressed() { calls.add("back"); }
        public void onDestroy() { calls.add("destroy"); }
        public void onStart() { calls.add("start"); }
        public void onStop() { calls.add("stop"); }
        public void onRestart() { calls.add("restart"); }
        public void onResume() { calls.add("resume"); }
        public void onPause() { calls.add("pause"); }
        public void onSaveInstanceState(Bundle outState) { calls.add("save"); }
        public void onConfigurationChanged(Configuration newConfig) { calls.add("config"); }
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { calls.add("permissions"); }
        public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result"); }
        public void onNewIntent(Intent newIntent) { calls.add("intent"); }
    }

    @Test
    public void lifecycleAndInputReachTheSdkAndUnity() {
        Recorder recorder = new Recorder();
        // The listener is registered before the activity is built, so setup's start and resume are
        // recorded; the interface has no create callback, so the recording begins with start.
        CKUnionSDK.getInstance().CKsetActivityCallback(recorder);
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        // Both events must be consumed and reach Unity as log lines, the key event being an
        // ACTION_MULTIPLE (2) with key code 0, hence "key 2 0".
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "text", 0, 0)));
        // The two trim levels together give exactly one lowMemory line, so only one of them is
        // passed on.
        activity.onTrimMemory(UnityPlayerActivity.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onTrimMemory(UnityPlayerActivity.TRIM_MEMORY_RUNNING_LOW);
        // Each of newIntent, pause, stop and destroy reaches the recorder once after start and
        // resume, and the new intent is logged to Unity with its action.
        controller.newIntent(new Intent("again")).pause().stop().destroy();
        assertEquals("[start, resume, intent, pause, stop, destroy]", recorder.calls.toString());
        List<String> unity = logs("Unity");
        assertTrue(unity.contains("motion 0"));
        assertTrue(unity.contains("key 2 0"));
        assertTrue(unity.contains("windowFocusChanged true"));
        assertEquals(1, unity.stream().filter("lowMemory"::equals).count());
        assertTrue(unity.indexOf("pause") < unity.indexOf("destroy"));
        assertTrue(unity.contains("newIntent Intent { act=again }"));
    }

    @Test
    public void aSecondInstanceFinishesAtOnceAndIsDestroyedCleanly() {
        // With one instance already launched, a second is finishing right after create and still
        // has to destroy without throwing.
        launch();
        ActivityController<UnityPlayerActivity> second = Robolectric.buildActivity(UnityPlayerActivity.class).create();
        assertTrue(second.get().isFinishing());
        second.destroy();
    }

    @Test
    public void sharedDialogsAreBuiltAnewForAnotherActivity() {
        UnityPlayerActivity activity = launch();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // For each of the three dialog helpers, a message shown for another activity must produce
        // a new dialog owned by that activity and showing the new message, rather than reuse the
        // first dialog.
        List<BiConsumer<Activity, String>> dialogs = Arrays.asList(CKInitDialog::showMessage, CKDownloadDialog::showMessage, ADMyDialog::showMessage);
        for (BiConsumer<Activity, String> dialog : dialogs) {
            dialog.accept(activity, "first");
            idle();
            Dialog first = shownDialog();
            dialog.accept(other, "second");
            idle();
            assertNotSame(first, shownDialog());
            assertSame(other, shownDialog().getOwnerActivity());
            assertEquals("second", alertMessage());
        }
        // The progress dialog follows the same rule: started for the other activity, it is owned
        // by that activity.
        CKProgressDialogUtil.getInstance().startProgressDialog(activity);
        idle();
        CKProgressDialogUtil.getInstance().startProgressDialog(other);
        idle();
        assertSame(other, shownDialog().getOwnerActivity());
    }

    @Test
    public void publicHelpersOfTheActivity() {
        UnityPlayerActivity activity = launch();
        // OpenBrowser starts an activity with the url as its data and returns its success text.
        assertEquals("打开浏览器成功", activity.OpenBrowser("http://sdk.example/page"));
        assertEquals("http://sdk.example/page", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.joinQQGroup("k1"));
        // checkActivities(true) makes starting an activity that nothing handles throw, so the
        // second joinQQGroup returns false.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(activity.joinQQGroup("k1"));
        // Free disk space is returned as a string of digits only.
        assertTrue(UnityPlayerActivity.GetFreeDiskSpace().matches("\\d+"));
        // Manifest meta-data values are returned as strings, and an absent key yields an empty
        // string.
        assertEquals("2001_10001", activity.getMetaData("CK_CPSID"));
        assertEquals("1001", activity.getMetaData("CKGameID"));
        assertEquals("", activity.getMetaData("NO_SUCH_KEY"));
        assertTrue(activity.GetCKUnionSDK() == CKUnionSDKInterface.getInstance());
        activity.InitBuglyUserID("u1");
    }

    @Test
    public void unionSettingsAndChannelAnswers() {
        launchInited();
        CKUnionSDKInterface sdk = CKUnionSDKInterface.getInstance();
        // Notify url, channel product ids and flags come from the SDK params; a goods id with no
        // Productid_ entry maps to itself, so g9 stays g9 until Productid_g9 is put.
        assertEquals("http://sdk.example/SDK300001/payresult", sdk.getNotifyUrl());
        assertEquals("g9", sdk.getChannelProductid("g9"));
        sdk.getSDKParams().put("Productid_g9", "mi_g9");
        assertEquals("mi_g9", sdk.getChannelProductid("g9"));
        assertEquals("0", sdk.getCKAdsCofig());
        assertEquals("1", sdk.IsDataBreakpoint());
        // md5 returns the lowercase hex digest of its input and null for null input.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CKUnionSDKInterface.md5("abc"));
        assertEquals(null, CKUnionSDKInterface.md5(null));
        // Typed getters on the params: CKscreenOrientation reads as 0, CKgameid reads as FALSE,
        // and a missing key reads as null.
        assertEquals(Integer.valueOf(0), sdk.getSDKParams().getInt("CKscreenOrientation"));
        assertEquals(Boolean.FALSE, sdk.getSDKParams().getBoolean("CKgameid"));
        assertEquals(null, sdk.getSDKParams().getLong("missing"));
        // Beta mode leaves the channel, CPSID and game id unchanged; IsBeta is turned off again so
        // the rest of the test runs without it.
        sdk.IsBeta = true;
        assertEquals("300001", sdk.getCurrChannel());
        assertEquals("2001_10001", sdk.GetCPSID());
        assertEquals("1001", sdk.getGameID());
        sdk.IsBeta = false;

        CKUnionSDK union = CKUnionSDK.getInstance();
        assertEquals(2, union.CKUnionSDKIsMusic());
        assertFalse(union.CKUnionSDKIsShowMoreGames());
        assertEquals("", union.CKUnionSDKExtension());
        assertTrue(union.CKUnionSDKIsCKExitGame());
        // Window-manager support is true for channel 2001 and false for 2002, and a null
        // sub-channel argument yields the CPSID.
        assertTrue(union.isSupportChangeWindowManager("2001"));
        assertFalse(union.isSupportChangeWindowManager("2002"));
        assertEquals("2001_10001", union.CKUnionSDKDGetSubChannelId(null));
        // These three calls are only required not to throw; the idle that follows lets anything
        // they post run.
        union.CKUnionSDKShowUserCenter();
        union.CKUnionSDKShowWindowManager(true);
        union.CKUnionSDKMoreGames();
        idle();
    }

    @Test
    public void permissionsAreRequestedAndAnswered() {
        UnityPlayerActivity activity = launch();
        List<Integer> answers = new ArrayList<>();
        String[] wanted = {Manifest.permission.CAMERA};
        // While the permission is not yet granted, a request is made with
        // REQUEST_CODE_ASK_CALL_PHONE and no answer comes yet.
        CKPermissionUtils.ckpermissionutils(activity, wanted, (code, msg) -> answers.add(code));
        assertTrue(answers.isEmpty());
        assertEquals(CKPermissionUtils.REQUEST_CODE_ASK_CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A result with a different request code is ignored, while a denied result for the SDK's
        // code answers 0.
        CKPermissionUtils.onRequestPermissionss(1, wanted, new int[]{PackageManager.PERMISSION_GRANTED}, activity);
        assertTrue(answers.isEmpty());
        CKPermissionUtils.onRequestPermissionss(CKPermissionUtils.REQUEST_CODE_ASK_CALL_PHONE, wanted,
                new int[]{PackageManager.PERMISSION_DENIED}, activity);
        assertEquals("[0]", answers.toString());
        // Once the permission is granted, the check answers 0 straight away.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CKPermissionUtils.ckpermissionutils(activity, wanted, (code, msg) -> answers.add(code));
        assertEquals("[0, 0]", answers.toString());
    }

    @Test
    public void deviceIdsAndStorage() {
        UnityPlayerActivity activity = launch();
        List<String> ids = new ArrayList<>();
        // DemoHelper hands each device id string to ids::add, and only the most recent one is
        // checked.
        DemoHelper helper = new DemoHelper(ids::add);
        // Here the last id is empty, both after getDeviceIds and after onSupport with a default
        // IdSupplierImpl.
        helper.getDeviceIds(activity);
        assertEquals("", ids.get(ids.size() - 1));
        // Loading a library that does not exist leaves arch support false.
        helper.loadLibrary("nosuchlib");
        assertFalse(helper.isArchSupport());
        helper.onSupport(new IdSupplierImpl());
        assertEquals("", ids.get(ids.size() - 1));
        // A missing asset yields an empty pem string.
        assertEquals("", DemoHelper.loadPemFromAssetFile(activity, "missing.cert.pem"));
        // The internal storage path must be either null or non-empty.
        String internal = GetSdcardNameUtil.getStoragePath(activity, false);
        assertTrue(internal == null || !internal.isEmpty());
    }
}
