/*
 * Runs a scripted session of the app and asserts nothing: run reads the script, launches the
 * activity and dispatches each line either to a built-in step or, by reflection, to a
 * UnityPlayerActivity method. After every step pump drives the main looper and report prints only
 * what is new. The unitySeen and toastsSeen counters and the dialogsSeen list persist across
 * reports, so each Unity line, toast and dialog is printed once.
 */
package com.dorsatra.zkdrdxy.zy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (README): launches UnityPlayerActivity through the manifest's Application against
 * the backend stand-in, then performs the steps of the script named by -Dscript=FILE, one a line:
 * a public method of UnityPlayerActivity with its arguments, "wait [seconds]", "click TEXT",
 * "type TEXT" or "screenshot FILE.png". It prints what reaches Unity, toasts, dialogs, backend
 * requests (printed by the backend) and return values. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppRun {
    /**
     * Index of the next Unity log entry to inspect; it only grows, so entries already handled are
     * not printed again.
     */
    private int unitySeen;
    /**
     * Number of shown toasts already printed.
     */
    private int toastsSeen;
    /**
     * Dialogs already printed; a dialog shown again later is not printed a second time.
     */
    private final List<Dialog> dialogsSeen = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // Falls back to examples/login.script when no -Dscript is given; relative paths resolve
        // against the working directory.
        List<String> steps = Files.readAllLines(Paths.get(System.getProperty("script", "examples/login.script")), StandardCharsets.UTF_8);
        UnityPlayerActivity activity = launch();
        // Three seconds of pumping before the first step let launch-time work finish and get
        // printed.
        pump(3);
        for (String line : steps) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Splits off only the first word, so text after it keeps its spaces: "click Quick
            // login" gives command click and rest "Quick login".
            String[] parts = line.split("\\s+", 2);
            String rest = parts.length > 1 ? parts[1] : "";
            switch (parts[0]) {
                case "wait":
                    // A bare "wait" pumps 3 seconds, while "wait 0.5" pumps half a second.
                    pump(rest.isEmpty() ? 3 : Double.parseDouble(rest));
                    break;
                case "click":
                    click(top(), rest);
                    break;
                case "type":
                    field(top().getWindow().getDecorView()).setText(rest);
                    break;
                case "screenshot":
                    // Captures the latest dialog while it is showing; with no dialog yet, or a
                    // dismissed one, it captures the activity's window.
                    screenshot(top() == null || !top().isShowing() ? activity.getWindow().getDecorView() : top().getWindow().getDecorView(), rest);
                    break;
                default:
                    // Any other first word is taken as a method name of UnityPlayerActivity, with
                    // the rest as its arguments.
                    call(activity, parts[0], rest);
            }
            // A short pump after each step prints what the step caused before the next line runs.
            pump(0.2);
        }
    }

    /**
     * Null until a dialog has been shown, which the screenshot step checks for.
     */
    private static Dialog top() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Uses the first public method, in getMethods order, whose name matches and whose arity fits:
     * zero parameters only when rest is empty, one parameter receiving all of rest, or more
     * parameters receiving rest split on whitespace into at most that many parts, which must come
     * out exact. For example "doGamePay {json}" passes the whole JSON as one string. Static
     * methods are invoked with a null target, and non-void results are printed.
     */
    private static void call(UnityPlayerActivity activity, String name, String rest) throws Exception {
        for (Method method : UnityPlayerActivity.class.getMethods()) {
            int count = method.getParameterCount();
            if (method.getName().equals(name) && (count == 0) == rest.isEmpty()) {
                Object[] args = count <= 1 ? (count == 0 ? new Object[0] : new Object[]{rest}) : rest.split("\\s+", count);
                if (args.length == count) {
                    Object result = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : activity, args);
                    if (method.getReturnType() != void.class) {
                        System.out.println("= " + result);
                    }
                    return;
                }
            }
        }
        System.out.println("! no public method " + name + " with those arguments");
    }

    /** Runs the main looper for a while, printing what the app shows. */
    private void pump(double seconds) throws InterruptedException {
        // The body runs before the time check, so even zero seconds idles and reports once; the 20
        // ms sleep gives background threads time to post work between idles.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            idle();
            report();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private void report() {
        // Only entries starting "Unity <- " are printed, which are the messages sent to Unity.
        List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
        for (; unitySeen < unity.size(); unitySeen++) {
            if (unity.get(unitySeen).msg.startsWith("Unity <- ")) {
                System.out.println(unity.get(unitySeen).msg);
            }
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            // Prints the latest toast's text once for each toast not yet counted.
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        // A dialog is printed the first time it is seen showing, listing every visible text in its
        // window.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !dialogsSeen.contains(dialog)) {
                dialogsSeen.add(dialog);
                List<String> texts = new ArrayList<>();
                texts(dialog.getWindow().getDecorView(), texts);
                System.out.println("Dialog: " + texts);
            }
        }
    }

    /**
     * Walks the view tree depth-first, collecting non-empty texts of visible TextViews and
     * prefixing field: for EditText and button: for Button so a script writer can tell what to
     * type into or click.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add((view instanceof EditText ? "field:" : view instanceof android.widget.Button ? "button:" : "")
                    + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void screenshot(View view, String file) throws Exception {
        // A view that has not been laid out has zero size, and a zero-sized bitmap cannot be
        // created, so such a screenshot comes out as 1x1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
