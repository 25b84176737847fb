package com.dalterio.sdk.app.floatwindow;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

/**
 * 悬浮窗工具类
 */
public class FloatWindowUtil {

	/**
	 * 新消息提示是否显示：1显示
	 */
	public static int getShowState(Context context) {
		return 1;
	}

	/**
	 * 屏幕方向：1竖屏 2横屏
	 */
	public static int getOrientation(Context context) {
		return context.getResources().getConfiguration().orientation;
	}

	/**
	 * 悬浮窗的窗口类型（无窗口令牌，用系统悬浮类型）
	 */
	public static int getWindowType(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
			return WindowManager.LayoutParams.TYPE_TOAST;
		}
		return WindowManager.LayoutParams.TYPE_PHONE;
	}
}
