/*
 * Thin static wrappers that log each call and forward init, register, login, purchase and custom
 * events to the GDTAction SDK; CKSDKEventUtils sets GDTSDKTag to mark that init has run. yuanToFee
 * turns a price string into an integer count of hundredths for the purchase report.
 */
package com.platform.sdk.event;

import android.app.Application;

import com.ck.sdk.utils.SDKTools;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import org.json.JSONException;
import org.json.JSONObject;

public class CKSDKGDTSDK {

	public static String TAG="GDTSDK";
	public static int GDTSDKTag = 0;

	//优量汇初始化
	public static void CKGDTSDKInit(Application application, String apiKey,String ActionSecretKey,String appkey) {
		SDKTools.logd("CKGDTSDKInit");
		SDKTools.logd("ActionSetID=" +apiKey);
		GDTAction.init(application, apiKey,ActionSecretKey);
		// START_APP is logged right after init, so every init call also reports an app start.
		GDTAction.logAction("START_APP");

	}
	//优量汇角色注册事件
	public static void CKGDTSDKRegister(String account) {
		SDKTools.logd("CKGDTSDKRegister:" + account);

		JSONObject gdtregister = new JSONObject();
		try {
			gdtregister.put("userid",account);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GDTAction.logAction("REGISTER",gdtregister);
	}
	//优量汇角色登录事件
	public static void CKGDTSDKLogin(String account) {
		SDKTools.logd("CKGDTSDKLogin:" + account);
		ActionUtils.onLogin(account,true);
	}

	//优量汇角色支付事件
	public static void CKGDTSDKPay(String goodsName,String price,String goodsId,String payType) {
		SDKTools.logd("CKGDTSDKPay:.."+goodsName+".."+goodsId+".."+Integer.parseInt(yuanToFee(price))+"。。。"+payType);
		// Reports one item with the price converted by yuanToFee; amounts above Integer.MAX_VALUE
		// hundredths make parseInt throw.
		ActionUtils.onPurchase("付费道具",goodsName,goodsId,1,payType,"CNY",Integer.parseInt(yuanToFee(price)),true);
	}
	//优量汇自定义事件上报
	public static void CKGDTSDKEvent(String name) {
		SDKTools.logd("CKGDTSDKEvent:" + name);
		GDTAction.logAction(name);
	}
	/**
	 * Strips $, ￥ and commas, then keeps at most two decimals without rounding: "12" gives 1200,
	 * "12.5" gives 1250, "12.345" gives 1234, "12." gives 1200 and "￥1,234" gives 123400.
	 */
	public static String yuanToFee(String s) {
		s = s.replaceAll("\\$|\\￥|\\,", ""); // 去掉金额格式标记
		int pos = s.indexOf(".");
		int len = s.length();
        Long num = 0L;
		if (pos == -1) {
			num = Long.valueOf(s + "00");
		} else {
			int p = len - pos;
			if (p >= 3) {
				num = Long.valueOf(s.substring(0, pos + 3).replace(".", ""));
			} else if (p == 2) {
				num = Long.valueOf(s.substring(0, pos + 2).replace(".", "") + 0);
			} else {
				num = Long.valueOf(s.substring(0, pos + 1).replace(".", "") + "00");
			}
		}
		return num.toString();
	}
}
