/*
 * Extracts every entry of a zip archive into a target directory, creating folders as needed, and
 * returns true only when the whole archive is written. Any entry that resolves outside the target
 * directory, or any error while writing an entry, stops extraction at once and returns false;
 * files written before that stay on disk.
 */
package com.ck.sdk.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
	public static final String TAG = "ZIP";
	/****
	 * 解压zip文件
	 * 
	 * @param zipPath
	 */
	public static boolean UnZipFolder(String zipPath,String path) {
		boolean isSuccess = true;
		File file = new File(zipPath);
		try (InputStream Infile = new FileInputStream(file);
			 ZipInputStream inZip = new ZipInputStream(Infile)) {
			ZipEntry zipEntry = null;
			String szName = "";
			Log.i(TAG, "开始解压:" + file.getName() + "...");
			while ((zipEntry = inZip.getNextEntry()) != null) {
				szName = zipEntry.getName();
				Log.i(TAG, "开始解压:" + szName + "...");
				try {
					// 拒绝解压到目标目录之外的条目
					String destPath = new File(path).getCanonicalPath();
					String entryPath = new File(path+File.separator+szName).getCanonicalPath();
					// Canonical paths resolve "..", so with path "/data/out" an entry named "../x"
					// becomes "/data/x", fails both tests and aborts. The equality test admits an
					// entry that resolves to the target directory itself.
					if (!entryPath.equals(destPath) && !entryPath.startsWith(destPath + File.separator)) {
						return false;
					}
					if (zipEntry.isDirectory()) {
						File files = new File(path+File.separator+szName);
						 Log.i(TAG, "开始解压1:"+files+"...");
						if (!files.exists()) {
							files.mkdirs();
						}
					} else
					 {
						File file1 = new File(path+File.separator+szName);
						 Log.i(TAG, "开始解压2:"+file1+"...");
						if (!file1.exists()) {
							// Creates parent folders because an archive may list a file without
							// first listing its folder.
							file1.getParentFile().mkdirs();
							file1.createNewFile();
						}
						try (FileOutputStream out = new FileOutputStream(file1)) {
							int temp;
							// ZipInputStream.read returns -1 at the end of the current entry, not
							// of the archive, so this copies just one entry.
							while ((temp = inZip.read()) != -1) {
								out.write(temp);
							}
						}
					}
					Log.i(TAG, "成功解压:" + szName);
				} catch (Exception e) {
					return false;
				}
			}
			Log.i(TAG, "成功解压:解压结束");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, e.getMessage());
			isSuccess=false;
		}
		return isSuccess;
	}
}
