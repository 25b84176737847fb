/*
 * Typed key-value accessors layered on the inherited CommonDataConfig helpers, used to persist SDK
 * flags per Context. Each getter supplies its own default when the key is absent. The generic
 * ByKey methods read the same entries as the named ones, so getBooleanByKey(ctx, KEY_IS_NEW_LOGIN)
 * returns what isNewLogin returns.
 */
package com.dalterio.msdk.model;

import android.content.Context;

import com.dalterio.sdk.core.model.CommonDataConfig;

public class FlagConfigStore extends CommonDataConfig {


    public static final String KEY_PUSH_DELAY_STATE = "push_delay_state";
    public static final String KEY_PUSH_DELAY_TIME = "push_delay_time";
    public static final String KEY_IS_NEW_LOGIN = "isnewlogin";
    public static final String KEY_IS_NEW_PAY = "isnewpay";


    public static void setPushDelayState(Context context, boolean isPushStart) {
        setBooleanData(context, KEY_PUSH_DELAY_STATE, isPushStart);
    }

    public static boolean isPushDelayState(Context context) {
        // Defaults to true, unlike the other boolean flags here. MacConfigLoader.loadMacBean
        // writes this entry from MacBean.pushDelay.
        return getBooleanData(context, KEY_PUSH_DELAY_STATE, true);
    }

    public static void setPushDelayTime(Context context, long startTime) {
        setLongData(context, KEY_PUSH_DELAY_TIME, startTime);
    }

    public static long getPushDelayTime(Context context) {
        // 6 * 60 * 60 * 1000l evaluates to 21,600,000, which is six hours in milliseconds. The int
        // product 21,600 is widened to long by the final l factor.
        return getLongData(context, KEY_PUSH_DELAY_TIME, 6 * 60 * 60 * 1000l);
    }

    public static void setNewLogin(Context context, boolean isNewLogin) {
        setBooleanData(context, KEY_IS_NEW_LOGIN, isNewLogin);
    }

    public static boolean isNewLogin(Context context) {
        return getBooleanData(context, KEY_IS_NEW_LOGIN, false);
    }

    public static void setNewPay(Context context, boolean isNewPay) {
        setBooleanData(context, KEY_IS_NEW_PAY, isNewPay);
    }

    public static boolean isNewPay(Context context) {
        return getBooleanData(context, KEY_IS_NEW_PAY, false);
    }

    public static void setBooleanByKey(Context context, String key, boolean value) {
        setBooleanData(context, key, value);
    }

    /**
     * Defaults to false for any key, so reading KEY_PUSH_DELAY_STATE here gives false where
     * isPushDelayState gives true.
     */
    public static boolean getBooleanByKey(Context context, String key) {
        return getBooleanData(context, key, false);
    }

    public static void setStringByKey(Context context, String key, String value) {
        setStringData(context, key, value);
    }

    /**
     * An absent key yields an empty string rather than null.
     */
    public static String getStringByKey(Context context, String key) {
        return getStringData(context, key, "");
    }

}
