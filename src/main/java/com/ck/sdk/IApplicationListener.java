/*
 * Lets a channel hook the host Application's lifecycle: the four methods mirror the Application
 * callbacks, and attach receives the base Context.
 */
package com.ck.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 渠道代理Application，由meta-data U8_APPLICATION_PROXY_NAME指定
 */
public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration config);

    void onProxyTerminate();
}
