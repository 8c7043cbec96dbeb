/*
 * Acts as the game-facing entry point of a union SDK and routes every call through one singleton.
 * Initialization waits for a network connection and posts the game and channel ids to a config
 * URL. From the reply it builds a goods-id mapping, then either forces an app update or offers a
 * hot dex download. Login, role info, pay, logout, exit and similar calls go either to beta test
 * views or to the channel interfaces, and each step is reported as an analytics event. State is
 * shared through static fields (entity, roleinfo, mListPayment, BreakpointSession) and instance
 * fields (context, event_params). CKUnionSDKInit must run first because it sets the context that
 * nearly every other method uses; a successful login fills entity, role info fills roleinfo, and
 * pay refuses to run until both are set.
 */
package com.ck.sdk.Interface;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ck.sdk.CKEntity;
import com.ck.sdk.CKPayGoods;
import com.ck.sdk.CKSDKUtils;
import com.ck.sdk.CKUnionSDKInterface;
import com.ck.sdk.CKUnionSDKListener;
import com.lordelor.IActivityListener;
import com.ck.sdk.InfoEntity;
import com.ck.sdk.RoleInfo;
import com.ck.sdk.SDKUpdeatDexVersion;
import com.ck.sdk.betaview.Betaview;
import com.ck.sdk.betaview.CKDownloadDialog;
import com.ck.sdk.betaview.CKInitDialog;
import com.lordelor.utils.ADMyDialog;
import com.ck.sdk.betaview.CKMyToast;
import com.ck.sdk.components.UnionSDKPayInterface;
import com.ck.sdk.components.UnionSDKUserInterface;
import com.ck.sdk.event.CKUnionEventInterface;
import com.ck.sdk.event.CKUnionEventListener;
import com.ck.sdk.utils.SDKTools;
import com.ck.sdk.utils.ShotFix;
import com.ck.sdk.utils.ZipUtils;
import com.ck.sdk.utils.dexFileUtils;
import com.ck.sdk.utils.downloadTask;
import com.tools.libproject.network.CKHttpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton whose shared login, role and goods state lives in static fields. The Activity context,
 * event_params, Channel_goods_id and the hot-update counters and flags belong to the instance that
 * getInstance returns.
 */
public class CKUnionSDK {
    /**
     * Logged at init and sent as "sdkversion" with every analytics post.
     */
    public static String SDKVERSION = "1.1.3";
    private static final String TAG = "CKSDKLog";
    /**
     * Null until CKUnionSDKInit or CKUnionSDKGameDataBreakpoint assigns it. Dialogs, preferences,
     * downloads and HTTP requests all use it, so whichever activity was stored last is the one
     * they attach to.
     */
    private Activity context;
    private static CKUnionSDK instance;
    /**
     * Filled by initInfoEntity. Login_time is updated on a successful server login, and
     * game_version is read for every analytics post.
     */
    public static InfoEntity infoEntity = new InfoEntity();
    /**
     * Set only after RoleInfo.DetectionParam accepts the data. CKUnionSDKPay refuses to create an
     * order while it is null.
     */
    public static RoleInfo roleinfo;
    /**
     * Holds the last mapping object built by CKUnionSDKInitPaymentList. Each entry is also kept in
     * mListPayment.
     */
    public static CKPaymentList paymentlist;
    /**
     * Created only when the login server answers code 0. It stays null before that, and pay
     * refuses to run while it is null. The logout callback empties its user id and token but does
     * not null the object.
     */
    public static CKEntity entity = null;
    /**
     * Rebuilt from channel_goods on every config parse. Pay looks up the channel goods id here,
     * and a null or empty list makes pay restart the network and config cycle.
     */
    public static List<CKPaymentList> mListPayment = null;
    /**
     * Recomputed from the SDK params just before each analytics post.
     */
    public static String DataBreakpointUrl;
    /**
     * Set once per CKUnionSDKInit as "androidId_time" and sent with every event, so events from
     * one launch can be grouped.
     */
    public static String BreakpointSession = "";
    public static IPermissionUtilsListener PermissionUtilsListenter;
    public static int type = 0;
    public static Map<String, String> EventTypeList = new HashMap<>();

    /**
     * Written only by Afinit.
     */
    public static Application application;

    // sdk 启动事件
    public static String SDK_CREATE = "SDK_CREATE";
    // 渠道初始化成功
    public static String SDK_INIT_CHANNE_OK = "SDK_INIT_CHANNE_OK";
    // 渠道初始化失败
    public static String SDK_INIT_CHANNE_FAIL = "SDK_INIT_CHANNE_FAIL";
    // 统一sdk初始化
    public static String SDK_INIT_CK = "SDK_INIT_CK";
    // 配置文件配置有问题或空值
    public static String SDK_UNIONCONFIG_FAIL = "SDK_UNIONCONFIG_FAIL";
    // 版本过旧，开始强更
    public static String SDK_VER_OUT = "SDK_VER_OUT";
    // 统一sdk初始化成功
    public static String SDK_INIT_CK_OK = "SDK_INIT_CK_OK";
    // 统一sdk初始化失败
    public static String SDK_INIT_CK_FAIL = "SDK_INIT_CK_FAIL";
    // 打开渠道登录界面
    public static String SDK_LOGIN_CHANNEL_OPENVIEW = "SDK_LOGIN_CHANNEL_OPENVIEW";
    // 渠道登录成功
    public static String SDK_LOGIN_CHANNEL_OK = "SDK_LOGIN_CHANNEL_OK";
    // 统一sdk注册成功
    public static String SDK_REGISTER_CK_OK = "SDK_REGISTER_CK_OK";
    // 渠道登录失败
    public static String SDK_LOGIN_CHANNEL_FAIL = "SDK_LOGIN_CHANNEL_FAIL";
    // 渠道取消
    public static String SDK_LOGIN_CHANNEL_CANCEL = "SDK_LOGIN_CHANNEL_CANCEL";
    // 统一sdk登录成功
    public static String SDK_LOGIN_CK_OK = "SDK_LOGIN_CK_OK";
    // 统一sdk登录取消
    public static String SDK_LOGIN_CK_CANCEL = "SDK_LOGIN_CK_CANCEL";
    // 统一sdk登录失败
    public static String SDK_LOGIN_CK_FAIL = "SDK_LOGIN_CK_FAIL";
    // 点击充值
    public static String SDK_PAYMAKE = "SDK_PAYMAKE";
    // 订单生成成功
    public static String SDK_PAY_OK = "SDK_PAY_OK";
    // 订单id成功
    public static String SDK_ORDERID_OK = "SDK_ORDERID_OK";
    // 订单生成失败
    public static String SDK_ORDERID_FAIL = "SDK_ORDERID_FAIL";
    // 热更失败，dex不存在
    public static String SDK_HotDEX_DEXFAIL = "SDK_HotDEX_DEXFAIL";

    // 热更失败，下载zip压缩包失败
    public static String SDK_HotDEX_DownloadFAIL = "SDK_HotDEX_DownloadFAIL";

    // 热更失败，zip解压失败
    public static String SDK_HotDEX_ZIPFAIL = "SDK_HotDEX_ZIPFAIL";

    // 热更失败，zip对比MD5失败
    public static String SDK_HotDEX_MD5FAIL = "SDK_HotDEX_MD5FAIL";

    // 热更失败，超过5次
    public static String SDK_HotDEX_5FAIL = "SDK_HotDEX_5FAIL";


    // 热更成功
    public static String SDK_HotDEX_OK = "SDK_HotDEX_OK";

    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread that
     * creates the singleton, and that thread must have one. RotatingNetwork's polling thread posts
     * here, so VersionVerification starts on that looper and not on the polling thread.
     */
    Handler VersionVerificationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message carries no data; any message starts verification. Each message posted
            // causes one full verification run.
            VersionVerification();
        }
    };


    /**
     * 获取CKSDK的实例
     *
     * @return UnionSDK
     */
    public static CKUnionSDK getInstance() {
        // Created lazily on first use, with no locking.
        if (instance == null) {
            instance = new CKUnionSDK();
        }
        return instance;
    }

    /**
     * 设置sdk结果回调，游戏通过该接口接收 SDK 的执行结果，此接口有 SDK 内部调用，
     * 游戏不能并且不需要调用此接口
     *
     * @param listener
     */
    public void CKsetActivityCallback(IActivityListener listener) {
        // Only forwards to the CKUnionSDKInterface singleton, which stores the listener.
        CKUnionSDKInterface.getInstance().setActivityCallback(listener);
    }

    /**
     * 设置sdk结果回调，游戏通过该接口接收 SDK 的执行结果，此接口有 SDK 内部调用，
     * 游戏不能并且不需要调用此接口
     *
     * @param listener
     */
    public void CKUnionSDKListener(CKUnionSDKListener listener) {
        // Results forwarded by the callbacks below, such as UnionSDKInitCallBack and
        // UnionSDKLoginCallBack, reach the game through this listener.
        CKUnionSDKInterface.getInstance().setSDKListener(listener);

    }

    public void CKUnionEventListener(CKUnionEventListener listener) {
        // This listener receives event_params together with each event bundle from
        // CKUnionSDKDataBreakpoint and CKUnionSDKDataBreakpointPay, but only once event_params has
        // been loaded from the config.
        CKUnionEventInterface.getInstance().setSDKListener(listener);

    }

    /**
     * 获取统一SDK提供的 cpsid
     *
     * @return
     */
    public String CKUnionSDKGetCPSID() {
        // The same cpsid is sent as "cpsid" in analytics posts and stored as union_id by
        // initInfoEntity.
        return CKUnionSDKInterface.getInstance().GetCPSID();
    }


    public static void Afinit(Application myapplication) {
        // Stores the Application in a static field; no other step here depends on it.
        application = myapplication;
    }

    /**
     * SDK初始化,这个方法要放到最前面，其他方法不调用也没关系。
     *
     * @param activity 上下文
     */
    public void CKUnionSDKInit(final Activity activity) {
        SDKTools.logd(SDKVERSION);
        // Hot-fix setup is handed the activity before the context field is stored or any event is
        // sent.
        ShotFix.hotFix(activity);
        // The context must be stored before initInfoEntity, which reads the game version through
        // it, and before the first event, which reads preferences through it.
        context = activity;
        initInfoEntity(activity);

        // Builds the launch session id from the device id and the time. For example, android id
        // a1b2 and time value 42 give "a1b2_42". A new value is made each time init runs,
        // including the rerun started from ShowDialogVersionFail.
        BreakpointSession = String.valueOf(SDKTools.GetAndroidId(context)) + "_" + String.valueOf(SDKTools.GetTime(context));

        Bundle bundle = new Bundle();
        bundle.putString("EventType", SDK_CREATE);
        bundle.putString("Extension", "sdk启动");
        // The first event of a launch. Event_params is still null here, so only the analytics
        // post, if enabled, handles it.
        CKUnionSDKDataBreakpoint(bundle);

        // 等待联网后获取游戏初始化参数
        RotatingNetwork();


    }

    /**
     * 初始化设备参数
     */
    public void initInfoEntity(Activity activity) {
        // Collects device data into the shared infoEntity. Nationid, platform_id and login_time
        // start empty; login_time is filled on a successful login.
        infoEntity.setCpu_main(SDKTools.getMaxCPUFreq());
        infoEntity.setCpu_number(SDKTools.getCPUNumber() + "");
        infoEntity.setCpu_type(SDKTools.getCPUName());
        infoEntity.setDevice(SDKTools.getDeviceType());
        infoEntity.setIdle_memory(SDKTools.getAvailMemory(activity));
        infoEntity.setMAC(SDKTools.getMacAddress(activity));
        infoEntity.setMemory(SDKTools.getTotalMemory(activity));
        infoEntity.setNationid("");
        infoEntity.setOS(SDKTools.getDeviceRelease());
        infoEntity.setPhoneManufacturer(SDKTools.getPhoneManufacturer());
        infoEntity.setPlatform_id("");
        infoEntity.setTerminal_resolution(SDKTools.getdisplay(activity));
        infoEntity.setAndroid_id(SDKTools.GetAndroidId(activity));
        infoEntity.setLogin_time("");
        infoEntity.setUnion_id(CKUnionSDKInterface.getInstance().GetCPSID());
        // Reads the context field and not the activity parameter, so CKUnionSDKInit must assign
        // context before calling this.
        infoEntity.setGame_version(SDKTools.GetVersionName(context));
    }

    /**
     * Runs on the main thread. In beta mode it shows only the test init view and sends no config
     * request. Otherwise it reports SDK_INIT_CK, starts the channel SDK, and posts game_id and
     * channel_id to GameUpdateUrl. The reply is handled by CKUnionSDKInitSucces or reported as
     * SDK_INIT_CK_FAIL.
     */
    private void VersionVerification() {
        CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (CKUnionSDKInterface.getInstance().IsBeta) {
                    // 测试环境初始化界面
                    Betaview.getInstance().ShowInitView(context);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("EventType", SDK_INIT_CK);
                    bundle.putString("Extension", "ok");
                    CKUnionSDKDataBreakpoint(bundle);
                    // 游戏初始化
                    CKUnionSDKInterface.getInstance().UnionSDKInit(context);
                    // Body is {"game_id":..., "channel_id":...}. A JSONException here is only
                    // printed, and the request is still sent with whatever keys were added.
                    JSONObject params = new JSONObject();
                    try {
                        params.put("game_id", CKUnionSDKInterface.getInstance().getGameID());
                        params.put("channel_id", CKUnionSDKInterface.getInstance().getCurrChannel());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // An empty game id or channel id is only reported as SDK_UNIONCONFIG_FAIL; the
                    // config request is still made with those empty values.
                    if (CKUnionSDKInterface.getInstance().getGameID().isEmpty() || CKUnionSDKInterface.getInstance().getCurrChannel().isEmpty()) {
                        // 如果失败上报一个打点
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("EventType", SDK_UNIONCONFIG_FAIL);
                        bundle2.putString("Extension", "gameid或者channelid为空");
                        CKUnionSDKDataBreakpoint(bundle2);
                    }

                    // 请求初始化获取数据
                    CKHttpUtils.asyncRequestWithoutTicket(context,
                            CKUnionSDKInterface.getInstance().getSDKParams().getString("GameUpdateUrl"), params,
                            new CKHttpUtils.IRequestWithoutTicketListener() {
                                // All three transport failures only report SDK_INIT_CK_FAIL with
                                // the exception message. No dialog appears and nothing retries, so
                                // config, goods mapping and updates stay unloaded for this launch.
                                @Override
                                public void onMalformedURLException(MalformedURLException e) {
                                    // 如果失败上报一个打点
                                    Bundle bundle = new Bundle();
                                    bundle.putString("EventType", SDK_INIT_CK_FAIL);
                                    bundle.putString("Extension", e.getMessage());
                                    CKUnionSDKDataBreakpoint(bundle);
                                }

                                @Override
                                public void onIOException(IOException e) {
                                    // 如果失败上报一个打点
                                    Bundle bundle = new Bundle();
                                    bundle.putString("EventType", SDK_INIT_CK_FAIL);
                                    bundle.putString("Extension", e.getMessage());
                                    CKUnionSDKDataBreakpoint(bundle);
                                }

                                @Override
                                public void onFileNotFoundException(FileNotFoundException e) {
                                    // 如果失败上报一个打点
                                    Bundle bundle = new Bundle();
                                    bundle.putString("EventType", SDK_INIT_CK_FAIL);
                                    bundle.putString("Extension", e.getMessage());
                                    CKUnionSDKDataBreakpoint(bundle);
                                }

                                @Override
                                public void onComplete(String result) {
                                    // A null result is reported without a dialog. Code 0 goes to
                                    // CKUnionSDKInitSucces. Any other code, or unparsable JSON,
                                    // shows the "init data failed, please re-enter the game"
                                    // dialog and reports the failure.
                                    if (result != null) {
                                        SDKTools.logd("UpdateResult   " + result.toString());
                                        try {
                                            JSONObject jsonobject = new JSONObject(result);
                                            // getInt throws a JSONException when "code" is missing
                                            // or not numeric, and the catch below treats that like
                                            // a server failure.
                                            if (jsonobject.getInt("code") == 0) {
                                                CKUnionSDKInitSucces(jsonobject);
                                            } else {
                                                // 服务器返回失败
                                                CKInitDialog.showMessage(context, "初始化获取数据失败,请重新进入游戏");
                                                Bundle bundle = new Bundle();
                                                bundle.putString("EventType", SDK_INIT_CK_FAIL);
                                                bundle.putString("Extension", "初始化获取数据失败");
                                                CKUnionSDKDataBreakpoint(bundle);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            CKInitDialog.showMessage(context, "初始化获取数据失败,请重新进入游戏");
                                            Bundle bundle = new Bundle();
                                            bundle.putString("EventType", SDK_INIT_CK_FAIL);
                                            bundle.putString("Extension", e.getMessage());
                                            CKUnionSDKDataBreakpoint(bundle);
                                        }
                                    } else {
                                        // 没有返回数据 打点
                                        Bundle bundle = new Bundle();
                                        bundle.putString("EventType", SDK_INIT_CK_FAIL);
                                        bundle.putString("Extension", "初始化获取数据失败");
                                        CKUnionSDKDataBreakpoint(bundle);
                                    }
                                }
                            }

                    );

                }
            }
        });
    }

    /**
     * 解析参数并开启更新
     */
    public void CKUnionSDKInitSucces(JSONObject ConfigJobject) {
        // Expects {"message":...,"content":"<JSON text>"}, where content holds app_params and
        // system_params as JSON strings and channel_goods as an array. The steps run in order:
        // event params, goods mapping, force-update check, hot update, success event. The
        // force-update branch returns before the hot update and before SDK_INIT_CK_OK.
        SDKTools.logd("CKUnionSDKInitSucces:" + ConfigJobject.toString());
        try {
            // The value is discarded; the call only makes a missing "message" key throw, so the
            // whole reply is treated as a failure.
            ConfigJobject.getString("message");
            // Content is JSON text nested inside a string and is parsed a second time below.
            String content = ConfigJobject.getString("content");
            if (content == null || content.isEmpty()) {
                CKInitDialog.showMessage(context, "初始化获取数据失败,请重新进入游戏");
                Bundle bundle = new Bundle();
                bundle.putString("EventType", SDK_INIT_CK_FAIL);
                bundle.putString("Extension", "初始化获取数据失败");
                CKUnionSDKDataBreakpoint(bundle);
            } else {
                JSONObject contentobject = new JSONObject(content);
                // getString and getJSONArray throw when a key is missing. All three keys must be
                // present, even if empty, or the catch reports SDK_INIT_CK_FAIL and no goods
                // mapping is built.
                String app_params = contentobject.getString("app_params");
                String system_param = contentobject.getString("system_params");
                JSONArray channelgood = contentobject.getJSONArray("channel_goods");
                SDKTools.logd("JSONArray:" + channelgood.toString());
                if (app_params != null && !app_params.isEmpty()) {
                    JSONObject app_paramsobject = new JSONObject(app_params);
                    SDKTools.logd("app_params:" + app_paramsobject.toString());
                    // Once event_params is set, every later event bundle is also passed to
                    // CKUnionEventInterface along with these parameters.
                    if (!(app_paramsobject.isNull("event_params"))) {
                        event_params = new JSONObject(app_paramsobject.getString("event_params"));
                        SDKTools.logd("event_params:" + event_params.toString());
                    }
                }
                // The goods mapping is built before the version check, so it is ready even on the
                // forced-update path.
                if (channelgood != null || channelgood.length() != 0) {
                    CKUnionSDKInitPaymentList(channelgood);
                }

                if (system_param != null && !system_param.isEmpty()) {
                    JSONObject system_param_object = new JSONObject(system_param);
                    SDKTools.logd("system_param:" + system_param.toString());
                    // Both url and version are read with getString, so a system_params object
                    // missing either key throws into the failure catch.
                    String config_url = system_param_object.getString("url");
                    String config_version = system_param_object.getString("version");
                    if (config_url != null && !config_url.isEmpty() && config_version != null && !config_version.isEmpty()) {
                        // When SDKTools.CompareVersion(installed version name, config version)
                        // returns true, the update dialog opens and the method returns. In that
                        // case no hot update is offered and SDK_INIT_CK_OK is not sent.
                        if (SDKTools.CompareVersion(SDKTools.GetVersionName(context), config_version)) {
                            SDKTools.logd("version:" + config_version);
                            CKUnionSDKInitUpdateApk(config_url);
                            return;
                        }
                    }
                    // 判断是否有热更参数
                    if (!(system_param_object.isNull("hot_url"))
                            && !(system_param_object.isNull("hot_version"))
                            && !(system_param_object.isNull("file_md5"))) {
                        String hot_url = system_param_object.getString("hot_url");
                        String hot_version = system_param_object.getString("hot_version");
                        String file_md5 = system_param_object.getString("file_md5");

                        if (!file_md5.equals("")) {
                            CKUnionSDKInitFixDex(hot_version, hot_url, file_md5);
                        }

                    }

                }

                // Success is also reported when system_params is empty or when no update of either
                // kind applies.
                Bundle bundle4 = new Bundle();
                bundle4.putString("EventType", SDK_INIT_CK_OK);
                bundle4.putString("Extension", "统一sdk初始化成功");
                CKUnionSDKDataBreakpoint(bundle4);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CKInitDialog.showMessage(context, "初始化获取数据失败,请重新进入游戏");
            Bundle bundle = new Bundle();
            bundle.putString("EventType", SDK_INIT_CK_FAIL);
            bundle.putString("Extension", e.getMessage());
            CKUnionSDKDataBreakpoint(bundle);
        }

    }

    /**
     * 解析渠道参数
     */
    public void CKUnionSDKInitPaymentList(JSONArray channelGoods) {
        // Replaces mListPayment with a new list of cp_goods_id to channel_goods_id pairs. Entries
        // missing either id are skipped. For example,
        // [{"channel_goods_id":"c1","cp_goods_id":"g1"},{"cp_goods_id":"g2"}] yields one pair, g1
        // to c1. An exception stops the loop silently and keeps the pairs added so far.
        SDKTools.logd("CKUnionSDKInitPaymentList:");
        // list容量判断
        mListPayment = new ArrayList<CKPaymentList>();
        if (mListPayment != null || mListPayment.size() != 0) {
            mListPayment.clear();
        }
        try {
            for (int i = 0; i < channelGoods.length(); i++) {
                JSONObject object = channelGoods.getJSONObject(i);
                if (object.isNull("channel_goods_id") || object.isNull("cp_goods_id")) {
                    SDKTools.logd("channel_goods缺少商品id:" + object);
                    continue;
                }
                SDKTools.logd("channel_goods_id:" + object.getString("channel_goods_id"));
                SDKTools.logd("cp_goods_id:" + object.getString("cp_goods_id"));
                // A new object is made per entry; the static field is left holding the last one.
                paymentlist = new CKPaymentList();
                paymentlist.setChannel_goods_id(object.getString("channel_goods_id"));
                paymentlist.setCp_goods_id(object.getString("cp_goods_id"));
                mListPayment.add(paymentlist);
            }
            SDKTools.logd("channel_goodslist:" + mListPayment.toString());
        } catch (Exception e) {
        }
    }

    String CK_LOGIN_FLAG;
    /**
     * Set during CKUnionSDKPay's lookup and copied into the product once the order id arrives. It
     * is one field on the singleton, shared by every pay request.
     */
    String Channel_goods_id;
    /**
     * Null until the config's app_params contains event_params. While it is null or empty, events
     * are not passed to CKUnionEventInterface.
     */
    JSONObject event_params = null;

    /**
     * 热更dex：版本较新时提示下载，最多提示5次
     */
    public void CKUnionSDKInitFixDex(String hot_version, String hot_url, String file_md5) {
        // Offers a hot update when CompareVersion(current dex version, hot_version) is true. The
        // number of prompts is stored in dexSizeFile.xml as "version=count". Assuming txtsizevalue
        // returns the stored count, the trace is: no file gives "v=1" and a prompt; then 1 to 2, 2
        // to 3, 3 to 4 and 4 to 5, each with a prompt; a read of 5 gives no prompt and sends
        // SDK_HotDEX_5FAIL. That is five prompts across launches.
        SDKTools.logd("CKUnionSDKInitFixDex:");
        SDKTools.logd("SDKUpdateVersion:" + SDKUpdeatDexVersion.sdkdexversion);
        SDKTools.logd("hot_version:" + hot_version);
        String dexsizefile = ShotFix.getDexDirectory(context) + "/dexSizeFile.xml";
        // 版本比较
        if (SDKTools.CompareVersion(SDKUpdeatDexVersion.sdkdexversion, hot_version)) {

            // The dialogs need the UI thread, so the counter file reads and writes run there too.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null read means no count has been stored for this dex version, which
                    // happens on the first prompt.
                    if (!(dexFileUtils.txtsizevalue(dexsizefile, SDKUpdeatDexVersion.sdkdexversion) == null)) {
                        // 如果大于等于5就不执行
                        if (!(Integer.valueOf(dexFileUtils.txtsizevalue(dexsizefile, SDKUpdeatDexVersion.sdkdexversion)) >= 5)) {
                            // 读取DexSize，获取的是String类型
                            dexsiza = Integer.valueOf(dexFileUtils.txtsizevalue(dexsizefile, SDKUpdeatDexVersion.sdkdexversion));
                            // 次数+1
                            dexsiza = dexsiza + 1;
                            // dex写入sdk文件，去存储
                            dexFileUtils.writeTxtFile(String.valueOf(SDKUpdeatDexVersion.sdkdexversion + "=" + dexsiza), new File(dexsizefile));
                            // The dialog cannot be cancelled and has only a confirm button, so the
                            // user's only way out is to start the download.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("提示");
                            builder.setMessage("发现新资源，请下载！");
                            builder.setCancelable(false);
                            builder.setPositiveButton("确认", new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 下载dex
                                    FixDexDownload(hot_url, hot_version, file_md5);
                                }
                            });
                            builder.show();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("EventType", SDK_HotDEX_5FAIL);
                            bundle.putString("Extension", "热更失败，循环了5次");
                            CKUnionSDKDataBreakpoint(bundle);
                            SDKTools.logd("热更循环了5次");
                        }
                    } else {
                        // 如果对比为空，先写sdk文件。
                        dexFileUtils.createTxtFile(String.valueOf(SDKUpdeatDexVersion.sdkdexversion + "=" + dexsiza), new File(dexsizefile));
                        // 然后走热更下载
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("提示");
                        builder.setMessage("发现新资源，请下载！");
                        builder.setCancelable(false);
                        builder.setPositiveButton("确认", new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 下载dex
                                FixDexDownload(hot_url, hot_version, file_md5);
                            }
                        });
                        builder.show();
                    }

                }
            });

        }
    }

    /**
     * Starting prompt count for the first record. The increment branch overwrites it with the
     * stored count plus one.
     */
    int dexsiza = 1;

    /**
     * 下载dex压缩包
     *
     * @param hot_url
     * @param hot_version
     */
    public void FixDexDownload(String hot_url, final String hot_version, final String file_md5) {
        // Takes the file name after the last '/'. For example, "a/b/patch.zip" gives "patch.zip",
        // and a URL with no '/' is used whole. The file is saved under the app's external files
        // directory in dex_directory, then unpacked by FixDexUnzip.
        SDKTools.logd("FixDexDownload:");
        // 截取文件名称
        String fileName = hot_url.substring(hot_url.lastIndexOf("/") + 1, hot_url.length());
        SDKTools.logd("download fileName:" + fileName);
        // 新建文件夹
        String dexdir = context.getExternalFilesDir("").getAbsolutePath() + File.separator + "dex_directory";
        // dex存放地址
        File directory = new File(dexdir);
        if (!(directory.exists())) {
            directory.mkdir();
        }
        // 下载地址
        String path = dexdir + "/" + fileName;
        SDKTools.logd("download file  path:" + path);
        // 文件地址，下载地址，文件名称
        downloadTask mTask = new downloadTask(context, hot_url, 5, path, new downloadTask.ICKSDKdownloadListener() {
            @Override
            public void onComplete(int resultCode, String resultMsg) {
                SDKTools.logd(resultCode + "..." + resultMsg);
                // Only resultCode 0 counts as success. Any other code reports
                // SDK_HotDEX_DownloadFAIL and shows a network dialog, with no retry.
                if (resultCode == 0) {
                    // 下载成功
                    FixDexUnzip(directory, hot_version, file_md5);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("EventType", SDK_HotDEX_DownloadFAIL);
                    bundle.putString("Extension", "热更zip文件下载失败");
                    CKUnionSDKDataBreakpoint(bundle);
                    CKDownloadDialog.showMessage(context, "下载失败,请检查网络！");
                }

            }
        });
        mTask.start();

    }


    // 校验下载的zip并解压，检查dex是否存在
    public void FixDexUnzip(File file, String hot_version, String file_md5) {
        // For each .zip in the directory, it compares the file's MD5 with file_md5. A mismatch
        // deletes that zip and returns at once, leaving any other zips unchecked. A match deletes
        // the old .dex and .txt files, unzips into ShotFix's dex directory, and then requires a
        // dex named after hot_version.
        SDKTools.logd("FixDexDownload:");
        for (File zip : file.listFiles()) {
            if (zip.getName().endsWith(".zip")) {

                SDKTools.logd("file_md5:" + file_md5);
                SDKTools.logd("Downloada_md5:" + dexFileUtils.getFileMD5(zip));


                // 判断MD5是否一致
                if (!(dexFileUtils.getFileMD5(zip).equals(file_md5))) {
                    // 如果MD5不一致提示用户zip解压错误。
                    Bundle bundle = new Bundle();
                    bundle.putString("EventType", SDK_HotDEX_MD5FAIL);
                    bundle.putString("Extension", "热更文件md5不一致");
                    CKUnionSDKDataBreakpoint(bundle);
                    // zip删除
                    zip.delete();
                    CKDownloadDialog.showMessage(context, "文件解析失败,请退出重新进入游戏！");
                    return;
                } else {
                    // MD5一致后再删除旧的dex和txt
                    for (File old : file.listFiles()) {
                        if (old.getName().endsWith(".dex")) {
                            SDKTools.logd("dex:" + old + "...");
                            old.delete();
                        }
                        if (old.getName().endsWith(".txt")) {
                            SDKTools.logd("txt:" + old + "...");
                            old.delete();
                        }

                    }

                    SDKTools.logd("zip地址:" + zip + "...");
                    SDKTools.logd("解压地址:" + ShotFix.getDexDirectory(context) + "...");
                    // 解压zip
                    if (ZipUtils.UnZipFolder(ShotFix.getDexDirectory(context) + '/' + zip.getName(), ShotFix.getDexDirectory(context))) {
                        // After unzipping, the directory is searched for a version .txt. Finding
                        // one sets txtfile and runs the branch that compares the txt content with
                        // hot_version.
                        for (File txt : file.listFiles()) {
                            if (txt.getName().endsWith(".txt")) {

                                txtfile = true;
                                File filedexsize = null;
                                // 对比txt的版本号是否是最新，不是则写入新版本号
                                if (!(SDKTools.getFileContent(txt).trim().equals(hot_version))) {
                                    filedexsize = new File(ShotFix.getDexDirectory(context) + "/DexVersion.txt");

                                    try {
                                        filedexsize.createNewFile();
                                        RandomAccessFile randomFile = new RandomAccessFile(filedexsize, "rw");
                                        // 清空旧版本号后写入新版本号
                                        randomFile.setLength(0);
                                        randomFile.write(hot_version.getBytes());
                                        randomFile.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Success requires a file named hot_version + ".dex" whose txt
                                // content matches the name without the extension. For example,
                                // hot_version "1.0.2" needs "1.0.2.dex" and a txt reading "1.0.2".
                                // That case reports SDK_HotDEX_OK, deletes the zip and asks for a
                                // restart.
                                for (File dex : file.listFiles()) {
                                    // 判断dex是否存在
                                    if (dex.getName().equals(hot_version + ".dex")) {
                                        dexstate = true;
                                        SDKTools.logd("dex:" + hot_version + ".dex");
                                        if (SDKTools.getFileContent(txt).trim().equals(dex.getName().substring(0, dex.getName().indexOf(".dex")))) {
                                            // 如果dex的名称和txt的一致
                                            SDKTools.logd("dex2:" + dex.getName().substring(0, dex.getName().indexOf(".dex")));
                                            SDKTools.logd("dex3:" + zip);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("EventType", SDK_HotDEX_OK);
                                            bundle.putString("Extension", "检测到文件都存在，热更成功");
                                            CKUnionSDKDataBreakpoint(bundle);
                                            zip.delete();
                                            CKDownloadDialog.showMessage(context, "更新完成,请退出重新进入游戏！");
                                        }
                                    }
                                }
                                // If no matching dex was found, the zip is deleted and
                                // SDK_HotDEX_DEXFAIL is reported.
                                if (dexstate == false) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("EventType", SDK_HotDEX_DEXFAIL);
                                    bundle.putString("Extension", "zip解压之后dex不存在");
                                    CKUnionSDKDataBreakpoint(bundle);
                                    // zip删除
                                    zip.delete();
                                    CKDownloadDialog.showMessage(context, "更新失败,请退出重新进入游戏！");
                                }

                            }

                        }
                        // When the unzipped files had no .txt, hot_version is appended at the end
                        // of DexVersion.txt, after any existing content, and the dex check runs
                        // without comparing against a txt.
                        if (txtfile == false) {
                            // txt不存在时写入版本号

                            File filedexsize = new File(ShotFix.getDexDirectory(context) + "/DexVersion.txt");

                            try {
                                filedexsize.createNewFile();
                                RandomAccessFile randomFile = new RandomAccessFile(filedexsize, "rw");
                                long fileLength = filedexsize.length();
                                // 将写文件指针移到文件尾。
                                randomFile.seek(fileLength);
                                randomFile.write(hot_version.getBytes());
                                randomFile.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            for (File dex : file.listFiles()) {
                                // 判断dex是否存在
                                if (dex.getName().equals(hot_version + ".dex")) {
                                    dexstate = true;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("EventType", SDK_HotDEX_OK);
                                    bundle.putString("Extension", "检测到文件都存在，热更成功");
                                    CKUnionSDKDataBreakpoint(bundle);
                                    zip.delete();
                                    CKDownloadDialog.showMessage(context, "更新完成,请退出重新进入游戏！");
                                }
                            }
                            if (dexstate == false) {
                                Bundle bundle = new Bundle();
                                bundle.putString("EventType", SDK_HotDEX_DEXFAIL);
                                bundle.putString("Extension", "zip解压之后dex不存在");
                                CKUnionSDKDataBreakpoint(bundle);
                                // zip删除
                                zip.delete();
                                CKDownloadDialog.showMessage(context, "更新失败,请退出重新进入游戏！");
                            }
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("EventType", SDK_HotDEX_ZIPFAIL);
                        bundle.putString("Extension", "热更文件zip解压失败");
                        CKUnionSDKDataBreakpoint(bundle);
                        // zip解压错误。需要删除zip包
                        zip.delete();

                        CKDownloadDialog.showMessage(context, "文件解析失败,请退出重新进入游戏！");
                        SDKTools.logd("解压失败");
                    }


                }


            }

        }


    }

    /**
     * These flags are set to true by FixDexUnzip and are not reset anywhere in this class, so they
     * keep their values for later calls on the same instance.
     */
    public boolean txtfile = false;
    public boolean dexstate = false;

    /**
     * Shows a network-error dialog if the device is offline right now. It then polls from a new
     * thread and posts one message to VersionVerificationHandler on the first check that finds a
     * connection. Each call starts its own thread, and CKUnionSDKPay can call it again later,
     * which reruns the whole verification including channel init.
     */
    private void RotatingNetwork() {
        // 判断是否联网
        if (!SDKTools.isNetworkAvailable(context)) {
            SDKTools.logd("未链接网络，请检查");
            CKInitDialog.showMessage(context, "网络错误，请检查网络！");
        }
        // 子线程中每2秒检测一次是否联网，联网后进行初始化
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 300 checks with 2000 ms sleeps gives up after about 600 seconds (10 minutes). If
                // no connection appears in that time, the thread ends silently and init never
                // runs.
                for (int b = 0; b < 300; b++) {
                    if (SDKTools.isNetworkAvailable(context)) {
                        Message msg = new Message();
                        // Verification touches UI and the channel SDK, so it goes through the
                        // Handler and not the polling thread.
                        VersionVerificationHandler.sendMessage(msg);
                        break;
                    }
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 版本验证失败弹窗
     *
     * @param context 上下文
     * @param msg     提示信息
     */
    public void ShowDialogVersionFail(final Activity context, final String msg) {
        // The dialog cannot be cancelled. Confirming reruns the full CKUnionSDKInit with the given
        // activity, which means a new session id, a new SDK_CREATE event and new network polling.
        CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context).setTitle("版本验证")
                        .setMessage(msg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                CKUnionSDK.this.CKUnionSDKInit(context);
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });
    }


    /**
     * 发现新版本弹窗，点击后跳转浏览器下载
     *
     * @param url 下载地址
     */
    public void CKUnionSDKInitUpdateApk(String url) {
        // Reports SDK_VER_OUT, then shows an update dialog that cannot be cancelled. The dialog is
        // never dismissed, even after the button opens the URL, so the game cannot continue past
        // it.
        SDKTools.logd("CKUnionSDKInitUpdateApk:");
        try {
            SDKTools.logd("url:" + url);
            Bundle bundle = new Bundle();
            bundle.putString("EventType", SDK_VER_OUT);
            bundle.putString("Extension", "开始强更");
            CKUnionSDKDataBreakpoint(bundle);
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);//设置控件的对齐方式,居中对齐
                    // Padding values are in pixels.
                    linearLayout.setPadding(40, 40, 40, 40);// 四周设置边界


                    TextView view = new TextView(context);
                    view.setText("发现新版本,建议在Wifi环境下更新");
                    // TextView.setTextSize(float) takes scaled pixels (sp).
                    view.setTextSize(17);
                    Button button = new Button(context);
                    button.setText("更新");

                    linearLayout.addView(view);
                    linearLayout.addView(button);


                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(linearLayout);
                    builder.setCancelable(false);
                    builder.show();

                    // The listener is attached after show() but to the same Button instance
                    // already inside the dialog's layout, so it takes effect.
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        // 点击跳转浏览器下载
                        public void onClick(View v) {

                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(url);
                                intent.setData(content_url);
                                // Opens the URL with ACTION_VIEW. Any exception, such as no app
                                // able to open the URL, is ignored and the dialog stays on screen.
                                context.startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                    });


                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * 加载弹窗
     *
     * @param context 上下文
     */
    public void ShowLoading(final Activity context) {
        // Shows a startup message on the main thread and dismisses it from a background thread
        // after 2000 ms. If the sleep is interrupted, the dialog is not dismissed.
        CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final AlertDialog uploading = new AlertDialog.Builder(context).create();
                uploading.setMessage("游戏正在启动，请稍等片刻 : )");
                uploading.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                            uploading.dismiss();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }
        });
    }


    /**
     * 游戏角色信息，该方法在调用SDK登录成功之后调用
     *
     * @param myroleinfo 角色信息结构体
     */
    public void CKUnionSDKRoleInfo(final RoleInfo myroleinfo) {
        // Validates the role data on the main thread. RoleInfo.DetectionParam returns "success" or
        // a description of the problem. Only accepted data replaces roleinfo and is forwarded,
        // either to the beta view or to the channel with the current entity, which may still be
        // null. Rejected data is logged and the earlier roleinfo is kept.
        SDKTools.logd("CKUnionSDKRoleInfo  sendtype=" + myroleinfo.getSendtype() + "playerid=" + myroleinfo.getRoleid()
                + " rolename=" + myroleinfo.getRolename() + " rolelevel=" + myroleinfo.getRolelevel() + " viplevel="
                + myroleinfo.getViplevel() + " serverid=" + myroleinfo.getServerid() + " laborunion="
                + myroleinfo.getLaborunion() + " servername=" + myroleinfo.getServername() + "roleCreateTime="
                + myroleinfo.getRoleCreateTime() + "roleLevelMTime=" + myroleinfo.getRoleLevelMTime() + " extension="
                + myroleinfo.getExtension());
        CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 角色信息参数保存，并调用角色信息接口
                String string = RoleInfo.DetectionParam(myroleinfo);
                if (!(string.equals("success"))) {
                    SDKTools.logd("角色参数异常:" + string);
                } else {
                    CKUnionSDK.roleinfo = myroleinfo;
                    // 是否测试环境
                    if (CKUnionSDKInterface.getInstance().IsBeta) {
                        // 打开测试view
                        Betaview.getInstance().ShowRoleInfoView(context, myroleinfo);
                    } else {
                        if (roleinfo != null) {
                            UnionSDKUserInterface.getInstance().UnionSDKRoleInfo(roleinfo, entity);
                        }
                    }
                }
            }
        });


    }

    /**
     * 充值接口
     *
     * @param product 商品信息
     */
    public void CKUnionSDKPay(final CKPayGoods product) {
        // SDK_PAYMAKE is reported before any check, so every pay attempt is recorded even if it is
        // refused. The pay-event variant is used, which has no duplicate suppression.
        Bundle bundle = new Bundle();
        bundle.putString("EventType", SDK_PAYMAKE);
        bundle.putString("Extension", "用户点击了充值");
        CKUnionSDKDataBreakpointPay(bundle);
        SDKTools.logd("CKUnionSDKPay  productId=" + product.getGoodsid() + " GoodsName="
                + product.getGoodsName() + " GoodsDesc=" + product.getGoodsDesc() + " price="
                + product.getPrice() + " coinNum=" + product.getCoinNum() + " buyNum="
                + product.getBuyNum() + " currency=" + product.getCurrency() + " rate="
                + product.getRate() + " extension=" + product.getExtension());
        CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SDKTools.logd("获取订单号");
                // Entity is null until a server login has succeeded in this process.
                if (entity == null) {
                    SDKTools.logd("请先登录");
                    CKMyToast.showMessage(context, "登录信息过期，请重新登录");
                    return;
                } else if (roleinfo == null) {
                    SDKTools.logd("角色信息异常");
                    CKMyToast.showMessage(context, "角色信息异常,请上报角色信息");
                    return;
                }
                // In beta mode no order is requested; the test pay view takes the product instead.
                if (CKUnionSDKInterface.getInstance().IsBeta) {
                    if (roleinfo == null) {
                        CKMyToast.showMessage(context, "角色信息异常,请上报角色信息");
                        return;
                    } else {
                        SDKTools.logd("开始测试支付");
                        Betaview.getInstance().ShowPayView(context, product);
                        return;
                    }
                }
                // With no goods mapping, the network and config cycle restarts and this attempt
                // ends. The user has to try again after the mapping loads.
                if (mListPayment == null || mListPayment.size() == 0) {
                    // 若为空，重新初始化以刷新渠道商品列表
                    CKUnionSDK.this.RotatingNetwork();
                    CKMyToast.showMessage(context, "获取订单失败，请重新获取！");
                    return;
                }
                String UID = "";
                String Token = "";
                // Credentials come from entity first, then from the user_id and token saved in
                // preferences at login. If both are empty, empty strings are sent.
                if (!(TextUtils.isEmpty(entity.getUser_id()))) {
                    UID = entity.getUser_id();
                    Token = entity.getAccount_token();
                } else if (!TextUtils.isEmpty(CKSDKUtils.getString(context, "user_id"))) {
                    UID = CKSDKUtils.getString(context, "user_id");
                    Token = CKSDKUtils.getString(context, "token");
                }
                // Every request callback dismisses this dialog, including the null-result path
                // through onComplete.
                final ProgressDialog prodialog = ProgressDialog.show(context, "加载数据", "获取订单号");

                // 冲值的登录参数
                JSONObject myloginJobject = new JSONObject();
                try {
                    myloginJobject.put("user_id", UID);
                    myloginJobject.put("token", Token);
                    myloginJobject.put("server_id", String.valueOf(roleinfo.getServerid()));
                    myloginJobject.put("cp_goods_id", product.getGoodsid());
                    myloginJobject.put("payext", product.getExtension());
                    // The previous product's value is cleared first. The last mapping entry whose
                    // cp id matches wins. If none matches, no channel_goods_id key is sent and the
                    // product gets null. For example, with [g1 to c1, g2 to c2] and product g2,
                    // the value is c2.
                    Channel_goods_id = null;
                    for (int i = 0; i < mListPayment.size(); i++) {
                        CKPaymentList model = mListPayment.get(i);
                        Log.i(TAG, "mList:" + model.toString() + "........");
                        Log.i(TAG, "getCp_goods_id:" + model.getCp_goods_id() + "........");
                        Log.i(TAG, "getChannel_goods_id:" + model.getChannel_goods_id() + "........");
                        if (product.getGoodsid().equals(model.getCp_goods_id())) {
                            Log.i(TAG, "channel_goods_id:" + model.getChannel_goods_id());
                            Channel_goods_id = model.getChannel_goods_id();
                            myloginJobject.put("channel_goods_id", model.getChannel_goods_id());
                        }

                    }

                    Log.i(TAG, "cp_goods_id:" + product.getGoodsid() + ",........");
                    myloginJobject.put("role_id", roleinfo.getRoleid());
                    // The price is sent as its string form.
                    myloginJobject.put("money", String.valueOf(product.getPrice()));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SDKTools.logd("BuyOrder Url=" + CKUnionSDKInterface.getInstance()
                        .getSDKParams().getString("BuyOrderUrl"));
                // 访问订单服务器参数获取订单号
                CKHttpUtils.asyncRequestWithoutTicket(context,
                        CKUnionSDKInterface.getInstance().getSDKParams().getString("BuyOrderUrl"),
                        myloginJobject,
                        new CKHttpUtils.IRequestWithoutTicketListener() {

                            @Override
                            public void onMalformedURLException(MalformedURLException e) {
                                // 如果失败上报一个打点
                                Bundle bundle = new Bundle();
                                bundle.putString("EventType", SDK_ORDERID_FAIL);
                                bundle.putString("Extension", e.getMessage());
                                CKUnionSDKDataBreakpointPay(bundle);
                                prodialog.dismiss();
                            }

                            @Override
                            public void onIOException(IOException e) {
                                // 如果失败上报一个打点
                                Bundle bundle = new Bundle();
                                bundle.putString("EventType", SDK_ORDERID_FAIL);
                                bundle.putString("Extension", e.getMessage());
                                CKUnionSDKDataBreakpointPay(bundle);
                                prodialog.dismiss();
                            }

                            @Override
                            public void onFileNotFoundException(FileNotFoundException e) {
                                // 如果失败上报一个打点
                                Bundle bundle = new Bundle();
                                bundle.putString("EventType", SDK_ORDERID_FAIL);
                                bundle.putString("Extension", e.getMessage());
                                CKUnionSDKDataBreakpointPay(bundle);
                                prodialog.dismiss();
                            }

                            @Override
                            public void onComplete(String result) {
                                // The dialog is dismissed before parsing. A null result then ends
                                // the flow with no event and no callback to the game.
                                prodialog.dismiss();
                                SDKTools.logd(result + "..");
                                if (result != null) {
                                    try {
                                        JSONObject jsonobject = new JSONObject(result);

                                        int Code = jsonobject.getInt("code");
                                        String Message = jsonobject.getString("message");
                                        if (Code == 0) {
                                            // 获取数据成功
                                            JSONObject Content = new JSONObject(jsonobject.getString("content"));
                                            // 获取订单号成功，调整支付SDK
                                            String orderid = Content.getString("order_no");
                                            // 上报打点
                                            Bundle bundle = new Bundle();
                                            bundle.putString("EventType", SDK_ORDERID_OK);
                                            bundle.putString("Extension", orderid);
                                            CKUnionSDKDataBreakpointPay(bundle);
                                            product.setOrderId(orderid);
                                            product.setChannel_goods_id(Channel_goods_id);
                                            // The order id and channel goods id are set on the
                                            // product before handing it to the channel pay. The
                                            // channel's result returns through
                                            // CKUnionSDKPayCallBack.
                                            UnionSDKPayInterface.getInstance().UnionSDKPay(product);
                                        } else {
                                            // 如果请求失败弹窗提示失败
                                            ADMyDialog.showMessage(context, "error--code:" + Code + "\n" + Message);
                                            // 上报打点
                                            Bundle bundle = new Bundle();
                                            bundle.putString("EventType", SDK_ORDERID_FAIL);
                                            bundle.putString("Extension", Message);
                                            CKUnionSDKDataBreakpointPay(bundle);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // 上报打点
                                        Bundle bundle = new Bundle();
                                        bundle.putString("EventType", SDK_ORDERID_FAIL);
                                        bundle.putString("Extension", e.getMessage());
                                        CKUnionSDKDataBreakpointPay(bundle);
                                    }
                                }
                            }

                        }

                );

            }
        });


    }

    public void CKUnionSDKShowLoginView() {
        // Reports SDK_LOGIN_CHANNEL_OPENVIEW on every call, then opens the test login view in beta
        // mode or the channel's login. The result arrives through CKUnionSDKLoginCallBack.
        SDKTools.logd("CKUnionSDKShowLoginView");
        // 显示登录界面
        CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle4 = new Bundle();
                bundle4.putString("EventType", SDK_LOGIN_CHANNEL_OPENVIEW);
                bundle4.putString("Extension", "打开渠道登录界面");
                CKUnionSDKDataBreakpoint(bundle4);
                if (CKUnionSDKInterface.getInstance().IsBeta) {
                    Betaview.getInstance().ShowLoginView(context);
                } else {
                    UnionSDKUserInterface.getInstance().UnionSDKShowLoginView();
                }
            }
        });

    }

    public void CKUnionSDKUserAgelView() {
        // In beta mode the age check answers at once with code 1001 and "adult"; otherwise the
        // channel performs it and replies through CKUnionSDKUserAgelCallBack.
        SDKTools.logd("CKUnionSDKUserAgelView");
        CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (CKUnionSDKInterface.getInstance().IsBeta) {
                    CKUnionSDKInterface.getInstance().UnionSDKUserAgelCallBack(1001, "已成年");
                } else {
                    UnionSDKUserInterface.getInstance().UnionSDKUserAgel();
                }


            }
        });

    }

    /**
     * 登出方法
     */
    public void CKUnionSDKLogout() {
        // The beta path sends code 9 straight to the game without going through
        // CKUnionSDKLogoutCallBack, so entity and the saved user id and token stay as they were.
        CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (CKUnionSDKInterface.getInstance().IsBeta) {
                    CKUnionSDKInterface.getInstance().UnionSDKLogoutCallBack(9, "测试环境登出");
                } else {
                    UnionSDKUserInterface.getInstance().UnionSDKLogout();
                }


            }
        });

    }

    /**
     * 以二级悬浮窗的形式 显示渠道方的个人中心
     * 游戏可以在游戏主界面 悬浮一个中心按钮，
     * 点击该按钮的时候，调用本接口。
     * 以二级悬浮窗的形式 显示渠道方的个人中心
     */
    public void CKUnionSDKShowUserCenter() {
        // There is no beta branch; the channel's user center is always called.
        SDKTools.logd("CKUnionSDKShowUserCenter");
        CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UnionSDKUserInterface.getInstance().UnionSDKShowUserCenter();
            }
        });

    }

    public void CKUnionSDKShowExitgame() {
        // Beta mode shows the test exit view; otherwise the channel exit flow runs and answers
        // through CKUnionSDKExitgameCallBack.
        SDKTools.logd("CKUnionSDKShowExitgame");

        // 判断是否为测试环境
        CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (CKUnionSDKInterface.getInstance().IsBeta) {
                    Betaview.getInstance().ShowExitgameView(context);
                } else {
                    UnionSDKUserInterface.getInstance().UnionSDKShowExitgame();
                }


            }
        });

    }

    /**
     * 显示二级悬浮窗口，管理更换账号
     */
    public void CKUnionSDKShowWindowManager(final boolean isshow) {
        SDKTools.logd("CKUnionSDKShowWindowManager :" + isshow);
        CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The isshow flag is passed to the channel unchanged, on the main thread.
                UnionSDKUserInterface.getInstance().UnionSDKShowWindowManager(isshow);
            }
        });

    }

    /**
     * 是否支持更换账号
     */
    public boolean isSupportChangeWindowManager(String str) {

        // Only the exact string "2001" returns true. Putting the constant first makes a null
        // argument return false instead of throwing.
        if ("2001".equals(str))
            return true;

        return false;
    }


    /**
     * 用于给CP判断是否可以弹出退出游戏界面
     */
    public boolean CKUnionSDKIsCKExitGame() {
        SDKTools.logd("CKUnionSDKIsCKExitGame");

        // Called directly on the caller's thread, unlike the view methods, and returns the
        // channel's answer.
        return UnionSDKUserInterface.getInstance().UnionSDKIsCKExitGame();
    }

    /**
     * 获取当前渠道退出游戏界面、登录界面背景音乐是否开启，需要在退出游戏界面、登录界面开始前调用
     */
    public int CKUnionSDKIsMusic() {
        // The int comes straight from the channel interface; its meaning is defined there.
        return UnionSDKUserInterface.getInstance().UnionSDKIsMusic();
    }

    /**
     * 获取当前渠道是否显示 更多游戏
     */
    public boolean CKUnionSDKIsShowMoreGames() {
        // Queried on the caller's thread, while CKUnionSDKMoreGames below opens the view on the
        // main thread.
        return UnionSDKUserInterface.getInstance().UnionSDKIsShowMoreGames();
    }
    public void  CKUnionSDKMoreGames() {
        CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UnionSDKUserInterface.getInstance().UnionSDKMoreGames();
            }
        });
    }

    /**
     * 特殊渠道信息，符合格式前提下由服务器传递
     */
    public String CKUnionSDKExtension() {
        // Returns the channel's extension string unchanged.
        return UnionSDKUserInterface.getInstance().UnionSDKExtension();
    }

    // 渠道sdk初始化回调
    public void CKUnionSDKInitCallBack(final int code, final String message) {
        // Code 1 reports channel init success and code 2 reports failure. Other codes send no
        // event. Every code is then forwarded to the game.
        SDKTools.logd("CKUnionSDKInitCallBack code=" + code);

        if (code == 1) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("EventType", SDK_INIT_CHANNE_OK);
            bundle1.putString("Extension", "渠道sdk初始化成功");
            CKUnionSDKDataBreakpoint(bundle1);
        } else if (code == 2) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("EventType", SDK_INIT_CHANNE_FAIL);
            bundle2.putString("Extension", "渠道sdk初始化失败");
            CKUnionSDKDataBreakpoint(bundle2);
        }
        CKUnionSDKInterface.getInstance().UnionSDKInitCallBack(code, message);
    }

    // 渠道sdk登录回调
    public void CKUnionSDKLoginCallBack(final int code, final String message, final JSONObject loginjsonobject) {
        // Code 4 (channel login ok) is not forwarded directly. It triggers server authentication,
        // and the game later receives 4 with an entity or 5 on failure. Codes 5 and 6 report
        // failure or cancel and are forwarded as they are. Any other code is forwarded without an
        // event.
        SDKTools.logd("CKUnionSDKLoginCallBack code=" + code);


        if (code == 4) {
            Bundle bundle4 = new Bundle();
            bundle4.putString("EventType", SDK_LOGIN_CHANNEL_OK);
            bundle4.putString("Extension", "渠道sdk登录成功");
            CKUnionSDKDataBreakpoint(bundle4);
            // 进入下一步，请求统一服务器认证。
        } else if (code == 5) {
            if (message == null || message.equals("")) {
                // 上报打点
                Bundle bundle4 = new Bundle();
                bundle4.putString("EventType", SDK_LOGIN_CHANNEL_FAIL);
                bundle4.putString("Extension", "渠道sdk登录失败");
                CKUnionSDKDataBreakpoint(bundle4);
            } else {
                // 上报打点
                Bundle bundle = new Bundle();
                bundle.putString("EventType", SDK_LOGIN_CHANNEL_FAIL);
                bundle.putString("Extension", message);
                CKUnionSDKDataBreakpoint(bundle);
            }
        } else if (code == 6) {
            Bundle bundle4 = new Bundle();
            bundle4.putString("EventType", SDK_LOGIN_CHANNEL_CANCEL);
            bundle4.putString("Extension", "渠道sdk登录取消");
            CKUnionSDKDataBreakpoint(bundle4);
        }

        if (code == 4) {

            // loginjsonobject is required when code is 4, because it is logged and posted as the
            // body of the authentication request.
            SDKTools.logd("LoginAuthenticationUrl   Url=" + CKUnionSDKInterface.getInstance()
                    .getSDKParams().getString("LoginAuthenticationUrl") + "\nParams="
                    + loginjsonobject.toString());
            // 自己的服务器访问登陆
            CKHttpUtils.asyncRequestWithoutTicket(context,
                    CKUnionSDKInterface.getInstance().getSDKParams().getString("LoginAuthenticationUrl"),
                    loginjsonobject,
                    new CKHttpUtils.IRequestWithoutTicketListener() {

                        @Override
                        public void onMalformedURLException(MalformedURLException e) {
                            // 如果失败上报一个打点
                            Bundle bundle = new Bundle();
                            bundle.putString("EventType", SDK_LOGIN_CK_FAIL);
                            bundle.putString("Extension", e.getMessage());
                            CKUnionSDKDataBreakpoint(bundle);
                            // Every transport failure reaches the game as code 5 with a network
                            // message and no entity.
                            CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "认证失败,请检查网路", null);
                        }

                        @Override
                        public void onIOException(IOException e) {
                            // 如果失败上报一个打点
                            Bundle bundle = new Bundle();
                            bundle.putString("EventType", SDK_LOGIN_CK_FAIL);
                            bundle.putString("Extension", e.getMessage());
                            CKUnionSDKDataBreakpoint(bundle);
                            CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "认证失败,请检查网路", null);
                        }

                        @Override
                        public void onFileNotFoundException(FileNotFoundException e) {
                            // 如果失败上报一个打点
                            Bundle bundle = new Bundle();
                            bundle.putString("EventType", SDK_LOGIN_CK_FAIL);
                            bundle.putString("Extension", e.getMessage());
                            CKUnionSDKDataBreakpoint(bundle);
                            CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "认证失败,请检查网路", null);
                        }

                        @Override
                        public void onComplete(String result) {
                            // 将数据解析并写入实体类返回
                            if (result != null) {
                                try {
                                    JSONObject jsonobject = new JSONObject(result);

                                    int Code = jsonobject.getInt("code");
                                    String Message = jsonobject.getString("message");
                                    if (Code == 0) {
                                        // 获取数据成功
                                        String Content = jsonobject.getString("content");
                                        JSONObject contentobject = new JSONObject(Content);
                                        entity = new CKEntity();
                                        entity.setUser_id(contentobject.getString("user_id"));
                                        CKSDKUtils.putString(context, "user_id", contentobject.getString("user_id"));
                                        // A missing is_register rejects the login with code 5,
                                        // although entity has already been replaced and user_id
                                        // saved.
                                        if (!contentobject.isNull("is_register")) {

                                            int is_register = contentobject.getInt("is_register");
                                            entity.setAccount_token(contentobject.getString("token"));
                                            CKSDKUtils.putString(context, "token", contentobject.getString("token"));
                                            if (!contentobject.isNull("channel_id")) {
                                                entity.setChannelid(contentobject.getString("channel_id"));
                                            } else {
                                                // Without channel_id in the reply, the current
                                                // channel from the SDK config is used.
                                                entity.setChannelid(CKUnionSDKInterface.getInstance().getCurrChannel());
                                            }
                                            entity.setGameid(CKUnionSDKInterface.getInstance().getGameID());

                                            // An empty user_id from the server rejects the login
                                            // with code 5. The login time is only recorded for a
                                            // non-empty id.
                                            if (!entity.getUser_id().isEmpty()) {
                                                infoEntity.setLogin_time(SDKTools.GetTime(context));
                                                // is_register 1 sends both SDK_LOGIN_CK_OK and
                                                // SDK_REGISTER_CK_OK. Any other value sends only the
                                                // login event. Both bundles carry userid and
                                                // is_register.
                                                if (is_register == 1) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("EventType", SDK_LOGIN_CK_OK);
                                                    bundle.putString("Extension", "统一sdk登录成功");
                                                    bundle.putString("userid", entity.getUser_id());
                                                    bundle.putInt("is_register",is_register);
                                                    CKUnionSDKDataBreakpoint(bundle);

                                                    Bundle bundle2 = new Bundle();
                                                    bundle2.putString("EventType", SDK_REGISTER_CK_OK);
                                                    bundle2.putString("Extension", "统一sdk注册成功");
                                                    bundle2.putString("userid", entity.getUser_id());
                                                    bundle2.putInt("is_register",is_register);
                                                    CKUnionSDKDataBreakpoint(bundle2);
                                                } else {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("EventType", SDK_LOGIN_CK_OK);
                                                    bundle.putString("Extension", "统一sdk登录成功");
                                                    bundle.putString("userid", entity.getUser_id());
                                                    bundle.putInt("is_register",is_register);
                                                    CKUnionSDKDataBreakpoint(bundle);
                                                }
                                                // 调用接口给登陆信息
                                                CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(4, "登陆认证成功", entity);
                                            } else {
                                                // 上报打点
                                                Bundle bundle = new Bundle();
                                                bundle.putString("EventType", SDK_LOGIN_CK_FAIL);
                                                bundle.putString("Extension", Message);
                                                CKUnionSDKDataBreakpoint(bundle);
                                                CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "登陆认证失败UID为空", null);
                                            }
                                        } else {
                                            // 上报打点
                                            Bundle bundle = new Bundle();
                                            bundle.putString("EventType", SDK_LOGIN_CK_FAIL);
                                            bundle.putString("Extension", "is_register为空");
                                            CKUnionSDKDataBreakpoint(bundle);
                                            CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "登陆认证失败", null);
                                        }
                                    } else {
                                        // 如果请求失败弹窗提示失败
                                        ADMyDialog.showMessage(context, "error--code:" + Code + "\n" + Message);
                                        CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, Message, null);
                                        // 上报打点
                                        Bundle bundle = new Bundle();
                                        bundle.putString("EventType", SDK_LOGIN_CK_FAIL);
                                        bundle.putString("Extension", Message);
                                        CKUnionSDKDataBreakpoint(bundle);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // 上报打点
                                    Bundle bundle = new Bundle();
                                    bundle.putString("EventType", SDK_LOGIN_CK_FAIL);
                                    bundle.putString("Extension", e.getMessage());
                                    CKUnionSDKDataBreakpoint(bundle);
                                    CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "登陆认证失败", null);
                                }
                            } else {
                                // 上报打点
                                Bundle bundle = new Bundle();
                                // A null result only sends an event; the game receives no login
                                // callback in this case.
                                bundle.putString("EventType", SDK_LOGIN_CK_FAIL);
                                bundle.putString("Extension", "Login Message Null");
                                CKUnionSDKDataBreakpoint(bundle);
                            }
                        }

                    }

            );

        } else {
            // 调用渠登录回调
            CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(code, message, null);

        }
    }

    // 渠道支付回调
    public void CKUnionSDKPayCallBack(final int code, final String message) {
        // Forwards the channel's pay result unchanged; nothing here records the outcome as an
        // event.
        SDKTools.logd("CKUnionSDKPayCallBack code=" + code);

        CKUnionSDKInterface.getInstance().UnionSDKPayCallBack(code, message);
    }

    // 渠道认证回调
    public void CKUnionSDKUserAgelCallBack(final int code, final String message) {
        SDKTools.logd("CKUnionSDKUserAgelCallBack code=" + code);
        // Forwards the channel's age-check result unchanged.
        CKUnionSDKInterface.getInstance().UnionSDKUserAgelCallBack(code, message);
    }

    // 渠道登出回调
    public void CKUnionSDKLogoutCallBack(final int code, final String message) {
        SDKTools.logd("CKUnionSDKLogoutCallBack code=" + code);
        // Clears the user id and token in the entity and in preferences before forwarding. The
        // entity object stays non-null, so pay's login check still passes afterward.
        if (entity != null) {
            entity.setUser_id("");
            entity.setAccount_token("");
            CKSDKUtils.uitlsremove(context, "user_id");
            CKSDKUtils.uitlsremove(context, "token");
        }
        CKUnionSDKInterface.getInstance().UnionSDKLogoutCallBack(code, message);

    }

    // 渠道退出游戏回调
    public void CKUnionSDKExitgameCallBack(final int code, final String message) {
        // Forwards the channel's exit result unchanged.
        SDKTools.logd("CKUnionSDKExitgameCallBack code=" + code);
        CKUnionSDKInterface.getInstance().UnionSDKExitgameCallBack(code, message);
    }

    // 游戏数据打点
    public void CKUnionSDKGameDataBreakpoint(Activity CK_activity, Bundle bundle) {
        // Replaces the stored context. Every later dialog, preference read and request uses this
        // activity.
        this.context = CK_activity;
        CKUnionSDKDataBreakpoint(bundle);

    }


    /**
     * 数据打点
     */
    public void CKUnionSDKDataBreakpoint(Bundle bundle) {
        // Hands each event to the event listener once event_params has loaded. When the
        // IsDataBreakpoint flag is "1", it posts device and session data for the event. Posts are
        // deduplicated per EventType through preferences: the last Extension is stored under the
        // EventType key, and an event is posted only when nothing is stored or the new Extension
        // differs. For example, "ok" then "ok" posts once, and a later "fail" posts again and
        // replaces the stored value.
        if (event_params != null && event_params.length() > 0) {
            CKUnionEventInterface.getInstance().UnionSDKEventCallBack(event_params, bundle);
        }
        Log.i(TAG, "EventType:" + bundle.getString("EventType") + "\nExtension:" + bundle.getString("Extension"));
        // Any value other than "1" skips the analytics post but still calls the event listener,
        // which already ran above.
        if (CKUnionSDKInterface.getInstance().IsDataBreakpoint().equals("1")) {
            // 如果已有记录，对比上一次的值

            if (!(TextUtils.isEmpty(CKSDKUtils.getString(context, bundle.getString("EventType"))))) {
                // 如果相等不执行，不相等就执行。
                if (!(CKSDKUtils.getString(context, bundle.getString("EventType"))).equals(bundle.getString("Extension"))) {
                    Log.i(TAG, CKUnionSDKInterface.getInstance().IsDataBreakpoint());
                    Log.i(TAG, "EventType:" + bundle.getString("EventType"));
                    Log.i(TAG, "Extension:" + bundle.getString("Extension"));
                    // The value is stored before the request is sent, so a failed post is not sent
                    // again the next time the same Extension appears.
                    CKSDKUtils.putString(context, bundle.getString("EventType"), bundle.getString("Extension"));
                    // "?deviceid_type=" plus the result of SDKTools.isEmulator is appended to the
                    // configured base URL on each post.
                    DataBreakpointUrl = CKUnionSDKInterface.getInstance().getSDKParams().getString("DataBreakpointUrl") + "?deviceid_type=" + SDKTools.isEmulator();
                    JSONObject Params = new JSONObject();

                    String UID = "";
                    // The uid is sent only when entity exists: its user id first, then the saved
                    // preference, and otherwise empty.
                    if (entity != null) {
                        if (!(TextUtils.isEmpty(entity.getUser_id()))) {
                            UID = entity.getUser_id();
                        } else if (!TextUtils.isEmpty(CKSDKUtils.getString(context, "user_id"))) {
                            UID = CKSDKUtils.getString(context, "user_id");
                        }
                    }
                    try {
                        Params.put("EventType", bundle.getString("EventType"));
                        Params.put("extension", bundle.getString("Extension"));
                        // EventNumber and EventTime are read from preferences; this class never
                        // writes them.
                        Params.put("EventNumber", CKSDKUtils.getInt(context, "EventNumber"));
                        Params.put("EventTime", CKSDKUtils.getString(context, "EventTime"));
                        // TDOA is the send time in epoch milliseconds, as a string.
                        Params.put("TDOA", String.valueOf(System.currentTimeMillis()));
                        Params.put("BreakpointSession", BreakpointSession);
                        Params.put("androidId", SDKTools.GetAndroidId(context));
                        Params.put("Macaddress", SDKTools.getMacAddress(context));
                        Params.put("DeviceManufacturer", SDKTools.getPhoneManufacturer());
                        Params.put("DeviceType", SDKTools.getDeviceType());
                        Params.put("DeviceRelease", SDKTools.getDeviceRelease());
                        Params.put("DeviceOS", "android");
                        Params.put("ip", SDKTools.getIpAddress(context));
                        Params.put("NetType", SDKTools.getNetType(context));
                        Params.put("Display", SDKTools.getdisplay(context));
                        Params.put("AvailMemory", SDKTools.AvailMemory(context));
                        Params.put("SDCardMemory", SDKTools.getSDCardMemory());
                        Params.put("cpsid", CKUnionSDKInterface.getInstance().GetCPSID());
                        Params.put("sdkversion", SDKVERSION);
                        Params.put("uid", UID);
                        Params.put("gameversion", infoEntity.getGame_version());
                        Params.put("gameid", CKUnionSDKInterface.getInstance().getGameID());
                        Params.put("channelid", CKUnionSDKInterface.getInstance().getCurrChannel());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                    SDKTools.logd("DataBreakpointUrl   Url=" + DataBreakpointUrl + "\nParams="
                            + Params.toString() + "\nDeviceId="
                            + CKUnionSDKInterface.getInstance().getDeviceId(context));

                    // 上报打点
                    CKHttpUtils.asyncRequestWithoutTicket(context, DataBreakpointUrl, Params,
                            new CKHttpUtils.IRequestWithoutTicketListener() {

                                // Failures are ignored and there is no retry.
                                @Override
                                public void onMalformedURLException(
                                        MalformedURLException e) {
                                }

                                @Override
                                public void onIOException(IOException e) {
                                }

                                @Override
                                public void onFileNotFoundException(
                                        FileNotFoundException e) {
                                }

                                @Override
                                public void onComplete(String result) {
                                    // The reply is parsed only for its code, which is then
                                    // discarded; only the logging has an effect.
                                    SDKTools.logd("DataBreakpointUrl:" + result);
                                    if (result != null) {
                                        try {
                                            new JSONObject(result).getInt("code");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            }

                    );
                } else {
                    SDKTools.logd("DataBreakpoint未执行");
                    SDKTools.logd("打点不上报");
                }
            } else {
                // No stored value for this EventType means it has never been posted, so it is
                // stored and posted unconditionally.
                Log.i(TAG, CKUnionSDKInterface.getInstance().IsDataBreakpoint());
                Log.i(TAG, "EventType:" + bundle.getString("EventType"));
                Log.i(TAG, "Extension:" + bundle.getString("Extension"));
                CKSDKUtils.putString(context, bundle.getString("EventType"), bundle.getString("Extension"));

                DataBreakpointUrl = CKUnionSDKInterface.getInstance().getSDKParams().getString("DataBreakpointUrl") + "?deviceid_type=" + SDKTools.isEmulator();
                JSONObject Params = new JSONObject();

                String UID = "";
                if (entity != null) {
                    if (!(TextUtils.isEmpty(entity.getUser_id()))) {
                        UID = entity.getUser_id();
                    } else if (!TextUtils.isEmpty(CKSDKUtils.getString(context, "user_id"))) {
                        UID = CKSDKUtils.getString(context, "user_id");
                    }
                }
                try {
                    Params.put("EventType", bundle.getString("EventType"));
                    Params.put("extension", bundle.getString("Extension"));
                    Params.put("EventNumber", CKSDKUtils.getInt(context, "EventNumber"));
                    Params.put("EventTime", CKSDKUtils.getString(context, "EventTime"));
                    Params.put("TDOA", String.valueOf(System.currentTimeMillis()));
                    Params.put("BreakpointSession", BreakpointSession);
                    Params.put("androidId", SDKTools.GetAndroidId(context));
                    Params.put("Macaddress", SDKTools.getMacAddress(context));
                    Params.put("DeviceManufacturer", SDKTools.getPhoneManufacturer());
                    Params.put("DeviceType", SDKTools.getDeviceType());
                    Params.put("DeviceRelease", SDKTools.getDeviceRelease());
                    Params.put("DeviceOS", "android");
                    Params.put("ip", SDKTools.getIpAddress(context));
                    Params.put("NetType", SDKTools.getNetType(context));
                    Params.put("Display", SDKTools.getdisplay(context));
                    Params.put("AvailMemory", SDKTools.AvailMemory(context));
                    Params.put("SDCardMemory", SDKTools.getSDCardMemory());
                    Params.put("cpsid", CKUnionSDKInterface.getInstance().GetCPSID());
                    Params.put("sdkversion", SDKVERSION);
                    Params.put("uid", UID);
                    Params.put("gameversion", infoEntity.getGame_version());
                    Params.put("gameid", CKUnionSDKInterface.getInstance().getGameID());
                    Params.put("channelid", CKUnionSDKInterface.getInstance().getCurrChannel());
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }


                SDKTools.logd("DataBreakpointUrl   Url=" + DataBreakpointUrl + "\nParams="
                        + Params.toString() + "\nDeviceId="
                        + CKUnionSDKInterface.getInstance().getDeviceId(context));

                // 上报打点
                CKHttpUtils.asyncRequestWithoutTicket(context, DataBreakpointUrl, Params,
                        new CKHttpUtils.IRequestWithoutTicketListener() {

                            @Override
                            public void onMalformedURLException(
                                    MalformedURLException e) {
                            }

                            @Override
                            public void onIOException(IOException e) {
                            }

                            @Override
                            public void onFileNotFoundException(
                                    FileNotFoundException e) {
                            }

                            @Override
                            public void onComplete(String result) {
                                SDKTools.logd("DataBreakpointUrl:" + result);
                                if (result != null) {
                                    try {
                                        new JSONObject(result).getInt("code");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }

                );
            }
        } else {
            SDKTools.logd("当前测试版,打点不上报");
            return;
        }
    }

    /**
     * 支付数据打点
     */
    public void CKUnionSDKDataBreakpointPay(Bundle bundle) {
        // Posts every pay event with no preference-based duplicate check, so repeated SDK_PAYMAKE
        // or order events are all sent. The body has the same fields as CKUnionSDKDataBreakpoint
        // minus EventNumber and EventTime.
        if (event_params != null && event_params.length() > 0) {
            CKUnionEventInterface.getInstance().UnionSDKEventCallBack(event_params, bundle);
        }
        if (CKUnionSDKInterface.getInstance().IsDataBreakpoint().equals("1")) {
            Log.i(TAG, CKUnionSDKInterface.getInstance().IsDataBreakpoint());
            Log.i(TAG, bundle.getString("EventType"));
            DataBreakpointUrl = CKUnionSDKInterface.getInstance().getSDKParams().getString("DataBreakpointUrl") + "?deviceid_type=" + SDKTools.isEmulator();
            JSONObject Params = new JSONObject();

            String UID = "";
            if (entity != null) {
                if (!(TextUtils.isEmpty(entity.getUser_id()))) {
                    UID = entity.getUser_id();
                } else if (!TextUtils.isEmpty(CKSDKUtils.getString(context, "user_id"))) {
                    UID = CKSDKUtils.getString(context, "user_id");
                }
            }
            try {
                Params.put("EventType", bundle.getString("EventType"));
                Params.put("extension", bundle.getString("Extension"));
                Params.put("TDOA", String.valueOf(System.currentTimeMillis()));
                Params.put("BreakpointSession", BreakpointSession);
                Params.put("androidId", SDKTools.GetAndroidId(context));
                Params.put("Macaddress", SDKTools.getMacAddress(context));
                Params.put("DeviceManufacturer", SDKTools.getPhoneManufacturer());
                Params.put("DeviceType", SDKTools.getDeviceType());
                Params.put("DeviceRelease", SDKTools.getDeviceRelease());
                Params.put("DeviceOS", "android");
                Params.put("ip", SDKTools.getIpAddress(context));
                Params.put("NetType", SDKTools.getNetType(context));
                Params.put("Display", SDKTools.getdisplay(context));
                Params.put("AvailMemory", SDKTools.AvailMemory(context));
                Params.put("SDCardMemory", SDKTools.getSDCardMemory());
                Params.put("cpsid", CKUnionSDKInterface.getInstance().GetCPSID());
                Params.put("sdkversion", SDKVERSION);
                Params.put("uid", UID);
                Params.put("gameversion", infoEntity.getGame_version());
                Params.put("gameid", CKUnionSDKInterface.getInstance().getGameID());
                Params.put("channelid", CKUnionSDKInterface.getInstance().getCurrChannel());
            } catch (JSONException e2) {
                e2.printStackTrace();
            }


            SDKTools.logd("DataBreakpointUrl   Url=" + DataBreakpointUrl + "\nParams="
                    + Params.toString() + "\nDeviceId="
                    + CKUnionSDKInterface.getInstance().getDeviceId(context));

            // 上报打点
            CKHttpUtils.asyncRequestWithoutTicket(context, DataBreakpointUrl, Params,
                    new CKHttpUtils.IRequestWithoutTicketListener() {

                        @Override
                        public void onMalformedURLException(
                                MalformedURLException e) {
                        }

                        @Override
                        public void onIOException(IOException e) {
                        }

                        @Override
                        public void onFileNotFoundException(
                                FileNotFoundException e) {
                        }

                        @Override
                        public void onComplete(String result) {
                            // Only the reply is logged; its code is parsed and discarded.
                            SDKTools.logd(result);
                            if (result != null) {
                                try {
                                    new JSONObject(result).getInt("code");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

            );

        } else {

            SDKTools.logd("DataBreakpoint未执行");
            SDKTools.logd("打点不上报");
        }

    }


    /**
     * Callback interface with a code and a result string; the static PermissionUtilsListenter
     * field is of this type.
     */
    public interface IPermissionUtilsListener {
        void onComplete(int code, String result);
    }


    /**
     * MAC地址
     *
     * @param activity 上下文
     * @return MAC地址
     */

    public String CKUnionSDKDGetMacAddress(Activity activity) {

        // Same value that initInfoEntity and every analytics post collect.
        return SDKTools.getMacAddress(activity);

    }

    /**
     * 子渠道id
     *
     * @param activity 上下文
     * @return cpsid
     */
    public String CKUnionSDKDGetSubChannelId(Activity activity) {
        SDKTools.logd("SubChannelId=" + CKUnionSDKInterface.getInstance().GetCPSID());

        // Returns the same cpsid as CKUnionSDKGetCPSID; the activity argument is not used.
        return  CKUnionSDKInterface.getInstance().GetCPSID();
    }


    public void CKUnionRunToast(String Toast){
        // Shows the text through SDKTools using the stored context, so CKUnionSDKInit must have
        // run first.
        SDKTools.runOnUIToast(context, Toast);
    }


}
