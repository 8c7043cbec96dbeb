/*
 * Shows a blocking notice on the main thread whose only button finishes the given activity and
 * ends the process.
 */
package com.lordelor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

public class CKADInitDialog {

	private static Handler handler=new Handler(Looper.getMainLooper());
	static AlertDialog dialog = null;
	static Object synObj = new Object();
	
	public static void showMessage(final Activity act, final String msg) {
		  handler.post(new Runnable(){
		    @Override
		    public void run(){
		    	synchronized(synObj){
				      // Only the first call builds the dialog, so its activity and message are
				      // fixed; later calls re-show that same dialog and ignore their arguments.
				      if (dialog == null) {
				      dialog = new AlertDialog.Builder(act)
				      .setTitle("提示")
				      .setMessage(msg)
					  .setCancelable(false)
					  .setOnKeyListener(new DialogInterface.OnKeyListener() {
						  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							  // Returning true consumes the search key; other keys, including
							  // back, fall through, and back cannot close the dialog because it is
							  // not cancelable.
							  if (keyCode == KeyEvent.KEYCODE_SEARCH) {
								  return true;
							  }
							  return false;
						  }
					  })
				      .setPositiveButton("确定",new DialogInterface.OnClickListener() {
						  @Override
						  public void onClick(DialogInterface dialogInterface, int i) {
							  act.finish();
							  System.exit(0);
						  }
					  })
				      .show();
				                                           
				      } else {
				    	  dialog.show();
				      }
		    	}
		    }
		  });
	}

}
