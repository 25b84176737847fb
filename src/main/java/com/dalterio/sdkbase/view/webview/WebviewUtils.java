package com.dalterio.sdkbase.view.webview;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录每个网址的开始加载时间与加载次数（存在单独的 SharedPreferences 文件中）
 */
public class WebviewUtils {

    private static final String PREFS_NAME = "sjoy_webview_load";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setUrlLoadTime(Context context, String url, long time) {
        prefs(context).edit().putLong("time_" + url, time).apply();
    }

    /**
     * 从开始加载到现在是否没有超过 timeout 毫秒
     */
    public static boolean isLoadedInTime(Context context, String url, long timeout) {
        long start = prefs(context).getLong("time_" + url, 0L);
        return System.currentTimeMillis() - start <= timeout;
    }

    public static int getUrlLoadCount(Context context, String url) {
        return prefs(context).getInt("count_" + url, 0);
    }

    public static void setUrlLoadCount(Context context, String url, int count) {
        prefs(context).edit().putInt("count_" + url, count).apply();
    }

    public static void clearWebviewPrefs(Context context) {
        prefs(context).edit().clear().apply();
    }
}
