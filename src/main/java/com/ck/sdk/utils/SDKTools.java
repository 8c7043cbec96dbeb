/*
 * Static helpers that read device, network, memory and app data from the Android framework, the
 * /sys and /proc files and the JVM, returning text or numbers that callers can send on. The
 * helpers that touch the package manager, files, network interfaces or storage catch exceptions
 * and return a fallback such as "" or a fixed MAC, so callers get a value instead of an error.
 * ADUtils extends this class, so the ad SDK shares these helpers.
 */
package com.ck.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/**
 * 设备与应用信息工具
 */
public class SDKTools {
    public static final String TAG = "CKSDKLog";

    public static void logd(String content) {
        // String.valueOf logs a null content as the text "null" instead of passing null to Log.d.
        Log.d(TAG, String.valueOf(content));
    }

    public static boolean isNullOrEmpty(String str) {
        // True for both null and ""; whitespace-only text counts as non-empty.
        return TextUtils.isEmpty(str);
    }

    /**
     * manifest中application的meta-data，任何类型都转为文本；缺失时为""
     */
    public static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is needed for ApplicationInfo.metaData to be filled; without it,
            // metaData is null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(key)) {
                // An integer value 12345 becomes "12345", and a boolean becomes "true" or "false".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            logd("getMetaData " + key + ": " + e);
        }
        return "";
    }

    public static String GetAndroidId(Context context) {
        // Settings.Secure can return null, which is mapped to "" so callers can concatenate
        // without a null check.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 当前时间，毫秒
     */
    public static String GetTime(Context context) {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String GetVersionName(Context context) {
        try {
            // versionName is null when the manifest sets none, and that null is returned as is;
            // only a failed lookup gives "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 点分版本号比较：remote比local新时为true，例如("1.1.0","1.2")为true
     */
    public static boolean CompareVersion(String local, String remote) {
        // A null argument throws NullPointerException, since nothing here catches it.
        String[] l = local.trim().split("\\.");
        String[] r = remote.trim().split("\\.");
        // Walks up to the longer length and pads the shorter one with 0. ("1.2","1.2.0") finds no
        // difference and returns false, so equal versions are not newer. ("2.0","1.9") differs at
        // index 0 and returns 1>2, which is false.
        for (int i = 0; i < Math.max(l.length, r.length); i++) {
            int a = i < l.length ? versionPart(l[i]) : 0;
            int b = i < r.length ? versionPart(r[i]) : 0;
            if (a != b) {
                return b > a;
            }
        }
        return false;
    }

    private static int versionPart(String part) {
        // Non-digits are dropped before parsing, so "3-beta" counts as 3, "1b2" as 12 and "rc" as
        // 0. A part with more digits than an int holds, such as "99999999999", makes parseInt
        // throw NumberFormatException.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    public static String getFileContent(File file) {
        try {
            // Reads the whole file as UTF-8 in one go. An absent or unreadable file gives "",
            // which getMaxCPUFreq and getCPUName then turn into "".
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Shared by isNetworkAvailable and getNetType. Returns null when the service is missing or no
     * network is active.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * 1为模拟器，0为真机
     */
    public static int isEmulator() {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        // Matching is case-sensitive, so a model containing "emulator" in lower case does not
        // count; any one of the three hints gives 1.
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator") || Build.MODEL.contains("Emulator") ? 1 : 0;
    }

    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Returns the first non-loopback address whose raw form is 4 bytes, that is,
                    // the first IPv4 address in interface enumeration order. A device with only
                    // IPv6 addresses gets "".
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            logd("getIpAddress: " + e);
        }
        return "";
    }

    public static String getNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // getTypeName gives the framework's name for the network type, such as "WIFI" or "MOBILE".
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    /**
     * wlan0的MAC，读不到时为系统统一返回的02:00:00:00:00:00
     */
    public static String getMacAddress(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // When the interface is absent or reports no hardware address, the method falls
            // through to the fixed value.
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two upper-case hex digits joined by colons, so bytes
                    // 0x0A,0x1B give "0A:1B". %02X prints a negative byte as its unsigned value,
                    // so (byte)-1 gives "FF".
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            logd("getMacAddress: " + e);
        }
        return "02:00:00:00:00:00";
    }

    public static String getdisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first, joined by "*", for example "1080*2340".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getDeviceRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getMaxCPUFreq() {
        // The file holds a single number followed by a newline, hence the trim; when the file is
        // absent, the result is "".
        return getFileContent(new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")).trim();
    }

    public static int getCPUNumber() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getCPUName() {
        // Takes the text after the first ':' on the first line starting with "Hardware" or "model
        // name". For example, "model name : ARMv8 Processor" gives "ARMv8 Processor". Without such
        // a line, the result is "".
        for (String line : getFileContent(new File("/proc/cpuinfo")).split("\n")) {
            if (line.startsWith("Hardware") || line.startsWith("model name")) {
                return line.substring(line.indexOf(':') + 1).trim();
            }
        }
        return "";
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        // A fresh MemoryInfo is filled on each call, so each memory helper queries the system
        // again instead of reusing a snapshot.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static String getAvailMemory(Context context) {
        // Formatter.formatFileSize gives locale-aware text with a unit, unlike AvailMemory's bare
        // number.
        return Formatter.formatFileSize(context, memoryInfo(context).availMem);
    }

    /**
     * 可用内存，MB
     */
    public static long AvailMemory(Context context) {
        // Integer division by 1048576 (1024*1024) truncates: 1,572,863,999 bytes gives 1499.
        return memoryInfo(context).availMem / 1048576L;
    }

    public static String getTotalMemory(Context context) {
        return Formatter.formatFileSize(context, memoryInfo(context).totalMem);
    }

    /**
     * 外部存储可用空间，MB；读不到时为""
     */
    public static String getSDCardMemory() {
        try {
            // Counts the bytes available to this app on the external storage root, divided by
            // 1048576, so 2.5 GiB reads "2560".
            return String.valueOf(new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes() / 1048576L);
        } catch (Exception e) {
            return "";
        }
    }

    public static void runOnUIToast(final Context context, final String msg) {
        // A Toast needs a thread with a Looper, so the call is posted to the main looper; this
        // lets background threads call it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
