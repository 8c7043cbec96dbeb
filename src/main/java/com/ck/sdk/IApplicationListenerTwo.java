/*
 * The same hooks for the game's own Application, without a terminate hook; onProxyCreate receives
 * the Application itself.
 */
package com.ck.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 游戏自定义Application，由meta-data GAME_APPLICATION_PROXY_NAME指定
 */
public interface IApplicationListenerTwo {
    void onProxyCreate(Application application);

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration config);
}
