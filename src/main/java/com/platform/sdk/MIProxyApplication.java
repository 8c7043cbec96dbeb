/*
 * Serves as the app's Application and forwards lifecycle events to up to two listeners whose class
 * names come from manifest meta-data. attachBaseContext runs first: it loads the native library,
 * has both SDK interfaces read their configs from the base context, updates the stored EventNumber
 * and EventTime, then instantiates the listeners. onCreate and onConfigurationChanged forward to
 * whichever listeners exist, while onTerminate forwards only to the first. Either listener may be
 * absent, so each forward is null-checked.
 */
package com.platform.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

import com.ck.sdk.CKSDKUtils;
import com.ck.sdk.CKUnionSDKInterface;
import com.ck.sdk.IApplicationListener;
import com.ck.sdk.IApplicationListenerTwo;
import com.ck.sdk.Interface.CKUnionSDK;
import com.ck.sdk.utils.SDKTools;
import com.lordelor.CKAdsSDKInterface;

/**
 * 代理Application，将生命周期转发给meta-data中配置的监听器
 */
public class MIProxyApplication extends Application {
    private static final String PROXY_NAME = "U8_APPLICATION_PROXY_NAME";
    private static final String GAME_PROXY_NAME = "GAME_APPLICATION_PROXY_NAME";
    private static final String DEFAULT_PKG_NAME = "com.platform.sdk";
    private IApplicationListener listener;
    private IApplicationListenerTwo listenerTwo;
    /**
     * Built with default values when the object is created and handed out through getMywmParams;
     * nothing here modifies it.
     */
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

    public WindowManager.LayoutParams getMywmParams() {
        return wmParams;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application is registered and Afinit runs before either listener receives
        // onProxyCreate.
        CKUnionSDKInterface.getInstance().setApplication(this);
        CKUnionSDK.Afinit(this);
        if (listener != null) {
            listener.onProxyCreate();
        }
        if (listenerTwo != null) {
            listenerTwo.onProxyCreate(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (listener != null) {
            listener.onProxyTerminate();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        System.loadLibrary("msaoaidsec");
        SDKTools.logd("attachBaseContext");
        CKUnionSDKInterface.getInstance().initAllConfigs(base);
        CKAdsSDKInterface.getInstance().initAllConfigs(base);

        // A stored value of -1 takes the first-run branch and writes 1; any other value is
        // incremented, e.g. 3 becomes 4. EventTime is overwritten with the current milliseconds on
        // every attach.
        if (CKSDKUtils.getInt(base, "EventNumber") != -1) {
            CKSDKUtils.putInt(base, "EventNumber", CKSDKUtils.getInt(base, "EventNumber") + 1);
            CKSDKUtils.putString(base, "EventTime", System.currentTimeMillis() + "");
        } else {
            CKSDKUtils.putInt(base, "EventNumber", 1);
            CKSDKUtils.putString(base, "EventTime", System.currentTimeMillis() + "");
        }
        // Listeners are created only after the configs and counter are written, and they receive
        // the base context rather than this application.
        listener = initProxyApplication();
        listenerTwo = initProxyApplicationTwo();
        if (listener != null) {
            listener.onProxyAttachBaseContext(base);
        }
        if (listenerTwo != null) {
            listenerTwo.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            listener.onProxyConfigurationChanged(newConfig);
        }
        if (listenerTwo != null) {
            listenerTwo.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * Reads the GAME_APPLICATION_PROXY_NAME meta-data; a value starting with a dot is resolved
     * against com.platform.sdk, so ".Foo" loads com.platform.sdk.Foo. The class needs an
     * accessible no-argument constructor, and load or instantiation failures print a stack trace
     * and return null.
     */
    private IApplicationListenerTwo initProxyApplicationTwo() {

        String proxyPkgName = SDKTools.getMetaData(this, GAME_PROXY_NAME);
        if ((proxyPkgName == null) || (SDKTools.isNullOrEmpty(proxyPkgName))) {
            return null;
        } else {
            if (proxyPkgName.startsWith(".")) {
                proxyPkgName = DEFAULT_PKG_NAME + proxyPkgName;
            }

            try {
                Class<?> clazz = Class.forName(proxyPkgName);
                return (IApplicationListenerTwo) clazz.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same lookup as initProxyApplicationTwo, but for U8_APPLICATION_PROXY_NAME and the
     * IApplicationListener interface.
     */
    private IApplicationListener initProxyApplication() {

        String proxyPkgName = SDKTools.getMetaData(this, PROXY_NAME);
        if ((proxyPkgName == null) || (SDKTools.isNullOrEmpty(proxyPkgName))) {
            return null;
        } else {
            if (proxyPkgName.startsWith(".")) {
                proxyPkgName = DEFAULT_PKG_NAME + proxyPkgName;
            }

            try {
                Class<?> clazz = Class.forName(proxyPkgName);
                return (IApplicationListener) clazz.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
