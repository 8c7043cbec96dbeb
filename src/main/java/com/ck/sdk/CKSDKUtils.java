/*
 * Wraps one private SharedPreferences file, named by PREFERENCE_NAME, with typed put and get
 * helpers, and saves bitmaps as PNG files. Each put opens the file by name, writes one key and
 * commits at once, returning the commit result. Each two-argument get forwards to its
 * three-argument form with a fixed default: null for strings, -1 for numbers, false for booleans.
 * The image helper works on its own, outside the preferences file.
 */
package com.ck.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class CKSDKUtils {
    // 存储文件名称
    public static final String PREFERENCE_NAME = "CKSDKUtils";

    // 存储一些统一的配置
    public static boolean putString(Context mContext, String key, String value) {
        // Every helper fetches the file by name again instead of caching it, so all of them read
        // and write the same store.
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                PREFERENCE_NAME, mContext.MODE_PRIVATE);
        SharedPreferences.Editor localEditor = setPreferences.edit();
        localEditor.putString(key, value);
        // commit writes synchronously and returns false if the write did not reach storage, so
        // callers can check it.
        return localEditor.commit();
    }

    public static String getString(Context mContext, String key) {
        // A key that was never stored comes back as null here.
        return getString(mContext, key, null);
    }

    public static void storeImageToSDCARD(Bitmap bitmap,
                                          String imageName, String siteFolder) {
        // mkdir creates only the last folder level, so the parent of siteFolder must already
        // exist.
        File dirs = new File(siteFolder);
        if (!dirs.exists()) {
            dirs.mkdir();
        }
        // The name gets a .png suffix, so "logo" becomes "logo.png" inside siteFolder.
        File file = new File(dirs, imageName + ".png");
        // An existing file with this name is kept and never overwritten; a failed write removes it.
        if (!file.exists()) {
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 is ignored by compress.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // Deleting here means a half-written file never blocks a later call, which would
                // otherwise skip it as already present.
                file.delete();
            }
        }
    }

    public static String getString(Context mContext, String key, String def) {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                PREFERENCE_NAME, mContext.MODE_PRIVATE);
        return setPreferences.getString(key, def);
    }

    public static boolean putInt(Context mContext, String key, int value) {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                PREFERENCE_NAME, mContext.MODE_PRIVATE);
        SharedPreferences.Editor localEditor = setPreferences.edit();
        localEditor.putInt(key, value);
        return localEditor.commit();
    }

    public static int getInt(Context mContext, String key) {
        // With a default of -1, a missing key and a stored -1 read the same.
        return getInt(mContext, key, -1);
    }

    public static int getInt(Context mContext, String key, int def) {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                PREFERENCE_NAME, mContext.MODE_PRIVATE);
        return setPreferences.getInt(key, def);
    }

    public static boolean putLong(Context mContext, String key, long value) {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                PREFERENCE_NAME, mContext.MODE_PRIVATE);
        SharedPreferences.Editor localEditor = setPreferences.edit();
        localEditor.putLong(key, value);
        return localEditor.commit();
    }

    public static long getLong(Context mContext, String key) {
        // The int -1 widens to -1L as the default.
        return getLong(mContext, key, -1);
    }

    public static long getLong(Context mContext, String key, long def) {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                PREFERENCE_NAME, mContext.MODE_PRIVATE);
        return setPreferences.getLong(key, def);
    }

    public static boolean putFloat(Context mContext, String key, float value) {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                PREFERENCE_NAME, mContext.MODE_PRIVATE);
        SharedPreferences.Editor localEditor = setPreferences.edit();
        localEditor.putFloat(key, value);
        return localEditor.commit();
    }

    public static float getFloat(Context mContext, String key) {
        // The int -1 widens to -1.0f as the default.
        return getFloat(mContext, key, -1);
    }

    public static float getFloat(Context mContext, String key, float def) {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                PREFERENCE_NAME, mContext.MODE_PRIVATE);
        return setPreferences.getFloat(key, def);
    }

    public static boolean putBoolean(Context mContext, String key, boolean value) {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                PREFERENCE_NAME, mContext.MODE_PRIVATE);
        SharedPreferences.Editor localEditor = setPreferences.edit();
        localEditor.putBoolean(key, value);
        return localEditor.commit();
    }

    public static boolean getBoolean(Context mContext, String key) {
        // A missing key reads as false, the same as a stored false.
        return getBoolean(mContext, key, false);
    }

    public static boolean getBoolean(Context mContext, String key, boolean def) {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                PREFERENCE_NAME, mContext.MODE_PRIVATE);
        return setPreferences.getBoolean(key, def);
    }

    public static void uitlsremove(Context ctx, String key){
        SharedPreferences sp = ctx.getSharedPreferences(PREFERENCE_NAME,ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        // commit runs synchronously, but its boolean result is discarded, so callers cannot learn
        // whether the removal was saved.
        editor.commit();

    }

}
