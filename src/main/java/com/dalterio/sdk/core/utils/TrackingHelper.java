/*
 * Gates calls to the TrackingIO analytics library behind one static flag. Every method does
 * nothing until setEnabled(true) is called, so callers must set the flag before initTracking and
 * before any event call. The flag is a plain static field shared across the process, with no
 * synchronization.
 */
package com.dalterio.sdk.core.utils;

import android.content.Context;

import com.reyun.sdk.TrackingIO;

/**
 * 功能描述: 热云统计工具类,封装初始化、注册、支付等常见行为的上报。<br>
 *
 */
public class TrackingHelper {

    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        TrackingHelper.enabled = enabled;
    }

    public static void initTracking(Context context, String appKey, String channelId) {
        if (enabled) {
            // Hands the library the application context rather than the one passed in, so an
            // activity argument is not what the library receives.
            TrackingIO.initWithKeyAndChannelId(context.getApplicationContext(), appKey, channelId);
        }
    }

    public static void trackLoginSuccess(String uid) {
        if (enabled) {
            TrackingIO.setLoginSuccessBusiness(uid);
        }
    }

    public static void trackRegister(String user) {
        if (enabled) {
            TrackingIO.setRegisterWithAccountID(user);
        }
    }

    public static void trackPaymentStart(String orderId, float amount) {
        if (enabled) {
            // Only the order id and the amount vary; the payment type and currency strings are
            // fixed for every call.
            TrackingIO.setPaymentStart(orderId, "AndroidPay", "RMB", amount);
        }
    }

    public static void trackPayment(String orderId, float amount) {
        if (enabled) {
            TrackingIO.setPayment(orderId, "AndroidPay", "RMB", amount);
        }
    }

    public static void trackExit() {
        if (enabled) {
            TrackingIO.exitSdk();
        }
    }
}
