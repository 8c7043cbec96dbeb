/*
 * Lazily created singleton that forwards pay requests to an IPay component obtained from
 * ComponentFactory. init must run first; until then UnionSDKPay returns without doing anything.
 */
package com.ck.sdk.components;

import com.ck.sdk.CKPayGoods;
import com.ck.sdk.ComponentFactory;
import com.ck.sdk.IPay;

public class UnionSDKPayInterface {
    private static UnionSDKPayInterface instance;
    private IPay payComponent;

    private UnionSDKPayInterface() {
    }

    public static UnionSDKPayInterface getInstance() {
        if (instance == null) {
            instance = new UnionSDKPayInterface();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init() {
        // Each call asks the factory again and replaces the stored component.
        payComponent = (IPay) ComponentFactory.getInstance().initComponent(2);
    }

    /**
     * 支付接口
     * @param payGoods
     */
    public void UnionSDKPay(CKPayGoods payGoods) {
        if (payComponent == null) { return; }
        payComponent.pay(payGoods);
    }

}
