package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * 替身：代替腾讯 Bugly 崩溃上报 SDK 的 CrashReport。
 * 只把初始化的参数记入日志（appId、渠道），不采集、不上报崩溃（所以也不用崩溃回调）。
 */
public class CrashReport {
    private static final String TAG = "CrashReport";

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy userStrategy) {
        Log.i(TAG, "initCrashReport appId=" + appId + " debug=" + isDebug
                + " channel=" + (userStrategy == null ? null : userStrategy.appChannel));
    }

    public static class UserStrategy {
        String appChannel;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
        }
    }

    /**
     * 崩溃处理开始时回调，返回要附带上报的信息。
     */
    public interface CrashHandleCallback {
        Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack);
    }
}
