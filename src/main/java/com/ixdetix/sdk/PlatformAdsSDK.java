/*
 * Wraps the MiMo mediation SDK in one process-wide instance that starts the ad SDK and loads and
 * shows rewarded videos. initSDK stores the activity, reads the ad app id from the config into the
 * static APP_ID and then starts the SDK. setAds builds a rewarded-video request, shows the ad as
 * soon as it loads and turns each outcome into a numeric code sent to CKAdsSDKInterface. setAds
 * uses the activity stored by initSDK, so initSDK must be called first. judgmentDate is a separate
 * date-range helper.
 */
package com.ixdetix.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Display;

import com.ck.sdk.utils.RhelperUtil;
import com.lordelor.ADModel;
import com.ck.sdk.SDKConfigData;
import com.lordelor.CKAdsSDKInterface;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlatformAdsSDK {
    private static final String TAG = "CKSDKLog.xiaomi";
    public static String APP_ID;
    public Context activity;
    private static PlatformAdsSDK instance = null;
    private MMAdRewardVideo mAdRewardVideo;

    public static PlatformAdsSDK getInstance() {
        if (instance == null) {
            instance=new PlatformAdsSDK();
        }
        return instance;
    }

    public void initSDK(Activity activity, SDKConfigData sdkParams) {
        this.activity=activity;
        // APP_ID must be parsed before the SDK starts, because initSDK(Activity) passes it to
        // MiMoNewSdk.init.
        parseSDKParams(sdkParams);
        initSDK(activity);
    }

    /**
     * Returns true when the end time is not before the begin time and at most 24 hours after it;
     * both strings must match yyyy-M-d HH:mm:ss or parse throws. For example a gap of 90000000 ms
     * is 25.0 hours and gives false, while exactly 86400000 ms is 24.0 hours and gives true.
     */
    public static boolean judgmentDate (String mShopBeginTime, String mShopEndTime) throws Exception {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
        //开始时间
        Date beginDate = df.parse(mShopBeginTime);
        //结束时间
        Date endDate= df.parse(mShopEndTime);
        /**
         * 该方法只返回从1970年1月1 08:00:00到指定时间的毫秒数,所以需要参加要两个日期的毫秒数相减
         */
        long diff = endDate.getTime() - beginDate.getTime();

        //大于0说明mShopBeginTime的时间“小”,否则表明大
        if(diff<0){
            return false;
        }
        double total_hour = (double)diff / (60 * 60 * 1000);
        if(total_hour <= 24){
            return true;
        }else{
            return false;
        }
    }

    public void initSDK(Activity activity){
        Log.i(TAG,"广告开始初始化");
        // The app name is found by resource name rather than an R constant; the listener reports
        // 2101 with an empty message on success and 2102 with a failure message otherwise.
        MiMoNewSdk.init(activity, APP_ID, activity.getString(RhelperUtil.getStringResIDByName(activity,"app_name")),
                new MIMOAdSdkConfig.Builder().setDebug(true).setStaging(false).build(), new IMediationConfigInitListener() {

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "mediation config init success");
                        CKAdsSDKInterface.getInstance().CKSDKADInitCallBack(2101,"");
                    }

                    @Override
                    public void onFailed(final int errorCode) {
                        Log.d(TAG, "mediation config init failed");
                        CKAdsSDKInterface.getInstance().CKSDKADInitCallBack(2102,"初始化失败");
                    }
                });
    }

    public void setAds(Activity activity, ADModel adModel){

        Log.i(TAG,adModel.getAdid()+"..");

        // The ad images are sized to the full display of the activity passed in.
        Display display = activity.getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        // A new MMAdRewardVideo replaces the previous one on every call, so mAdRewardVideo holds
        // only the latest request.
        mAdRewardVideo = new MMAdRewardVideo(activity,adModel.getAdid());
        mAdRewardVideo.onCreate();

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = screenWidth;
        adConfig.imageHeight = screenHeight;
        adConfig.rewardCount = 1;
        adConfig.rewardName = "金币";
        adConfig.userId = adModel.getUid();
        // This and the showAd call below use the activity stored by initSDK, not the one passed
        // in; the cast requires it to be an Activity.
        adConfig.setRewardVideoActivity((Activity) this.activity);

        Log.i(TAG,"开始调用激励视频广告");
        mAdRewardVideo.load( adConfig,new MMAdRewardVideo.RewardVideoAdListener() {

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                Log.i(TAG, "onRewardVideoAdLoaded" + ad.getAdId());
                // The interaction listener is attached before showAd so events during display
                // reach it. Skips and play errors send 2203, completion sends 2201 with the reward
                // message and closing sends 2204. Clicks, onAdReward and shown events are only
                // logged, so the reward code depends on completion rather than on onAdReward.
                ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

                    @Override
                    public void onAdVideoSkipped(MMRewardVideoAd ad) {
                        Log.i(TAG, "onAdVideoSkipped" + ad);
                        CKAdsSDKInterface.getInstance().CKSDKAdsRewardCallBack(2203,"广告展示失败");
                    }

                    @Override
                    public void onAdVideoComplete(MMRewardVideoAd ad) {
                        Log.i(TAG, "onAdVideoComplete" + ad);
                        CKAdsSDKInterface.getInstance().CKSDKAdsRewardCallBack(2201,"广告展示完毕，发放奖励");
                    }

                    @Override
                    public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                        Log.i(TAG, "onAdError" + ad + "..." + error);
                        CKAdsSDKInterface.getInstance().CKSDKAdsRewardCallBack(2203,"广告展示失败");
                    }

                    @Override
                    public void onAdClosed(MMRewardVideoAd ad) {
                        Log.i(TAG, "onAdClosed" + ad + "...");
                        CKAdsSDKInterface.getInstance().CKSDKAdsRewardCallBack(2204,"广告被关闭");
                    }

                    @Override
                    public void onAdClicked(MMRewardVideoAd ad) {
                        Log.i(TAG, "onAdClicked" + ad + "...");
                    }

                    @Override
                    public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                        Log.i(TAG, "onAdReward" + ad);
                    }

                    @Override
                    public void onAdShown(MMRewardVideoAd ad) {
                        Log.i(TAG, "onAdShown" + ad);
                    }
                });
                ad.showAd((Activity) PlatformAdsSDK.this.activity);
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                Log.i(TAG, "onRewardVideoAdLoadError" + error+ "...");
                // A failed load reports 2203, the same code used for skips and display errors.
                CKAdsSDKInterface.getInstance().CKSDKAdsRewardCallBack(2203,"广告展示失败");
            }
        });
    }

    private PlatformAdsSDK() {

    }

    /**
     * 解析SDK配置参数
     *
     */
    private  void parseSDKParams(SDKConfigData sdkParams) {

        PlatformAdsSDK.APP_ID = sdkParams.getString("ADAPP_ID");
    }
}
