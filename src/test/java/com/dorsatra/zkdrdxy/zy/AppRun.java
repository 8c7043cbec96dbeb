/*
 * Gives test classes one running app per test and a set of read-only probes. Unity messages and
 * other output are read back from ShadowLog, backend calls from the server's request log, and
 * dialogs and toasts from Robolectric shadows. Waiting works by idling the main looper in 20 ms
 * steps until a condition holds, so background threads get real time while main-thread callbacks
 * still run. The @After method first waits up to 10 s for app threads and then resets static
 * fields by reflection, so no test may rely on state left by another.
 */
package com.dorsatra.zkdrdxy.zy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Test helper: starts the app as the game would (manifest Application, then UnityPlayerActivity)
 * against the backend stand-in, waits for answers, and after each test clears the SDKs' static
 * state, which outlives a test in Robolectric's shared class loader.
 */
public abstract class AppRun {
    /**
     * Classes whose non-final static reference fields are nulled after each test. A class that
     * keeps state in a static field must be listed here, or its value leaks into the next test.
     */
    private static final String[] STATIC_STATE = {
            "com.unity3d.player.UnityPlayerActivity", "com.ck.sdk.CKUnionSDKInterface", "com.ck.sdk.ComponentFactory",
            "com.ck.sdk.Interface.CKUnionSDK", "com.ck.sdk.components.UnionSDKUserInterface",
            "com.ck.sdk.components.UnionSDKPayInterface", "com.ck.sdk.event.CKUnionEventInterface",
            "com.ck.sdk.betaview.Betaview", "com.ck.sdk.betaview.CKMyToast", "com.ck.sdk.betaview.CKInitDialog",
            "com.ck.sdk.betaview.CKDownloadDialog", "com.ck.sdk.CKSDKNoticeView", "com.lordelor.ComponentFactory",
            "com.lordelor.CKAdsSDKInterface", "com.lordelor.CKAdsSDK", "com.lordelor.CKSDKAdsInterface",
            "com.lordelor.utils.ADMyDialog", "com.platform.sdk.PlatformSDK", "com.ixdetix.sdk.PlatformAdsSDK",
            "com.dalvomex.sdk.CKUnionShareSDK", "com.dalvomex.sdk.DalvoMexUtils", "com.dalvomex.sdk.channel.WXShare",
            "com.xiaomi.gamecenter.sdk.MiCommplatform"};

    /**
     * Each test instance takes the server from BackendServer.start and clears its recorded state
     * first, so settings made with backend.set do not carry over.
     */
    protected final BackendServer backend = startBackend();

    private static BackendServer startBackend() {
        try {
            BackendServer server = BackendServer.start();
            server.clear();
            return server;
        } catch (Exception e) {
            // Wrapped as unchecked so it can run in a field initializer; a start failure makes
            // constructing the test instance fail.
            throw new IllegalStateException(e);
        }
    }

    protected static UnityPlayerActivity launch() {
        // setup() drives the activity through create, start, resume and visible, as a real launch
        // would.
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** Starts the app and waits for the union SDK's InitSuccess and the init answer. */
    protected UnityPlayerActivity launchInited() {
        UnityPlayerActivity activity = launch();
        // The wait also requires the /api/game/init request and a non-null
        // CKUnionSDK.mListPayment, so tests start only after both have happened.
        waitUnity("CKSDKManager.InitSuccess");
        waitFor("init answer", () -> requested("/api/game/init") && com.ck.sdk.Interface.CKUnionSDK.mListPayment != null);
        return activity;
    }

    protected static List<String> unity() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Only lines starting with "Unity <- " count. substring(9) drops exactly those 9
            // characters, so "Unity <- A.B(x)" yields "A.B(x)".
            if (item.msg.startsWith("Unity <- ")) {
                out.add(item.msg.substring(9));
            }
        }
        return out;
    }

    protected static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    protected boolean requested(String path) {
        // A request line is "Backend <- " plus the path plus a space; the trailing space keeps
        // "/api/ad" from matching "/api/ad/show".
        return backend.requests().stream().anyMatch(r -> r.startsWith("Backend <- " + path + " "));
    }

    protected List<String> requests(String path) {
        List<String> out = new ArrayList<>();
        for (String r : backend.requests()) {
            if (r.startsWith("Backend <- " + path + " ")) {
                out.add(r);
            }
        }
        return out;
    }

    protected static void idle() {
        // Runs the tasks already due on the paused main looper; work on other threads is not
        // waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Polls rather than blocks: idling first lets callbacks posted from app threads run, then
        // the 20 ms sleep gives those threads real time. On timeout, the failure message lists
        // every Unity message seen, which shows which answer was missing.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; Unity got " + unity());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void waitUnity(String text) {
        // Matches by prefix, so waitUnity("AdManager.CKAdsInitCallback") also accepts the message
        // with its arguments.
        waitFor(text, () -> unity().stream().anyMatch(m -> m.startsWith(text)));
    }

    /** Lets asynchronous work run for a while, for checks that something did not happen. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A last idle runs whatever the final sleep let threads post.
        idle();
    }

    protected static Dialog shownDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the latest AlertDialog, or "" when none was shown. */
    protected static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog without a message gives null here, which also maps to "".
        return dialog == null || shadowOf(dialog).getMessage() == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    protected static void waitAlert(String text) {
        // Uses contains rather than equals, so waitAlert("error--code:4001") also accepts a longer
        // message.
        waitFor("dialog " + text, () -> alertMessage().contains(text));
    }

    protected static void waitToast(String text) {
        // Only the latest toast is compared, and exactly, so a matching toast followed by another
        // one does not satisfy the wait.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks the view of the shown dialog whose text is the given one. */
    protected static void click(Dialog dialog, String text) {
        // Searches the whole decor view and clicks the first match; the idle afterwards runs any
        // work the click posted.
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            fail("no \"" + text + "\" in the shown dialog");
        }
        view.performClick();
        idle();
    }

    protected static View find(View view, String text) {
        // Searches depth-first, checking the parent before its children, and the first match wins.
        // Button extends TextView, so button labels match too.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text field in a view tree, or null. */
    protected static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts Unity got on one "Object.Method", in order. */
    protected static List<String> answers(String objectMethod) {
        List<String> out = new ArrayList<>();
        for (String m : unity()) {
            if (m.startsWith(objectMethod + "(")) {
                // Strips "Object.Method(" and the last character, whatever it is, so
                // "AdManager.CKAdsInitCallback(2101,)" gives "2101,".
                out.add(m.substring(objectMethod.length() + 1, m.length() - 1));
            }
        }
        return out;
    }

    /** The JSON body of a logged backend request. */
    protected static JSONObject body(String request) throws JSONException {
        // Everything from the first '{' to the end is parsed, so the logged line must end with the
        // JSON body.
        return new JSONObject(request.substring(request.indexOf('{')));
    }

    /** The union SDK's data point reports of one event type. */
    protected List<String> reports(String eventType) {
        List<String> out = new ArrayList<>();
        for (String r : requests("/api/data/point")) {
            // Matched as raw text with no spaces around the colon, so a body written as
            // "EventType": "X" would not match.
            if (r.contains("\"EventType\":\"" + eventType + "\"")) {
                out.add(r);
            }
        }
        return out;
    }

    /** True while a thread of the app's code (a request, a download, a timer) is still running. */
    private static boolean appThreadsRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() != Thread.currentThread()) {
                for (StackTraceElement frame : thread.getValue()) {
                    // A thread counts if any frame of its stack is in one of these package roots,
                    // so a worker blocked inside library code that app code called still counts.
                    if (frame.getClassName().matches("com\\.(ck|lordelor|platform|dalvomex|tools|ixdetix|unity3d)\\..*")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * After each test: lets the app's threads finish, then clears the SDKs' static state and makes
     * the singletons that hold a Handler again on the main thread, as the app does at start.
     */
    @After
    public void clearStaticState() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Waits at most 10 s; threads still running after that are not waited for any further.
        while (appThreadsRunning() && System.currentTimeMillis() < end) {
            settle(20);
        }
        for (String name : STATIC_STATE) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int mod = field.getModifiers();
                // Resets only static, non-final reference fields. It skips android.os types such
                // as Handler and Looper, the field named synObj, and Strings. Primitives and
                // finals keep their values, which is why some primitives are set back by hand
                // below.
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()
                        && !field.getType().getName().startsWith("android.os.") && !field.getName().equals("synObj")
                        && !field.getType().equals(String.class)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // The loop leaves primitive flags and counters alone, so they are set here to the values a
        // fresh start expects.
        setStatic("com.unity3d.player.UnityPlayerActivity", "_envInited", false);
        setStatic("com.ck.sdk.CKSDKNoticeView", "imagetag", 1);
        setStatic("com.platform.sdk.event.CKSDKTracking", "TrackTag", 0);
        setStatic("com.platform.sdk.event.CKSDKGDTSDK", "GDTSDKTag", 0);
        // The loop nulled these two fields; they get fresh empty objects again instead of staying
        // null.
        setStatic("com.ck.sdk.Interface.CKUnionSDK", "infoEntity", new com.ck.sdk.InfoEntity());
        setStatic("com.ck.sdk.Interface.CKUnionSDK", "EventTypeList", new java.util.HashMap<String, String>());
        com.ck.sdk.Interface.CKUnionSDK.getInstance();
        com.platform.sdk.PlatformSDK.getInstance();
        // Clearing the backend last drops the requests made while the threads above were
        // finishing.
        backend.clear();
    }

    private static void setStatic(String className, String field, Object value) throws Exception {
        // getDeclaredField finds private fields but not inherited ones, so the field must be
        // declared on that exact class.
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
