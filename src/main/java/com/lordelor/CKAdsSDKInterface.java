/*
 * Singleton that holds the ad SDK's config and routes callbacks to the game. initAllConfigs must
 * run first: it has ComponentFactory register ad plugins, loads the property config into
 * developInfo for every getter below, and bumps a launch counter kept in storage. Init, reward and
 * splash results arrive through CKSDKADInitCallBack, CKSDKAdsRewardCallBack and
 * CKSDKAdsSplshCallBack, which turn selected codes into breakpoint events and pass each code on to
 * the listener set for it, if any. The Activity lifecycle methods forward to one registered
 * IActivityListener.
 */
package com.lordelor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.ck.sdk.SDKConfigData;
import com.lordelor.Interface.CKSDKADInitListener;
import com.lordelor.Interface.CKSDKADRewardListener;
import com.lordelor.Interface.CKSDKADSplshListener;
import com.lordelor.utils.ADUtils;
import com.lordelor.utils.CKSDKUtils;

public class CKAdsSDKInterface {
    /**
     * Created lazily by getInstance on first use and never reset, so all callers share the
     * listeners and config held below.
     */
    private static CKAdsSDKInterface instance;
    private CKSDKADInitListener initlistener;
    private CKSDKADSplshListener splshlistener;
    private CKSDKADRewardListener rewardlistener;
    /**
     * Plugin id that CKSDKAdsInterface asks ComponentFactory to build; it must match the id of an
     * ads plugin entry in ads_config.xml.
     */
    public static int TYPE_ADS = 1;
    /**
     * Set to true by ComponentFactory.getSDKConfigData when loading the properties asset yields
     * null; nothing in this class clears it.
     */
    public boolean IsBeta = false;
	private IActivityListener activityCallback;
    private Handler mainThreadHandler;
    /**
     * Null until initAllConfigs runs; until then every config getter below returns an empty string
     * or 0.
     */
    private SDKConfigData developInfo;

    /**
     * Only one listener is kept, so a later call replaces the earlier one; each lifecycle method
     * below does nothing while it is null.
     */
    public void setActivityCallback(IActivityListener callback) {
        this.activityCallback = callback;
    }

    public static CKAdsSDKInterface getInstance() {
        if (instance == null) {
            instance = new CKAdsSDKInterface();
        }
        return instance;
    }

    public SDKConfigData getSDKParams() {
        return developInfo;
    }

    public void initAllConfigs(Context context) {
        ComponentFactory.getInstance().initAll(context);
        developInfo = ComponentFactory.getInstance().getSDKConfigData(context);
        // Launch counter: a stored value other than -1 is incremented, for example 3 becomes 4,
        // while -1 starts it at 1. Either way EventTime is overwritten with the current epoch
        // milliseconds as a string.
        if (CKSDKUtils.getInt(context, "EventNumber") != -1) {
            int times = CKSDKUtils.getInt(context, "EventNumber");
            CKSDKUtils.putInt(context, "EventNumber", times + 1);
            CKSDKUtils.putString(context, "EventTime", String.valueOf(System.currentTimeMillis()));
        } else {
            CKSDKUtils.putInt(context, "EventNumber", 1);
            CKSDKUtils.putString(context, "EventTime", String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Like the other config getters, this checks both that developInfo exists and that it holds
     * the key, so a missing config or missing key yields an empty string.
     */
    public String getCKADtype() {
        if (developInfo == null) {
            return "";
        }
        if (developInfo.contains("CKADtype")) {
            return developInfo.getString("CKADtype");
        } else {
            return "";
        }
    }

    /**
     * Returns 0 when there is no config or no CKscreenOrientation key; otherwise it returns
     * whatever integer the config holds.
     */
    public int getScreenOrientation() {
        if (developInfo == null) {
            return 0;
        }
        if (developInfo.contains("CKscreenOrientation")) {
            return developInfo.getInt("CKscreenOrientation");
        } else {
            return 0;
        }
    }

    public String getGameName() {
        if (developInfo == null) {
            return "";
        }
        if (developInfo.contains("CKgamename")) {
            return developInfo.getString("CKgamename");
        } else {
            return "";
        }
    }

    /**
     * Reads CK_CPSID through ADUtils.getMetaData on the CKAdsSDK context rather than from
     * developInfo, so it does not depend on initAllConfigs. A null or empty value becomes an empty
     * string, and the lookup runs up to three times.
     */
    public String getCKAdchannel(){
        if (null != ADUtils.getMetaData(CKAdsSDK.getInstance().getContext(), "CK_CPSID") && !"".equals(ADUtils.getMetaData(CKAdsSDK.getInstance().getContext(), "CK_CPSID"))){
            return ADUtils.getMetaData(CKAdsSDK.getInstance().getContext(), "CK_CPSID");
        }else {
            return "";
        }
    }

    public String getGameID() {
        if (developInfo == null) {
            return "";
        }
        if (developInfo.contains("CKgameid")) {
            return developInfo.getString("CKgameid");
        } else {
            return "";
        }
    }

    /**
     * Codes 2201 and 2203 are first reported as the reward channel OK and FAIL breakpoint events;
     * any other code produces no event. The listener still receives every code, including those
     * two.
     */
    public void CKSDKAdsRewardCallBack(int code, String message) {
        if(code == 2201){
            final Bundle bundle = new Bundle();
            bundle.putString("EventType", CKAdsSDK.ADSDK_REWARD_CHANNE_OK);
            bundle.putString("Extension", "广告渠道sdk激励视频调用成功");
            CKAdsSDK.getInstance().CKUnionSDKDataBreakpoint(bundle);
        }else if(code == 2203){
            final Bundle bundle = new Bundle();
            bundle.putString("EventType", CKAdsSDK.ADSDK_REWARD_CHANNE_FAIL);
            bundle.putString("Extension", "广告渠道sdk激励视频调用失败");
            CKAdsSDK.getInstance().CKUnionSDKDataBreakpoint(bundle);
        }
        if(rewardlistener != null){
            this.rewardlistener.CKAdsSDKRewardCallBack(code, message);
        }
    }

    /**
     * Same pattern as the reward callback, with 2101 mapped to the init OK event and 2102 to the
     * init FAIL event.
     */
    public void CKSDKADInitCallBack(int code, String message) {
        if(code == 2101){
            final Bundle bundle = new Bundle();
            bundle.putString("EventType", CKAdsSDK.ADSDK_INIT_CHANNE_OK);
            bundle.putString("Extension", "广告渠道sdk初始化成功");
            CKAdsSDK.getInstance().CKUnionSDKDataBreakpoint(bundle);
        }else if(code == 2102){
            final Bundle bundle = new Bundle();
            bundle.putString("EventType", CKAdsSDK.ADSDK_INIT_CHANNE_FAIL);
            bundle.putString("Extension", "广告渠道sdk初始化失败");
            CKAdsSDK.getInstance().CKUnionSDKDataBreakpoint(bundle);
        }
        if(initlistener != null){
            this.initlistener.CKAdsSDKInitCallBack(code, message);
        }
    }

    /**
     * Splash results produce no breakpoint event; they are only forwarded, and dropped when no
     * splash listener is set.
     */
    public void CKSDKAdsSplshCallBack(int code, String message) {
        if(splshlistener != null){
            this.splshlistener.CKAdsSDKSplshCallBack(code, message);
        }
    }

    /**
     * Reads the lowercase channelid key, unlike the CK-prefixed keys used by the other getters.
     */
    public String getCurrChannel() {
        if (developInfo == null) {
            return "";
        }
        if (developInfo.contains("channelid")) {
            return developInfo.getString("channelid");
        } else {
            return "";
        }
    }

    /**
     * Each setter keeps a single listener; passing null stops forwarding for that callback.
     */
    public void setADSDKInitListener(CKSDKADInitListener initlistener) {
        this.initlistener = initlistener;
    }

    public void setSDKSplshListener(CKSDKADSplshListener listener) {
        this.splshlistener = listener;
    }

    public void setSDKRewardListener(CKSDKADRewardListener listener) {
        this.rewardlistener = listener;
    }

    /**
     * Prefers mainThreadHandler when one exists, otherwise posts through runOnUiThread on the
     * CKAdsSDK context. If both are null the action never runs.
     */
    public void runOnMainThread(Runnable pAction) {
        if (mainThreadHandler != null) {
            // 使用自己创建的Handler
            mainThreadHandler.post(pAction);
        } else if (null != CKAdsSDK.getInstance().getContext()) {
            // fallback update UI thread
            CKAdsSDK.getInstance().getContext().runOnUiThread(pAction);
        }
    }
    /**
     * Android Activity的{onActivityResult}相关方法中需要调用此方法
     * @param requestCode 请求码
     * @param resultCode 返回码
     * @param data 返回值
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

	/**
	 * Android Activity的{onBackPressed}相关方法中需要调用此方法
	 */
	public void onBackPressed() {
        if (activityCallback != null) {
            activityCallback.onBackPressed();
        }
	}

	/**
	 * Android Activity的{onPause}相关方法中需要调用此方法
	 */
	public void onPause() {
        if (activityCallback != null){
            activityCallback.onPause();
        }
	}

	/**
	 * Android Activity的{onResume}相关方法中需要调用此方法
	 */
	public void onResume() {
        if (activityCallback != null){
            activityCallback.onResume();
        }
	}

	/**
	 * Android Activity的{onStart}相关方法中需要调用此方法
	 */
	public void onStart() {
        if (activityCallback != null){
            activityCallback.onStart();
        }
	}

	/**
	 * Android Activity的{onNewIntent}相关方法中需要调用此方法
	 */
    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

	/**
	 * Android Activity的{onStop}相关方法中需要调用此方法
	 */
	public void onStop() {
        if (activityCallback != null){
            activityCallback.onStop();
        }
	}

	/**
	 * Android Activity的{onDestroy}相关方法中需要调用此方法
	 */
	public void onDestroy() {
        // activityCallback is not cleared here, so the listener stays registered after destroy.
        if (activityCallback != null){
            activityCallback.onDestroy();
        }
	}

	/**
	 * Android Activity的{onRestart}相关方法中需要调用此方法
	 */
	public void onRestart() {
        if (activityCallback != null){
            activityCallback.onRestart();
        }
	}

    /**
     * Android Activity的{onSaveInstanceState}相关方法中需要调用此方法
     * @param outState 传递出去的保存信息
	 */
    public void onSaveInstanceState(Bundle outState) {
        if (activityCallback != null) {
            activityCallback.onSaveInstanceState(outState);
        }
    }

    /**
     * Android Activity的{onConfigurationChanged}相关方法中需要调用此方法
     * @param newConfig 新的配置
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null) {
            activityCallback.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Android Activity的{onRequestPermissionsResult}相关方法中需要调用此方法
     * @param requestCode  请求码
     * @param permissions 请求权限列表
     * @param grantResults 返回值列表
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
