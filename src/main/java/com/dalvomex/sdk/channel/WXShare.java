/*
 * Shares an image to WeChat through the Tencent OpenSDK, using a single lazily created instance
 * and one static IWXAPI handle. CKWXShareInit creates that handle, and CKWXShareImage,
 * checkVersionValid and getFileUri then rely on it. Sharing saves the bitmap to the gallery and
 * passes it as a FileProvider content URI when both the WeChat app and Android are new enough.
 * Otherwise it passes a plain file path, or falls back to the raw bitmap. It then attaches a
 * 200x200 thumbnail and sends the request.
 */
package com.dalvomex.sdk.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.dalvomex.sdk.DalvoMexUtils;
import com.dalvomex.sdk.CKUnionShareSDK;
import com.dalvomex.sdk.DalvoMexCallbackCode;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class WXShare {


    private static WXShare instance;
    /**
     * Shared by every caller and replaced on each CKWXShareInit call; it is null until the first
     * init.
     */
    public static IWXAPI wxapi;

    /**
     * Created on first call, with no locking, and reused afterwards.
     */
    public static WXShare getInstance() {
        if (instance == null) instance = new WXShare();
        return instance;
    }

    public void CKWXShareInit(Activity context, String appid) {
        wxapi = WXAPIFactory.createWXAPI(context, appid);
        DalvoMexUtils.logd("微信初始化成功");
    }

    /**
     * CKWXShareInit must run first, since wxapi is used unchecked. The callback fires only on the
     * early exits, with CODE_NOShare or CODE_Share_FAIL. The image bitmap is recycled, so callers must not reuse it.
     */
    public void CKWXShareImage(Activity context, String appid, String channelType, Bitmap bitmap, Bitmap image, int scene, CKUnionShareSDK.CKUnionShareSDKImageCallBackListener iWxShare) {
        // An empty DalvoMex type means sharing is turned off, so the call ends before WeChat is
        // contacted.
        if (DalvoMexUtils.getInstance().getDalvoMexType().equals("")) {
            iWxShare.onComplete(DalvoMexCallbackCode.CODE_NOShare, "当前无分享功能");
            return;
        }
        if (!wxapi.isWXAppInstalled()) {
            iWxShare.onComplete(DalvoMexCallbackCode.CODE_Share_FAIL, "您还没有安装微信，无法分享");
            return;
        }
        // The saved path may be null; each branch below then falls back to embedding the bitmap
        // itself.
        String imagepath = DalvoMexUtils.saveImageToGallery(context, bitmap);
        WXImageObject imageObject = null;
        //微信版本支持且Android 7.0及以上时通过FileProvider共享，否则直接使用文件路径
        if (checkVersionValid() && checkAndroidNotBelowN()) {
            // A null path becomes a null File, which makes getFileUri return null, so the blank
            // check picks the bitmap fallback.
            String imagePathUri = getFileUri(context, imagepath == null ? null : new File(imagepath));
            DalvoMexUtils.logd("开始使用FileProvider");
            DalvoMexUtils.logd("imagepath:" + imagePathUri);
            if (!DalvoMexUtils.isBlank(imagePathUri)) {
                imageObject = new WXImageObject();
                imageObject.setImagePath(imagePathUri);
            } else {
                imageObject = new WXImageObject(bitmap);
            }
            DalvoMexUtils.logd("imageObject");

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;

            // The thumbnail comes from image, not bitmap, and must be scaled before image is
            // recycled on the next line.
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(image, 200, 200, true);
            image.recycle();
            msg.thumbData = DalvoMexUtils.getBitmapByte(thumbBitmap);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = scene;
            wxapi.sendReq(req);
        } else {
            DalvoMexUtils.logd("imagepath:" + imagepath);
            // This branch covers older WeChat or pre-Android 7.0, where a raw file path is passed
            // instead of a content URI.
            if (!DalvoMexUtils.isBlank(imagepath)) {
                imageObject = new WXImageObject();
                imageObject.setImagePath(imagepath);
            } else {
                imageObject = new WXImageObject(bitmap);
            }
            DalvoMexUtils.logd("imageObject");

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;

            Bitmap thumbBitmap = Bitmap.createScaledBitmap(image, 200, 200, true);
            image.recycle();
            msg.thumbData = DalvoMexUtils.getBitmapByte(thumbBitmap);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = scene;
            wxapi.sendReq(req);
        }
    }


    /**
     * Returns a content URI string that WeChat can read, or null when the file is null or missing,
     * or the package lookup fails. The authority is this app's package name plus ".fileprovider",
     * which must match a FileProvider declared in the manifest.
     */
    public String getFileUri(Context context, File file) {
        String imageUri = null;
        if (file != null && file.exists()) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

                Log.d("TAG", "自身包名为：" + packageInfo.packageName);

                Uri contentUri = FileProvider.getUriForFile(context, packageInfo.packageName + ".fileprovider", file);
                // WeChat runs in another app, so it needs explicit read permission on this URI to
                // open the image.
                context.grantUriPermission("com.tencent.mm", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageUri = contentUri.toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return imageUri;
    }

    private String buildTransaction(final String type) {
        // For example, type "img" at millis 12345 gives "img12345"; a null type yields just
        // "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public boolean checkVersionValid() {
        int wxSdkVersion = wxapi.getWXAppSupportAPI();
        // Compares the API level reported by the installed WeChat against a fixed minimum; it
        // requires wxapi to be initialised.
        return wxSdkVersion >= 654314752;
    }

    public boolean checkAndroidNotBelowN() {
        // VERSION_CODES.N is API 24 (Android 7.0), the level from which FileProvider sharing is
        // chosen above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
