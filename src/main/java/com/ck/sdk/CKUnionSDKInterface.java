/*
 * Acts as one process-wide object between the game and the channel SDK components. It holds the
 * Application, the Activity, the game's listener and the lifecycle callback, loads packaged
 * configuration into an SDKConfigData, and answers config lookups with fixed defaults. The
 * expected order is setApplication, then initAllConfigs to fill the configuration, then
 * UnionSDKInit with the Activity to start the user and pay components. Results come back through
 * the UnionSDK*CallBack methods to the listener, and Activity lifecycle events are passed on to
 * the activity callback. The IsBeta flag switches several getters to fixed values.
 */
package com.ck.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ck.sdk.components.UnionSDKPayInterface;
import com.ck.sdk.components.UnionSDKUserInterface;
import com.ck.sdk.utils.DeviceIdUtils;
import com.ck.sdk.utils.SDKTools;
import com.lordelor.IActivityListener;

import java.security.MessageDigest;

/**
 * 此类是 SDK 接口类。所有对于 CK  的接口以及获取渠道 SDK 的实例都在这里。要调用 CK SDK 的相关 功能都要通过这个类的实例进行调用。
 */
public class CKUnionSDKInterface {

    /**
     * Created lazily by getInstance; every caller shares this one object and the state it holds.
     */
    private static CKUnionSDKInterface instance;
    public static final int TYPE_LOGIN = 0x1;
    public static final int TYPE_PAY = 0x2;
    public static final int TESTIN = 0x3;
    /**
     * Activity given to UnionSDKInit; getContext returns it, and runOnMainThread uses its
     * runOnUiThread when there is no handler.
     */
    private Activity context;
    /**
     * Context given to initAllConfigs, kept apart from the Activity field.
     */
    private Context contt;
    private Application application;
    private IActivityListener activityCallback;
    private CKUnionSDKListener listener;
    /**
     * Null until initAllConfigs runs; each config getter checks for null and returns its default
     * until then.
     */
    private SDKConfigData developInfo; //开发包里面信息
    /**
     * Bound to the main Looper in the constructor, so posted work runs on the UI thread whatever
     * thread calls runOnMainThread.
     */
    private Handler mainThreadHandler;
    private static String channel = "";
    /**
     * When true, getGameID, getCurrChannel, getRegionalid and GetCPSID skip developInfo and return
     * fixed or meta-data values.
     */
    public boolean IsBeta = false;
    /**
     * Static, so setQuickChannelId on the singleton changes the value for the whole process.
     */
    public static String quickchannel = "0";

    private CKUnionSDKInterface() {
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public static CKUnionSDKInterface getInstance() {
        // The first call creates the instance; later calls return that same one.
        if (instance == null) {
            instance = new CKUnionSDKInterface();
        }
        return instance;
    }

    public SDKConfigData getSDKParams() {
        return developInfo;
    }


    public void setQuickChannelId(String id) {
        this.quickchannel = id;
    }

    public String getQuickChannelId() {
        // Null and "0" both come back as "0", so callers never receive null.
        if (this.quickchannel == null || this.quickchannel.equals("0")) {
            return "0";
        } else {
            return this.quickchannel;
        }
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, or null if hashing throws,
     * which includes a null input.
     */
    public static String md5(String string) {
        byte[] hash;
        StringBuffer hexString = new StringBuffer(32);
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("utf-8"));
            for (int i = 0; i < hash.length; i++) {
                // Masking with 0xFF removes sign extension, and OR with 256 forces three hex
                // digits so substring(1,3) keeps two with any leading zero: byte 0x0A becomes
                // 0x10A, then "10A", then "0A".
                String str = Integer.toHexString(0xFF & (int) hash[i] | 256).toUpperCase().substring(1, 3);
                hexString.append(str);
            }
            // The loop builds uppercase digits, and they are lowered here, so byte 0x0A ends up as
            // "0a".
            return hexString.toString().toLowerCase();
        } catch (Exception e) {
        }
        return null;
    }

    public String getDeviceId(Context context) {
        // The id is computed from the Application stored by setApplication, so that must be called
        // first.
        return DeviceIdUtils.getUUID(getApplication());
    }

    /**
     * Returns true below API 23 without checking, the real granted state of external-storage write
     * on API 23 to 29, and false from API 30 on whatever the check returned.
     */
    public static boolean ChackPermission(Context context) {
        boolean granted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //进来这里说明当前绑定版本大于6.0，需要动态请求权限
            int permission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                granted = false;
            } else {
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    SDKTools.logd("没有授权");
                    granted = false;
                } else {
                    SDKTools.logd("已授权");
                    granted = true;
                }
            }
        } else {
            SDKTools.logd("当前api低于6.0,已自动授权");
            granted = true;
        }
        return granted;
    }

    /**
     * @return 商家名称
     */
    public String getMerchantName() {
        // A null developInfo and a missing key both give an empty string; the string getters below
        // follow the same pattern.
        if (null != developInfo && developInfo.contains("CKMerchantName")) {
            return developInfo.getString("CKMerchantName");
        }
        return "";
    }

    /**
     * @return 商家电话
     */
    public String getMerchantPhone() {
        if (null != developInfo && developInfo.contains("CKMerchantPhone")) {
            return developInfo.getString("CKMerchantPhone");
        }
        return "";
    }

    /**
     * @return 游戏的 GameId
     */
    public String getGameID() {
        if (this.IsBeta) {
            // In beta mode the id is read with SDKTools.getMetaData under key CKGameID instead of
            // the config key CKgameid.
            return SDKTools.getMetaData(getApplication(), "CKGameID");
        } else {
            if (null != developInfo && developInfo.contains("CKgameid")) {
                return developInfo.getString("CKgameid");
            }
            return "";
        }
    }

    /**
     * @return 游戏名称
     */
    public String getGameName() {
        if (null != developInfo && developInfo.contains("CKgamename")) {
            return developInfo.getString("CKgamename");
        }
        return "";
    }

    /**
     * @return 打包时生成 GameId
     **/
    public String getPackGameID() {
        // Reads key GameID, which is separate from the CKgameid key used by getGameID.
        if (null != developInfo && developInfo.contains("GameID")) {
            return developInfo.getString("GameID");
        }
        return "";
    }

    /**
     * @return 渠道 ID
     **/
    public String getCurrChannel() {
        if (this.IsBeta) {
            // Beta builds always report channel 300001, which also changes the path built by
            // getNotifyUrl.
            return "300001";
        } else {
            if (null != developInfo && developInfo.contains("channelid")) {
                return developInfo.getString("channelid");
            }
            return "";
        }
    }

    /**
     * @return 区域 ID
     *******/
    public String getRegionalid() {
        if (this.IsBeta) {
            return "10001";
        } else {
            if (null != developInfo && developInfo.contains("regionalid")) {
                return developInfo.getString("regionalid");
            }
            return "";
        }
    }

    /**
     * @return CPSID 返回
     **********************/
    public String GetCPSID() {
        if (this.IsBeta) {
            return "2001_10001";
        } else {
            // Outside beta the value comes from SDKTools.getMetaData under CK_CPSID rather than
            // developInfo, so it needs setApplication but not initAllConfigs.
            return SDKTools.getMetaData(getApplication(), "CK_CPSID");
        }
    }


    /**
     * @return 游戏横竖屏信息
     **/
    public int getScreenOrientation() {
        if (null != developInfo && developInfo.contains("CKscreenOrientation")) {
            // Integer.parseInt runs on the stored string, so a non-numeric value throws
            // NumberFormatException; a missing key gives 0.
            return developInfo.getInt("CKscreenOrientation");
        }
        return 0;
    }

    /***
     **返回SDK拓展字段
     */

    public String getCKExtention() {
        if (null != developInfo && developInfo.contains("CKExtention")) {
            return developInfo.getString("CKExtention");
        }
        return "";
    }

    /**
     * 返回广告配置信息
     **********/
    public String getCKAdsCofig() {
        if (null != developInfo && developInfo.contains("ck_advert")) {
            return developInfo.getString("ck_advert");
        }
        // Unlike the other string getters, the fallback here is "0", not an empty string.
        return "0";
    }


    /**
     * 获取域名信息
     *****/
    public String getDomaingurl() {
        if (null != developInfo && developInfo.contains("CKDomaingurl")) {
            return developInfo.getString("CKDomaingurl");
        }
        return "";
    }

    /**
     * 获取回调地址信息
     ***/
    public String getNotifyUrl() {
        // Joins the domain, "/SDK", the channel id and "/payresult"; in beta mode with domain D
        // this gives D/SDK300001/payresult, and with no config loaded both parts are empty,
        // leaving /SDK/payresult.
        return getDomaingurl() + "/SDK" + getCurrChannel() + "/payresult";
    }

    /****获取渠道方商品ID*****/
    public String getChannelProductid(String product_id) {
        // Looks up "Productid_" plus the id, so "1001" checks Productid_1001, and returns the
        // game's own id unchanged when no mapping exists.
        if (null != developInfo && developInfo.contains("Productid_" + product_id)) {
            return developInfo.getString("Productid_" + product_id);
        }
        return product_id;
    }

    /****获取拓展字段字段*****/
    public String getChannelProductidExt(String product_id) {
        // Uses the same key scheme with prefix Productid_ext_, but the fallback is an empty string
        // rather than the input id.
        if (null != developInfo && developInfo.contains("Productid_ext_" + product_id)) {
            return developInfo.getString("Productid_ext_" + product_id);
        }
        return "";
    }


    /****
     * 断点配置数据
     **/
    public String IsDataBreakpoint() {

        if (null != developInfo && developInfo.contains("CKDataBreakpoint")) {
            String ConfigStr = developInfo.getString("CKDataBreakpoint");
            return ConfigStr;
        }
        // When nothing is configured the default is the string "5".
        return "5";

    }


    /**
     * 设置 SDK 的 Listener
     *
     * @param listener sdk 户和支付成功的回调接口
     */
    public void setSDKListener(CKUnionSDKListener listener) {
        this.listener = listener;
    }

    /**
     * 设置 Application
     *
     * @param application 游戏的 application
     */
    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * 设置 activity 生命周期的回调接口
     *
     * @param activityCallback
     */
    public void setActivityCallback(IActivityListener activityCallback) {
        this.activityCallback = activityCallback;
    }

    /**
     * 初始化所有的渠道 SDK 并读取配置信息。
     */
    public void initAllConfigs(Context context) {
        this.contt = context;
        // Components are initialized before the config is read, and the config read here is what
        // every config getter depends on.
        ComponentFactory.getInstance().initAll(context);
        developInfo = ComponentFactory.getInstance().getSDKConfigData(context);
    }

    /**
     * 初始化用户和支付组件，调用它们的 init 方法。
     */
    public void UnionSDKInit(Activity context) {
        // The Activity is stored first, so getContext already returns it while the user and pay
        // components run init.
        this.context = context;
        UnionSDKUserInterface.getInstance().init();
        UnionSDKPayInterface.getInstance().init();
    }

    /**
     * 在游戏的ui线程里调用Runnable
     *
     * @param runnable
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            // post queues the runnable even when called on the main thread, so it runs after the
            // current work rather than inline.
            mainThreadHandler.post(runnable);
        } else if (context != null) {
            context.runOnUiThread(runnable);
        }
    }

    /**
     * 获取当前上下文
     *
     * @return 游戏的 Activity
     */
    public Activity getContext() {
        return context;
    }

    /**
     * 获取 application
     *
     * @return 游戏的 Application
     */
    public Application getApplication() {
        return application;
    }

    /***
     * 返回登录信息给游戏
     */
    public void UnionSDKLoginCallBack(int code, String msg, CKEntity entity) {
        // Results reach the game only when a listener has been set; with none they are dropped,
        // and the same holds for each callback method below.
        if (listener != null) {
            listener.CKUnionSDKLoginCallBack(code, msg, entity);
        }
    }

    /**
     * 返回聚合SDK 初始化UI信息给游戏
     *
     * @param code 返回的状态嘛
     * @param msg  描述
     */
    public void UnionSDKInitCallBack(int code, String msg) {
        if (listener != null) {
            listener.CKUnionSDKInitCallBack(code, msg);
        }
    }

    /**
     * 支付的返回接口回调给游戏
     *
     * @param code   支付的返回码
     * @param result 支付的结果说明信息
     **/
    public void UnionSDKPayCallBack(int code, String result) {

        if (listener != null) {
            listener.CKUnionSDKPayCallBack(code, result);
        }
    }


    /**
     * 返回bootpack的实名制录入信息给游戏
     **
     * @param code 实名制录入的返回码
     * @param msg  实名制录入的信息
     **/
    public void UnionSDKUserAgelCallBack(int code, String msg) {
        if (listener != null) {
            listener.CKUnionSDKAgelgameCallBack(code, msg);
        }
    }


    /**
     * 返回切换帐号接口回调信息给游戏；
     *
     * @param code 返回码
     * **/
    public void UnionSDKLogoutCallBack(int code, String msg) {
        if (listener != null) {
            listener.CKUnionSDKLogoutCallBack(code, msg);
        }
    }


    /**
     * 返回退出游戏接口回调信息给游戏；
     *
     * @param code 返回码
     **/
    public void UnionSDKExitgameCallBack(int code, String msg) {
        if (listener != null) {
            listener.CKUnionSDKExitgameCallBack(code, msg);
        }
    }

    /**
     * Activity 中的 onActivityResult 函数的回调方法
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lifecycle events go to the callback from setActivityCallback only if one was set;
        // otherwise they are ignored, as in each forwarding method below.
        if (this.activityCallback != null) {
            this.activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }


    /***
     * 返回键渠道侧处理
     */
    public void onBackPressed() {
        if (this.activityCallback != null) {
            this.activityCallback.onBackPressed();
        }
    }

    /**
     * Activity 中的 onPause 函数的回调方法
     */
    public void onPause() {
        if (this.activityCallback != null) {
            this.activityCallback.onPause();
        }
    }

    /**
     * Activity 中的 onResume 函数的回调方法
     */
    public void onResume() {
        if (this.activityCallback != null) {
            this.activityCallback.onResume();
        }
    }

    /**
     * Activity 中的 onStart 函数的回调方法
     */
    public void onStart() {
        if (this.activityCallback != null) {
            this.activityCallback.onStart();
        }
    }

    /**
     * Activity 中的 onNewIntent 函数的回调方法
     */
    public void onNewIntent(Intent intent) {
        if (this.activityCallback != null) {
            this.activityCallback.onNewIntent(intent);
        }
    }

    /**
     * Activity 中的 onStop 函数的回调方法
     */
    public void onStop() {
        if (this.activityCallback != null) {
            this.activityCallback.onStop();
        }
    }

    /**
     * Activity 中的 onDestroy 函数的回调方法
     */
    public void onDestroy() {
        if (this.activityCallback != null) {
            this.activityCallback.onDestroy();
        }
    }

    /**
     * Activity 中的 onRestart 函数的回调方法
     */
    public void onRestart() {
        if (this.activityCallback != null) {
            this.activityCallback.onRestart();
        }
    }

    /**
     * Activity 中的 onSaveInstanceState 函数的回调方法
     */
    public void onSaveInstanceState(Bundle outState) {
        if (this.activityCallback != null) {
            this.activityCallback.onSaveInstanceState(outState);
        }
    }

    /**
     * Activity 中的 onConfigurationChanged 函数的回调方法
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (this.activityCallback != null) {
            this.activityCallback.onConfigurationChanged(newConfig);
        }
    }


    /**
     * 安卓6.0 动态申请权限回调方法
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes runtime permission results on, so the channel side sees the outcome of requests
        // it made.
        if (this.activityCallback != null) {
            this.activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
