/*
 * Receives the JSON result and Bundle forwarded by CKUnionEventInterface.
 */
package com.ck.sdk.event;

import android.os.Bundle;

import org.json.JSONObject;

public interface CKUnionEventListener {
		public abstract void CKUnionEventCallBack(JSONObject result, Bundle isInit);
}
