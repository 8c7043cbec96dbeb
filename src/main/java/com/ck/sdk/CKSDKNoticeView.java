/*
 * Shows a notice dialog fetched from a remote service and reports the outcome through
 * INoticeViewListener. NoticeView returns early if the no-reminder option was confirmed within the
 * last eight hours; otherwise it posts a request and parses the JSON reply. A background thread
 * downloads five image URLs into imagemap. Once all five are present, it stores the texts in map
 * and sends message 2 to the main-thread handler, which builds the dialog, sizes it through
 * SetNotice and wires both buttons. All of this state lives in static fields, so each new call
 * overwrites what the previous one left.
 */
package com.ck.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ck.sdk.utils.RhelperUtil;
import com.tools.libproject.network.CKHttpUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 ** 功能描述 : 公告界面
 */
public class CKSDKNoticeView {

	public static String TAG="CKSDKNoticeView";
	public static String url=null;
	
	static ProgressDialog prodialog;
	static Dialog dialog;
	static WebView cksdk_webview;
	static TextView texttitle;
	static Button imageView_checkBox_default;
	static Button imageView_button_default;
	static Activity context;
	static INoticeViewListener noticeviewListener;
	/**
	 * Filled only after every image has downloaded; the handler reads the keys title, title_color
	 * and text_content.
	 */
	public static HashMap<String, String > map;				//用来存储解析出来的标题，title_color，和内容
	/**
	 * Holds the decoded Bitmaps under the same five keys as httpimage. Its size reaching the size
	 * of httpimage is the signal that all downloads succeeded.
	 */
	public static HashMap<String, Object > imagemap;		//用来存储下载的图片
	public static HashMap<String, Object> httpimage;		//用来备份图片地址
	
	//`不再提示`按钮状态：1 未选中，2 选中
	public static int imagetag = 1;
	/*
	 * UI 展示界面获取
	 */
	public static void NoticeView(final Activity cxt, final INoticeViewListener listener){
		
		
		//加载等待框
		prodialog = ProgressDialog.show(cxt, "正在加载公告数据", "。。。。");
		prodialog.setCancelable(false);
		prodialog.setCanceledOnTouchOutside(false);
		
		CKUnionSDKInterface.getInstance().IsBeta = true;
		url="http://api.notice-service.example/api/notice/info";
		CKSDKNoticeView.context = cxt;
		CKSDKNoticeView.noticeviewListener = listener;
		
		/*
		点击`不再提示`后记录时间，8小时内不再展示公告
		时间记录可以清除，不影响逻辑进行
		*/
		if(CKSDKUtils.getString(cxt, "createTime")!=null&&!CKSDKUtils.getString(cxt, "createTime").equals(""))
		{
			//在写入这个数据之前，第一次无条件发送，在点击拒绝发送的时候，写入时间
			Date cur=new Date();
			SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String s = df.format(cur);
			Log.i(TAG,"timer1:"+CKSDKUtils.getString(cxt, "createTime"));
			Log.i(TAG,"timer2:"+s);
			try {
				Date sub1=df.parse(CKSDKUtils.getString(cxt, "createTime"));
				Date sub2=df.parse(s);
					
				long dif=sub2.getTime()-sub1.getTime();//根据两个时间点获得其中的毫秒之差
				int hour =(int) (dif / (60*60*1000));//相差的小时数
				Log.i(TAG,"timer3:"+hour);
				if(hour<=8)
				{
					prodialog.dismiss();
					listener.onComplete(0, "公告展示成功，用户点击了取消");
					return;
				}
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
		}
		
		
		// New maps are created on each call, so images and texts from an earlier call cannot
		// satisfy the size check in the download thread.
		map = new HashMap<String, String>();
		imagemap = new HashMap<String, Object>();
//		备份图片地址
		httpimage = new HashMap<String, Object>();
		JSONObject jo = new JSONObject();
		try {
			jo.put("type", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		CKHttpUtils.asyncRequestWithoutTicket(cxt, url, jo,
				new CKHttpUtils.IRequestWithoutTicketListener() {

					@Override
					public void onMalformedURLException(MalformedURLException e) {
						noticeviewListener.onComplete(-1, "公告展示失败");
						prodialog.dismiss();
					}

					@Override
					public void onIOException(IOException e) {			//一些io性的错误  如无网络，服务端宕机
						noticeviewListener.onComplete(-1, "公告展示失败");
						prodialog.dismiss();
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException e) {					//找不到指定文件时，抛出异常
						noticeviewListener.onComplete(-1, "公告展示失败");
						prodialog.dismiss();
					}

					@Override
					public void onComplete(String result) {
						
						
						Log.i(TAG,result);
						if(result != null)
						{
							JSONObject rdata;
							try {
								rdata = new JSONObject(result);
								int code = rdata.getInt("code");
								if(code == 0)
								{
									String message = rdata.getString("message");
									String json_content = rdata.getString("content");
									// The content field is itself a JSON string that is parsed a
									// second time. getString throws JSONException for any missing
									// key, which leads to the -1 report in the catch below.
									if (json_content != null && !json_content.isEmpty()) {
										JSONObject json_obj = new JSONObject(json_content);
//										页面所需要的元素
										final String title = json_obj.getString("title");			//页面标题
										final String title_color = json_obj.getString("title_color");//标题颜色
										final String content = json_obj.getString("content");		//页面内容

										String back_img = json_obj.getString("back_img");			//页面背景图片
										String no_hint_default = json_obj.getString("no_hint_default");//不再提示按钮默认状态
										String no_hint_selected = json_obj.getString("no_hint_selected");//选中按钮效果
										String ok_default = json_obj.getString("ok_default");		//确定按钮默认状态
										String ok_selected = json_obj.getString("ok_selected");		//确定按钮选中状态
										
										httpimage.put("back_img", back_img);
										httpimage.put("no_hint_default", no_hint_default);
										httpimage.put("no_hint_selected", no_hint_selected);
										httpimage.put("ok_default", ok_default);
										httpimage.put("ok_selected", ok_selected);
										
										
										// Downloads run off the main thread because getImageBitmap
										// blocks on HTTP; building the UI is deferred to the
										// handler through message 2.
										new Thread(new Runnable() {					//获取网络图片资源
											@Override
											public void run() {
												for (String key : httpimage.keySet()) {
													boolean b = getImageBitmap(((String)	httpimage.get(key)) , key);
										
													
													if(b==true)
													{
														// Only the download that completes the set posts
														// message 2, for example after the fifth of five
														// keys succeeds. The first failure reports -2 and
														// breaks the loop, so no dialog is built.
														if(httpimage.size()==imagemap.size())
														{
															map.put("title", title);
															map.put("title_color", title_color);
															map.put("text_content", content);
														
															Message msg = new Message();
															msg.what = 2;
															handler.sendMessage(msg);
														}
													}
													else
													{
														prodialog.dismiss();
														noticeviewListener.onComplete(-2, "公告图片下载失败");
														break;
													}
												}
											}
										}).start();
									} else {
										noticeviewListener.onComplete(-1, "公告展示失败");
										prodialog.dismiss();
									}
								} else {
									noticeviewListener.onComplete(-1, "公告展示失败");
									prodialog.dismiss();
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
								noticeviewListener.onComplete(-1, "公告展示失败");
								prodialog.dismiss();
							}
							
						}
					}
				});
	}
	
	static Bitmap bitmap = null;
	static URL imgUrl = null;			//千万不能忘了添加权限	<uses-permission android:name="android.permission.INTERNET"/>
	/**
	 * Fetches url over a blocking HttpURLConnection, decodes the stream and caches the resulting
	 * Bitmap in imagemap under key. Returns true only when decoding yields a Bitmap. A stream that
	 * is not an image decodes to null, and URL or I/O errors are printed; both cases give false.
	 * The connection is disconnected once the stream is closed, whether or not decoding succeeded.
	 */
	public static boolean getImageBitmap(String url, String key) {
		Log.i(TAG, url);
		Log.i(TAG, key);
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.connect();                       //先向服务器发起请求，然后返回文件信息
			Bitmap bitmap;
			try (InputStream in = con.getInputStream()) {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				con.disconnect();
			}
			if (bitmap != null) {
				// 把获取的图片放到缓存中去
				Log.i(TAG, "map:"+key);
				imagemap.put(key, bitmap);
				return true;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Centers the dialog window, uses the downloaded back_img bitmap as its background, and sets
	 * its width and height from the cksdk_window_width and cksdk_window_height dimension
	 * resources, assigning them according to the current orientation. Any other orientation value
	 * leaves the window untouched. The context must be an Activity because of the cast.
	 */
	protected static void SetNotice(Context context, Dialog dialog_create) {
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横向显示窗口
			WindowManager m = ((Activity) context).getWindowManager();
			Display d = m.getDefaultDisplay();
			Window dialogWindow = dialog_create.getWindow();
			dialogWindow.setGravity(Gravity.CENTER);   //设置显示位置为居中

			dialogWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(),((Bitmap)imagemap.get("back_img"))));


			WindowManager.LayoutParams lp = dialogWindow.getAttributes();

			lp.height = context.getResources().getDimensionPixelSize(RhelperUtil.getDimenResIDByName(context, "cksdk_window_width"));
			lp.width =  context.getResources().getDimensionPixelSize(RhelperUtil.getDimenResIDByName(context, "cksdk_window_height"));
			lp.alpha = 1.0f; // 透明度

			dialogWindow.setAttributes(lp);
		}else if (context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {//窗口变为竖屏状态
			WindowManager m = ((Activity) context).getWindowManager();
			Display d = m.getDefaultDisplay();

			Window dialogWindow = dialog_create.getWindow();
			dialogWindow.setGravity(Gravity.CENTER);   //设置显示位置为居中

			Log.i(TAG, "11111");
			dialogWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(),((Bitmap)imagemap.get("back_img"))));
			Log.i(TAG, "22222");
			
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.height = context.getResources().getDimensionPixelSize(RhelperUtil.getDimenResIDByName(context, "cksdk_window_height"));
			lp.width  = context.getResources().getDimensionPixelSize(RhelperUtil.getDimenResIDByName(context, "cksdk_window_width")); 
			lp.alpha = 1.0f; // 透明度
			Log.i(TAG, lp.height+"..."+lp.width);
			dialogWindow.setAttributes(lp);
		}
		
	}
	
	/**
	 * Bound to the main looper, so message 2, sent from the download thread, builds and shows the
	 * dialog on the UI thread.
	 */
	static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			
			case 2:				//处理UI绘制
				prodialog.dismiss();
				// An existing dialog is reused only when it belongs to the current activity; a
				// different activity gets a new dialog owned by that activity.
				if(dialog==null || dialog.getOwnerActivity() != context){
					dialog = new Dialog(context, RhelperUtil.getStyleResIDByName(context, "cksdk_union"));
					dialog.setOwnerActivity(context);
				}
				dialog.setCancelable(false);
				dialog.setContentView(RhelperUtil.getLayoutResIDByName(context, "ck_announcement_layout"));

				//WebView控件
				cksdk_webview = (WebView)dialog.findViewById(RhelperUtil.getIdResIDByName(context, "cksdk_webview"));
				
				//设置背景透明效果
				cksdk_webview.setBackgroundColor(Color.TRANSPARENT);
				
				//标题和内容
				texttitle = (TextView)dialog.findViewById(RhelperUtil.getIdResIDByName(context,"texttitle"));
				
				//关闭按钮和是否再次提示按钮
				imageView_button_default = (Button)dialog.findViewById(RhelperUtil.getIdResIDByName(context, "imageView_button_default"));
				imageView_checkBox_default = (Button)dialog.findViewById(RhelperUtil.getIdResIDByName(context, "imageView_checkBox_default"));
				
				 //设置dialog的显示效果
				 SetNotice(context,dialog);

				 //获取数据标题和内容
				String title = map.get("title");
				String content = map.get("text_content");
				String title_color = map.get("title_color");
				//标题显示
				texttitle.setText(title);
				// Color.parseColor throws IllegalArgumentException for a color string it does not
				// recognize.
				texttitle.setTextColor(Color.parseColor(title_color));
				
				//内容
				cksdk_webview.loadDataWithBaseURL(null,content, "text/html", "UTF-8", null);
				//关闭按钮和是否再次提示按钮背景设置
				imageView_button_default.setBackground(new BitmapDrawable(context.getResources(),((Bitmap)imagemap.get("ok_default"))));
				imageView_checkBox_default.setBackground(new BitmapDrawable(context.getResources(),((Bitmap)imagemap.get("no_hint_default"))));
				imagetag = 1;
				Log.i(TAG, "3333");
				dialog.show();

				//点击是否再次提示按钮
				imageView_checkBox_default.setOnClickListener(new View.OnClickListener() {						
					/**  点击`不再提示`按钮，切换选中状态
					 */
					@Override
					public void onClick(View arg0) {		
						
						// Toggles between 1 and 2 and swaps the no_hint images to match; nothing
						// is saved until the confirm button is released.
						if(imagetag==1){
							imageView_checkBox_default.setBackground(new BitmapDrawable(context.getResources(),((Bitmap)imagemap.get("no_hint_selected"))));
							//改变标志位
							imagetag=2;
						}
						else
						{
							imageView_checkBox_default.setBackground(new BitmapDrawable(context.getResources(),((Bitmap)imagemap.get("no_hint_default"))));
							imagetag=1;
						}
					}
				});
			
				//事件`点击确定按钮`的监听处理
				imageView_button_default.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						try {
							if(event.getAction()==MotionEvent.ACTION_DOWN){							//按下时切换为选中效果
								imageView_button_default.setBackground(new BitmapDrawable(context.getResources(),((Bitmap)imagemap.get("ok_selected"))));
							}else if(event.getAction()==MotionEvent.ACTION_UP){
								
								//选中`不再提示`时记录当前时间
								if(imagetag==2)
								{
									Date date = new Date();
									SimpleDateFormat myfmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
								    String dateText = myfmt.format(date);
								    CKSDKUtils.putString(context, "createTime", dateText);
								}
								
								Log.i(TAG, imagetag+"...");
								// Reports 0 whether or not the no-reminder option was chosen.
								noticeviewListener.onComplete(0, "公告展示成功，用户点击了取消");
								dialog.dismiss();
							}
						} catch (final Exception e) {
							
							e.printStackTrace();
						}
						return false;
					}
				});
				break;
			default:
				break;
			}
		}
	};
	
	
	
	/**
	 * The -2 outcome is delivered from the background download thread rather than the main thread,
	 * so implementations should not assume which thread calls them.
	 */
	public interface INoticeViewListener{
		/**SDK NoticeView 后回调
		 * @param type  	:-1：公告展示失败   -2：公告图片下载失败   0：公告展示成功
		 * @param data  	:公告返回的数据
		 */
		public void onComplete(int type,String data);
	}
}
