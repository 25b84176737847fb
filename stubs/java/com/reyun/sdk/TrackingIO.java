package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

/**
 * 替身：代替热云广告统计 SDK（Reyun TrackingIO）。
 * 不向热云发送，只把要发送的事件（名称、数值、时间）记入日志；未初始化时不上报。
 */
public class TrackingIO {
    private static final String TAG = "TrackingIO";

    private static String appKey;
    private static String channelId;

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        TrackingIO.appKey = appKey;
        TrackingIO.channelId = channelId;
        send("install", "appKey=" + appKey + " channelId=" + channelId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        send("loggedin", accountId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        send("register", accountId);
    }

    public static void setPaymentStart(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        send("order", transactionId + " " + paymentType + " " + currencyType + " " + currencyAmount);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        send("payment", transactionId + " " + paymentType + " " + currencyType + " " + currencyAmount);
    }

    public static void exitSdk() {
        send("exit", "");
        appKey = null;
        channelId = null;
    }

    private static void send(String event, String value) {
        if (appKey == null) {
            Log.w(TAG, "not initialized, dropped event=" + event);
            return;
        }
        Log.i(TAG, "event=" + event + " value=" + value + " time=" + System.currentTimeMillis() / 1000
                + " appKey=" + appKey + " channelId=" + channelId);
    }
}
