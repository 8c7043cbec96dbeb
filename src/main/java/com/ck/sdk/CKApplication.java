/*
 * Acts as the host Application. While it is being attached, it loads the SDK and ad configuration,
 * clears any saved user_id and token, and raises a stored launch counter along with its timestamp.
 * It then uses reflection to build up to two proxy objects named in manifest meta-data: a channel
 * listener and a game listener. Lifecycle events are forwarded to whichever of them were created.
 * Because attachBaseContext runs before onCreate, both proxies already exist when onCreate
 * notifies them.
 */
package com.ck.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

import com.ck.sdk.Interface.CKUnionSDK;
import com.ck.sdk.utils.SDKTools;
import com.lordelor.CKAdsSDKInterface;

public class CKApplication extends Application {
	/**
	 * Set in attachBaseContext from the PROXY_NAME meta-data. It stays null when the entry is
	 * absent or the class cannot be loaded, and every callback checks for that.
	 */
	private IApplicationListener listener;
	private IApplicationListenerTwo listenerTwo;
	
	private static final String PROXY_NAME = "U8_APPLICATION_PROXY_NAME";
	//新添加的游戏自定义接口
	private static final String GAME_PROXY_NAME =  "GAME_APPLICATION_PROXY_NAME";
	private static final String DEFAULT_PKG_NAME = "com.platform.sdk";
	private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

	@Override
	public void onCreate() {
		super.onCreate();
	
		CKUnionSDKInterface.getInstance().setApplication(this);
		CKUnionSDK.Afinit(this);
		
		if(listener != null){
			listener.onProxyCreate();
		}
		if(listenerTwo!=null){
			listenerTwo.onProxyCreate(this);
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		if(listener != null){
			listener.onProxyTerminate();
		}
	}
	/**
	 * Static, so it counts attachments within the process; only the first one clears the saved
	 * credentials.
	 */
	private static int logintypt = 0;
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		SDKTools.logd("attachBaseContext");
		CKUnionSDKInterface.getInstance().initAllConfigs(base);
		CKAdsSDKInterface.getInstance().initAllConfigs(base);
		
		//首次调用时移除登录时保存的uid和token
		logintypt++;
		if(logintypt==1)
		{
			CKSDKUtils.uitlsremove(base, "user_id");
			CKSDKUtils.uitlsremove(base, "token");
		}
		
		
		// A stored -1 is treated as no earlier launch. For example, a stored 4 becomes 5, while -1
		// restarts the count at 1; both paths record the current epoch milliseconds.
		int event=CKSDKUtils.getInt(base,"EventNumber");
		
		
		//记录启动次数和启动时间
		if(event!=-1)
		{
			event=event+1;
			CKSDKUtils.putInt(base, "EventNumber", event);
			CKSDKUtils.putString(base, "EventTime", ""+System.currentTimeMillis());
		}
		else
		{
			CKSDKUtils.putInt(base, "EventNumber", 1);
			CKSDKUtils.putString(base, "EventTime", ""+System.currentTimeMillis());
		}
		
		
		
		// The proxies are built only after the configs above are loaded, and each immediately
		// receives the same base context.
		listener = initProxyApplication();
		listenerTwo = initProxyApplicationTwo();
		if(listener != null){
			listener.onProxyAttachBaseContext(base);
		}
		if(listenerTwo!=null){
			listenerTwo.onProxyAttachBaseContext(base);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(listener != null){
			listener.onProxyConfigurationChanged(newConfig);
		}
		if(listenerTwo!=null){
			listenerTwo.onProxyConfigurationChanged(newConfig);
		}
	}
//	加载游戏自定义application
	 
	private IApplicationListenerTwo initProxyApplicationTwo()
	{
		IApplicationListenerTwo proxyApp = null;
		String proxyAppName = SDKTools.getMetaData(this, GAME_PROXY_NAME);
		if(proxyAppName != null && !SDKTools.isNullOrEmpty(proxyAppName)){
			// A relative name is joined to DEFAULT_PKG_NAME, so ".GameApp" becomes
			// "com.platform.sdk.GameApp". The class needs an accessible no-argument constructor
			// for newInstance to succeed.
			if(proxyAppName.startsWith(".")){
				proxyAppName = DEFAULT_PKG_NAME + proxyAppName;
			}
			try {
				// Load, instantiation or access failures are only printed and leave the result
				// null, so the app keeps running without this proxy.
				Class<?> appClass = Class.forName(proxyAppName);
				Object appInstance = appClass.newInstance();
				proxyApp = (IApplicationListenerTwo) appInstance;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} 
		}
		return proxyApp;
	}

	
	//加载渠道代理application
	private IApplicationListener initProxyApplication() {
		IApplicationListener proxyApp = null;
		String proxyAppName = SDKTools.getMetaData(this, PROXY_NAME);
		if(proxyAppName != null && !SDKTools.isNullOrEmpty(proxyAppName)){
			if(proxyAppName.startsWith(".")){
				proxyAppName = DEFAULT_PKG_NAME + proxyAppName;
			}
			try {
				Class<?> appClass = Class.forName(proxyAppName);
				Object appInstance = appClass.newInstance();
				proxyApp = (IApplicationListener) appInstance;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} 
		}
		return proxyApp;
	}

	public WindowManager.LayoutParams getMywmParams(){
		return wmParams;
	}
}
