/*
 * Exercises the notice dialog and the beta-mode views of the app under Robolectric, driving both
 * through a launched UnityPlayerActivity and the backend configured with backend.set. Notice tests
 * call CKSDKNoticeView.NoticeView with a callback that appends each answer type to the notice
 * list. They then check the dialog's views against the shared CKSDKNoticeView.imagemap bitmaps and
 * count the requests made to /api/notice/info. Beta tests set IsBeta on the union SDK instance
 * before launch, find each dialog by text it shows, click buttons by their label, and check the
 * messages sent to Unity, toasts and logs.
 */
package com.dorsatra.zkdrdxy.zy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ck.sdk.CKSDKNoticeView;
import com.ck.sdk.CKSDKUtils;
import com.ck.sdk.CKUnionSDKInterface;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticeAndBetaTest extends AppRun {
    /**
     * Answer types the notice callback has received, in arrival order and as strings, so
     * assertions can compare the whole list's toString, e.g. "[-1, -2]" after an error answer
     * followed by an image failure.
     */
    private final List<String> notice = new ArrayList<>();

    /**
     * Resolves the id by resource name in the dialog's own package at run time, so no compiled R
     * reference is needed; showNotice relies on this giving null until the notice content holds a
     * view with that id.
     */
    private static View byId(Dialog dialog, String name) {
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName()));
    }

    /**
     * The background must be a BitmapDrawable or the cast throws; returning the bitmap lets tests
     * compare it by identity with entries of CKSDKNoticeView.imagemap.
     */
    private static Object background(View view) {
        return ((BitmapDrawable) view.getBackground()).getBitmap();
    }

    /**
     * Sends a single touch at (1,1) with the given action straight to the view, then idles so
     * whatever the touch posts has run before the next assertion.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        idle();
    }

    /** Opens the notice from the activity and waits for its dialog. */
    private Dialog showNotice(Activity activity) {
        // The callback keeps only the answer type; the data argument is dropped.
        CKSDKNoticeView.NoticeView(activity, (type, data) -> notice.add(type + ""));
        // A wait dialog can be the shown dialog while the notice loads, so the notice only counts
        // as shown once its title view exists.
        waitFor("notice", () -> shownDialog() != null && byId(shownDialog(), "texttitle") != null);
        return shownDialog();
    }

    @Test
    public void noticeIsBuiltFromTheBackendAndClosesWithOk() {
        UnityPlayerActivity activity = launch();
        Dialog dialog = showNotice(activity);
        TextView title = (TextView) byId(dialog, "texttitle");
        // Title text and colour come from the backend's notice content, and five bitmaps are
        // cached in imagemap: the back image and both states of the no-hint box and of the ok
        // button.
        assertEquals("公告", title.getText().toString());
        assertEquals(Color.parseColor("#FFCC00"), title.getCurrentTextColor());
        assertEquals(5, CKSDKNoticeView.imagemap.size());
        View ok = byId(dialog, "imageView_button_default");
        View noHint = byId(dialog, "imageView_checkBox_default");
        assertSame(CKSDKNoticeView.imagemap.get("ok_default"), background(ok));
        // Each click toggles the checkbox background between the selected and default bitmaps; the
        // third click leaves it selected before ok is pressed.
        noHint.performClick();
        assertSame(CKSDKNoticeView.imagemap.get("no_hint_selected"), background(noHint));
        noHint.performClick();
        assertSame(CKSDKNoticeView.imagemap.get("no_hint_default"), background(noHint));
        noHint.performClick();
        // Pressing ok swaps in the selected bitmap; releasing it answers 0 and dismisses the
        // dialog.
        touch(ok, MotionEvent.ACTION_DOWN);
        assertSame(CKSDKNoticeView.imagemap.get("ok_selected"), background(ok));
        touch(ok, MotionEvent.ACTION_UP);
        assertEquals("[0]", notice.toString());
        assertFalse(dialog.isShowing());

        // With no-hint checked, the next NoticeView answers 0 synchronously, and the count of
        // notice requests is unchanged after settling, so no new request was made.
        int asked = requests("/api/notice/info").size();
        CKSDKNoticeView.NoticeView(activity, (type, data) -> notice.add(type + ""));
        assertEquals("[0, 0]", notice.toString());
        settle(200);
        assertEquals(asked, requests("/api/notice/info").size());
    }

    @Test
    public void noticeShownAgainFromAnotherActivityIsBuiltAnewAndUnchecked() {
        UnityPlayerActivity activity = launch();
        Dialog first = showNotice(activity);
        // Checking no-hint before closing stores a createTime value; the test removes it so the
        // next call shows the notice again instead of answering at once.
        byId(first, "imageView_checkBox_default").performClick();
        touch(byId(first, "imageView_button_default"), MotionEvent.ACTION_UP);
        assertNotNull(CKSDKUtils.getString(activity, "createTime"));
        CKSDKUtils.uitlsremove(activity, "createTime");
        // A plain Activity serves as a second owner; the second dialog has to be a new instance
        // owned by it, not the first dialog reused.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog second = showNotice(other);
        assertNotSame(first, second);
        assertSame(other, second.getOwnerActivity());
        // This close happens without checking no-hint, so no createTime is stored again.
        touch(byId(second, "imageView_button_default"), MotionEvent.ACTION_UP);
        assertEquals("[0, 0]", notice.toString());
        assertNull(CKSDKUtils.getString(activity, "createTime"));
    }

    @Test
    public void noticeErrorOrMissingImagesAnswerAndCloseTheWaitDialog() throws Exception {
        UnityPlayerActivity activity = launch();
        // A backend answer with code 1 for the notice request makes NoticeView answer -1 and close
        // its wait dialog.
        backend.set("code./api/notice/info", "1");
        CKSDKNoticeView.NoticeView(activity, (type, data) -> notice.add(type + ""));
        // Captured straight after the call, so this is the wait dialog rather than the notice.
        Dialog wait = shownDialog();
        waitFor("failure", () -> !notice.isEmpty() && !wait.isShowing());
        assertEquals("[-1]", notice.toString());

        // Second case: a well-formed answer whose five image URLs all point at a missing file, so
        // image loading fails and the answer is -2.
        JSONObject content = new JSONObject().put("title", "t").put("title_color", "#000000").put("content", "c");
        for (String image : new String[]{"back_img", "no_hint_default", "no_hint_selected", "ok_default", "ok_selected"}) {
            content.put(image, "http://api.notice-service.example/notice/missing.png");
        }
        backend.set("body./api/notice/info", new JSONObject().put("code", 0).put("message", "ok").put("content", content.toString()).toString());
        CKSDKNoticeView.NoticeView(activity, (type, data) -> notice.add(type + ""));
        Dialog wait2 = shownDialog();
        waitFor("image failure", () -> notice.size() == 2 && !wait2.isShowing());
        // Settling after the second answer checks that no further answer follows.
        settle(300);
        assertEquals("[-1, -2]", notice.toString());
    }

    @Test
    public void noticeNetworkFailureAnswersMinusOne() throws Exception {
        UnityPlayerActivity activity = launch();
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 gets a free port from the system; once the socket is closed, pointing
        // http.proxyPort at it makes connections through the proxy fail, so the notice request
        // errors and answers -1.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            CKSDKNoticeView.NoticeView(activity, (type, data) -> notice.add(type + ""));
            waitFor("failure", () -> !notice.isEmpty());
        } finally {
            // The saved port is put back even when the wait throws, because system properties
            // outlive this test.
            System.setProperty("http.proxyPort", port);
        }
        assertEquals("[-1]", notice.toString());
    }

    /**
     * Beta mode has to be on before launch so the beta init dialog is shown; the helper waits for
     * that dialog's text and for Unity to hear InitSuccess.
     */
    private void launchBeta() {
        CKUnionSDKInterface.getInstance().IsBeta = true;
        launch();
        waitFor("init page", () -> shownDialog() != null && find(shownDialog().getWindow().getDecorView(), "渠道初始化页面游戏必须第一帧显示") != null);
        waitUnity("CKSDKManager.InitSuccess");
    }

    /**
     * Waits until the latest dialog is showing and contains the given text, then returns it; each
     * beta view is found this way by a label it shows.
     */
    private Dialog view(String text) {
        waitFor(text, () -> shownDialog() != null && shownDialog().isShowing() && find(shownDialog().getWindow().getDecorView(), text) != null);
        return shownDialog();
    }

    @Test
    public void betaInitLoginAndAgeCheck() {
        launchBeta();
        UnityPlayerActivity.login();
        // An empty account field gives a toast and keeps the login dialog open, so cancel is
        // clicked next, which Unity hears as LoginCancel.
        click(view("测试渠道登陆"), "快速登陆");
        waitToast("账号不得为空");
        click(shownDialog(), "取消登陆");
        waitUnity("CKSDKManager.LoginCancel(模拟登陆取消6)");
        // A "Bad Gateway" login body makes the typed login fail with LoginFail; the body is then
        // set empty and the next login succeeds.
        backend.set("body./api/user/login", "Bad Gateway");
        UnityPlayerActivity.login();
        Dialog refused = view("测试渠道登陆");
        field(refused.getWindow().getDecorView()).setText("tester");
        click(refused, "快速登陆");
        waitUnity("CKSDKManager.LoginFail(登陆认证失败5)");
        backend.set("body./api/user/login", "");
        UnityPlayerActivity.login();
        Dialog login = view("测试渠道登陆");
        field(login.getWindow().getDecorView()).setText("tester");
        click(login, "快速登陆");
        waitUnity("CKSDKManager.LoginSuccess");
        // The typed account name is sent as open_id in the first login request.
        assertTrue(requests("/api/user/login").get(0).contains("\"open_id\":\"tester\""));
        // The age check's result shows up only as a FAAP_TEST log line, which is what is asserted.
        UnityPlayerActivity.doCheckAgel();
        idle();
        assertTrue(logs("FAAP_TEST").contains("防沉迷：已成年"));
    }

    @Test
    public void betaRolePayAndExitViews() {
        launchBeta();
        UnityPlayerActivity.login();
        Dialog login = view("测试渠道登陆");
        field(login.getWindow().getDecorView()).setText("tester");
        click(login, "快速登陆");
        waitUnity("CKSDKManager.LoginSuccess");
        UnityPlayerActivity.doUpdateRoleInfo(LoginRoleExitTest.ROLE);
        click(view("游戏角色信息"), "确定");
        waitToast("角色上报成功");
        // Both simulated pays answer Unity directly, one with success and one with cancel, and
        // neither creates an order on the backend.
        UnityPlayerActivity.doGamePay(PayTest.GOODS);
        click(view("模拟支付"), "模拟支付");
        waitUnity("GamePay.PaySuccess(11,模拟充值成功)");
        UnityPlayerActivity.doGamePay(PayTest.GOODS);
        click(view("取消支付"), "取消支付");
        waitUnity("GamePay.PayCancel(13,取消模拟支付)");
        assertTrue(requests("/api/order/create").isEmpty());
        // Continuing the game from the exit view logs an exit failure and leaves the activity
        // context set.
        UnityPlayerActivity.doExitGame();
        click(view("模拟渠道退出页面"), "继续游戏");
        assertTrue(logs("FAAP_TEST").contains("退出游戏失败:模拟退出取消"));
        assertNotNull(UnityPlayerActivity.mContext);
    }
}
