/*
 * Stores and reads single typed values in one private SharedPreferences file shared by every
 * helper here, and writes a bitmap as a PNG file into a given folder. Each put helper opens an
 * editor, writes one key and commits it, and each get helper falls back to a default when the key
 * is absent.
 */
package com.lordelor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A collection of utility functions.
 */
public class CKSDKUtils {
	
	/**
	 * Changing this name makes every value stored under the old name unreachable through these
	 * helpers.
	 */
	public static final String PREFERENCE_NAME = "SharedPreferencesADSDKUtils";
	
	public static boolean putString(Context context, String key, String value) {
		  SharedPreferences preference = context.getSharedPreferences( PREFERENCE_NAME , Context.MODE_PRIVATE);
		  SharedPreferences.Editor editor = preference.edit();
		  editor.putString(key, value);
		  // commit writes synchronously and returns whether the write reached storage, so calling
		  // any put helper on the main thread blocks it for the disk write.
		  return editor.commit();
	}

	public static String getString(Context context, String key) {
		// Missing keys give null here; the other short getters default to -1 for int, long and
		// float and to false for boolean, so a stored -1 or false cannot be told apart from an
		// absent key.
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defaultValue) {
		SharedPreferences settings = context.getSharedPreferences( PREFERENCE_NAME , Context.MODE_PRIVATE);
		// SharedPreferences throws ClassCastException when the key holds a value of another type,
		// for example reading with getString a key written by putInt.
		return settings.getString(key, defaultValue);
	}

	public static boolean putInt(Context context, String key, int value) {
		SharedPreferences preference = context.getSharedPreferences( PREFERENCE_NAME , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	public static int getInt(Context context, String key) {
		return getInt(context, key, -1);
	}

	public static int getInt(Context context, String key, int defaultValue) {
		SharedPreferences settings = context.getSharedPreferences( PREFERENCE_NAME , Context.MODE_PRIVATE);
		return settings.getInt(key, defaultValue);
	}

	public static boolean putLong(Context context, String key, long value) {
		SharedPreferences preference = context.getSharedPreferences( PREFERENCE_NAME , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putLong(key, value);
		return editor.commit();
	}

	public static long getLong(Context context, String key) {
		return getLong(context, key, -1);
	}

	public static long getLong(Context context, String key, long defaultValue) {
		SharedPreferences settings = context.getSharedPreferences( PREFERENCE_NAME , Context.MODE_PRIVATE);
		return settings.getLong(key, defaultValue);
	}

	public static boolean putFloat(Context context, String key, float value) {
		SharedPreferences preference = context.getSharedPreferences( PREFERENCE_NAME , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putFloat(key, value);
		return editor.commit();
	}

	public static float getFloat(Context context, String key) {
		return getFloat(context, key, -1);
	}

	public static float getFloat(Context context, String key, float defaultValue) {
		SharedPreferences settings = context.getSharedPreferences( PREFERENCE_NAME , Context.MODE_PRIVATE);
		return settings.getFloat(key, defaultValue);
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		SharedPreferences preference = context.getSharedPreferences( PREFERENCE_NAME , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}

	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences settings = context.getSharedPreferences( PREFERENCE_NAME , Context.MODE_PRIVATE);
		return settings.getBoolean(key, defaultValue);
	}
	
	public static void  storeImageToSDCARD(Bitmap colorImage, String strAdPicName, String strAdpath) {   
         File file = new File(strAdpath);           
         if (!file.exists()) {
			// mkdir creates only the last folder of strAdpath, so its parent must already exist;
			// otherwise opening the output stream fails and the catch handles it.
			file.mkdir();
		}
         File adpicfile = new File(file, strAdPicName + ".png");
		// 只在图片文件不存在时写入，写入失败时删除
		if (!adpicfile.exists()) {
			try (FileOutputStream  stream = new FileOutputStream(adpicfile)) {
				 // PNG is lossless, so the quality argument of 100 has no effect on the output.
				 colorImage.compress(Bitmap.CompressFormat.PNG, 100, stream);   
				 stream.flush();   
			}catch (Exception e) {                                             
			       e.printStackTrace();           
			       adpicfile.delete();
			}
		}
    }   
}
