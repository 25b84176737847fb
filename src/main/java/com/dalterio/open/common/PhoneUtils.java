package com.dalterio.open.common;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 手机信息
 */
public class PhoneUtils {

    /**
     * 获取 IMEI，无权限或系统不再提供时返回 null
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }
}
