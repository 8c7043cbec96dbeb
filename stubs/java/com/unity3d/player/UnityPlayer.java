package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt): a plain view the activity
 * shows. Every UnitySendMessage is logged under the tag "Unity" as "Unity <- Object.Method(text)",
 * the way the game's scripts would receive it.
 */
public class UnityPlayer extends FrameLayout {
    public static final String TAG = "Unity";
    private final IUnityPlayerLifecycleEvents lifecycleEvents;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        this.lifecycleEvents = lifecycleEvents;
        setBackgroundColor(Color.rgb(32, 48, 64));
    }

    public static void UnitySendMessage(String object, String method, String text) {
        Log.i(TAG, "Unity <- " + object + "." + method + "(" + text + ")");
    }

    public boolean injectEvent(KeyEvent event) {
        Log.d(TAG, "key " + event.getAction() + " " + event.getKeyCode());
        return true;
    }

    public boolean injectEvent(MotionEvent event) {
        Log.d(TAG, "motion " + event.getAction());
        return true;
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }

    public void lowMemory() {
        Log.d(TAG, "lowMemory");
    }

    public void newIntent(Intent intent) {
        Log.d(TAG, "newIntent " + intent);
    }

    public void configurationChanged(Configuration config) {
        Log.d(TAG, "configurationChanged " + config.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged " + hasFocus);
    }
}
