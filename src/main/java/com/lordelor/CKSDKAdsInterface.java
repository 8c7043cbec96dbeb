/*
 * Singleton front end for ad playback: init asks ComponentFactory to build the TYPE_ADS plugin and
 * keeps it as an IAdvert, and the reward and splash calls delegate to it. Before init, or when no
 * plugin could be built, both calls return without doing anything.
 */
package com.lordelor;

import android.app.Activity;
import android.util.Log;

public class CKSDKAdsInterface {
    private static CKSDKAdsInterface instance = null;
    private IAdvert userComponent;

    public void init() {
        Log.i("CKSDK", "CKSDKAdsInit2222");
        this.userComponent = (IAdvert) ComponentFactory.getInstance().initComponent(CKAdsSDKInterface.TYPE_ADS);
    }

    public static CKSDKAdsInterface getInstance() {
        if (instance == null) {
            instance = new CKSDKAdsInterface();
        }
        return instance;
    }

    public void CKSDKAdsCKReward(ADModel adModel) {
        if (this.userComponent == null) return;
        this.userComponent.CKAdReward(adModel);
    }

    public void CKSDKAdsCKSplsh(Activity activity, ADModel adModel) {
        if (this.userComponent == null) return;
        this.userComponent.CKAdSplsh(activity, adModel);
    }
}
