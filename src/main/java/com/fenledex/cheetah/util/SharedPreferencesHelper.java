/*
 * Wraps one named, app-private SharedPreferences file and reads or writes values by key, picking
 * the typed getter or setter from the runtime type of the value passed in. The constructor opens
 * the file and creates a single Editor that every put reuses, and each put commits at once.
 */
package com.fenledex.cheetah.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类，功能有对基本类型的存取
 */

public class SharedPreferencesHelper {

    /**
     * Created once in the constructor and shared by every put, so any edits a caller stages on it
     * directly are written by the next put's commit.
     */
    public SharedPreferences.Editor editor;

    public SharedPreferences sharedPreferences;

    /**
     * SharedPreferences工具类构造器
     * <p>
     * @param context 应用全局环境
     * @param name 自定义SharedPreferences的文件名
     */
    public SharedPreferencesHelper(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * 取值
     * <p>
     * 
     * @param flag 关键字
     * @param defValue 默认值
     * @return 关键字对应的值
     */
    public Object getSharedPreference(String flag, Object defValue) {
        // The default value's type picks the getter: a default of 0 (an Integer) reads with
        // getInt, which throws ClassCastException if the key holds a String.
        if (defValue instanceof String) {
            return sharedPreferences
                    .getString(flag, (String) defValue);
        } else if (defValue instanceof Integer) {
            return sharedPreferences.getInt(flag, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sharedPreferences.getBoolean(flag,
                    (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sharedPreferences.getFloat(flag, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sharedPreferences.getLong(flag, (Long) defValue);
        }
        // A null default, or one of any other type, reads the key as a String with null as its
        // default.
        return sharedPreferences.getString(flag, null);
    }

    /**
     * 存值
     * <p>
     * 
     * @param flag 关键字
     * @param objValue 对应值 类型可为String,Integer,Boolean,Float,Long，其他类型按toString存储
     */
    public void put(String flag, Object objValue) {
        if (objValue instanceof String) {
            editor.putString(flag, (String) objValue);
        } else if (objValue instanceof Integer) {
            editor.putInt(flag, (Integer) objValue);
        } else if (objValue instanceof Boolean) {
            editor.putBoolean(flag, (Boolean) objValue);
        } else if (objValue instanceof Float) {
            editor.putFloat(flag, (Float) objValue);
        } else if (objValue instanceof Long) {
            editor.putLong(flag, (Long) objValue);
        } else if (objValue == null) {
            // A null value is stored as an empty string, so a later String read returns "" rather
            // than its default.
            editor.putString(flag, "");
        } else {
            editor.putString(flag, objValue.toString());
        }
        // commit writes synchronously on the calling thread, so storing two keys costs two disk
        // writes.
        editor.commit();
    }
}
