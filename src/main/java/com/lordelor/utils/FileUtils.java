/*
 * Manages a CKSDK folder under the app's external files directory: it creates the folder tree on
 * demand, finds a .json file in it, downloads a file into it through downloadTask, and checks for
 * or deletes cached files by the name after the last '/' of a URL. getAvailableMainPath returns
 * null when the folders are unavailable, and jsonfile_dow then reports failure at once.
 */
package com.lordelor.utils;

import android.app.Activity;
import android.content.Context;

import java.io.File;

public class FileUtils {

	public static final String PATH_MAIN = "/CKSDK";
	//存放Ad相关内容的跟目录路径
	public static final String PATH_CKSDK = PATH_MAIN +"/sdk";
	//存放Json类型文件路径
	public static final String IMAGE_PATH="/sdk/jsonfile";
	private static final String[] strPaths = new String[]{PATH_MAIN, PATH_CKSDK, PATH_MAIN};
   
	/**
	 * Returns the external files dir only when /CKSDK and /CKSDK/sdk exist or could be created,
	 * otherwise null.
	 */
	public static String getAvailableMainPath(Context context) {
		if(checkAppDataDir(context)){
			return context.getExternalFilesDir(null).getAbsolutePath();
		}else{
			return null;
		}
	}

	private static boolean checkAppDataDir(Context context) {
		boolean blFlag = false;
		try {
			String strPath = context.getExternalFilesDir(null).getAbsolutePath();
			File file = new File(strPath + PATH_CKSDK);
			File filegsm = new File(strPath + PATH_MAIN);
			if (file.exists() && filegsm.exists()) {
				return true;
			}
			// blFlag becomes true only when the loop reaches the last entry without a failed
			// mkdirs; any exception, such as getExternalFilesDir returning null when storage is
			// unavailable, leaves it false.
			for (int i = 0; i < strPaths.length; i++) {
				File fstrPath = new File(strPath + strPaths[i]);
				if (!fstrPath.exists()) {
					if (!fstrPath.mkdirs()) {
						blFlag = false;
						break;
					}
				}
				if (i == strPaths.length - 1) {
					blFlag = true;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return blFlag;
	}

	//此方法意为获取sd卡存储地址文件的路径
	public static File getImagePathFromSD(Context context) {
		String strMainPath = getAvailableMainPath(context);
		ADUtils.logd("getImagePathFromSDAAA:"+strMainPath);
		File file =new File(strMainPath + PATH_MAIN);
		//定义一个数组并存放从SD卡文件夹目录读出的文件
		File[] files = file.listFiles();  
		if (files == null || files.length == 0){
			return null;
		}  //判断是否查找到文件

		File json= null;
		for(int i = 0; i < files.length; i++) {
			File f = files[i];
			ADUtils.logd("getImagePathFromSDBBB:"+f.getPath());
			if(FileUtils.checkIsjsonFile(f.getPath())){  //检查json文件
				json = new File(f.getPath());
				ADUtils.logd("getImagePathFromSDCCC:"+json);
			}
		}
		return json;
	}

	/**
	 * 判断地址是否是以json结尾的文件
	 */

	private static boolean checkIsjsonFile(String path) {
		boolean flag = false;
		// The extension is the text after the last '.' of the whole path, compared in lower case,
		// so "ads.JSON" matches; a path with no dot is compared as a whole.
		String str = path.substring(path.lastIndexOf(".")+1,path.length()).toLowerCase();
		if (str.equals("json")) {
			flag = true;
		}
		return flag;
	}

	/**
	 * The local name is the URL text after the last '/', so "…/ads.json" is saved as "ads.json".
	 * The context must be an Activity because of the cast. The listener gets (0, file path) on
	 * success and (1, "") otherwise, also at once when no storage folder is available.
	 */
	public static void jsonfile_dow(Context context, String jsonfileurl, final ICKSDKJsonFileListener listener){
		String strjsonfileName = jsonfileurl.substring(jsonfileurl.lastIndexOf("/") + 1, jsonfileurl.length());
		String strSdCardPath = FileUtils.getAvailableMainPath(context);
		if (strSdCardPath == null) {
			listener.onComplete(1, "");
			return;
		}
		// The download target is <external files dir>/CKSDK/<name>, the same folder that
		// getImagePathFromSD scans.
		final String filepath = strSdCardPath + FileUtils.PATH_MAIN+"/"+ strjsonfileName;
		ADUtils.logd("download file  path:"+filepath);
		ADUtils.logd("download file  fileName:"+ strjsonfileName);

		downloadTask dTask = new downloadTask((Activity)context, jsonfileurl, 5, filepath, new downloadTask.ICKSDKdownloadListener() {
			@Override
			public void onComplete(int iCode, String strMsg) {
				ADUtils.logd(iCode + "..." + strMsg);
				if(iCode==0){
					listener.onComplete(0,filepath);
				}else {
					listener.onComplete(1, "");
				}
			}
		});
		dTask.start();
	}

	/**
	 *此方法意为是判断本地是否已有图片
	 * @param dir 文件夹的绝对路径
	 * @param path 图片地址
	 */
	public static File ImageFile(File dir, String path) {
		File  json=null;
		String strSdImage = path.substring(path.lastIndexOf("/") + 1, path.length());
		try{
			// On a match the folder itself is returned, not the matching file: for dir containing
			// a.png and path ".../a.png" the result is dir. A missing folder makes listFiles
			// return null and the loop throw, which the empty catch turns into null.
			for (File f : dir.listFiles()) {
				if(f.getName().equals(strSdImage)){
					json= new File(dir.getPath());
				}
			}
		}catch (Exception e) {
		}

		return  json;
	}

	/**
	 * 删除广告图片视频
	 */
	public static boolean deleteFile(File dir, String path) {
		boolean flag=true;
		String strSdImage = path.substring(path.lastIndexOf("/") + 1, path.length());
		try {
			for (File f : dir.listFiles()) {
				String name = f.getName();
				System.out.println(name);
				// Every entry whose name differs from the URL's last segment is removed, recursing
				// into folders, which are emptied but not deleted; entries with that name are kept
				// at any depth. Results of delete are ignored, so true only means listing did not
				// fail.
				if (!name.equals(strSdImage)) {
					if (f.isDirectory()) {
						deleteFile(f, path);
					} else {
						f.delete();
					}
				}
			}
		}catch (Exception e) {
			return false;
		}
		return flag;
	}

	/**
	 * 删除广告错误图片路径
	 */
	public static boolean imageerrodeleteFile(File dir, String path) {
		boolean flag=true;
		String strSdImage = path.substring(path.lastIndexOf("/") + 1, path.length());
		try {
			for (File f : dir.listFiles()) {
				String name = f.getName();
				System.out.println(name);
				// Only entries named like the URL's last segment are touched here, and a matching
				// folder is emptied through deleteFile, which spares entries inside it with that
				// same name.
				if (name.equals(strSdImage)) {
					if (f.isDirectory()) {
						deleteFile(f, path);
					} else {
						f.delete();
					}
				}
			}
		}catch (Exception e) {
			return false;
		}
		return flag;
	}

	/**
	 * 广告图文件读取接口
	 */
	public static ICKSDKJsonFileListener ImageListener;

	public static interface ICKSDKJsonFileListener {
		/**
		 * 广告下载回调.
		 */
		public void onComplete(int code, String srcFile);
	}
}
