/*
 * Keeps one listener and hands it event results as a JSON object plus a Bundle. Setting a listener
 * replaces the previous one, and events are dropped while none is set.
 */
package com.ck.sdk.event;

import android.os.Bundle;

import org.json.JSONObject;

public class CKUnionEventInterface {
	 
	private static CKUnionEventInterface instance;
	
	private CKUnionEventListener listener;
	
	public CKUnionEventInterface() {

    }
	
	/**
	 * Lazily created shared instance; the public constructor can still create others, each with
	 * its own listener.
	 */
	public static CKUnionEventInterface getInstance() {
		 if (instance == null) {
			 instance = new CKUnionEventInterface();
		     }
		     return instance;
		   }
	
	
	public void setSDKListener(CKUnionEventListener listener) {
		this.listener = listener;
	}
	
	public void UnionSDKEventCallBack(JSONObject result, Bundle isInit) {
		if(listener!=null){
			listener.CKUnionEventCallBack(result, isInit);
		}
	}
	
}
