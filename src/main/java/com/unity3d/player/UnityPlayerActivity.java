/*
 * Hosts the Unity player in one Android activity and bridges it to a union login/payment SDK, an
 * ads SDK and a share SDK. onCreate builds the player, stores the instance in static fields,
 * registers the SDK listener and then starts SDK init. The static methods Unity calls work through
 * that stored activity. SDK results return through listeners that forward them to Unity objects
 * with UnitySendMessage, each result code picking the target method. Most SDK calls are gated by
 * _envInited, which only the init-success callback sets, and lifecycle callbacks are passed on to
 * the SDK interface and the player.
 */
package com.unity3d.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.ck.sdk.CKEntity;
import com.ck.sdk.CKPayGoods;
import com.ck.sdk.CKUnionSDKInterface;
import com.ck.sdk.CKUnionSDKListener;
import com.ck.sdk.Interface.CKUnionSDK;
import com.ck.sdk.RoleInfo;
import com.lordelor.ADModel;
import com.lordelor.CKAdsSDK;
import com.lordelor.CKAdsSDKInterface;
import com.lordelor.Interface.CKSDKADInitListener;
import com.lordelor.Interface.CKSDKADRewardListener;
import com.dalvomex.sdk.CKUnionShareSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.tools.libproject.data.JJJson;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    protected UnityPlayer mUnityPlayer;
    /**
     * Log tag shared by the SDK callback logs below.
     */
    private static String TAG = "FAAP_TEST";
    /**
     * Set in onCreate to the instance that builds the player; later instances finish before
     * reaching that assignment.
     */
    public static Context mContext;
    /**
     * Becomes true only when the init callback reports code 1. Login, logout, role update,
     * payment, age check and event tracking do nothing until then, and doExitGame falls back to
     * its own dialog.
     */
    private static boolean _envInited = false;
    /**
     * Filled on login success, sent to Unity, then set back to null, so it holds a value only
     * during that callback.
     */
    private static JSONObject _loginInfo;
    /**
     * The instance that owns the player. Static methods pass it to the SDKs, and the check in
     * onCreate relies on it to spot a second instance.
     */
    private static Activity activity;

    /**
     * Hook for subclasses to change the Unity command-line string; the default returns the input
     * unchanged.
     */
    protected String updateUnityCommandLineArguments(String commandLine) {
        return commandLine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("unity", "main activity onCreate...");
        // Runs before init is started in this call; doEventTrack sends nothing unless _envInited
        // is already true in this process.
        doEventTrack("Game_Start", "开始游戏");
        // A window feature has to be requested before any content view is set, so this comes ahead
        // of setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // activity is only assigned further down, so once one instance has set it, every later
        // instance in the same process finishes here without creating a player.
        if (activity != null) {
            finish();
            return;
        }

        // Writes the hook's result back under the same "unity" extra, so the intent carries that
        // value when the player is constructed next.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        // The second argument registers this activity as the player's lifecycle listener, which is
        // how onUnityPlayerUnloaded and onUnityPlayerQuitted get called.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Both statics must be set before PlatformInit, which hands activity to the SDK init call.
        mContext = this;
        activity = this;

        Log.d("unity", "platform init...");
        PlatformInit();

        // Crash reporting starts after SDK init is requested; the last argument turns debug mode
        // off, and InitBuglyUserID can later tag reports with a user id.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // On unload the task moves to the background instead of finishing the activity.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
        // On quit the whole process is killed, not just this activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // Pass multiple-key events straight to UnityPlayer
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key, touch and generic motion events below all go to the player, and its return value
        // decides whether the event counts as handled.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Exposes the SDK interface singleton to callers on the Unity side.
     */
    public CKUnionSDKInterface GetCKUnionSDK(){
        return CKUnionSDKInterface.getInstance();
    }


    public void InitBuglyUserID(String userId){
        CrashReport.setUserId(userId);
    }

    /**
     * Opens the URL with an ACTION_VIEW intent. The fixed success string is returned only if
     * startActivity does not throw; unlike joinQQGroup, any exception reaches the caller.
     */
    public String OpenBrowser(String url){
        Uri uri= Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW,uri));
        return "打开浏览器成功";
    }

    /**
     * The key is appended to an already URL-encoded deep link. Returns true if an activity
     * started, and false on any exception, for example when nothing handles the scheme.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private String buildTransaction(final String type) {
        // Builds an id from the current time in milliseconds: type "img" at 12345 ms gives
        // "img12345", and a null type gives "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Compresses to PNG, which is lossless, so the quality value 30 is ignored. Recycling happens
     * after compress has written the bytes, but the caller's bitmap can no longer be used when
     * needRecycle is true.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 30, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // CK Ad
    public static void initAd(String args){
        Log.d("unity ck", "init ad...");
        // The listener is registered before init is called, so the init result reaches
        // AdManager.CKAdsInitCallback as "code,message".
        CKAdsSDK.getInstance().LORDELORInitListener(new CKSDKADInitListener() {
            @Override
            public void CKAdsSDKInitCallBack(int code, String message) {
                UnityPlayer.UnitySendMessage("AdManager", "CKAdsInitCallback", code + "," + message);
            }
        });
        CKAdsSDK.getInstance().CKSDKAdsInit(activity);
    }

    public static void rewardAd(String adId, String userId) {
        Log.d("unity ck", "reward ad...");
        // Each call registers a new reward listener before requesting the ad; the result goes to
        // AdManager.CKAdsSDKRewardCallBack as "code,message", for example "0,ok".
        CKAdsSDK.getInstance().LORDELORRewardListener(new CKSDKADRewardListener() {
            @Override
            public void CKAdsSDKRewardCallBack(int code, String message) {
                UnityPlayer.UnitySendMessage("AdManager", "CKAdsSDKRewardCallBack", code + "," + message);
            }
        });

        // The ad id and user id travel to the SDK inside this model.
        ADModel adModel = new ADModel();
        adModel.setAdid(adId);
        adModel.setUid(userId);
        CKAdsSDK.getInstance().CKSDKAdsCKReward(activity, adModel);
    }


    //CK sdk
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created during activity construction, so it runs on that thread's looper. A message whose
     * what equals SDK_PAY_FLAG sends "0" to GamePay.ALiPayResult; any other what is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    UnityPlayer.UnitySendMessage("GamePay", "ALiPayResult", "0");
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Registers the one SDK listener before calling init, so the listener is already in place when
     * the init result comes back. Each callback maps numeric codes to Unity methods, and codes not
     * listed are ignored.
     */
    private static void PlatformInit() {
        Log.d("unity ck", "ck sdk listener init...");
        CKUnionSDK.getInstance().CKUnionSDKListener(new CKUnionSDKListener() {
            @Override
            public void CKUnionSDKInitCallBack(int code, String message) {
                // Code 1 marks the environment ready before Unity hears InitSuccess; code 2
                // reports InitFail and leaves the gate closed.
                switch (code) {
                    case 1:
                        _envInited = true;
                        UnityPlayer.UnitySendMessage("CKSDKManager", "InitSuccess", message.toString());
                        break;
                    case 2:
                        UnityPlayer.UnitySendMessage("CKSDKManager", "InitFail", message.toString());
                        break;
                }
            }

            @Override
            public void CKUnionSDKLoginCallBack(int code, String message, CKEntity ckEntity) {
                // Codes 4 to 7 mean success, failure, cancel and timeout. On success Unity
                // receives JSON with userId, token, gameId and channelId. The other cases send the
                // message with the code appended, so "err" with code 5 becomes "err5".
                switch (code) {
                    case 4:
                        //获取用户信息
                        String userID = ckEntity.getUser_id();
                        String token = ckEntity.getAccount_token();
                        String gameid = ckEntity.getGameid();
                        String channelid = ckEntity.getChannelid();
                        Log.e(TAG,"登陆成功 :"+message+" userID="+userID+" gameid="+gameid+" Channelid="+channelid);

                        _loginInfo = null;
                        try {
                            _loginInfo = new JSONObject();
                            _loginInfo.put("userId", userID);
                            _loginInfo.put("token", token);
                            _loginInfo.put("gameId", gameid);
                            _loginInfo.put("channelId", channelid);
                            if (_loginInfo != null) {
                                UnityPlayer.UnitySendMessage("CKSDKManager", "LoginSuccess", _loginInfo.toString());
                                _loginInfo = null;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;

                    case 5:
                        //登陆失败
                        Log.e(TAG,"登陆失败:"+message);
                        UnityPlayer.UnitySendMessage("CKSDKManager", "LoginFail", message + code);
                        break;
                    case 6:
                        //登陆取消
                        Log.e(TAG,"登陆取消:"+message);
                        UnityPlayer.UnitySendMessage("CKSDKManager", "LoginCancel", message + code);
                        break;
                    case 7:
                        //登陆超时
                        Log.e(TAG,"登陆超时:"+message);
                        UnityPlayer.UnitySendMessage("CKSDKManager", "LoginTimeOut", message + code);
                        break;
                }
            }

            @Override
            public void CKUnionSDKPayCallBack(int code, String message) {
                // Codes 11, 12 and 13 map to PaySuccess, PayFail and PayCancel on GamePay, each
                // sent as "code,message", for example "11,ok".
                switch (code) {
                    case 11:
                        //支付成功回调
                        Log.e(TAG,"支付成功:"+message);
                        UnityPlayer.UnitySendMessage("GamePay", "PaySuccess", code + "," + message);
                        break;
                    case 12:
                        //支付失败回调
                        Log.e(TAG,"支付失败:"+message);
                        UnityPlayer.UnitySendMessage("GamePay", "PayFail", code + "," + message);
                        break;
                    case 13:
                        //支付取消回调
                        Log.e(TAG,"支付取消:"+message);
                        UnityPlayer.UnitySendMessage("GamePay", "PayCancel", code + "," + message);
                        break;

                }
            }

            @Override
            public void CKUnionSDKLogoutCallBack(int code, String message) {
                // Only code 9 reaches Unity, with an empty string; code 10 is just logged.
                switch (code) {
                    case 9:
                        //退出账号成功
                        Log.e(TAG, "退出账户成功:"+message);
                        UnityPlayer.UnitySendMessage("CKSDKManager", "LogoutSuccess", "");
                        break;
                    case 10:
                        //退出账号失败
                        Log.e(TAG, "退出账户失败:"+message);
                        break;
                }
            }

            @Override
            public void CKUnionSDKExitgameCallBack(int code, String message) {

                // Code 14 finishes the activity and then ends the process; code 15 is only logged.
                switch (code) {
                    case 14:
                        //退出游戏成功
                        Log.e(TAG,  "退出游戏成功:"+message);
                        activity.finish();
                        System.exit(0);
                        break;
                    case 15:
                        //退出游戏失败
                        Log.e(TAG,"退出游戏失败:"+message);
                        break;
                }
            }

            @Override
            public void CKUnionSDKAgelgameCallBack(int code, String message) {
                // The age-check results 1001 to 1003 are only logged and never forwarded to Unity.
                switch (code) {
                    case 1001:
                        //已成年
                        Log.e(TAG, "防沉迷：已成年");
                        break;
                    case 1002:
                        //未成年
                        Log.e(TAG, "防沉迷：未成年"+message);
                        break;
                    case 1003:
                        //状态未知
                        Log.e(TAG, "防沉迷：状态未知"+message);
                        break;
                }
            }
        });

        Log.d("unity ck", "ck sdk init...");
        CKUnionSDK.getInstance().CKUnionSDKInit(activity);
        Log.d("unity ck", "ck sdk init done...");
    }

    /**
     * Before init succeeds this only logs and shows no login view.
     */
    public static void login() {
        Log.d("unity ck", "ck login...");
        if (_envInited) {
            CKUnionSDK.getInstance().CKUnionSDKShowLoginView();
            Log.d("unity ck", "ck login done...");
        }
    }

    public static void logout() {
        if (_envInited)
            CKUnionSDK.getInstance().CKUnionSDKLogout();
    }

    /**
     * Uses the SDK's exit view when init has succeeded and the SDK says it handles exit itself.
     * Otherwise it shows a local confirm dialog, where confirming ends the process and cancelling
     * just closes the dialog.
     */
    public static void doExitGame() {
        if (_envInited && CKUnionSDK.getInstance().CKUnionSDKIsCKExitGame()) {
            CKUnionSDK.getInstance().CKUnionSDKShowExitgame();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("你确定要离开吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();

        }
    }

    // role info
    public static void doUpdateRoleInfo(String roleInfo) {
        // Expects a JSON string whose lowercase keys, plus roleCreateTime and roleLevelMTime, are
        // each read as strings into the role object before it is sent.
        if (_envInited) {
            JJJson json = new JJJson(roleInfo);
            RoleInfo role = new RoleInfo();
            role.setSendtype(json.JsonString("sendtype"));
            role.setRoleid(json.JsonString("roleid"));
            role.setRolename(json.JsonString("rolename"));
            role.setRolelevel(json.JsonString("rolelevel"));
            role.setViplevel(json.JsonString("viplevel"));
            role.setServerid(json.JsonString("serverid"));
            role.setServername(json.JsonString("servername"));
            role.setLaborunion(json.JsonString("laborunion"));
            role.setRoleCreateTime(json.JsonString("roleCreateTime"));
            role.setRoleLevelMTime(json.JsonString("roleLevelMTime"));
            CKUnionSDK.getInstance().CKUnionSDKRoleInfo(role);
        }
    }

    /**
     * The payment JSON uses camelCase keys such as goodsId and coinNum, unlike the role keys
     * above. Every value is passed to the SDK as a string.
     */
    public static void doGamePay(String payInfo) {
        if (_envInited) {
            JJJson json = new JJJson(payInfo);
            CKPayGoods payGoods = new CKPayGoods();
            payGoods.setGoodsid(json.JsonString("goodsId"));
            payGoods.setGoodsName(json.JsonString("goodsName"));
            payGoods.setGoodsDesc(json.JsonString("goodsDesc"));
            payGoods.setPrice(json.JsonString("price"));
            payGoods.setCoinNum(json.JsonString("coinNum"));
            payGoods.setBuyNum(json.JsonString("buyNum"));
            payGoods.setCurrency(json.JsonString("currency"));
            payGoods.setRate(json.JsonString("rate"));
            payGoods.setExtension(json.JsonString("extension"));
            CKUnionSDK.getInstance().CKUnionSDKPay(payGoods);
        }
    }

    public static void doCheckAgel() {
        if (_envInited)
            CKUnionSDK.getInstance().CKUnionSDKUserAgelView();
    }

    public static void doEventTrack(String eventId, String eventValue) {
        if (_envInited) {
            Bundle bundle = new Bundle();
            // Makes sure the event type starts with "Game_": "Level_Up" becomes "Game_Level_Up",
            // while "Game_Start" stays as it is.
            bundle.putString("EventType", eventId.startsWith("Game_") ? eventId : "Game_" + eventId);
            bundle.putString("Extension", eventValue);
            CKUnionSDK.getInstance().CKUnionSDKGameDataBreakpoint(activity, bundle);
        }
    }

    // Plugin
    public void WechatPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String sign, String a) {
    }

    public void WechatShareImg(String title) {
    }

    /**
     * The path must point to a decodable image. A 100x100 filtered thumbnail is made from it, both
     * bitmaps go to the share SDK, and the result is sent to CKSDKManager.ShareImgCallBack as
     * "code,message".
     */
    public void ShareImg(String path) {
        Bitmap weixinbitmap = BitmapFactory.decodeFile(path);
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(weixinbitmap, 100, 100, true);
        CKUnionShareSDK.getInstance().CKUnionShareSDKImage(activity, "wechat", "测试", "这是一条测试内容", weixinbitmap, thumbBitmap, 0, new CKUnionShareSDK.CKUnionShareSDKImageCallBackListener() {
            @Override
            public void onComplete(int code, String message) {
                Log.d("CKSDKLog.ccc", code + "....." + message);
                UnityPlayer.UnitySendMessage("CKSDKManager", "ShareImgCallBack", code + "," + message);
            }
        });

    }

    /**
     * Uses the static activity, so it must be called after onCreate. The status is sent to
     * CKSDKManager.ShareInitCallBack as "code,message".
     */
    public static void initShareSDK() {
        Log.d("unity ck", "init sharesdk...");
        CKUnionShareSDK.getInstance().CKUnionShareSDKInit(activity, new CKUnionShareSDK.CKUnionShareSDKInitCallBackListener() {
            @Override
            public void onComplete(int code, String message) {
                //返回状态码
                UnityPlayer.UnitySendMessage("CKSDKManager", "ShareInitCallBack", code + "," + message);

            }

        });
    }

    public static boolean isEmulator() {
        return false;
    }


    // Free space on the data partition, in MB
    public static String GetFreeDiskSpace() {
        // Stays empty if StatFs throws. Integer division rounds down, so 1610612736 available
        // bytes give "1536".
        String availableSizeStr = "";
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long availableSize = stat.getAvailableBytes() / 1048576L;
            availableSizeStr = "" + availableSize;
        } catch (Throwable t) {

        }
        return availableSizeStr;
    }

    /**
     * Reads a manifest meta-data value and turns it into a string by concatenation. Returns ""
     * when the key is absent or on any exception, including when the app declares no meta-data and
     * metaData is null.
     */
    public String getMetaData(String key) {
        String value = "";
        try {
            Context context = getApplication();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData.containsKey(key)) {
                value = info.metaData.get(key) + "";
            }
        } catch (Exception e) {
        }
        return value;
    }


    public void AliPay(String orderInfo, boolean isTest) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK sees activity results before the base class handles them.
        CKUnionSDKInterface.getInstance().onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The SDK is notified before the player is destroyed.
        CKUnionSDKInterface.getInstance().onDestroy();
        // Cleanup any registered listeners and free resources; an instance that finished in
        // onCreate has no player
        if (mUnityPlayer != null) mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        CKUnionSDKInterface.getInstance().onNewIntent(intent);
        // Keep the latest intent as the activity's intent and hand it to Unity
        setIntent(intent);
        // The player gets the same intent that was just stored, so later getIntent calls match
        // what Unity received.
        mUnityPlayer.newIntent(intent);
    }

    @Override
    protected void onStop() {
        CKUnionSDKInterface.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle){
        CKUnionSDKInterface.getInstance().onSaveInstanceState(bundle);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onStart() {
        CKUnionSDKInterface.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        CKUnionSDKInterface.getInstance().onBackPressed();
        super.onBackPressed();
    }

    //需要动态申请的权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base class runs first, then the ads SDK, then the union SDK, each getting the same
        // arrays.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CKAdsSDKInterface.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        CKUnionSDKInterface.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        CKUnionSDKInterface.getInstance().onPause();
        super.onPause();
        // The SDK and the base class are paused before the player pauses.
        mUnityPlayer.pause();
    }

    @Override protected void onRestart()
    {
        CKUnionSDKInterface.getInstance().onRestart();
        super.onRestart();
    }

    @Override protected void onResume() {
        CKUnionSDKInterface.getInstance().onResume();
        super.onResume();
        // Resume Unity
        mUnityPlayer.resume();
        // Reporting focus directly means the player gets a focused state on every resume, even if
        // no window focus event follows.
        onWindowFocusChanged(true);
    }

    @Override public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level triggers the player's low-memory handling; other levels
        // go to the base class alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {

        CKUnionSDKInterface.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
        // The SDK is told about the change before the base class and the player.
        mUnityPlayer.configurationChanged(newConfig);
    }
    @Override public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

}
