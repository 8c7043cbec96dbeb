/*
 * Contract an ads plugin must meet for CKSDKAdsInterface to drive its reward and splash ads.
 */
package com.lordelor;

import android.app.Activity;

public interface IAdvert {
    public void CKAdReward(ADModel adModel);
    public void CKAdSplsh(Activity activity, ADModel adModel);
}
