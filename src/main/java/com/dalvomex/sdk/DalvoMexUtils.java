/*
 * Holds the loaded SDK configuration as a singleton and adds static helpers for one-tag logging,
 * reading asset properties files, manifest meta-data lookup, and bitmap encoding and saving.
 * initAllConfigs has to run first. Until then getGameID, getCurrChannel and getDalvoMexType return
 * "" and getSDKParams returns null. Share images are written as JPEG files under a shareData
 * folder in the app's external files directory, which checkAndroidDataDir creates on demand.
 */
package com.dalvomex.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class DalvoMexUtils {
	public static String TAG = "CKSDKShareLog";

	public static void logd(String content) {
		Log.d(TAG, content);
	}

	public static void loge(String content) {
		Log.e(TAG, content);
	}
	
	private static DalvoMexUtils instance;

	public static DalvoMexUtils getInstance() {
		if (instance == null) {
			instance = new DalvoMexUtils();
		}
		return instance;
	}

	private DalvoMexSDKConfigData developInfo;

	public void initAllConfigs(Context context) {
		// Replaces any earlier configuration on every call.
		developInfo = getInstance().getSDKConfigData(context);

	}

	public DalvoMexSDKConfigData getSDKParams() {
		return developInfo;
	}

	/**
	 * Only ckgame_config.properties is used when it loads; ckgame_share.properties is read only if
	 * the first fails. The two files are never merged, and if both fail the config is empty.
	 */
	public DalvoMexSDKConfigData getSDKConfigData(Context context) {
		Map<String, String> mergeConfig = getAssetPropConfig(context,
				"ckgame_config.properties");
		if (mergeConfig == null) {
			mergeConfig = getAssetPropConfig(context, "ckgame_share.properties");
			return new DalvoMexSDKConfigData(mergeConfig);
		} else {
			return new DalvoMexSDKConfigData(mergeConfig);
		}

	}

	public static boolean isBlank(CharSequence cs) {
		int strLen;
		// For example, "  " counts as blank, while " a " does not.
		if (cs == null || (strLen = cs.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if (Character.isWhitespace(cs.charAt(i)) == false) {
				return false;
			}
		}
		return true;
	}

	public static byte[] getBitmapByte(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		try {
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	public String getCurrChannel(Context context) {
		if (developInfo == null || !developInfo.contains("channelid"))
			return "";
		return developInfo.getString("channelid");
	}

	public String GetCPSID(Context context) {
		return getMetaData(context, "CK_CPSID");
	}

	public String getGameID(Context context) {
		if (developInfo == null || !developInfo.contains("CKgameid"))
			return "";
		return developInfo.getString("CKgameid");
	}

	public static String getMetaData(Context context, String key) {
		String result = "";
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// When the app declares no meta-data, metaData is null. The resulting exception is
			// swallowed, so the method returns "".
			if (ai.metaData.containsKey(key)) {
				Object value = ai.metaData.get(key);
				// Non-string values become text, so an integer 123 becomes "123".
				result = "" + value;
			}
		} catch (Exception e) {
		}
		return result;
	}

	public String getDalvoMexType() {
		if (developInfo == null || !developInfo.contains("DalvoMexType"))
			return "";
		return developInfo.getString("DalvoMexType");
	}

	public static Map<String, String> getAssetPropConfig(Context context,
			String FileName) {
		InputStreamReader inputStreamReader = null;
		BufferedReader reader = null;
		try {
			inputStreamReader = new InputStreamReader(context.getAssets().open(
					FileName));
			reader = new BufferedReader(inputStreamReader);
			Map<String, String> config = null;
			Properties props = new Properties();
			props.load(reader);
			config = new HashMap<String, String>();
			// Keys and values are trimmed, and when two keys trim to the same text the first one
			// stays.
			for (Object keyObj : props.stringPropertyNames()) {
				String key = keyObj.toString().trim();
				String value = props.getProperty(key).trim();
				if (!config.containsKey(key)) {
					config.put(key, value);
				}
			}
			return config;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		// Reached when the asset is missing or cannot be parsed. The null return is what makes
		// getSDKConfigData try the second file.
		return null;
	}

	static String IMAGE_PATH = "shareData";

	/**
	 * Returns null when external storage is unavailable or the shareData folder cannot be created.
	 */
	public static String getImageDirectory(Context context) {
		if (checkAndroidDataDir(context)) {
			return new StringBuilder().append(context.getExternalFilesDir("").getAbsolutePath())
					.append(File.separator).append(IMAGE_PATH)
					.toString();
		}
		return null;
	}

	// save img to share dir
	public static String saveImageToGallery(Context context, Bitmap bimg) {

		if (getImageDirectory(context) == null) {
			return null;
		}
		File dir = new File(getImageDirectory(context));
		if (!dir.exists()) {
			dir.mkdir();
		}
		// The file is named from the current millisecond, so two saves within the same millisecond
		// write to the same file.
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(dir, fileName);
		FileOutputStream fileStream;
		try {
			fileStream = new FileOutputStream(file);
			// Saved as JPEG at quality 60, so the output is lossy.
			bimg.compress(Bitmap.CompressFormat.JPEG, 60, fileStream);
			fileStream.flush();
			fileStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new StringBuilder().append(getImageDirectory(context)).append("/")
				.append(fileName).toString();
	}

	/**
	 * Returns true when the folder already exists or mkdirs creates it. A null external files
	 * directory throws inside the try and yields false.
	 */
	public static final boolean checkAndroidDataDir(Context context) {
		try {
			String androidDIr = context.getExternalFilesDir(null)
					.getAbsolutePath();
			String cachePath = androidDIr + File.separator + IMAGE_PATH;
			File objectFile = new File(cachePath);
			if (objectFile.exists())
				return true;

			objectFile = new File(cachePath);
			if (!objectFile.exists()) {
				return objectFile.mkdirs();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
