/*
 * Holds file helpers: writing a string to a text file, reading a properties file from a filesystem
 * path into a map, looking up one key or the first key of that map, and hashing a file to MD5 hex.
 * The two lookup helpers reread and reparse the file on every call through getAssetPropConfig.
 * Failures are printed and reported as false or null rather than thrown.
 */
package com.ck.sdk.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class dexFileUtils {

	/**
	 * 通过路径，写入文件
	 * 
	 * @param content
	 * @param file
	 */
	public static boolean writeTxtFile(String content, File file) {
		// A failed create is only logged; the stream below then tries to open the file anyway and
		// flag stays false if that fails.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// 写入文件
		boolean flag = false;
		try (FileOutputStream outStream = new FileOutputStream(file)) {
			// getBytes uses the platform default charset.
			outStream.write(content.getBytes());
			
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;

	}
	 /**
	  * Unlike writeTxtFile, any existing file is deleted and recreated before writing.
	  */
	 public static boolean createTxtFile(String content, File file){  
		 if (file.exists()) {
			 file.delete();
		}
		  try {  
			  file.createNewFile(); 
        } catch (IOException e) {  
           e.printStackTrace();  
        }
         boolean flag = false;
         try (FileOutputStream outStream = new FileOutputStream(file)) {//新建输出流对象，关联file对象
             outStream.write(content.getBytes());      //写入文件
             flag=true;
         }catch(Exception e){
             e.printStackTrace();
         }
         return flag; 

     }
	 


    /**
     * Scans the keys for an exact match, which gives the same result as a direct map lookup;
     * returns null when the file can't be read or the key is absent.
     */
    public static String txtsizevalue(String txtsizefileName,String txtkeyName )
    {
        Map<String, String> filemap = dexFileUtils.getAssetPropConfig(txtsizefileName);
 
        
        if(filemap!=null){
            Set<String> nameSet = filemap.keySet();  
   
            Iterator<String> iterator = nameSet.iterator();  
            while (iterator.hasNext()) {  
                String mkey = iterator.next(); 
                if (mkey.equals(txtkeyName)) {
                    return filemap.get(mkey);
                }
            }
            return null;
        }
         return null;
    }
    /**
     * The map is a HashMap, whose iteration order is undefined, so the key returned is only
     * predictable when the file holds a single key.
     */
    public static String txtsizekey( String txtsizefileName )
    {
        Map<String, String> filemap = dexFileUtils.getAssetPropConfig(txtsizefileName);
 
        /**取map的第一个key */  
        if(filemap!=null){
            Set<String> nameSet = filemap.keySet();  
   
            Iterator<String> iterator = nameSet.iterator();  
            if (iterator.hasNext()) {  
                return iterator.next(); 
            }

        }
        return null;
    }

    /**
     * Despite the name, filename is opened as a filesystem path, not an app asset. Any read or
     * parse error returns null, while a readable empty file gives an empty map.
     */
    public static Map<String, String>  getAssetPropConfig(String filename) {  
        Map<String,String> map = null;  
        InputStreamReader in = null;  
        BufferedReader bufferedReader = null;
        try {  
            in = new InputStreamReader(new FileInputStream(filename));
            bufferedReader = new BufferedReader(in);
            // The file is read through InputStreamReader, so the platform default charset decodes
            // it rather than the ISO-8859-1 that Properties uses for streams.
            Properties properties = new Properties();  
            properties.load(bufferedReader);  
            Object key;  
            String keyString;  
            String valueString;  
            map = new HashMap<String, String>();  
            for (Iterator iterator = properties.stringPropertyNames().iterator(); iterator  
                    .hasNext();) {  
                key = iterator.next();  
                keyString = key.toString().trim();  
                valueString = properties.getProperty(keyString).trim();  
                // If two keys become equal after trimming, the one the iterator reaches first is
                // kept.
                if (map.containsKey(keyString))  
                    continue;  
                map.put(keyString, valueString);

            }  
  
        } catch (Exception e) {  
            e.printStackTrace();  
            return null;  
        } 
        finally
        {
            if(bufferedReader!=null)
            {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }  
            }
            if(in!=null)
            {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }  
            }
        } 
        return map;   
    }  

    /**
     * Returns null for a missing path, a directory, or any read failure; otherwise the file is
     * hashed in 1024-byte chunks.
     */
    public static  String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        byte buffer[] = new byte[1024];
        int len;
        try (FileInputStream in = new FileInputStream(file)) {
            digest = MessageDigest.getInstance("MD5");
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // MD5 yields 16 bytes, so the result is 32 lowercase hex characters.
        return bytesToHexString(digest.digest());
    }
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking turns the signed byte into 0..255, so byte -1 becomes 255 and then "ff".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Pads single digits so every byte takes two characters, e.g. 10 gives "a", written as
            // "0a".
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }  
}
