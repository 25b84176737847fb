package com.dalterio.open.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

/**
 * 设备信息：系统版本、MAC 地址、厂商、型号
 */
public class DeviceUtils {

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取 MAC 地址，取不到或系统只给占位值 02:00:00:00:00:00 时返回 null
     */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            if (mac == null || "02:00:00:00:00:00".equals(mac)) {
                return null;
            }
            return mac;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL == null ? null : Build.MODEL.trim();
    }
}
