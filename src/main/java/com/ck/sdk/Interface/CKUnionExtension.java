package com.ck.sdk.Interface;

/**
 * 渠道扩展插件，CKExtention为1时按id 1创建
 */
public interface CKUnionExtension {
}
