package com.dorsatra.zkdrdxy.zy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ck.sdk.Interface.CKUnionSDK;
import com.platform.sdk.MIProxyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppRun {

    @Test
    public void startThroughManifestReachesInitSuccessAndKeepsGoods() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MIProxyApplication);
        launchInited();
        assertEquals("CKSDKManager.InitSuccess()", unity().get(0));
        assertEquals(2, CKUnionSDK.mListPayment.size());
        assertEquals("mi_g1", CKUnionSDK.mListPayment.get(0).getChannel_goods_id());
    }
}
