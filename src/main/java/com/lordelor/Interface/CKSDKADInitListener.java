package com.lordelor.Interface;

/**
 * 初始化监听
 */
public interface CKSDKADInitListener {
	
	/**
	 * 初始化回调
	 */
	void CKAdsSDKInitCallBack(int code, String message);

}
