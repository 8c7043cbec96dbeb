package com.miui.zeus.mimo.sdk;

import android.app.ActivityThread;
import android.app.Application;

/** Stand-in for a piece of Xiaomi's ad SDK (not served): resource lookup; e gives the app's layout id by name, 0 when there is none. */
public class f4 {
    public static int e(String name) {
        Application app = ActivityThread.currentApplication();
        return app.getResources().getIdentifier(name, "layout", app.getPackageName());
    }
}
