/*
 * Connects the unified CK SDK layer to the MiCommplatform channel SDK through one lazily created
 * singleton. initSDK(Activity, SDKConfigData) stores the activity, starts a DemoHelper device-id
 * lookup that fills the static oaid, reads the app params and registers an event listener. It must
 * run before login, which reuses that DemoHelper and activity. Login results from MiCommplatform
 * go to LoginHandler, which on success sends uid, session and oaid to LoginAuthenticationUrl and
 * turns the reply into CKUnionSDK.entity, age and adult. Pay, exit and the other entry points map
 * MiCommplatform result codes to numeric CKUnionSDK callbacks.
 */
package com.platform.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ck.sdk.CKEntity;
import com.ck.sdk.CKPayGoods;
import com.ck.sdk.CKUnionSDKInterface;
import com.ck.sdk.Interface.CKUnionSDK;
import com.ck.sdk.RoleInfo;
import com.ck.sdk.SDKConfigData;
import com.lordelor.utils.ADMyDialog;
import com.ck.sdk.event.CKUnionEventListener;
import com.ck.sdk.utils.SDKTools;
import com.platform.sdk.event.CKSDKEventUtils;
import com.tools.libproject.network.CKHttpUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK {
	private static PlatformSDK instance = null;
	private static final String TAG = "CKSDKLog.xiaomi";
	/**
	 * Empty until DemoHelper's onIdsValid fires; login reads whatever value is present at that
	 * moment, so an early login sends an empty oaid.
	 */
	public static String oaid = "";

	private String appId;
	private String appKey;
	private MiAppInfo appInfo;
	private boolean debugMode = true;
	/**
	 * Set by initSDK and used by LoginHandler for the HTTP request, the login-time lookup and the
	 * error dialog.
	 */
	Activity activaty;
	RoleInfo roleinfo;
	CKEntity entitya;
	DemoHelper demoHelper;
	/**
	 * Both age and adult start at 0 and are overwritten from the auth reply's content on each
	 * successful server check.
	 */
	public static int age;// 目前年龄
	public static int adult = 0;// 是否成年

	/**
	 * Lazily creates the shared instance, so PlatformUser and every callback here work on the same
	 * fields.
	 */
	public static PlatformSDK getInstance() {
		if (instance == null) {
			instance = new PlatformSDK();
		}
		return instance;
	}

	private PlatformSDK() {

	}

	private void parseSDKParams(SDKConfigData sdkparams) {

		this.appId = sdkparams.getString("AppID");
		this.appKey = sdkparams.getString("AppKey");

	}

	public void initSDK(Activity activity, SDKConfigData sdkparams) {
		this.activaty = activity;
		demoHelper = new DemoHelper(new DemoHelper.AppIdsUpdater() {

			@Override
			public void onIdsValid(String ids) {
				oaid = ids;
				Log.i(TAG,"oaid:"+oaid);
			}
});
		// Each init requests device ids again; the result arrives later through onIdsValid above.
		demoHelper.getDeviceIds(activity,true, false, false);
		parseSDKParams(sdkparams);
		// Hands off to the one-argument overload, which does the channel setup and reports init
		// success.
		initSDK(activity);
	}

	/**
	 * Calls onUserAgreed, then reports init result 1 with an empty message, then registers the
	 * event listener; the init callback fires at once without waiting for any channel response.
	 */
	public void initSDK(Activity activity) {

		// 初始化PlatformSDK
		MiCommplatform.getInstance().onUserAgreed(activity);

		CKUnionSDK.getInstance().CKUnionSDKInitCallBack(1, "");

		CKUnionSDK.getInstance().CKUnionEventListener(new CKUnionEventListener() {

			@Override
			public void CKUnionEventCallBack(JSONObject result, Bundle extend) {
				SDKTools.logd("PlatformSDK ..." + result + "......." + extend.toString());
				// Events tagged SDK_PAY_OK go to the pay reporter; every other EventType goes to
				// CKSDKEventInit.
				String extension = extend.getString("EventType");
				if (extension.equals("SDK_PAY_OK")) {
					CKSDKEventUtils.CKSDKEventPay(result, extend);
				} else {
					CKSDKEventUtils.CKSDKEventInit(result, extend);
				}
			}
		});

	}

	// 在主线程处理小米登录回调
	private Handler LoginHandler = new Handler() {
		// Built with the no-argument Handler constructor, so messages run on the Looper of the
		// thread that first created this singleton.
		@Override
		public void handleMessage(final Message msg) {
			MiAccountInfo accountInfo = (MiAccountInfo)msg.obj;
	    	switch(msg.what) {
	    	case 0:
				// 登陆成功,获取mUid和token
				String open_id = accountInfo.getUid();
				String token = accountInfo.getSessionId();
				// Request body is {open_id, account_token, data:{oaid}}; the catch only logs, and
				// the request still goes out with whatever was added.
				JSONObject LoginJson= new JSONObject();
				try {
					LoginJson.put("open_id", open_id);
					LoginJson.put("account_token", token);
					JSONObject data_lt = new JSONObject();
					data_lt.put("oaid", oaid);
					LoginJson.put("data", data_lt);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Log.i(TAG,LoginJson.toString());

				// Reports that the channel login itself succeeded before the server check starts;
				// the server result is reported separately below.
				Bundle extend = new Bundle();
				extend.putString("EventType", CKUnionSDK.SDK_LOGIN_CHANNEL_OK);
				extend.putString("Extension", "");
				CKUnionSDK.getInstance().CKUnionSDKDataBreakpoint(extend);

				// Each of the three exception callbacks reports SDK_LOGIN_CK_FAIL first and then
				// login result 5 with a network-check message.
				CKHttpUtils.asyncRequestWithoutTicket(activaty,CKUnionSDKInterface.getInstance().getSDKParams().getString("LoginAuthenticationUrl"), LoginJson, new CKHttpUtils.IRequestWithoutTicketListener() {

							@Override
							public void onMalformedURLException(MalformedURLException e) {
								Bundle extend = new Bundle();
								extend.putString("EventType", CKUnionSDK.SDK_LOGIN_CK_FAIL);
								extend.putString("Extension", "");
								CKUnionSDK.getInstance().CKUnionSDKDataBreakpoint(extend);
								CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "认证失败,请检查网路", null);
							}

							@Override
							public void onIOException(IOException e) {
								Bundle extend = new Bundle();
								extend.putString("EventType", CKUnionSDK.SDK_LOGIN_CK_FAIL);
								extend.putString("Extension", "");
								CKUnionSDK.getInstance().CKUnionSDKDataBreakpoint(extend);
								CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "认证失败,请检查网路", null);
							}

							@Override
							public void onFileNotFoundException(FileNotFoundException e) {
								Bundle extend = new Bundle();
								extend.putString("EventType", CKUnionSDK.SDK_LOGIN_CK_FAIL);
								extend.putString("Extension", "");
								CKUnionSDK.getInstance().CKUnionSDKDataBreakpoint(extend);
								CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "认证失败,请检查网路", null);
							}

							@Override
							public void onComplete(String response) {
								// A null response ends here with no callback at all.
								if (response != null) {
									Log.i(TAG, response);
									try {
										JSONObject jsonObject = new JSONObject(response);
										int code = jsonObject.getInt("code");
										String message = jsonObject.getString("message");
										// With code 0, content is itself a JSON string and is
										// parsed a second time; any other code shows the code and
										// message in a dialog and reports 5.
										if (code == 0) {
											String content = jsonObject.getString("content");
											JSONObject jsonObject_content = new JSONObject(content);
											age = jsonObject_content.getInt("age");
											adult = jsonObject_content.getInt("adult");
											CKUnionSDK.entity = new CKEntity();
											CKUnionSDK.entity.setUser_id(jsonObject_content.getString("user_id"));
											CKUnionSDK.entity.setAccount_token(jsonObject_content.getString("token"));
											// A missing or JSON-null channel_id falls back to the
											// current channel from CKUnionSDKInterface.
											if (!jsonObject_content.isNull("channel_id")) {
												CKUnionSDK.entity.setChannelid(jsonObject_content.getString("channel_id"));
											} else {
												CKUnionSDK.entity.setChannelid(CKUnionSDKInterface.getInstance().getCurrChannel());
											}
											CKUnionSDK.entity.setGameid(CKUnionSDKInterface.getInstance().getGameID());
											// An empty user_id counts as failure even when code is
											// 0.
											if (!CKUnionSDK.entity.getUser_id().isEmpty()) {
												CKUnionSDK.infoEntity.setLogin_time(SDKTools.GetTime(activaty));
												//如果等于1表示注册成功
												if (jsonObject_content.getInt("is_register")==1){
													Bundle extend = new Bundle();
													extend.putString("EventType", CKUnionSDK.SDK_LOGIN_CK_OK);
													extend.putString("Extension", "统一sdk登录成功");
													extend.putString("userid", CKUnionSDK.entity.getUser_id());
													extend.putInt("is_register", jsonObject_content.getInt("is_register"));
													CKUnionSDK.getInstance().CKUnionSDKDataBreakpoint(extend);

													Bundle extend1 = new Bundle();
													extend1.putString("EventType", CKUnionSDK.SDK_REGISTER_CK_OK);
													extend1.putString("Extension", "统一sdk注册成功");
													extend1.putString("userid", CKUnionSDK.entity.getUser_id());
													extend1.putInt("is_register", jsonObject_content.getInt("is_register"));
													CKUnionSDK.getInstance().CKUnionSDKDataBreakpoint(extend1);
												}else {
													Bundle extend = new Bundle();
													extend.putString("EventType", CKUnionSDK.SDK_LOGIN_CK_OK);
													extend.putString("Extension", "统一sdk登录成功");
													extend.putString("userid", CKUnionSDK.entity.getUser_id());
													extend.putInt("is_register", jsonObject_content.getInt("is_register"));
													CKUnionSDK.getInstance().CKUnionSDKDataBreakpoint(extend);
												}
												CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(4, "登陆认证成功", CKUnionSDK.entity);
											} else {
												CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "登陆认证失败UID为空", null);
												Bundle extend = new Bundle();
												extend.putString("EventType", CKUnionSDK.SDK_LOGIN_CK_FAIL);
												extend.putString("Extension", "");
												CKUnionSDK.getInstance().CKUnionSDKDataBreakpoint(extend);
											}

										} else {
											ADMyDialog.showMessage(activaty, "error--" + "code" + ":" + code + "\n" + message);
											CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "登陆认证失败", null);
											Bundle extend = new Bundle();
											extend.putString("EventType", CKUnionSDK.SDK_LOGIN_CK_FAIL);
											extend.putString("Extension", "");
											CKUnionSDK.getInstance().CKUnionSDKDataBreakpoint(extend);
										}

									} catch (JSONException e) {
										e.printStackTrace();
										CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "登陆认证失败", null);
										Bundle extend = new Bundle();
										extend.putString("EventType", CKUnionSDK.SDK_LOGIN_CK_FAIL);
										extend.putString("Extension", "");
										CKUnionSDK.getInstance().CKUnionSDKDataBreakpoint(extend);
									}
								}
							}
						});
				break;
			case -102:
				// 登录失败
				CKUnionSDK.getInstance().CKUnionSDKLoginCallBack(5, "", null);
				break;
			case -12:
				//登录取消
				 CKUnionSDK.getInstance().CKUnionSDKLoginCallBack(6, "", null);
				break;
			case -18006:
				// 不做处理
				break;
				default:
					// 其他情况按登录失败处理
					CKUnionSDK.getInstance().CKUnionSDKLoginCallBack(5, "", null);
					break;
			}
		}
	};

	/**
	 * Refreshes device ids before each login, then passes the MiCommplatform result to
	 * LoginHandler; demoHelper must already exist from initSDK(Activity, SDKConfigData).
	 */
	public void login(Activity activity) {
		demoHelper.getDeviceIds(activity, true, false, false);
		MiCommplatform.getInstance().miLogin(activity,
				new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code, MiAccountInfo mysdk_msg) {
				// 转交给LoginHandler在主线程处理
				Message msg = new Message();
				msg.what = code;
				msg.obj = mysdk_msg;

				LoginHandler.sendMessage(msg);
			}
});
	}

	/**
	 * 元转分
	 */
	public static int yuan2Fen(String yuan) {
		// Example: "6.00" times 100 is 600.00, stripping gives 6E+2 and toPlainString gives "600",
		// so 600; "0.001" strips to 0.1, parseInt fails and an IllegalArgumentException is thrown,
		// as for null, non-numeric or beyond-int input.
		try {
			//由于小数计算的精度问题 需要转BigDecimal 格式化
			String fen = new BigDecimal(yuan).multiply(new BigDecimal(100))
					.stripTrailingZeros().toPlainString();
			return Integer.parseInt(fen);
		} catch (Exception e) {
			throw new IllegalArgumentException(
					String.format("非法金额[%s]", yuan));
		}
	}

	/**
	 * 充值
	 */
	public void pay(final Activity acitivity, final CKPayGoods goods) {

		// The order id serves as both the CP order id and the CP user info.
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(goods.getOrderId());
		miBuyInfo.setCpUserInfo(goods.getOrderId());
		// Fen are divided back by 100 in integer arithmetic: "6.00" gives 600 then 6, and "6.50"
		// gives 650 then 6.
		miBuyInfo.setAmount(yuan2Fen(goods.getPrice()) / 100);
		MiCommplatform.getInstance().miUniPay(acitivity, miBuyInfo, new OnPayProcessListener() {
			public void finishPayProcess(int code) {
				switch (code) {
				// Sends a pay breakpoint with order, price, goods and pay_type before pay callback
				// 11.
				case 0:
					// 支付成功,应用开始处理相关逻辑
					Bundle payOk = new Bundle();
					payOk.putString("EventType", CKUnionSDK.SDK_PAY_OK);
					payOk.putString("Extension", goods.getOrderId());
					payOk.putString("OrderId", goods.getOrderId());
					payOk.putString("price", goods.getPrice());
					payOk.putString("goodsName", goods.getGoodsName());
					payOk.putString("goodsId", goods.getGoodsid());
					payOk.putString("pay_type", "xiaomi");
					CKUnionSDK.getInstance().CKUnionSDKDataBreakpointPay(payOk);
					CKUnionSDK.getInstance().CKUnionSDKPayCallBack(11, "");

					break;
				// -18004 maps to 13 and -18003 to 12; 12 is also the default for unlisted codes,
				// while -18006 reports nothing.
				case -18004:
					CKUnionSDK.getInstance().CKUnionSDKPayCallBack(13, "");
					break;
				case -18003:
					CKUnionSDK.getInstance().CKUnionSDKPayCallBack(12, "");
					break;
				case -18006:
					// 不做处理
					break;
				default:
					CKUnionSDK.getInstance().CKUnionSDKPayCallBack(12, "");
					break;
				}
			}
		});

	}

	/**
	 * 发送角色详细信息 (统一每个渠道SDK方法不同的进行注释)
	 */

	public void sendRoleInfo(RoleInfo roleinfo, CKEntity entity) {
		// Only keeps the role info and entity on the singleton; nothing is sent from here.
		this.roleinfo = roleinfo;
		this.entitya = entity;
		// TODO roleinfo需要提交给渠道服务器
		// 各渠道之前的参数不同接口不同的需要平台自己封装实现方法

	}

	/*
	 * 登出回调
	 */
	public void logout(Activity context) {

		// Reports logout result 9 straight away, with no MiCommplatform call.
		CKUnionSDK.getInstance().CKUnionSDKLogoutCallBack(9, "");

	}

	/**
	 * 退出SDK
	 */
	public void exitgame(final Activity context) {
		Log.i(TAG, "exitgame1");
		MiCommplatform.getInstance().miAppExit(context, new OnExitListner() {
			public void onExit(int code) {
				// Only 10001 reports 14 and then ends the process; any other code reports 15 and
				// the game keeps running.
				if (code == 10001) {
					// 确认退出时结束游戏进程
					Log.i(TAG, "exitgame2");
					CKUnionSDK.getInstance().CKUnionSDKExitgameCallBack(14, "");
					context.finish();
					System.exit(0);
				} else if (code != 10001) {
						CKUnionSDK.getInstance().CKUnionSDKExitgameCallBack(15, "");

				}
			}
});
	}

	/*
	 * 悬浮窗，此渠道为空实现
	 */
	public void showwindowmanager(Activity mainActivity, boolean b) {
	}

	/**
	 * Always true; PlatformUser passes it through unchanged.
	 */
	public boolean isltexitgame() {
		return true;
	}

	/**
	 * 个人中心
	 */
	public void accountcenter(Activity context) {
	}

	/**
	 * 回调用户年龄认证状态（未知）
	 */

	public void UserAgel() {
		// Always reports 1003 with an unknown-status message; the age and adult fields are not
		// read.
		CKUnionSDK.getInstance().CKUnionSDKUserAgelCallBack(1003, "认证失败状态未知");
	}


}
