/*
 * Reads files from the app's assets: one method returns the whole file as a single string, the
 * other parses it as Java properties into a map of trimmed keys and values. Both return null when
 * opening or parsing fails and close their readers in finally.
 */
package com.lordelor.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CKSDKTools {

	public static String TAG = "CKSDKLog";

	public static String getAssetConfigs(Context context, String strFileName) {
		String strResult = null;
		// 信息预处理
		InputStreamReader inputReader = null;
		BufferedReader bufReader = null;

		try {
			inputReader = new InputStreamReader(context.getAssets().open(strFileName));
			bufReader = new BufferedReader(inputReader);
			String line = "";
			StringBuilder Result = new StringBuilder();
			// Line endings are dropped and not re-added, so a two-line file yields its lines run
			// together.
			while ((line = bufReader.readLine()) != null) {
				Result.append(line);
			}
			strResult = Result.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(bufReader!=null){
					bufReader.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				if (inputReader!=null){
					inputReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return strResult;
	}

	public static Map<String, String> getAssetPropConfig(Context context,
			String strFileName) {
		
		Map<String, String> mapInfoProp = null;
		Properties p = null;

		// 信息预处理
		InputStreamReader inputReader = null;
		BufferedReader bufReader = null;

		try {
			inputReader = new InputStreamReader(context.getAssets().open(strFileName));
			bufReader = new BufferedReader(inputReader);
			p = new Properties();
			p.load(bufReader);
			mapInfoProp = new HashMap<String, String>();
			for (Object key : p.stringPropertyNames()) {
				String strKey = key.toString().trim();
				String strValue = p.getProperty(strKey).trim();
				// When two keys become equal after trimming, the first one met in the set's
				// iteration order is kept.
				if (!(mapInfoProp.containsKey(strKey)))
					mapInfoProp.put(strKey, strValue);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing asset, yields null rather than a partial or empty
			// map, so callers must check for null.
			mapInfoProp = null;
		}finally {
			try {
				if(bufReader!=null){
					bufReader.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				if (inputReader!=null){
					inputReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mapInfoProp;
	}

}
