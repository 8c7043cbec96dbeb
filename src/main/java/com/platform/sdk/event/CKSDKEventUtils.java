/*
 * Forwards SDK lifecycle events, named by the EventType string in a Bundle, to up to two analytics
 * back ends chosen by the keys the JSON config holds. CKSDKEventInit runs for each event. Under
 * "tracking", SDK_INIT_CK_OK starts the tracking SDK and sets CKSDKTracking.TrackTag; under "ylh",
 * SDK_LOGIN_CK_OK starts GDTAction, sets CKSDKGDTSDK.GDTSDKTag and reports the login. Later events
 * are reported only once the matching tag is set, after the config's exclude and include regex
 * lists filter them. The login and pay methods use tracking when its key exists and fall back to
 * ylh only when it does not.
 */
package com.platform.sdk.event;

import android.os.Bundle;

import com.ck.sdk.Interface.CKUnionSDK;
import com.ck.sdk.utils.SDKTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CKSDKEventUtils {

	/**
	 * Holds the userid of the last login event handled by CKSDKEventLogin.
	 */
	public static String user_id;

	//判断字符串是否在正则表达式内
	private static boolean matchString(String str, String pattern) {
		// Uses find, so a pattern matches anywhere in the event name: PAY matches SDK_PAY_OK
		// unless the pattern is anchored with ^ and $. A malformed pattern throws
		// PatternSyntaxException, which the JSONException handlers in CKSDKEventInit do not catch.
		boolean result = false;
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(str);
		if (m.find()) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	//sdk平台事件统计初始化
	public static void CKSDKEventInit(JSONObject initObject, Bundle bundle) {
		//判断是否需要热云初始化
		trackingEvent:
		if (!initObject.isNull("tracking")) {
			try {
				JSONObject tracking = new JSONObject(initObject.getString("tracking"));
				SDKTools.logd("开始热云上报");

				// The init event only starts the SDK and is not itself reported; every other event
				// is dropped while TrackTag is still 0. The bundle must carry EventType, since
				// equals is called on it.
				if (bundle.getString("EventType").equals("SDK_INIT_CK_OK")) {
					CKSDKTracking.TrackTag = 1;
					//热云初始化
					CKSDKTracking.CKSDKTrackInit(CKUnionSDK.application, tracking.getString("appKey"), tracking.getString("channelId"));
				} else if (CKSDKTracking.TrackTag != 0) {
					//排除平台方定义事件
					if (!tracking.isNull("exclude") && tracking.getJSONArray("exclude").length() > 0) {

						// A matching exclude pattern ends the tracking part only; the ylh and toutiao
						// checks below still run.
						for (int j = 0; j < tracking.getJSONArray("exclude").length(); j++) {
							// Exclude is checked before include, so an event matching both lists
							// is not reported.
							if (matchString(bundle.getString("EventType"), "" + tracking.getJSONArray("exclude").get(j))) {
								SDKTools.logd("tracking exclude有值:" + tracking.getJSONArray("exclude").get(j) + ":" + bundle.getString("EventType"));
								break trackingEvent;
							}
						}
					}

					//包含平台方定义事件
					if (!tracking.isNull("include")) {
						if (tracking.getJSONArray("include").length() > 0) {
							// The first matching include pattern reports the event once.
							for (int j = 0; j < tracking.getJSONArray("include").length(); j++) {
								if (matchString(bundle.getString("EventType"), "" + tracking.getJSONArray("include").get(j))) {
									SDKTools.logd("tracking include有值:" + tracking.getJSONArray("include").get(j) + ":" + bundle.getString("EventType"));
									CKSDKEvent("tracking", bundle);
									break;
								}
							}
						} else {
							// An empty include array, like a missing one below, reports every
							// event that no exclude pattern matched.
							CKSDKEvent("tracking", bundle);
						}
					} else {
						CKSDKEvent("tracking", bundle);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		//判断是否需要优量汇初始化
		if (!initObject.isNull("ylh")) {
			SDKTools.logd("开始ylh上报");
			//优量汇
			try {
				JSONObject ylh = new JSONObject(initObject.getString("ylh"));
				if (bundle.getString("EventType").equals("SDK_LOGIN_CK_OK")) {
					CKSDKGDTSDK.GDTSDKTag = 1;
					//优量汇初始化
					CKSDKGDTSDK.CKGDTSDKInit(CKUnionSDK.application, ylh.getString("appid"), ylh.getString("secretKey"), "coco");
					// CKSDKEventLogin reports through tracking when the config also has a tracking
					// key, so in that case this login reaches only the tracking SDK.
					CKSDKEventLogin(initObject, bundle);
				} else if (CKSDKGDTSDK.GDTSDKTag != 0) {
					//排除平台方定义事件
					if (!ylh.isNull("exclude")) {
						SDKTools.logd("ylh exclude 1111");
						if (ylh.getJSONArray("exclude").length() > 0) {
							SDKTools.logd("ylh exclude有值");
							for (int j = 0; j < ylh.getJSONArray("exclude").length(); j++) {
								if (matchString(bundle.getString("EventType"), "" + ylh.getJSONArray("exclude").get(j))) {
									SDKTools.logd("ylh exclude有值:" + ylh.getJSONArray("exclude").get(j) + ":" + bundle.getString("EventType"));
									// An exclude match returns here and skips the toutiao
									// check, which only logs.
									return;
								}
							}
						}
					}
					//包含平台定义事件
					if (!ylh.isNull("include")) {
						SDKTools.logd("ylh include 1111");
						if (ylh.getJSONArray("include").length() > 0) {
							SDKTools.logd("ylh include有值" + ylh.getJSONArray("include"));
							for (int j = 0; j < ylh.getJSONArray("include").length(); j++) {
								SDKTools.logd("ylh include有值1:" + ylh.getJSONArray("include").get(j));
								if (matchString(bundle.getString("EventType"), "" + ylh.getJSONArray("include").get(j))) {
									SDKTools.logd("ylh include有值2:" + ylh.getJSONArray("include").get(j) + ":" + bundle.getString("EventType"));
									CKSDKEvent("ylh", bundle);
									break;
								}
							}
						} else {
							CKSDKEvent("ylh", bundle);
						}
					} else {
						CKSDKEvent("ylh", bundle);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		//判断是否需要头条初始化
		if (!initObject.isNull("toutiao")) {
			SDKTools.logd("开始头条上报");

		}
	}

	//sdk平台自定义事件上报
	public static void CKSDKEvent(String tag, Bundle bundle) {
		SDKTools.logd("自定义上报：" + tag + "...." + bundle.getString("EventType"));
		if (tag.equals("tracking")) {
			CKSDKTracking.CKSDKTrackEvent(bundle.getString("EventType"));
		} else if (tag.equals("ylh")) {

		}
	}

	//sdk平台登录事件上报
	public static void CKSDKEventLogin(JSONObject initObject, Bundle bundle) {
		//热云登录统计
		if (!initObject.isNull("tracking")) {
			if (bundle.getString("EventType").equals("SDK_LOGIN_CK_OK")) {
				SDKTools.logd("开始tracking登录上报");
				user_id = bundle.getString("userid");
				// Bundle.getInt returns 0 for a missing key, so only an explicit is_register of 1
				// adds the register event before the login.
				if (bundle.getInt("is_register") == 1) {
					CKSDKTracking.CKSDKTrackRegister(bundle.getString("userid"));
					CKSDKTracking.CKSDKTrackLogin(bundle.getString("userid"));
				} else {
					CKSDKTracking.CKSDKTrackLogin(bundle.getString("userid"));
				}
			}
		} else if (!initObject.isNull("ylh")) {
			if (bundle.getString("EventType").equals("SDK_LOGIN_CK_OK")) {
				SDKTools.logd("开始ylh登录上报");
				user_id = bundle.getString("userid");
				if (bundle.getInt("is_register") == 1) {
					CKSDKGDTSDK.CKGDTSDKRegister(bundle.getString("userid"));
					CKSDKGDTSDK.CKGDTSDKLogin(bundle.getString("userid"));
				} else {
					CKSDKGDTSDK.CKGDTSDKLogin(bundle.getString("userid"));
				}
			}
		}

	}

	//sdk平台支付事件上报
	public static void CKSDKEventPay(JSONObject initObject, Bundle bundle) {
		//热云支付统计
		if (!initObject.isNull("tracking")) {
			if (bundle.getString("EventType").equals("SDK_PAY_OK")) {
				SDKTools.logd("开始tracking支付上报");
				// The tracking SDK takes the price as a float in the bundle's units, while the ylh
				// path turns the same string into an integer with yuanToFee; a missing or
				// non-numeric price throws NumberFormatException.
				CKSDKTracking.CKSDKTrackPay(bundle.getString("OrderId"), "FREE", "CNY", Float.parseFloat(bundle.getString("price")));
			}

			//优量汇charge事件统计
		} else if (!initObject.isNull("ylh")) {
			if (bundle.getString("EventType").equals("SDK_PAY_OK")) {
				SDKTools.logd("开始ylh支付上报");
				CKSDKGDTSDK.CKGDTSDKPay(bundle.getString("goodsName"), bundle.getString("price"),bundle.getString("goodsId"),bundle.getString("pay_type"));
			}
		}

	}


}
