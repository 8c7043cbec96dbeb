package com.lordelor.utils;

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
	 * Only the first call builds the dialog. Later calls re-show it with the first message and the
	 * first context.
	 */
	public static void showMessage(final Context act, final String msg) {
		  handler.post(new Runnable(){
		    @Override
		    public void run(){
		    	synchronized(synObj){
				      if (dialog == null) {
				      dialog = new AlertDialog.Builder(act)
				      .setTitle("提示")
				      .setMessage(msg)
				      .setPositiveButton("是",null)
				      .show();
				                                           
				      } else {
				    	  dialog.show();
				      }
		    	}
		    }
		  });
	}

}
