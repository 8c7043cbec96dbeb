/*
 * Receives unified SDK results, one callback per operation, each as an integer code plus a
 * message. Only the login callback also carries a CKEntity with the user's data.
 */
package com.ck.sdk;

/**
 * 统一SDK回调给游戏的结果接口
 */
public interface CKUnionSDKListener {
    void CKUnionSDKInitCallBack(int code, String message);

    void CKUnionSDKLoginCallBack(int code, String message, CKEntity ckEntity);

    void CKUnionSDKPayCallBack(int code, String message);

    void CKUnionSDKLogoutCallBack(int code, String message);

    void CKUnionSDKExitgameCallBack(int code, String message);

    void CKUnionSDKAgelgameCallBack(int code, String message);
}
