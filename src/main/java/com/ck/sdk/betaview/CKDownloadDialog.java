/*
 * Shows one blocking notice dialog whose only button closes the calling activity and ends the
 * process. Each request runs on the main thread through a shared handler. One static dialog,
 * guarded by synObj, is kept between calls and reused or rebuilt as showMessage describes.
 */
package com.ck.sdk.betaview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

public class CKDownloadDialog {
    /**
     * Bound to the main looper, so the dialog is built and shown on the UI thread whichever thread
     * calls showMessage.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shared by every call, which is what lets a later call reuse the dialog.
     */
    static AlertDialog dialog = null;
    static Object synObj = new Object();

    /**
     * Safe to call from any thread because the work runs on the main looper. The first call's
     * activity and msg build the dialog. Later calls from that activity re-show it with the original
     * text; a call from another activity builds it anew.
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
                                        // Consuming the search key stops it from acting while the
                                        // dialog is up; every other key falls through. Back cannot
                                        // dismiss the dialog because it is not cancelable.
                                        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                                            return true;
                                        }
                                        return false;
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // finish followed by System.exit(0) ends the whole
                                        // process, so nothing queued after this click runs.
                                        activity.finish();
                                        System.exit(0);
                                    }
                                })
                                .show();
                        // Recording the owner is what lets the next call compare activities and
                        // decide whether to reuse this dialog.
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
