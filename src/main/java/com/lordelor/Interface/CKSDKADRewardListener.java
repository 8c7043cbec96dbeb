package com.lordelor.Interface;

/**
 * 激励广告监听 Reward ad listener
 *
 */
public interface CKSDKADRewardListener {

	/**
	 * 回调函数接收参数  Called a callback function to receive parameters
	 */
	void CKAdsSDKRewardCallBack(int code, String message);
}
