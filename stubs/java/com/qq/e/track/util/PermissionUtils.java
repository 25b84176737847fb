package com.qq.e.track.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * 替身：代替腾讯广点通转化统计 SDK（com.qq.e.track）的权限检查 PermissionUtils。
 * 检查上报所需、清单中声明的权限。
 */
public class PermissionUtils {
	private static final String[] REQUIRED = {
			Manifest.permission.INTERNET,
			Manifest.permission.ACCESS_NETWORK_STATE,
			Manifest.permission.ACCESS_WIFI_STATE
	};

	public static boolean hasRequiredPermissions(Context context) {
		boolean granted = true;
		for (String permission : REQUIRED) {
			if (context.checkPermission(permission, Process.myPid(), Process.myUid())
					!= PackageManager.PERMISSION_GRANTED) {
				TrackLog.error("缺少权限：" + permission);
				granted = false;
			}
		}
		return granted;
	}
}
