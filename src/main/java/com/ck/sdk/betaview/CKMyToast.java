/*
 * Shows toast messages on the main thread through one shared Toast. The first call's context
 * builds it; later calls change its text and duration and show it again, so a new message replaces
 * the current one rather than queuing behind it.
 */
package com.ck.sdk.betaview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class CKMyToast {
    /**
     * Posting to the main looper lets any thread call showMessage.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    private static Toast toast = null;
    private static Object synObj = new Object();

    public static void showMessage(final Context context, final String msg) {
        // Defaults to Toast.LENGTH_LONG.
        showMessage(context, msg, Toast.LENGTH_LONG);
    }


    public static void showMessage(final Context act, final String msg, final int len) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized ( synObj ) {
                    if (toast == null) {
                        toast = Toast.makeText(act, msg, len);
                    }
                    else {
                        toast.setText(msg);
                        toast.setDuration(len);
                    }
                    toast.show();
                }
            }
        });
    }
}
