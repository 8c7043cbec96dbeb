/*
 * Puts dex files found in one app-specific folder in front of the app class loader's dex element
 * array, so their classes are found before the ones shipped with the app. getDexDirectory creates
 * and names the folder. The Activity-taking method loads each .dex through its own DexClassLoader,
 * takes that loader's elements by reflection, joins them in front of the current array, and writes
 * the array back once at the end. An exception before that final write leaves the class loader
 * unchanged.
 */
package com.ck.sdk.utils;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.lang.reflect.Array;

import dalvik.system.DexClassLoader;

/**
 * 热更：把dex_directory中下载解压的dex放到应用类加载器的dex列表前面
 */
public class ShotFix {

    /**
     * getExternalFilesDir("")下的dex_directory，热更zip下载、解压都在这里
     */
    public static String getDexDirectory(Context context) {
        // The folder is in app-specific external storage, which needs no storage permission and is
        // removed with the app.
        File dir = new File(context.getExternalFilesDir("").getAbsolutePath() + File.separator + "dex_directory");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static void hotFix(Activity activity) {
        // Only names ending in .dex are taken. listFiles returns null for an unreadable folder,
        // and that case is treated like an empty one.
        File[] dexFiles = new File(getDexDirectory(activity)).listFiles((dir, name) -> name.endsWith(".dex"));
        if (dexFiles == null || dexFiles.length == 0) {
            return;
        }
        try {
            ClassLoader appLoader = activity.getClassLoader();
            Object appPathList = ShotFixUtils.getField(appLoader, "pathList");
            Object appElements = ShotFixUtils.getField(appPathList, "dexElements");
            File optimized = activity.getDir("odex", Context.MODE_PRIVATE);
            for (File dex : dexFiles) {
                DexClassLoader loader = new DexClassLoader(dex.getAbsolutePath(), optimized.getAbsolutePath(), null, appLoader);
                Object fixElements = ShotFixUtils.getField(ShotFixUtils.getField(loader, "pathList"), "dexElements");
                // Each file's elements go in front of the array built so far, so files a then b
                // give [b, a, original]. listFiles order is unspecified, so which file wins for a
                // class present in both is not fixed.
                appElements = concat(fixElements, appElements);
            }
            ShotFixUtils.setField(appPathList, "dexElements", appElements);
            SDKTools.logd("hotFix: " + dexFiles.length + " dex loaded");
        } catch (Exception e) {
            SDKTools.logd("hotFix skipped: " + e);
        }
    }

    private static Object concat(Object first, Object second) {
        int firstLength = Array.getLength(first);
        int secondLength = Array.getLength(second);
        // The new array keeps the element type of the first array. Array.newInstance needs that
        // type because dexElements is a typed array, not Object[].
        Object result = Array.newInstance(first.getClass().getComponentType(), firstLength + secondLength);
        System.arraycopy(first, 0, result, 0, firstLength);
        System.arraycopy(second, 0, result, firstLength, secondLength);
        return result;
    }
}
