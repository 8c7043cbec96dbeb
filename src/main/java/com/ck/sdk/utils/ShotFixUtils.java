package com.ck.sdk.utils;

import java.lang.reflect.Field;

public class ShotFixUtils {
	 /**
     * 获取字段
     * @param object
     * @param fieldName
     * @return
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public static Object getField(Object object, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Field field = findField(object, fieldName);
        return field.get(object);
    }

    /**
     * 设置字段
     * @param object
     * @param fieldName
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public static void setField(Object object, String fieldName, Object value) throws NoSuchFieldException, IllegalAccessException {
        Field field = findField(object, fieldName);
        field.set(object, value);
    }
	 /**
     * 通过字段名获取类字段
     * @param object 类 对象
     * @param fieldName 字段名称
     * @return
     * @throws NoSuchFieldException
     */
    public static Field findField(Object object, String fieldName) throws NoSuchFieldException {
        // The search starts at the object's runtime class and walks up through its superclasses.
        // This is needed because getDeclaredField only sees fields declared in one class, so a
        // private field from a parent would otherwise be missed.
        Class clazz = object.getClass();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();  // 寻找父类
            }
        }
        // Reached only after the walk has passed Object and clazz has become null.
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + object.getClass());
    }

}
