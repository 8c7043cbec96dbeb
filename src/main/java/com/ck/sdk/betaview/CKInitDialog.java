package com.ck.sdk.betaview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

/**
 * Shows one shared prompt that cannot be cancelled. Pressing its button terminates the process.
 */
public class CKInitDialog {
    private static Handler handler = new Handler(Looper.getMainLooper());

    static AlertDialog dialog = null;
    static Object synObj = new Object();

    /**
     * The work is posted to the main looper, so any thread may call this. The dialog is built
     * from the first activity and msg. Later messages from that activity are ignored and the same
     * dialog is shown again; a call from another activity builds it anew.
     */
    public static void showMessage(final Activity activity, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized ( synObj ) {
                    if ( null == dialog || dialog.getOwnerActivity() != activity ) {
                        dialog = new AlertDialog.Builder(activity)
                                .setTitle("提示")
                                .setMessage(msg)
                                .setCancelable(false)
                                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        // Consumes the search key. All other keys are left
                                        // unhandled.
                                        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                                            return true;
                                        }
                                        return false;
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // System.exit(0) follows finish(), so no code after this
                                        // click runs.
                                        activity.finish();
                                        System.exit(0);
                                    }
                                })
                                .show();
                        dialog.setOwnerActivity(activity);
                    }
                    else {
                        dialog.show();
                    }
                }

            }
        });
    }
}
