/*
 * Obtains device identifiers through MdidSdkHelper and reports the result as one string to an
 * AppIdsUpdater. The constructor first tries to load the native library, and whether that worked
 * (isArchSupport) later decides if onSupport queries the supplier. getDeviceIds initialises the
 * certificate once per instance from an asset named after the package, sets a timeout and starts
 * the SDK with this object as listener. On the codes it logs as failures it calls onSupport itself
 * with an empty supplier. Start and end times are static, so getTimeConsume reflects the latest
 * calls made by any instance.
 */
package com.platform.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class DemoHelper implements IIdentifierListener {
    public static final String ASSET_FILE_NAME_CERT = ".cert.pem";
    public static final int HELPER_VERSION_CODE = 20230516;
    public static final String TAG = "DemoHelper";
    /**
     * Set only by a successful InitCert; while it is false, each getDeviceIds call tries the
     * certificate again.
     */
    private boolean isCertInit = false;
    public boolean isSDKLogOn = false;
    public static long startTimeMillis;
    public static long endTimeMillis;
    private boolean isArchSupport = false;
    /**
     * An empty string passed to it signals that no identifier was obtained.
     */
    private final AppIdsUpdater appIdsUpdater;


    public interface AppIdsUpdater {
        void onIdsValid(String ids);
    }

    public DemoHelper(AppIdsUpdater appIdsUpdater) {
        loadLibrary("msaoaidsec");
        isSDKLogOn = true;
        // isArchSupport was just set by loadLibrary, so the version comparison runs only when the
        // native library loaded, and a mismatch is only logged.
        if (isArchSupport && MdidSdkHelper.SDK_VERSION_CODE != HELPER_VERSION_CODE) {
            Log.w(TAG, "SDK version not match.");
        }
        this.appIdsUpdater = appIdsUpdater;

    }

    /**
     * Requests all three identifier kinds, then overwrites endTimeMillis once the overload has
     * returned.
     */
    public void getDeviceIds(Context cxt) {
        getDeviceIds(cxt, true, true, true);
        endTimeMillis = System.currentTimeMillis();
    }
    public String getPageName(Context context) {
        //1.获取包管理器
        PackageManager pm = context.getPackageManager();
        //2.打印信息
        try {
            PackageInfo myPackageInfo = pm.getPackageInfo(context.getPackageName(),0);
            Log.d("TAG" ,"自身包名为："+myPackageInfo.packageName);
            return myPackageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void getDeviceIds(Context cxt, boolean oaidEn, boolean vaidEn, boolean aaidEn) {
        // The certificate is read from the asset "<package name>.cert.pem", e.g.
        // com.example.game.cert.pem for package com.example.game; a missing file yields an empty
        // certificate string rather than an exception.
        if (!isCertInit) {
            try {
                startTimeMillis = System.currentTimeMillis();
                isCertInit = MdidSdkHelper.InitCert(cxt, loadPemFromAssetFile(cxt, getPageName(cxt) +".cert.pem"));
            } catch (Error error) {
                error.printStackTrace();
                appIdsUpdater.onIdsValid("");
            }

            if (!isCertInit) {
                Log.w(TAG, "getDeviceIds: cert init failed");
            }
        }

        try {
            MdidSdkHelper.setGlobalTimeout(5000);
        } catch (Error error) {
            error.printStackTrace();
        }
        // Stays 0 if InitSdk throws, which lands in the unknown-code branch after the updater has
        // already received an empty result.
        int errCode = 0;
        try {
            errCode = MdidSdkHelper.InitSdk(cxt, isSDKLogOn, oaidEn, vaidEn, aaidEn, this);
        } catch (Error error) {
            error.printStackTrace();
            appIdsUpdater.onIdsValid("");
        }finally {
            endTimeMillis = System.currentTimeMillis();
            Log.d(TAG, "Time Consume:" + (endTimeMillis - startTimeMillis));
        }

        // The failure codes call onSupport with a fresh IdSupplierImpl so the updater still gets
        // an answer; the two codes logged as result delay and result ok do not call onSupport
        // here.
        IdSupplierImpl idSupplier = new IdSupplierImpl();
        if (errCode == 1008616) {
            Log.w(TAG, "cert not init or check not pass");
            onSupport(idSupplier);
        } else if (errCode == 1008612) {
            Log.w(TAG, "device not supported");
            onSupport(idSupplier);
        } else if (errCode == 1008613) {
            Log.w(TAG, "failed to load config file");
            onSupport(idSupplier);
        } else if (errCode == 1008611) {
            Log.w(TAG, "manufacturer not supported");
            onSupport(idSupplier);
        } else if (errCode == 1008615) {
            Log.w(TAG, "sdk call error");
            onSupport(idSupplier);
        } else if (errCode == 1008614) {
            Log.i(TAG, "result delay (async)");
        } else if (errCode == 1008610) {
            Log.i(TAG, "result ok (sync)");
        } else {
            Log.w(TAG, "getDeviceIds: unknown code: " + errCode);
        }
    }

    @Override
    public void onSupport(IdSupplier supplier) {
        String oaid = null;
        if (supplier == null) {
            Log.w(TAG, "onSupport: supplier is null");
            appIdsUpdater.onIdsValid("");
            return;
        }
        if (appIdsUpdater == null) {
            Log.w(TAG, "onSupport: callbackListener is null");
            return;
        }

        // Without a supported arch the native library was not loaded, so the supplier is not
        // queried and oaid stays null, which is sent as the empty failure marker.
        if (isArchSupport) {
            // The results of isSupported and isLimited are discarded; only the OAID is forwarded.
            supplier.isSupported();
            supplier.isLimited();

            oaid = supplier.getOAID();
        }

        Log.w(TAG, "onSupport: oaid:" + oaid);
        appIdsUpdater.onIdsValid(oaid == null ? "" : oaid);
        endTimeMillis = System.currentTimeMillis();
    }

    /**
     * Reads the asset line by line and ends every line with '\n', so a file without a trailing
     * newline gains one. An IOException, including a missing asset, returns an empty string.
     */
    public static String loadPemFromAssetFile(Context context, String assetPemFileName) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetPemFileName)))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
            return "";
        }
    }

    /**
     * SystemProperties is reached through reflection because it is not part of the public API. x86
     * ABIs skip the native load and leave isArchSupport false, as does a failed load. Anything thrown
     * is swallowed, and the returned text is ignored by the constructor.
     */
    public String loadLibrary(String plugin) {
        String arch;
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            arch = (String) get.invoke(clazz, "ro.product.cpu.abi", "");
            if (arch.contains("x86")) {//x86 default not load
                isArchSupport = false;
            } else {
                isArchSupport = true;
                System.loadLibrary(plugin);
            }
        } catch (Throwable e) {
            isArchSupport = false;
        }
        if (!isArchSupport) {
            return "Arch: x86\n";
        } else {
            return "Arch: Not x86";
        }
    }
    /**
     * Both fields are static and hold System.currentTimeMillis values, so the result is in
     * milliseconds and shared by all instances.
     */
    public long getTimeConsume() {
        return endTimeMillis - startTimeMillis;
    }

    public boolean isArchSupport() {
        return isArchSupport;
    }
}
