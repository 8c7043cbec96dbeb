/*
 * Loads images from the app's assets folder by file name. One helper returns a Drawable and the
 * other a Bitmap. Both return null when reading fails instead of throwing.
 */
package com.ck.sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class BJImageUtils {

    public static Drawable getDrawableFromAssetFile(Context context, String fileName) {
        // Stays null if opening or decoding throws anything, because the exception is swallowed.
        Drawable tempDrawable = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            // Passing the resources lets the drawable use the display density.
            tempDrawable = new BitmapDrawable(context.getResources(), bitmap);
            is.close();
        } catch (Exception e) {

        }
        return tempDrawable;
    }

    /**
     * 解析资源目录下面的图片
     */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            // Only IOException is caught, so an error from decoding still propagates.
            e.printStackTrace();
        }
        return image;

    }
}
