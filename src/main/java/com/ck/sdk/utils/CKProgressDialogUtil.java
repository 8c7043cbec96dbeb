/*
 * Singleton that shows and hides one non-cancelable "Loading..." progress dialog. Both operations
 * are posted to the main looper, so they run on the UI thread in the order they are called. A stop
 * called right after a start therefore dismisses the dialog that start showed.
 */
package com.ck.sdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CKProgressDialogUtil {
    private static Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built instance.
	 */
	private static volatile CKProgressDialogUtil sInstance;
	
	private ProgressDialog myProgressDialog;
	
	private CKProgressDialogUtil() {
		
	}
	public static CKProgressDialogUtil getInstance() {
		if (sInstance == null) {
			synchronized (CKProgressDialogUtil.class) {
				if (sInstance == null) {
					sInstance = new CKProgressDialogUtil();
				}
			}
		}
		return sInstance;
	}
	public void startProgressDialog(final Context context) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Built with the first context and reused while the same context calls again;
				// another context builds it anew.
				if (myProgressDialog == null || myProgressDialog.getOwnerActivity() != context) {
					myProgressDialog = new ProgressDialog(context);
					// With a non-Activity context no owner is set, so getOwnerActivity stays null
					// and each call builds a new dialog.
					if (context instanceof Activity) myProgressDialog.setOwnerActivity((Activity) context);
					myProgressDialog.setMessage("Loading...");
					myProgressDialog.setCancelable(false);
				}
				myProgressDialog.show();
			}
		});
	}
	public void stopProgressDialog() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A stop before any start does nothing.
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
				}
			}
		});
	}
	
}
