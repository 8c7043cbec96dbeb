/*
 * Finds a storage volume root path by calling StorageManager.getVolumeList and the StorageVolume
 * getters through reflection, so nothing here links against those methods directly. It walks the
 * volumes in the order returned and gives back the path of the first one whose removable flag
 * equals the requested one.
 */
package com.pridaren.game.sdcard;

import android.content.Context;
import android.os.storage.StorageManager;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

public class GetSdcardNameUtil {

    private static final String TAG = GetSdcardNameUtil.class.getSimpleName();

    /**
     * 获取内部或外部sd路径
     *
     * @param isremovable true:外置sd卡,false:内置sd卡
     */
    public static String getStoragePath(Context context, boolean isremovable) {
        //1.得到StorageManager对象
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // Any reflective failure, such as a missing method or a throwing invocation, is caught
        // below and becomes a null result.
        try {
            //2.通过反射 调用 getVolumList方法
            //2.1获取StorageVolume类字节码
            Class<?> clz = Class.forName("android.os.storage.StorageVolume");

            //2.2通过StorageManager的字节码获取getVolumeList方法
            Method method_getVolumList = sm.getClass().getMethod("getVolumeList");
            //2.3通过StorageVolume的字节码获取getPath方法
            Method method_getPath = clz.getMethod("getPath");
            //2.4通过StorageVolume的字节码获取isRemovable方法
            Method method_isRemovable = clz.getMethod("isRemovable");


            //3.通过get_VolumList的方法,获取volumList返回值
            Object volumeList = method_getVolumList.invoke(sm);

            //4.遍历 volumList的数组
            int length = Array.getLength(volumeList);

            // Only the first matching volume is returned, e.g. with volumes [non-removable,
            // removable] and false, the loop stops at index 0.
            for (int i = 0; i < length; i++) {

                //5.得到数组元素
                Object storageVolum = Array.get(volumeList, i);

                //6.通过  方法method_getPath得到数组元素的path属性
                String path = (String) method_getPath.invoke(storageVolum);
                //7.判断当前路径是否 可被移除的
                boolean isRemovableResult = ((Boolean) method_isRemovable.invoke(storageVolum)).booleanValue();

                //8.判断当前期望的路径类型 是存储卡还是内存路径
                if (isremovable == isRemovableResult) {

                    //9.返回当期期望的路径
                    return path;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when no volume matches the flag or when an exception was thrown.
        return null;

    }

}
