package com.dalterio.msdk.utils;

import android.util.Log;

/**
 * M-SDK 日志：按 isDebug 开关输出（错误日志始终输出）
 */
public class Logger {
    public static final String LOG_TAG = "sjoys_m";
    public static boolean isDebug = false;

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(LOG_TAG, "<--" + tag + "--> " + msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(LOG_TAG, "<--" + tag + "--> " + msg);
    }

    public static void log(String tag, String msg) {
        if (isDebug) {
            Log.i(LOG_TAG, "<--" + tag + "--> " + msg);
        }
    }

    public static void info(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void print(String tag, String msg) {
        if (isDebug) {
            System.out.println("<--" + tag + "-->" + msg);
        }
    }
}
