/*
 * Looks up resource ids by name and type in the running app's own package through
 * Resources.getIdentifier. Each public method fixes the type; for example,
 * getLayoutResIDByName(ctx, "main") looks up layout/main, and getStringResIDByName(ctx, "title")
 * looks up string/title. Because this is a runtime lookup by name, a misspelt name is not caught
 * at build time and shows up only as a zero result.
 */
package com.ck.sdk.utils;

import android.content.Context;

/**
 * 按名称查找本应用包内的资源id，找不到时为0
 */
public class RhelperUtil {
    private static int getResIDByName(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutResIDByName(Context context, String name) {
        return getResIDByName(context, name, "layout");
    }

    public static int getIdResIDByName(Context context, String name) {
        return getResIDByName(context, name, "id");
    }

    public static int getStyleResIDByName(Context context, String name) {
        return getResIDByName(context, name, "style");
    }

    public static int getDimenResIDByName(Context context, String name) {
        return getResIDByName(context, name, "dimen");
    }

    public static int getStringResIDByName(Context context, String name) {
        return getResIDByName(context, name, "string");
    }
}
