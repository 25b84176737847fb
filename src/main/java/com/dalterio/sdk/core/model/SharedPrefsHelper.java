/*
 * Static read and write helpers for string, boolean, int and long values, all kept in the single
 * private preferences file named by SdkConstant.DATA_PREF. Each setter opens its own editor and
 * calls commit, which writes synchronously on the calling thread, so several setters in a row mean
 * several disk writes. Getters return the caller's default when the key is absent.
 */
package com.dalterio.sdk.core.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dalterio.sdk.core.model.constant.SdkConstant;

public class SharedPrefsHelper {

    public static void setStringData(Context ctx, String key, String value) {
        // getSharedPreferences returns the same instance for a given name within a process, so
        // repeated lookups here share one in-memory map.
        Editor editor = ctx.getSharedPreferences(SdkConstant.DATA_PREF,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit returns only after the write has finished, so a getter called right afterwards
        // sees the new value.
        editor.commit();
    }

    public static String getStringData(Context ctx, String key,
                                       String defValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(SdkConstant.DATA_PREF,
                Context.MODE_PRIVATE);
        // getString throws ClassCastException if the key holds a value of another type, such as a
        // boolean.
        return sharedPref.getString(key, defValue);
    }

    public static void setBooleanData(Context ctx, String key, boolean value) {
        Editor editor = ctx.getSharedPreferences(SdkConstant.DATA_PREF,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBooleanData(Context ctx, String key,
                                         boolean defValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(SdkConstant.DATA_PREF,
                Context.MODE_PRIVATE);
        // Likewise, getBoolean throws ClassCastException for a key that was stored as a string.
        return sharedPref.getBoolean(key, defValue);
    }

    public static void setIntData(Context ctx, String key, int value) {
        Editor editor = ctx.getSharedPreferences(SdkConstant.DATA_PREF,
                Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }


    public static int getIntData(Context ctx, String key,
                                 int defValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(SdkConstant.DATA_PREF,
                Context.MODE_PRIVATE);
        return sharedPref.getInt(key, defValue);
    }

    public static long getLongData(Context ctx, String key, long defValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(SdkConstant.DATA_PREF,
                Context.MODE_PRIVATE);
        return sharedPref.getLong(key, defValue);
    }

    public static void setLongData(Context ctx, String key, long value) {
        Editor editor = ctx.getSharedPreferences(SdkConstant.DATA_PREF,
                Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

}
