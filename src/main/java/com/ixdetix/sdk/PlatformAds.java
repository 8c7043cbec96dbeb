/*
 * Adapts IAdvert to the PlatformAdsSDK singleton: construction stores the activity and initializes
 * the SDK with parameters from CKAdsSDKInterface, reward requests go to setAds with that activity,
 * and the splash and onInit methods do nothing.
 */
package com.ixdetix.sdk;

import android.app.Activity;

import com.lordelor.ADModel;
import com.lordelor.CKAdsSDKInterface;
import com.lordelor.IAdvert;

public class PlatformAds implements IAdvert {

    private Activity context;

    public PlatformAds(Activity activity) {
        this.context = activity;
        initSDK();
    }

    public void onInit() {

    }

    @Override
    public void CKAdSplsh(Activity activity, ADModel adModel) {

    }

    @Override
    public void CKAdReward(ADModel adModel) {

        PlatformAdsSDK.getInstance().setAds(context, adModel);
    }

    public void initSDK() {
        PlatformAdsSDK.getInstance().initSDK(this.context, CKAdsSDKInterface.getInstance().getSDKParams());
    }


}
