package com.lordelor.Interface;

/**
 * 开屏监听 Splash listener
 *
 */
public interface CKSDKADSplshListener {
	
	/**
	 * 回调函数接收参数  Called a callback function to receive parameters
	 */
	void CKAdsSDKSplshCallBack(int code, String message);
}
