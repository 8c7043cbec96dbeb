/*
 * Front end of an ad SDK. It lets a game register listeners, start ad initialisation, and ask a
 * backend which splash or reward ad to show before handing the ad over to CKSDKAdsInterface. The
 * shared CKAdsSDKInterface singleton holds the beta flag, ad type, game id and channel, and every
 * result leaves through its callbacks with a numeric code. CKSDKAdsInit should run first, because
 * it stores the Activity that the splash, reward and report paths all use. Each outcome is also
 * reported once per event type by CKUnionSDKDataBreakpoint, and a static helper gives a file's MD5
 * as lowercase hex.
 */
package com.lordelor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import com.ck.sdk.betaview.Betaview;
import com.lordelor.Interface.CKSDKADInitListener;
import com.lordelor.Interface.CKSDKADRewardListener;
import com.lordelor.Interface.CKSDKADSplshListener;
import com.lordelor.utils.ADHttpUtils;
import com.lordelor.utils.ADMyDialog;
import com.lordelor.utils.ADUtils;
import com.lordelor.utils.CKSDKUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Public entry point that games call. It keeps only the current Activity and leaves every other
 * setting and listener to the CKAdsSDKInterface singleton.
 */
public class CKAdsSDK {
    /**
     * Set by CKSDKAdsInit and swapped for the caller's Activity once it is finishing. The splash,
     * reward and report paths use it as the context for requests, dialogs, stored flags and device
     * data.
     */
    private Activity activity;
    /**
     * Created lazily by getInstance on its first call, so every caller shares the one object and
     * its stored Activity.
     */
    private static CKAdsSDK instance;
    /**
     * Event type names sent as EventType in reports. Some values differ from their field names:
     * ADSDK_REWARD_FAIL sends "ADSDK_REWARD_ADID_FAIL". The value is also the key of the once-only
     * flag in CKUnionSDKDataBreakpoint.
     */
    public static String ADSDK_INIT_CREATE = "ADSDK_INIT_CREATE";
    public static String ADSDK_INIT_CHANNE_OK = "ADSDK_INIT_CHANNE_OK";
    public static String ADSDK_INIT_CHANNE_FAIL = "ADSDK_INIT_CHANNE_FAIL";
    public static String ADSDK_INIT_CK_OK = "ADSDK_INIT_CK_OK";
    public static String ADSDK_INIT_CK_FAIL = "ADSDK_INIT_CK_FAIL";
    public static String ADSDK_REWARD_FAIL = "ADSDK_REWARD_ADID_FAIL";
    public static String ADSDK_REWARD_OK= "ADSDK_REWARD_ADID_OK";
    public static String ADSDK_REWARD_CHANNE_OK= "ADSDK_REWARD_CHANNE_OK";
    public static String ADSDK_REWARD_CHANNE_FAIL= "ADSDK_REWARD_CHANNE_FAIL";
    public static String ADSDK_SPLSH__FAIL = "ADSDK_SPLSH_ADID_FAIL";
    public static String ADSDK_SPLSH_OK= "ADSDK_SPLSH_ADID_OK";

    /**
     * The first call builds the object and later calls return the same one; nothing ever resets
     * it.
     */
    public static CKAdsSDK getInstance() {
        if (instance == null) {
            instance = new CKAdsSDK();
        }
        return instance;
    }
    /**
     * Passes the listener straight on to CKAdsSDKInterface; this class keeps no copy.
     */
    public void CKADSActivityCallback(IActivityListener callback){
        CKAdsSDKInterface.getInstance().setActivityCallback(callback);
    }

    /**   init interface    **/
    public void LORDELORInitListener(CKSDKADInitListener splashplatformListener){
        // Each of these registration methods only forwards its listener to CKAdsSDKInterface,
        // which later answers the init, splash and reward calls.
        CKAdsSDKInterface.getInstance().setADSDKInitListener(splashplatformListener);
    };
    public void LORDELORSplshListener(CKSDKADSplshListener splashplatformListener){
        CKAdsSDKInterface.getInstance().setSDKSplshListener(splashplatformListener);
    };
    public void LORDELORRewardListener(CKSDKADRewardListener rewardplatformListener){
        CKAdsSDKInterface.getInstance().setSDKRewardListener(rewardplatformListener);
    };
    /**   init interface   **/
    public Activity getContext() {
        // Returns null until CKSDKAdsInit has run.
        return this.activity;
    }

    public void CKSDKAdsInit(final Activity activity) {

        // Stored before any posting, so later splash and reward calls have an Activity even if the
        // posted work has not run yet.
        this.activity = activity;
        Log.i("CKSDK","CKSDKAdsInit");

        // The checks and the init run on the main thread through CKAdsSDKInterface, so the result
        // callback comes later and never during this call.
        CKAdsSDKInterface.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // In beta mode the init callback gets code 2101 at once, and no report or real
                // init takes place.
                if(CKAdsSDKInterface.getInstance().IsBeta ){//是否是beta版本
                    CKAdsSDKInterface.getInstance().CKSDKADInitCallBack(2101, "");
                    return;
                }
                // An empty ad type means ads are off. The listener gets code 1001 and
                // CKSDKAdsInterface.init is never called.
                if (CKAdsSDKInterface.getInstance().getCKADtype().equals(""))  {
                    //没有启动广告
                    Log.i("CKSDK","CKSDK_ADS_NOAD");
                    CKAdsSDKInterface.getInstance().CKSDKADInitCallBack(1001, "当前无广告");
                } else {

                    // The init-create event is reported before the real init, and like every event
                    // it is sent only once, because the report keeps a stored flag per event type.
                    Log.i("CKSDK","CKSDK_INIT_CREATE");
                    Bundle InitCreate = new Bundle();
                    InitCreate.putString("EventType", "ADSDK_INIT_CREATE");
                    InitCreate.putString("Extension", "");
                    CKUnionSDKDataBreakpoint(InitCreate);

                    // Hands the actual ad SDK setup to CKSDKAdsInterface; its result reaches the
                    // listener from there.
                    CKSDKAdsInterface.getInstance().init();
                }
            }
        });
    }
    /**
     * Asks the backend for splash settings and then shows the splash through CKSDKAdsInterface.
     * Every failure answers the splash callback with code 2301.
     */
    public void CKSDKAdsCKSplsh(final Activity context,final ADModel model) {

        // Uses the stored Activity, so CKSDKAdsInit must have run first. The stored Activity is
        // replaced by context only when it is finishing, so a live earlier Activity stays in use
        // for the request and config lookup.
        if(activity.isFinishing() == true){
            this.activity = context;
        }

        CKAdsSDKInterface.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Three guards in turn, for ad type, game id and channel. An empty value in any of
                // them answers 2301 without a network call.
                if (CKAdsSDKInterface.getInstance().getCKADtype().equals( "") ) {
                    //android没有启动广告
                    CKAdsSDKInterface.getInstance().CKSDKAdsSplshCallBack(2301, "当前无广告");
                } else {
                    if(CKAdsSDKInterface.getInstance().getGameID().equals("")){
                        CKAdsSDKInterface.getInstance().CKSDKAdsSplshCallBack(2301, "当前无广告");
                    }else{
                        if(CKAdsSDKInterface.getInstance().getCKAdchannel().equals("") ){
                            CKAdsSDKInterface.getInstance().CKSDKAdsSplshCallBack(2301, "当前无广告");
                        }else{
                            // Type "0" marks a splash request, and the reward path sends "1". A
                            // failing put is swallowed, so the request still goes out with the
                            // keys added so far.
                            JSONObject jo = new JSONObject();
                            try {
                                jo.put("gameid", CKAdsSDKInterface.getInstance().getGameID());
                                jo.put("channelid", CKAdsSDKInterface.getInstance().getCKAdchannel());
                                jo.put("positionid", model.getAdid());
                                jo.put("type", "0");
                            } catch (Exception e) {
                            }

                            // The logged URL is built from CKGameAdsUrl, while the request below
                            // goes to CKDomaingurl, so the log line can differ from the real
                            // target.
                            ADUtils.logd("BuyOrder Url="+CKAdsSDKInterface.getInstance().getSDKParams().getString("CKGameAdsUrl") + "/api/ad/show" + "\n" + "Params=" + jo.toString());
                            // Each of the three exception callbacks reports ADSDK_SPLSH__FAIL with
                            // the exception message and answers 2301 with an empty message.
                            ADHttpUtils.asyncRequestWithoutTicket(activity, CKAdsSDKInterface.getInstance().getSDKParams().getString("CKDomaingurl")+"/api/ad/show", jo, new ADHttpUtils.IRequestWithoutTicketListener() {
                                @Override
                                public void onMalformedURLException(MalformedURLException e) {
                                    // The Extension field carries the exception text into the
                                    // report payload.
                                    Bundle routofsight = new Bundle();
                                    routofsight.putString("EventType", ADSDK_SPLSH__FAIL);
                                    routofsight.putString("Extension", e.getMessage());
                                    CKUnionSDKDataBreakpoint(routofsight);
                                    CKAdsSDKInterface.getInstance().CKSDKAdsSplshCallBack(2301, "");
                                }

                                @Override
                                public void onIOException(IOException e) {
                                    Bundle routofsight = new Bundle();
                                    routofsight.putString("EventType", ADSDK_SPLSH__FAIL);
                                    routofsight.putString("Extension", e.getMessage());
                                    CKUnionSDKDataBreakpoint(routofsight);
                                    CKAdsSDKInterface.getInstance().CKSDKAdsSplshCallBack(2301, "");
                                }

                                @Override
                                public void onFileNotFoundException(FileNotFoundException e) {
                                    Bundle routofsight = new Bundle();
                                    routofsight.putString("EventType", ADSDK_SPLSH__FAIL);
                                    routofsight.putString("Extension", e.getMessage());
                                    CKUnionSDKDataBreakpoint(routofsight);
                                    CKAdsSDKInterface.getInstance().CKSDKAdsSplshCallBack(2301, "");
                                }

                                @Override
                                public void onComplete(final String resp) {
                                    ADUtils.logd("CKSDKAdsCKSplsh:"+ resp + "..");
                                    // A null response skips parsing and goes straight to the 2301
                                    // answer in the else branch.
                                    if(resp != null){
                                        // Parsing and the hand-off run on the caller's UI thread,
                                        // since CKSDKAdsInterface receives the same context to
                                        // show the splash.
                                        context.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    JSONObject jObj = new JSONObject(resp);
                                                    // Only code 0 is success. Any other code reports the
                                                    // server's message and answers 2301, and a parse
                                                    // error or missing key lands in the catch and does
                                                    // the same.
                                                    if (jObj.getInt("code") == 0) {
                                                        ADUtils.logd("CKSDKAdsCKSplsh:"+ "11111..");
                                                        // "content" holds JSON as a string, so it is parsed
                                                        // a second time rather than read as a nested object.
                                                        JSONObject com=new JSONObject(jObj.getString("content"));
                                                        // org.json's getString throws when "channel" is
                                                        // absent, which leads to the catch. An empty string
                                                        // falls back to the configured channel: content
                                                        // {"channel":"","adid":"7"} keeps the SDK channel
                                                        // and uses ad id 7.
                                                        if(com.getString("channel") == null || com.getString("channel").isEmpty()){//后台未设置广告渠道
                                                            model.setChannel(CKAdsSDKInterface.getInstance().getCKAdchannel());
                                                        }else {
                                                            model.setChannel(com.getString("channel"));
                                                        }

                                                        // An empty adid falls back to the splsh_id entry of
                                                        // ckgame_config.properties in assets.
                                                        if(com.getString("adid") == null || com.getString("adid").isEmpty()){//后台未设置广告id
                                                            model.setAdid(ADUtils.getAssetPropConfig(activity, "ckgame_config.properties").get("splsh_id"));
                                                        }else {
                                                            model.setAdid(com.getString("adid"));
                                                        }

                                                        Bundle initok = new Bundle();
                                                        initok.putString("EventType", ADSDK_SPLSH_OK);
                                                        initok.putString("Extension", "");
                                                        CKUnionSDKDataBreakpoint(initok);
                                                        // The success report is sent before the hand-off.
                                                        // From here CKSDKAdsInterface owns showing the
                                                        // splash and its callbacks.
                                                        CKSDKAdsInterface.getInstance().CKSDKAdsCKSplsh(context, model);
                                                    } else {
                                                        ADUtils.logd("CKSDKAdsCKSplsh:"+ "2222..");
                                                        Bundle routofsight = new Bundle();
                                                        routofsight.putString("EventType", ADSDK_SPLSH__FAIL);
                                                        routofsight.putString("Extension", jObj.getString("message") );
                                                        CKUnionSDKDataBreakpoint(routofsight);
                                                        CKAdsSDKInterface.getInstance().CKSDKAdsSplshCallBack(2301, "");
                                                    }

                                                } catch (Exception e) {
                                                    ADUtils.logd("CKSDKAdsCKSplsh:"+ "3333.."+e.toString());
                                                    Bundle routofsight = new Bundle();
                                                    routofsight.putString("EventType", ADSDK_SPLSH__FAIL);
                                                    routofsight.putString("Extension", e.getMessage());
                                                    CKUnionSDKDataBreakpoint(routofsight);
                                                    CKAdsSDKInterface.getInstance().CKSDKAdsSplshCallBack(2301, "");
                                                }
                                            }
                                        });
                                    }else{
                                        // Failure when the request returned no body; nothing is
                                        // reported, only the 2301 callback.
                                        ADUtils.logd("CKSDKAdsCKSplsh:"+ "444444..");
                                        CKAdsSDKInterface.getInstance().CKSDKAdsSplshCallBack(2301, "");
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks the backend for reward ad settings with a progress dialog shown, then starts the reward
     * ad. Failures answer the reward callback with code 2203.
     */
    public void CKSDKAdsCKReward(final Activity context,final  ADModel model) {
        // Reads the stored Activity at once, so a call before CKSDKAdsInit has nothing to read. As
        // with the splash path, the stored Activity is replaced only when it is finishing.
        if(this.activity.isFinishing() == true){
            this.activity = context;
        }

        // This check runs on the calling thread and before the main-thread post. In beta mode the
        // beta view is shown on context and no reward callback is sent.
        if(CKAdsSDKInterface.getInstance().IsBeta ){ //是否是beta版本 是的话启动光栅层
            Betaview betaview = Betaview.getInstance();
            betaview.ShowInitView(context);
            return;
        }

        // The same three empty-value guards as the splash path, each answering 2203 without a
        // request.
        CKAdsSDKInterface.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (CKAdsSDKInterface.getInstance().getCKADtype().equals( "") ) {
                    //android没有启动广告
                    CKAdsSDKInterface.getInstance().CKSDKAdsRewardCallBack(2203, "广告展示失败");
                } else {
                    if(CKAdsSDKInterface.getInstance().getGameID().equals("")){
                        CKAdsSDKInterface.getInstance().CKSDKAdsRewardCallBack(2203, "广告展示失败");
                    }else{
                        if(CKAdsSDKInterface.getInstance().getCKAdchannel().equals("") ){
                            CKAdsSDKInterface.getInstance().CKSDKAdsRewardCallBack(2203, "广告展示失败");
                        }else{
                            // Shown on the stored Activity before the request. Each exception
                            // callback and the start of onComplete dismiss it.
                            final ProgressDialog prodialog = ProgressDialog.show(activity, "加载数据", "获取广告中...");
                            JSONObject jo = new JSONObject();
                            try {
                                jo.put("gameid", CKAdsSDKInterface.getInstance().getGameID());
                                jo.put("channelid", CKAdsSDKInterface.getInstance().getCKAdchannel());
                                jo.put("positionid", model.getAdid());
                                jo.put("type", "1");
                            } catch (Exception e) {
                                // Only this branch dismisses the dialog on a put failure. The
                                // request still runs afterwards and dismisses the dialog again
                                // later.
                                prodialog.dismiss();
                            }
                            ADUtils.logd("BuyOrder Url="+CKAdsSDKInterface.getInstance().getSDKParams().getString("CKGameAdsUrl") + "/api/ad/show" + "\n" + "Params=" + jo.toString());
                            // Each of the three exception callbacks reports ADSDK_REWARD_FAIL with
                            // the user's uid and the exception message, answers 2203, and then
                            // closes the dialog.
                            ADHttpUtils.asyncRequestWithoutTicket(activity, CKAdsSDKInterface.getInstance().getSDKParams().getString("CKDomaingurl")+"/api/ad/show", jo, new ADHttpUtils.IRequestWithoutTicketListener() {
                                @Override
                                public void onMalformedURLException(MalformedURLException e) {
                                    Bundle routofsight = new Bundle();
                                    routofsight.putString("EventType", ADSDK_REWARD_FAIL);
                                    routofsight.putString("uid", model.getUid() );
                                    routofsight.putString("Extension", e.getMessage());
                                    CKUnionSDKDataBreakpoint(routofsight);
                                    CKAdsSDKInterface.getInstance().CKSDKAdsRewardCallBack(2203, "广告展示失败");
                                    prodialog.dismiss();
                                }

                                @Override
                                public void onIOException(IOException e) {
                                    Bundle routofsight = new Bundle();
                                    routofsight.putString("EventType", ADSDK_REWARD_FAIL);
                                    routofsight.putString("uid", model.getUid() );
                                    routofsight.putString("Extension", e.getMessage());
                                    CKUnionSDKDataBreakpoint(routofsight);
                                    CKAdsSDKInterface.getInstance().CKSDKAdsRewardCallBack(2203, "广告展示失败");
                                    prodialog.dismiss();
                                }

                                @Override
                                public void onFileNotFoundException(FileNotFoundException e) {
                                    Bundle routofsight = new Bundle();
                                    routofsight.putString("EventType", ADSDK_REWARD_FAIL);
                                    routofsight.putString("uid", model.getUid() );
                                    routofsight.putString("Extension", e.getMessage());
                                    CKUnionSDKDataBreakpoint(routofsight);
                                    CKAdsSDKInterface.getInstance().CKSDKAdsRewardCallBack(2203, "广告展示失败");
                                    prodialog.dismiss();
                                }

                                @Override
                                public void onComplete(final String resp) {
                                    ADUtils.logd(resp + "..");
                                    // The dialog closes before the response is checked. A null
                                    // response ends here, with no report and no reward callback.
                                    prodialog.dismiss();
                                    // Unlike the splash path, parsing runs directly in this
                                    // callback without a runOnUiThread hop.
                                    if(resp != null){
                                        try {
                                            JSONObject jObj = new JSONObject(resp);
                                            // Read once into code so the nonzero branch can show
                                            // it in the error dialog.
                                            int code = jObj.getInt("code");
                                            if (code == 0) {
                                                JSONObject com=new JSONObject(jObj.getString("content"));
                                                // Same fallback as the splash path: a missing key
                                                // throws into the catch, and an empty value keeps
                                                // the configured channel.
                                                if(com.getString("channel") == null || com.getString("channel").isEmpty()){//后台未设置广告渠道
                                                    model.setChannel(CKAdsSDKInterface.getInstance().getCKAdchannel());
                                                }else {
                                                    model.setChannel(com.getString("channel"));
                                                }

                                                if(com.getString("adid") == null || com.getString("adid").isEmpty()){//后台未设置广告id
                                                    // The reward fallback reads the "adid" property,
                                                    // while the splash path reads "splsh_id".
                                                    model.setAdid(ADUtils.getAssetPropConfig(activity, "ckgame_config.properties").get("adid"));
                                                }else {
                                                    model.setAdid(com.getString("adid"));
                                                }

                                                // The reward ad is started before the success
                                                // report, so a failing report never delays it.
                                                CKSDKAdsInterface.getInstance().CKSDKAdsCKReward(model);

                                                Bundle routofsight = new Bundle();
                                                routofsight.putString("EventType", ADSDK_REWARD_OK);
                                                routofsight.putString("uid", model.getUid() );
                                                routofsight.putString("Extension", "");
                                                CKUnionSDKDataBreakpoint(routofsight);
                                            } else {
                                                // A nonzero code shows the code and message in a
                                                // dialog, sends the failure report and answers 2203,
                                                // as the catch below does.
                                                ADMyDialog.showMessage(activity, "error--code:" + code + "\n" + jObj.getString("message"));
                                                Bundle routofsight = new Bundle();
                                                routofsight.putString("EventType", ADSDK_REWARD_FAIL);
                                                routofsight.putString("uid", model.getUid() );
                                                routofsight.putString("Extension", jObj.getString("message") );
                                                CKUnionSDKDataBreakpoint(routofsight);
                                                CKAdsSDKInterface.getInstance().CKSDKAdsRewardCallBack(2203, "广告展示失败");
                                            }

                                        } catch (Exception e) {
                                            // Catches parse errors and missing keys; it reports
                                            // them and answers 2203 without showing a dialog.
                                            ADUtils.logd("ADSDK_REWARD_FAIL.."+e.toString());
                                            Bundle routofsight = new Bundle();
                                            routofsight.putString("EventType", ADSDK_REWARD_FAIL);
                                            routofsight.putString("uid", model.getUid() );
                                            routofsight.putString("Extension", e.getMessage() );
                                            CKUnionSDKDataBreakpoint(routofsight);
                                            CKAdsSDKInterface.getInstance().CKSDKAdsRewardCallBack(2203, "广告展示失败");
                                        }
                                    }
                                }
                            });
                        }
                    }
                } } });
    }

    /************************************上报接口  ************************************/

    public void CKUnionSDKDataBreakpoint(final Bundle args){
        // Sends a device and event report once per event type. Nothing is sent when ads are off or
        // when the stored flag for this EventType is already set.
        if (CKAdsSDKInterface.getInstance().getCKADtype().equals("") || ADUtils.getSharedPreferences(activity,args.getString("EventType"))){
            ADUtils.logd("DataBreakpoint未执行");
            return;
        }
        // The flag is stored before the request and stays set even if the send fails, so a failed
        // report is never retried. A second ADSDK_SPLSH_OK after a first one is dropped by the
        // check above.
        ADUtils.putSharedPreferences(activity,args.getString("EventType"), true);

        // Session key built from the Android id and the time that ADUtils.GetTime returns, joined
        // by an underscore.
        String Session =  ADUtils.GetAndroidId(activity) + "_" +ADUtils.GetTime(activity);
        // Reports go to the DataBreakpointUrl parameter with deviceid_type=1 appended as a query
        // string.
        String url = CKAdsSDKInterface.getInstance().getSDKParams().getString("DataBreakpointUrl") + "?deviceid_type=1";
        JSONObject jo = new JSONObject();
        // EventNumber and EventTime come from values kept by CKSDKUtils. TDOA is the current time
        // in milliseconds as a string.
        try {
            jo.put("EventType", args.getString("EventType"));
            jo.put("extension", args.getString("Extension"));
            jo.put("EventNumber", CKSDKUtils.getInt(activity,"EventNumber"));
            jo.put("EventTime", CKSDKUtils.getString(activity,"EventTime"));

            jo.put("TDOA", String.valueOf(System.currentTimeMillis()) );
            jo.put("BreakpointSession",Session);

            jo.put("androidId", ADUtils.GetAndroidId(activity));
            jo.put("Macaddress", ADUtils.getMacAddress(activity));//Mac地址
            jo.put("DeviceManufacturer", ADUtils.getPhoneManufacturer() );//设备厂商
            jo.put("DeviceType",  ADUtils.getDeviceType());//设备机型
            jo.put("DeviceRelease",  ADUtils.getDeviceRelease());//设备Release
            jo.put("DeviceOS", "android");//设备平台
            jo.put("ip", ADUtils.getIpAddress(activity) );//设备ip
            jo.put("NetType", ADUtils.getNetType(activity) );//网络状态
            jo.put("Display", ADUtils.getdisplay(activity));
            jo.put("AvailMemory", ADUtils.AvailMemory(activity));
            jo.put("SDCardMemory", ADUtils.getSDCardMemory());

            jo.put("cpsid", CKAdsSDKInterface.getInstance().getCKAdchannel() ); //渠道
            jo.put("sdkversion", "1.0.3"); //SDK版本号
            // uid is set only by the reward reports; for other events the Bundle lacks it, and
            // getString then yields null.
            jo.put("uid", args.getString("uid")); //uid
            jo.put("gameversion",ADUtils.GetVersionName(activity)); //游戏版本号
            jo.put("gameid", CKAdsSDKInterface.getInstance().getGameID()); //游戏id
            jo.put("channelid",  CKAdsSDKInterface.getInstance().getCurrChannel()); //当前渠道
        } catch (JSONException e) {
            // A JSON error is only printed, and the request below still sends whatever fields were
            // added before it.
            e.printStackTrace();
        }

        // Fire-and-forget: the three error callbacks are empty, so a failed report has no effect
        // on the caller.
        ADHttpUtils.asyncRequestWithoutTicket(activity, url, jo, new ADHttpUtils.IRequestWithoutTicketListener() {
            @Override
            public void onMalformedURLException(MalformedURLException e) {

            }

            @Override
            public void onIOException(IOException e) {

            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e) {
            }

            @Override
            public void onComplete(String resp) {
                ADUtils.logd("DataBreakpointUrl:"+ resp);
                // The reply is parsed only to read "code", and its value is not used.
                if(resp != null) {
                    try {
                        JSONObject jObj = new JSONObject(resp);
                        jObj.getInt("code");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /************************************上报接口  ************************************/

    public static String getMd5FromFile(File dataFile) {

        // Stays null if the file cannot be opened, mapped or hashed, because the buffer is created
        // only after those steps succeed.
        StringBuffer hexString = null;
        // try-with-resources closes the stream on success and on error.
        try (FileInputStream in = new FileInputStream(dataFile))
        {
            char[] hexDigits =   {  '0', '1', '2', '3', '4',
                    '5', '6', '7', '8', '9',
                    'a', 'b', 'c', 'd', 'e', 'f'  };
            // Maps the whole file read-only, so the digest covers exactly dataFile.length() bytes
            // without copying them into a heap array.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, dataFile.length());
            // MD5 digests are always 16 bytes, so the output below is 32 hex characters.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);

            byte[] b = md5.digest();

            int j = b.length;
            char[] str = new char[j * 2];
            int k = 0;

            hexString = new StringBuffer(j * 2);
            for (int i = 0; i < j; i++) {
                byte   byte0   =   b[i];
                // A byte widens to a sign-extended int, so the mask keeps only the high nibble.
                // For byte 0xA7 (-89), the int 0xFFFFFFA7 shifts to 0x0FFFFFFA, and & 0xf gives
                // 10, which is 'a'. The next line gives 7, which is '7'.
                str[k++] = hexDigits[byte0   >>>   4   &   0xf];
                str[k++] = hexDigits[byte0   &   0xf];

                // The two characters just written to str are appended to hexString as well, and
                // hexString holds the returned result.
                hexString.append(str[k-2]);
                hexString.append(str[k-1]);

            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // A file that cannot be read gives null.
        return hexString == null ? null : hexString.toString();
    }
}
