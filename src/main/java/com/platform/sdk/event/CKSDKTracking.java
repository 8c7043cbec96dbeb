/*
 * Static wrappers that log each call and forward init, register, login, payment and custom events
 * to the Tracking SDK; CKSDKEventUtils sets TrackTag after init, so later events are sent only
 * once the SDK has been started.
 */
package com.platform.sdk.event;

import android.app.Application;

import com.ck.sdk.utils.SDKTools;
import com.reyun.tracking.sdk.Tracking;

public class CKSDKTracking {

    public static String TAG="TrackingIO";
    public static int TrackTag = 0;

    public static void CKSDKTrackInit(Application activity, String apiKey, String pname) {
        SDKTools.logd("CKSDKTrackInit");
        SDKTools.logd("trackappkey="+apiKey);
        // Debug mode is switched on before init, so every build calls the SDK with debugging
        // enabled.
        Tracking.setDebugMode(true);
        Tracking.initWithKeyAndChannelId(activity, apiKey, pname);
    }

    public static void CKSDKTrackRegister(String account) {
        SDKTools.logd("CKSDKTrackRegister:"+account);
        Tracking.setRegisterWithAccountID(account);
    }

    public static void CKSDKTrackLogin(String account) {
        SDKTools.logd("CKSDKTrackLogin:"+account);
        Tracking.setLoginSuccessBusiness(account);
    }

    public static void CKSDKTrackPay(String orderid, String paymentType, String currentType, float payAmount) {
        SDKTools.logd("CKSDKTrackPay:"+orderid+".."+paymentType+".."+currentType+".."+payAmount);
        Tracking.setPayment(orderid, paymentType, currentType, payAmount);
    }
    public static void CKSDKTrackEvent(String eventType) {
        SDKTools.logd("CKSDKTrackLogin:"+eventType);
        Tracking.setEvent(eventType);
    }

}
