package com.ck.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CKProgressDialogUtil {
    private static Handler handler = new Handler(Looper.getMainLooper());
	private static volatile CKProgressDialogUtil sInstance;
	
	private ProgressDialog myProgressDialog;
	
	private CKProgressDialogUtil() {
		
	}
	/**
	 * Double-checked locking. The volatile field makes the instance visible to other threads.
	 */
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
				// Built once with the first context and reused afterwards. Contexts passed later
				// are ignored.
				if (myProgressDialog == null) {
					myProgressDialog = new ProgressDialog(context);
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
				// The dialog is kept after dismissal, so the next start shows it again.
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
				}
			}
		});
	}
	
}
