/*
 * pay returns nothing, so any purchase result must reach the game by another path.
 */
package com.ck.sdk;

/**
 * 渠道支付插件，由ComponentFactory按id 2创建
 */
public interface IPay {
    void pay(CKPayGoods payGoods);
}
