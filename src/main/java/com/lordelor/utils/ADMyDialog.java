package com.lordelor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ADMyDialog {
	
	/**
	 * Posting to the main looper lets showMessage be called from any thread.
	 */
	private static Handler handler=new Handler(Looper.getMainLooper());
	private static AlertDialog dialog = null;
	private static Object synObj = new Object();
	
	/**
	 * The first call builds the dialog. Later calls with the same context re-show it with the first
	 * message; a call with another context builds it anew.
	 */
	public static void showMessage(final Context act, final String msg) {
		  handler.post(new Runnable(){
		    @Override
		    public void run(){
		    	synchronized(synObj){
				      if (dialog == null || dialog.getOwnerActivity() != act) {
				      dialog = new AlertDialog.Builder(act)
				      .setTitle("提示")
				      .setMessage(msg)
				      .setPositiveButton("是",null)
				      .show();
				      if (act instanceof Activity) dialog.setOwnerActivity((Activity) act);
				                                           
				      } else {
				    	  dialog.show();
				      }
		    	}
		    }
		  });
	}

}
