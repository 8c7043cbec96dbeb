/*
 * Integer status codes handed to the init and share listeners: 1001 means no share, 21xx are init
 * results and 22xx are share results.
 */
package com.dalvomex.sdk;

public class DalvoMexCallbackCode   {

	
	// 无分享
    public static final int CODE_NOShare = 1001;

    // 初始化 平台分享失败。
    public static final int CODE_ShareInit_FAIL = 2102;
    // 初始化 平台分享成功。
    public static final int CODE_ShareInit_SUCCESS = 2101;
 // 分享取消。
    public static final int CODE_Share_CANCEL = 2202;
    // 分享失败。
    public static final int CODE_Share_FAIL = 2203;
    // 分享成功。
    public static final int CODE_Share_SUCCESS = 2201;

}
