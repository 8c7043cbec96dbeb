/*
 * Loads the SDK configuration and posts the game, channel and CPS identifiers to the share-params
 * endpoint. It then parses the reply to decide which share channels are on, and sets up WeChat
 * sharing when "wechat" is listed. The init listener hears the outcome as CODE_NOShare,
 * CODE_ShareInit_FAIL or CODE_ShareInit_SUCCESS. Apart from the missing-type case, these callbacks
 * run on the request thread, not the caller's thread. The singleton keeps the WeChat universal
 * link and the raw include_channel text for later reads. Image sharing passes the "wechat"
 * platform to WXShare, which init set up with the app id from the server.
 */
package com.dalvomex.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalvomex.sdk.channel.WXShare;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CKUnionShareSDK {
	// 初始化回调
	public static CKUnionShareSDKInitCallBackListener initCallBack;

	/**
	 * Receives a DalvoMexCallbackCode value and a human-readable message for the init attempt.
	 */
	public interface CKUnionShareSDKInitCallBackListener {
		public void onComplete(int code, String data);
	}
	public static CKUnionShareSDKImageCallBackListener shareImageCallBack;

	public interface CKUnionShareSDKImageCallBackListener {
		public void onComplete(int code, String data);
	}

	/**
	 * Returns "" until a reply carrying wx_params is parsed; after that it returns that reply's
	 * universal_link_wx value.
	 */
	public String CKUnionShareSDKUniversal_Link() {
		return universal_link_wx;
	}
	public void setCKUnionShareSDKUniversal_Link(String universal_link_wx) {
		this.universal_link_wx=universal_link_wx;
	}
	private String universal_link_wx = "";
	/**
	 * Holds the include_channel array as JSON text, e.g. ["wechat"]. It is set only when init
	 * succeeds and stays "" otherwise.
	 */
	public String CKUnionShareSDKIncludeChannel() {
		return IncludeChannel;
	}
	private String IncludeChannel = "";
	public void  setCKUnionShareSDKIncludeChannel(String IncludeChannel) {
		this.IncludeChannel=IncludeChannel;
	}

	private static CKUnionShareSDK instance;

	/**
	 * Creates the object on first use and returns it on every later call, so values stored during
	 * init can be read through getInstance().
	 */
	public static CKUnionShareSDK getInstance() {
		if (instance == null) {
			instance = new CKUnionShareSDK();
		}
		return instance;
	}

	// 初始化
	public void CKUnionShareSDKInit(final Activity activity,
			CKUnionShareSDKInitCallBackListener InitCallBackListener) {
		initCallBack = InitCallBackListener;
		// The configuration has to be loaded here because the type, game id, channel and endpoint
		// reads below depend on it; each call reloads it.
		DalvoMexUtils.getInstance().initAllConfigs(activity);
		// With no DalvoMexType configured, CODE_NOShare is reported at once and no request is made.
		if (DalvoMexUtils.getInstance().getDalvoMexType().equals("")) {
			InitCallBackListener.onComplete(DalvoMexCallbackCode.CODE_NOShare,
					"当前无分享");
			return;
		}
		// Builds a body such as {"gameid":"...","channelid":"...","cpsid":"..."}; absent config
		// values are sent as "".
		JSONObject params = new JSONObject();
		try {
			params.put("gameid",
					DalvoMexUtils.getInstance().getGameID(activity));
			params.put("channelid",
					DalvoMexUtils.getInstance().getCurrChannel(activity));
			params.put("cpsid", DalvoMexUtils.getInstance().GetCPSID(activity));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		DalvoMexUtils.logd("Update   Url="
				+ DalvoMexUtils.getInstance().getSDKParams()
				.getString("CKDomaingurl") + "/api/share/params" + "\nParams="
				+ params.toString());
		// The request runs on a new thread, so every callback below fires there and not on the
		// activity's thread.
		DalvoMexHttpUtils.asyncRequestWithoutTicket(activity,
				DalvoMexUtils.getInstance().getSDKParams()
						.getString("CKDomaingurl")
						+ "/api/share/params",
				params,
				new DalvoMexHttpUtils.IRequestWithoutTicketListener() {

					// Network failures report CODE_ShareInit_FAIL with the exception message.
					@Override
					public void onFileNotFoundException(FileNotFoundException e) {
						InitCallBackListener.onComplete(DalvoMexCallbackCode.CODE_ShareInit_FAIL, e.getMessage());
					}

					@Override
					public void onMalformedURLException(
							MalformedURLException e) {
						InitCallBackListener.onComplete(DalvoMexCallbackCode.CODE_ShareInit_FAIL, e.getMessage());
					}

					@Override
					public void onIOException(IOException e) {
						InitCallBackListener.onComplete(DalvoMexCallbackCode.CODE_ShareInit_FAIL, e.getMessage());
					}

					@Override
					public void onComplete(String resp) {
						DalvoMexUtils.logd(resp);
						if (resp != null) {
							try {

								// Both content and parameter are read with getString and parsed
								// again, so they may arrive as nested objects or as JSON-encoded
								// strings.
								JSONObject respJObj = new JSONObject(resp);
								int code = respJObj.getInt("code");
								// The value is ignored, but a missing "message" key throws and
								// ends init with FAIL through the catch below.
								respJObj.getString("message");
								// Any other code, including the -1 fallback body that follows a
								// network error, reports FAIL with "初始化失败".
								if (code == 0) {
									String content = respJObj
											.getString("content");
									String parameter = new JSONObject(content)
											.getString("parameter");

									if (!TextUtils.isEmpty(parameter)) {
										JSONObject parameterjsonobject = new JSONObject(
												parameter);
										if (!parameterjsonobject
												.isNull("include_channel")) {
											DalvoMexUtils
													.logd("include_channel1:"
															+ parameterjsonobject
																	.getJSONArray("include_channel")
															+ "...");
											JSONArray include_channel = parameterjsonobject
										.getJSONArray("include_channel");
									// An empty array means no share.
									if (include_channel.length() > 0) {
												// Entries other than "wechat" are only logged, and
												// they are still stored in IncludeChannel at the
												// end.
												for (int i = 0; i < include_channel
														.length(); i++) {
													DalvoMexUtils
															.logd("include_channel1:"
																	+ parameterjsonobject
																			.getJSONArray("include_channel")
																			.get(i)
																	+ "...");
													// Only "wechat" entries start the WeChat setup. If
													// wx_params is missing, FAIL is reported and init
													// ends there.
													if (parameterjsonobject
															.getJSONArray("include_channel")
															.get(i)
															.equals("wechat")) {
														// Each "wechat" entry reruns the WeChat setup, so a
														// duplicate entry initialises it twice.
														if (!parameterjsonobject
												.isNull("wx_params")) {
										JSONObject wx_params = new JSONObject(
												parameterjsonobject
												.getString("wx_params"));
										String app_id_wx = wx_params 
												.getString("app_id_wx");
												DalvoMexUtils.logd("app_id_wx:"+ app_id_wx);
										String universal_link_wx = wx_params 
												.getString("universal_link_wx");
										DalvoMexUtils.logd("universal_link_wx:"+ universal_link_wx); 
												setCKUnionShareSDKUniversal_Link( universal_link_wx);
												WXShare.getInstance()
												.CKWXShareInit(
												activity,app_id_wx);
												} else {
												InitCallBackListener.onComplete(DalvoMexCallbackCode.CODE_ShareInit_FAIL,"微信分享参数配置异常");
												return;
												}}
												}
													
												// This is reached only after every entry is checked;
												// a "wechat" entry without wx_params returns earlier
												// and leaves IncludeChannel unchanged.
												setCKUnionShareSDKIncludeChannel(include_channel.toString());
												InitCallBackListener.onComplete(DalvoMexCallbackCode.CODE_ShareInit_SUCCESS,"分享初始化完成");
												return;
											} else {
												InitCallBackListener.onComplete(DalvoMexCallbackCode.CODE_NOShare,"当前无分享");
											}
										} else {
								InitCallBackListener.onComplete(DalvoMexCallbackCode.CODE_NOShare,"当前无分享");
										}} else {
							InitCallBackListener.onComplete(DalvoMexCallbackCode.CODE_NOShare,"当前无分享");
									}} else {
												InitCallBackListener.onComplete(DalvoMexCallbackCode.CODE_ShareInit_FAIL,"初始化失败");
											}
								} catch (Exception e) {
								// Malformed JSON, a missing key or a wrong value type all end init
								// with FAIL and the exception's message.
								InitCallBackListener.onComplete(DalvoMexCallbackCode.CODE_ShareInit_FAIL,e.getMessage());
								}
							}
					}
				});
	}

	/**
	 * 
	 * @param activity
	 * @param platform
	 *            分享通道
	 * @param title
	 *            标题
	 * @param description
	 *            描述
	 * @param imageData
	 *            图片
	 * @param thumbData
	 *            缩略图图片
	 * @param scene
	 *            分享场景
	 * @param callBackListener
	 *            回调函数
	 */
	public void CKUnionShareSDKImage(Activity activity, String platform,
			String title, String description, Bitmap imageData,
			Bitmap thumbData, int scene,
			CKUnionShareSDKImageCallBackListener callBackListener) {
		// The static field is overwritten on each call. For any platform other than "wechat"
		// nothing is shared and the listener is never called.
		shareImageCallBack = callBackListener;
		if (platform.equals("wechat")) {
			DalvoMexUtils.logd("CKUnionShareSDKImage:开始分享图片");
			WXShare.getInstance().CKWXShareImage(activity, title, description,
					imageData, thumbData, scene, callBackListener);
		}
	}
}
