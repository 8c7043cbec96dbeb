/*
 * Implements IPay by passing each payment to the PlatformSDK singleton together with the Activity
 * captured at construction.
 */
package com.platform.sdk;

import android.app.Activity;

import com.ck.sdk.CKPayGoods;
import com.ck.sdk.IPay;

public class PlatformPay implements IPay{
    private Activity context;

    public PlatformPay(Activity context){
        this.context = context;
    }
    @Override
    public void pay(CKPayGoods payGoods) {
        PlatformSDK.getInstance().pay(context, payGoods);
    }

}
