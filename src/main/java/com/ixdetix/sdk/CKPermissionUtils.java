/*
 * Requests Android runtime permissions from an Activity and reports the outcome through one shared
 * listener. ckpermissionutils stores the listener and the permission array in static fields. It
 * then either calls back at once or starts a system request with code 1005. That result must later
 * be passed to onRequestPermissionss, which counts denials in CheckPermissions and calls the
 * stored listener. Every callback here passes code 0 and an empty message, whether permissions
 * were granted or denied.
 */
package com.ixdetix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class CKPermissionUtils {
    /**
     * Set by ckpermissionutils and read by both result handlers, so that method must run before a
     * result is delivered; a later call replaces the listener for any request still pending.
     */
    public static CKPermissionCallbackListener initcallback = null;
    //权限回调码
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 1005;
    public static int permissionCheck = 0;
    public static boolean misRequirePermission = false;
    public static String[] requestedPermissions;
    public static String nn;

    // 当申请权限回调时，再次启动相关初始化
    public static void onPermissionRestart(Context context) {

        // Re-requests the array saved by the last ckpermissionutils call, so that call must have
        // run first and context must be an Activity.
        if (misRequirePermission) {
            ConfirmPermission(requestedPermissions, context);
        }
    }

    /**
     * 检查并请求权限,在回调方法中具体处理
     */
    public static void ckpermissionutils(Context activity, String[] permissions,  CKPermissionCallbackListener callbackListener) {

        initcallback = callbackListener;
        requestedPermissions = permissions;
        // Below API 23 permissions are granted at install time, so the listener is told at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //不需要申请权限
            initcallback.onComplete(0 ,"");
            return;
        }

        // 有未允许的权限则提示
        for (String permission : permissions) {
            permissionCheck = ContextCompat.checkSelfPermission(activity, permission);
            Log.i("CKSDKLog","ckpermissionutils:"+permission);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionCheck != PackageManager.PERMISSION_GRANTED) {
                Log.i("CKSDKLog","ckpermissionutils:"+permission);
                // The first missing permission triggers a request for the whole array, granted
                // ones included; the listener is then called from the result handler, not here.
                ActivityCompat.requestPermissions((Activity) activity, permissions, REQUEST_CODE_ASK_CALL_PHONE);
                return;
            }
        }
        //全部权限通过，执行后续方法
        initcallback.onComplete(0 ,"");
    }

    /**
     * 申请权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     * @param context
     */

    public static void onRequestPermissionss(int requestCode, String[] permissions, int[] grantResults, Context context) {
        // Results with any other request code are ignored, and the listener is not called.
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                //统计权限未通过的数量
                int ckNotPermissionCount = CheckPermissions(grantResults, context);
                Log.i("CKSDKLog",ckNotPermissionCount+"....");
                // 未通过的权限数为 0 时已在 CheckPermissions 中回调
                if (ckNotPermissionCount > 0) {
                    // 申请的权限数组
                    String[] ckPermissionString = new String[ckNotPermissionCount];
                    // 是否需要去手动授权
                    boolean goOpenSetting = false;
                    int index = 0;
                    for (int i = 0; i < grantResults.length; ++i) {
                        //获取没有授权的权限
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

                            ckPermissionString[index] = permissions[i];
                            index++;
                            // 返回FALSE 说明点击了不再询问并拒绝
                            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissions[i])) {
                                goOpenSetting = true;
                                break;
                            }
                        }
                    }

                    //用户选择了不再询问
                    if (goOpenSetting) {
                        // Both outcomes give the listener the same code 0.
                        initcallback.onComplete(0 ,"");
                    } else {
                        //  用户仅拒绝本次权限请求
                        initcallback.onComplete(0 ,"");
                    }
                }
                break;
        }
    }

    /**
     * 查看权限是否通过
     *
     * @param grantResults
     * @return
     */
    private static int CheckPermissions(int[] grantResults, Context context) {
        int deniedCount = 0;
        //循环判断权限回调是否通过，通过 grantResults[i] = 0，拒绝是 -1
        for (int i = 0; i < grantResults.length; ++i) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedCount++;
            }
        }

        // 权限都已经申请通过，执行回调
        if (deniedCount == 0) {
            initcallback.onComplete(0 ,"");
        }

        return deniedCount;
    }

    /**
     * 重新请求相关权限
     */
    public static void ConfirmPermission(String[] permissions, final Context activity) {
        // Uses the same request code, so its result goes through onRequestPermissionss like the
        // first request.
        ActivityCompat.requestPermissions((Activity) activity, permissions, REQUEST_CODE_ASK_CALL_PHONE);
        return;
    }

    public interface CKPermissionCallbackListener {
        void onComplete(int code, String msg);
    }
}
