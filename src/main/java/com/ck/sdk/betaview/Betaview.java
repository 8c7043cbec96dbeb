/*
 * Builds test-channel screens as code-made, non-cancelable AlertDialogs and reports each user
 * choice back through CKUnionSDK or CKUnionSDKInterface as a numeric result code. The init screen
 * reports code 1 after a timed wait. The login screen posts the account to the url constant and
 * turns the JSON reply into a CKEntity (code 4), a failure (5) or a cancel (6). The pay screen
 * reports 11 or 13 and the exit screen 14 or 15. The role, survey and notice screens only display
 * their arguments. A draggable floating text view reports a logout (code 9) when it is tapped
 * without being dragged, and shares window layout params obtained from CKApplication.
 */
package com.ck.sdk.betaview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.ck.sdk.CKApplication;
import com.ck.sdk.CKEntity;
import com.ck.sdk.CKPayGoods;
import com.ck.sdk.CKUnionSDKInterface;
import com.ck.sdk.Interface.CKUnionSDK;
import com.ck.sdk.RoleInfo;
import com.tools.libproject.network.CKHttpUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton; the three window fields are written only by createView, and each
 * dialog method builds its own views on every call.
 */
public class Betaview {
	/**
	 * Endpoint that the login button posts {"open_id": account} to through CKHttpUtils.
	 */
	public static final String url = "http://sdk.example/api/user/login";
	private WindowManager wm = null;
	private WindowManager.LayoutParams wmParams = null;
	private MyFloatView myFV = null;
	private static Betaview instance = null;

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static Betaview getInstance() {
		if (instance == null) {
			instance = new Betaview();
		}
		return instance;
	}
	/**
	 * 模拟初始化界面
	 * @param activity
	 */
	public void ShowInitView(final Activity activity) {
		LinearLayout layout = new LinearLayout(activity);
		LayoutParams mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(mParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		TextView textView = new TextView(activity);
		textView.setText("渠道初始化页面游戏必须第一帧显示");
		textView.setTextColor(Color.BLACK);
		// Sizes the text to the full display width and height so the message fills the whole
		// dialog.
		textView.setLayoutParams(new LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth(), activity
				.getWindowManager().getDefaultDisplay().getHeight()));
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(25);
		layout.addView(textView);

		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(layout, 0, 0, 0, 0);
		// Cancelable is off so the back key cannot close the screen; only the timer thread below
		// closes it.
		dialog.setCancelable(false);
		dialog.show();

		// After sleeping 3000 ms, the thread reports init code 1 and only then dismisses the
		// dialog; if the sleep is interrupted, neither the callback nor the dismiss happens and
		// the dialog stays up.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
					CKUnionSDK.getInstance().CKUnionSDKInitCallBack(1, "");
					dialog.dismiss();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}
	/**
	 * 模拟登录界面
	 * 
	 * @param activity
	 */
	public void ShowLoginView(final Activity activity) {
		// Login needs a configured game id: when it is empty, only a toast is shown, and no dialog
		// and no login callback follow.
		if (CKUnionSDKInterface.getInstance().getGameID().isEmpty()) {
			Toast.makeText(activity, "请配置游戏gameid", Toast.LENGTH_LONG).show();
		} else {
			LinearLayout layout = new LinearLayout(activity);
			LayoutParams mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(mParams);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setBackgroundColor(Color.WHITE);
			TextView textView = new TextView(activity);
			textView.setText("测试渠道登陆");
			textView.setTextColor(Color.BLACK);
			LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(activity.getWindowManager()
					.getDefaultDisplay().getWidth() / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
			mParams1.setMargins(0, 20, 0, 20);
			textView.setLayoutParams(mParams1);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			textView.setTextSize(18);

			final EditText logintEditText = new EditText(activity);
			logintEditText.setHint("请输入账号");
			logintEditText.setHintTextColor(Color.GRAY);
			logintEditText.setTextColor(Color.BLACK);

			LinearLayout.LayoutParams mParams3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout linearLayout = new LinearLayout(activity);
			linearLayout.setLayoutParams(mParams3);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

			Button btn1 = new Button(activity);
			btn1.setText("快速登陆");
			btn1.setTextColor(Color.BLACK);

			Button btn2 = new Button(activity);
			btn2.setText("取消登陆");
			btn2.setTextColor(Color.BLACK);
			linearLayout.addView(btn1);
			linearLayout.addView(btn2);

			TextView textView2 = new TextView(activity);
			textView2.setText("此界面为测试渠道登陆界面，仅出现在游戏母包中");
			textView2.setTextColor(Color.RED);

			// Children are added top to bottom in this order: account field, title, button row,
			// red notice. The account field therefore sits above the title.
			layout.addView(logintEditText);
			layout.addView(textView);
			layout.addView(linearLayout);
			layout.addView(textView2);

			final AlertDialog dialog = new AlertDialog.Builder(activity).create();
			dialog.setView(layout, 0, 0, 0, 0);
			dialog.setCancelable(false);
			dialog.show();

			btn1.setOnClickListener(new View.OnClickListener() {

				@SuppressWarnings("unused")
				@Override
				public void onClick(View v) {

					if (logintEditText.getText().toString().trim().length() == 0) {
						CKMyToast.showMessage(activity, "账号不得为空");
					} else {

						// The progress dialog is opened before the request, and every listener
						// branch below dismisses it.
						final ProgressDialog prodialog = ProgressDialog.show(activity, "加载数据", "登录中。。");

						JSONObject json = new JSONObject();
						try {
							json.put("open_id", logintEditText.getText().toString());
						} catch (JSONException e2) {
							e2.printStackTrace();
						}
						// The three exception callbacks all report code 5 with the same network
						// message and dismiss only the progress dialog. The login dialog stays
						// open so the user can try again.
						CKHttpUtils.asyncRequestWithoutTicket(activity, url, json, new CKHttpUtils.IRequestWithoutTicketListener() {

							@Override
							public void onMalformedURLException(MalformedURLException e) {
								CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "认证失败,请检查网路", null);
								prodialog.dismiss();
							}

							@Override
							public void onIOException(IOException e) {
								CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "认证失败,请检查网路", null);
								prodialog.dismiss();

							}

							@Override
							public void onFileNotFoundException(FileNotFoundException e) {
								CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "认证失败,请检查网路", null);
								prodialog.dismiss();
							}

							@Override
							public void onComplete(String response) {
								// A null response dismisses the progress dialog but not the login
								// dialog, and reports nothing.
								prodialog.dismiss();
								if (response != null) {
									dialog.dismiss();
									JSONObject json;
									try {
										json = new JSONObject(response);

										// The reply must carry an int "code"; 0 means success and
										// any other value reports code 5. A missing key throws
										// JSONException, which also ends in code 5.
										int code = json.getInt("code");

										if (code == 0) {
											// "content" is read as a string and parsed again as a
											// second JSON object that must hold "user_id" and
											// "token".
											String content = json.getString("content");
											JSONObject json1 = new JSONObject(content);
											// The new entity replaces the static CKUnionSDK.entity
											// before its fields are filled. If a required key is
											// missing, the exception leaves that partly filled
											// entity in place.
											CKUnionSDK.entity = new CKEntity();
											CKUnionSDK.entity.setUser_id(json1.getString("user_id"));
											CKUnionSDK.entity.setAccount_token(json1.getString("token"));
											// A channel_id that is absent or JSON null falls back
											// to the current channel from CKUnionSDKInterface. The
											// game id always comes from configuration, never from
											// the reply.
											if (!json1.isNull("channel_id"))
												CKUnionSDK.entity.setChannelid(json1.getString("channel_id"));
											else
												CKUnionSDK.entity.setChannelid(CKUnionSDKInterface.getInstance()
														.getCurrChannel());
											CKUnionSDK.entity.setGameid(CKUnionSDKInterface.getInstance().getGameID());
											// Success reports code 4 and hands over the same
											// entity object that is stored in CKUnionSDK.entity.
											CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(4, "模拟登陆认证成功", CKUnionSDK.entity);
											CKMyToast.showMessage(activity, "模拟登陆认证成功");

										} else {
											CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "登陆认证失败", null);
										}

									} catch (JSONException e) {
										e.printStackTrace();
										CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "登陆认证失败", null);
									}

								}
							}
						});

					}

				}
			});
			btn2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancel dismisses the dialog first, then reports code 6 and shows a toast.
					dialog.dismiss();
					CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(6, "模拟登陆取消", null);
					CKMyToast.showMessage(activity, "模拟登陆取消");
				}
			});

		}

	}
	/**
	 * 上传角色信息界面
	 * @param activity
	 */
	public void ShowRoleInfoView(final Activity activity, RoleInfo roleInfo) {
		// Display only: the button shows a toast and closes the dialog, and no SDK callback is
		// made. roleInfo must be non-null because every getter is called on it.
		LinearLayout layout = new LinearLayout(activity);
		LayoutParams mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(mParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(Color.WHITE);
		TextView textView = new TextView(activity);
		textView.setText("游戏角色信息");
		textView.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(activity.getWindowManager()
				.getDefaultDisplay().getWidth() / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams1.setMargins(0, 20, 0, 20);
		textView.setLayoutParams(mParams1);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setTextSize(18);

		TextView textView1 = new TextView(activity);
		// One key=value pair per line in a fixed order. Values are joined through string
		// concatenation, so a null getter result shows as "null".
		textView1.setText("sendtype=" + roleInfo.getSendtype() + "\n" 
				+ "roleid="+ roleInfo.getRoleid() + "\n"
				+ "rolename="+ roleInfo.getRolename() + "\n"
				+ "rolelevel="+ roleInfo.getRolelevel() + "\n"
				+ "viplevel="+ roleInfo.getViplevel() + "\n"
				+ "serverid="+ roleInfo.getServerid() + "\n"
				+ "laborunion="+ roleInfo.getLaborunion() + "\n" 
				+ "servername=" + roleInfo.getServername() + "\n"
				+ "roleCreateTime="+ roleInfo.getRoleCreateTime() + "\n"
				+ "roleLevelMTime="+ roleInfo.getRoleLevelMTime() + "\n"
				+ "extension=" + roleInfo.getExtension()
				);
		textView1.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams mParams2 = new LinearLayout.LayoutParams(activity
				.getWindowManager().getDefaultDisplay().getWidth() / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams2.setMargins(0, 20, 0, 20);
		textView1.setLayoutParams(mParams2);
		textView1.setGravity(Gravity.CENTER_HORIZONTAL);
		textView1.setTextSize(13);

		Button btn = new Button(activity);
		btn.setText("确定");
		btn.setTextColor(Color.BLACK);
		
		layout.addView(textView);
		layout.addView(textView1);
		layout.addView(btn);


		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(layout, 0, 0, 0, 0);
		dialog.setCancelable(false);
		dialog.show();

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CKMyToast.showMessage(activity, "角色上报成功");
				dialog.dismiss();
			}
		});

	}
	
	/**
	 * 调查问卷信息界面
	 * @param activity
	 */
	public void showSurveyView(final Activity activity, RoleInfo roleInfo, CKEntity entity) {
		// Both entity and roleInfo must be non-null. gameid and channelid are read from
		// CKUnionSDKInterface rather than from the entity, so they show current configuration even
		// if the entity holds other values.
		LinearLayout layout = new LinearLayout(activity);
		LayoutParams mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(mParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(Color.WHITE);
		TextView textView = new TextView(activity);
		textView.setText("调查问卷信息");
		textView.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(activity.getWindowManager()
				.getDefaultDisplay().getWidth() / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams1.setMargins(0, 20, 0, 20);
		textView.setLayoutParams(mParams1);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setTextSize(18);

		TextView textView1 = new TextView(activity);
		// The last line is a fixed notice appended after the eight key=value lines.
		textView1.setText("uid=" + entity.getUser_id() + "\n"
				+ "gameid=" + CKUnionSDKInterface.getInstance().getGameID() + "\n"
				+ "channelid=" + CKUnionSDKInterface.getInstance().getCurrChannel() + "\n"
				+ "serverid=" + roleInfo.getServerid() + "\n"
				+ "playerid=" + roleInfo.getRoleid() + "\n"
				+ "rolelevel=" + roleInfo.getRolelevel() + "\n"
				+ "rolename=" + roleInfo.getRolename() + "\n"
				+ "viplevel=" + roleInfo.getViplevel() + "\n"				
				+ "(正式测试请打渠道包测试)"
				);
		textView1.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams mParams2 = new LinearLayout.LayoutParams(activity
				.getWindowManager().getDefaultDisplay().getWidth() / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams2.setMargins(0, 20, 0, 20);
		textView1.setLayoutParams(mParams2);
		textView1.setGravity(Gravity.CENTER_HORIZONTAL);
		textView1.setTextSize(13);

		Button btn = new Button(activity);
		btn.setText("确定");
		btn.setTextColor(Color.BLACK);
		
		layout.addView(textView);
		layout.addView(textView1);
		layout.addView(btn);


		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(layout, 0, 0, 0, 0);
		dialog.setCancelable(false);
		dialog.show();

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}
	
	
	/**
	 * 显示公告界面
	 * @param activity
	 * @param type
	 */
	public void showNoticeView(final Activity activity,final String type) {
		// Shows the configured game id and the type argument verbatim; the button only dismisses
		// the dialog, with no callback.
		LinearLayout layout = new LinearLayout(activity);
		LayoutParams mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(mParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(Color.WHITE);
		TextView textView = new TextView(activity);
		textView.setText("公告信息");
		textView.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(activity.getWindowManager()
				.getDefaultDisplay().getWidth() / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams1.setMargins(0, 20, 0, 20);
		textView.setLayoutParams(mParams1);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setTextSize(18);

		TextView textView1 = new TextView(activity);
		textView1.setText("gameid=" + CKUnionSDKInterface.getInstance().getGameID() + "\n"
				+ "type="+ type + "\n"
				+ "此页面为测试页面" + "\n"
				+ "正式页面请打渠道包"
				);
		textView1.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams mParams2 = new LinearLayout.LayoutParams(activity
				.getWindowManager().getDefaultDisplay().getWidth() / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams2.setMargins(0, 20, 0, 20);
		textView1.setLayoutParams(mParams2);
		textView1.setGravity(Gravity.CENTER_HORIZONTAL);
		textView1.setTextSize(13);

		Button btn = new Button(activity);
		btn.setText("确定");
		btn.setTextColor(Color.BLACK);
		
		layout.addView(textView);
		layout.addView(textView1);
		layout.addView(btn);


		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(layout, 0, 0, 0, 0);
		dialog.setCancelable(false);
		dialog.show();

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}	
	
	
	
	
	/**
	 * 模拟支付界面
	 */
	public void ShowPayView(final Activity activity, CKPayGoods goods) {

		
		
		// Same layout as the role screen, with a two-button row added; goods must be non-null.
		LinearLayout layout = new LinearLayout(activity);
		LayoutParams mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(mParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(Color.WHITE);
		TextView textView = new TextView(activity);
		textView.setText("商品信息");
		textView.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(activity.getWindowManager()
				.getDefaultDisplay().getWidth() / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams1.setMargins(0, 20, 0, 20);
		textView.setLayoutParams(mParams1);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setTextSize(18);

		TextView textView1 = new TextView(activity);
		// Lists every goods field as key=value, one per line, for checking the values the game
		// passed in.
		textView1.setText("Goodsid=" + goods.getGoodsid() + "\n" 
				+ "GoodsName=" + goods.getGoodsName() + "\n"
				+ "GoodsDesc=" + goods.getGoodsDesc() + "\n"
				+ "price=" + goods.getPrice() + "\n"
				+ "buyNum=" + goods.getBuyNum() + "\n"
				+ "CoinNum=" + goods.getCoinNum() + "\n" 
				+ "currency=" + goods.getCurrency() + "\n"
				+ "rate=" + goods.getRate() + "\n"
				+ "extension=" + goods.getExtension()
				);
		textView1.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams mParams2 = new LinearLayout.LayoutParams(activity
				.getWindowManager().getDefaultDisplay().getWidth() / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams2.setMargins(0, 20, 0, 20);
		textView1.setLayoutParams(mParams2);
		textView1.setGravity(Gravity.CENTER_HORIZONTAL);
		textView1.setTextSize(13);

		LinearLayout.LayoutParams mParams3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayout = new LinearLayout(activity);
		linearLayout.setLayoutParams(mParams3);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		Button btn1 = new Button(activity);
		btn1.setText("模拟支付");
		btn1.setTextColor(Color.BLACK);

		Button btn2 = new Button(activity);
		btn2.setText("取消支付");
		btn2.setTextColor(Color.BLACK);
		linearLayout.addView(btn1);
		linearLayout.addView(btn2);

		layout.addView(textView);
		layout.addView(textView1);
		layout.addView(linearLayout);

		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(layout, 0, 0, 0, 0);
		dialog.setCancelable(false);
		dialog.show();

		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CKMyToast.showMessage(activity, "模拟充值成功");
				CKUnionSDKInterface.getInstance().UnionSDKPayCallBack(11, "模拟充值成功");
				dialog.dismiss();
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CKUnionSDKInterface.getInstance().UnionSDKPayCallBack(13, "取消模拟支付");
				dialog.dismiss();
			}
		});
	}
	/**
	 * 游戏退出界面
	 */
	public void ShowExitgameView(final Activity activity) {
		LinearLayout layout = new LinearLayout(activity);
		LayoutParams mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(mParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(Color.WHITE);
		TextView textView = new TextView(activity);
		textView.setText("模拟渠道退出页面");
		textView.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(activity.getWindowManager()
				.getDefaultDisplay().getWidth() / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams1.setMargins(0, 20, 0, 20);
		textView.setLayoutParams(mParams1);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setTextSize(18);

		LinearLayout.LayoutParams mParams3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayout = new LinearLayout(activity);
		linearLayout.setLayoutParams(mParams3);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		Button btn1 = new Button(activity);
		btn1.setText("退出游戏");
		btn1.setTextColor(Color.BLACK);

		Button btn2 = new Button(activity);
		btn2.setText("继续游戏");
		btn2.setTextColor(Color.BLACK);
		linearLayout.addView(btn1);
		linearLayout.addView(btn2);

		TextView textView2 = new TextView(activity);
		textView2.setText("此界面为测试渠道退出游戏界面，仅出现在游戏母包中");
		textView2.setTextColor(Color.RED);

		layout.addView(textView);
		layout.addView(linearLayout);
		layout.addView(textView2);

		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(layout, 0, 0, 0, 0);
		dialog.setCancelable(false);
		dialog.show();

		// Both exit buttons dismiss the dialog before calling back: code 14 for exit and code 15
		// for continue. What happens next is left to the callback receiver.
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				CKUnionSDK.getInstance().CKUnionSDKExitgameCallBack(14, "模拟退出成功");
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				CKUnionSDK.getInstance().CKUnionSDKExitgameCallBack(15, "模拟退出取消");
			}
		});
	}
	/**
	 * 悬浮按钮
	 */
	private void createView(Activity activity) {
		// Creates the floating text view and attaches it through the application-level
		// WindowManager, so it is not tied to the activity window. The layout params come from
		// CKApplication's getMywmParams, the same getter that MyFloatView uses for its drag
		// updates. The application must be a CKApplication or the cast throws.
		myFV = new MyFloatView(activity);
		myFV.setBackgroundColor(Color.WHITE);
		myFV.setText("注销账号");
		myFV.setTextSize(10);
		myFV.setTextColor(Color.BLUE);
		wm = (WindowManager) activity.getApplicationContext().getSystemService("window");
		wmParams = ((CKApplication) activity.getApplication()).getMywmParams();
		// TYPE_PHONE places the view in a system overlay window. FLAG_NOT_TOUCH_MODAL lets touches
		// outside the view reach the windows behind it, and FLAG_NOT_FOCUSABLE keeps the view from
		// taking key focus.
		wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;

		wmParams.format = PixelFormat.RGBA_8888;

		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		// With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner. The button
		// starts at the left edge halfway down the screen, e.g. y = 960 on a 1920 px tall display.
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;

		wmParams.x = 0;
		wmParams.y = activity.getWindowManager().getDefaultDisplay().getHeight() / 2;

		// Fixed size in raw pixels: 95 wide and 35 tall.
		wmParams.width = 95;
		wmParams.height = 35;
		wm.addView(myFV, wmParams);
	}

	/**
	 * 防沉迷调用
	 * @return 提示文本
	 */
	
	public static String showAgel(){
		// Returns a fixed message and does nothing else.
		return "调用了防沉迷！！";
	}
	
	/**
	 * Text view that follows the finger while dragged and snaps sideways when released. A touch
	 * that goes down and up with no move event counts as a tap and reports logout code 9.
	 */
	public class MyFloatView extends TextView {
		/**
		 * Display size captured once at construction; UPupdateViewPosition uses width as the snap
		 * threshold and offset.
		 */
		int width, height;
		private float mTouchStartX;
		private float mTouchStartY;
		private float x;
		private float y;
		/**
		 * True until the first ACTION_MOVE of a gesture; it tells a tap apart from a drag at
		 * ACTION_UP.
		 */
		private boolean IsMOVE = true;
		/**
		 * Window service and layout params are taken from the application context. The params come
		 * from the same CKApplication getter that createView uses, and the application context
		 * must be a CKApplication.
		 */
		private WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		private WindowManager.LayoutParams wmParams = ((CKApplication) getContext().getApplicationContext())
				.getMywmParams();
		Context context;

		public MyFloatView(Context context) {

			super(context);
			// The constructor casts context to Activity, so the view must be built with an
			// Activity context.
			WindowManager wm = ((Activity) context).getWindowManager();
			width = wm.getDefaultDisplay().getWidth();
			height = wm.getDefaultDisplay().getHeight();

		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Raw coordinates are relative to the screen, while getX/getY at ACTION_DOWN are
			// relative to the view. Subtracting the second from the first keeps the grabbed point
			// under the finger.
			x = event.getRawX();
			y = event.getRawY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mTouchStartX = event.getX();
				mTouchStartY = event.getY();
				break;

			case MotionEvent.ACTION_MOVE:
				// Any move event, even a tiny one, turns the gesture into a drag, so the release
				// will not log out.
				this.IsMOVE = false;
				MOVEupdateViewPosition();
				break;
			case MotionEvent.ACTION_UP:
				// 未拖动时视为点击，模拟注销
				if (IsMOVE)
					CKUnionSDK.getInstance().CKUnionSDKLogoutCallBack(9, "模拟注销账号");
				// Resetting the flag after the check readies the next gesture, and the view is
				// snapped even after a plain tap.
				this.IsMOVE = true;
				UPupdateViewPosition();
				// Clears the offsets once the snap has used them, so a stale offset does not carry
				// into the next gesture.
				mTouchStartY = mTouchStartX = 0;
				break;
			}
			// Returning true consumes every event, which is needed to keep getting MOVE and UP
			// after DOWN.
			return true;
		}

		private void MOVEupdateViewPosition() {
			// Example: a raw touch at (300, 800) with a grab offset of (20, 10) puts the window at
			// x = 280, y = 790.
			wmParams.x = (int) (x - mTouchStartX);
			wmParams.y = (int) (y - mTouchStartY);
			wm.updateViewLayout(this, wmParams);
		}

		private void UPupdateViewPosition() {
			// Chooses a side from the last dragged x. If x is below half the width, mTouchStartX =
			// x makes wmParams.x 0, the left edge. Otherwise mTouchStartX = -width adds the
			// display width. Example: width 1080, raw x 700 gives wmParams.x = 700 + 1080 = 1780.
			if (wmParams.x < width / 2)
				mTouchStartX = x;
			else
				mTouchStartX = -width;
			wmParams.x = (int) (x - mTouchStartX);
			// The vertical position still uses the ACTION_DOWN offset, so the release point sets
			// the final height.
			wmParams.y = (int) (y - mTouchStartY);
			wm.updateViewLayout(this, wmParams);
		}
	}

}
