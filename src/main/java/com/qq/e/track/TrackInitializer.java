package com.qq.e.track;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.track.util.PermissionUtils;
import com.qq.e.track.util.TrackLog;
import com.qq.e.track.util.TrackingIdProvider;

public class TrackInitializer {

	private static final String MSG_NULL_CONTEXT = "GDTTracker初始化失败，init方法的context参数不能为null";
	private static final String MSG_PERMISSION_MISSING = "GDTTracker初始化失败，请按照日志提示检查AndroidManifest.xml中的权限声明";
	private static final String MSG_INVALID_CHANNEL = "GDTTracker初始化失败，init方法的channel参数只能为\"TrackConstants.APP_CHANNEL\"类中预定义的值";
	private static final String MSG_ALREADY_INITIALIZED = "GDTTracker已经初始化过，无需再次初始化";
	private static final String MSG_INIT_SUCCESS = "GDTTracker初始化成功";

	private static volatile TrackInitializer instance;
	private volatile Context appContext;
	private volatile String trackingId;
	private volatile String appChannel;

	public static TrackInitializer getInstance() {
		if (instance == null) {
			synchronized (TrackInitializer.class) {
				if (instance == null) {
					instance = new TrackInitializer();
				}
			}
		}
		return instance;
	}

	private boolean checkChannel(String channel) {
		if (TextUtils.isEmpty(channel)) {
			TrackLog.error(MSG_INVALID_CHANNEL);
		}
		if ("ANDROID".equals(channel) || "UNIONANDROID".equals(channel)) {
			return true;
		} else {
			TrackLog.error(MSG_INVALID_CHANNEL);
			return false;
		}
	}

	/**
	 * @param context 任意Context，内部保存其Application Context
	 * @param channel 数据发送通道，必须是"TrackConstants.APP_CHANNEL"中预定义的字符串
	 */
	public synchronized void init(Context context, String channel) {
		// 检查Context
		if (context == null) {
			TrackLog.error(MSG_NULL_CONTEXT);
			return;
		}
		// 检查Permission
		if (!PermissionUtils.hasRequiredPermissions(context)) {
			TrackLog.error(MSG_PERMISSION_MISSING);
			return;
		}
		// 检查channel
		if (!checkChannel(channel)) {
			return;
		}
		if (appContext == null) {
			appContext = context.getApplicationContext();
			TrackLog.info(MSG_INIT_SUCCESS);
		} else {
			TrackLog.warn(MSG_ALREADY_INITIALIZED);
		}
		if (TextUtils.isEmpty(appChannel)) {
			appChannel = channel;
		}

		// 初始化建立TrackingID
		if (TextUtils.isEmpty(trackingId)) {
			trackingId = TrackingIdProvider.getTrackingId(appContext);
		}
	}

	public boolean isInitialized() {
		return appContext != null;
	}

	public Context getAppContext() {
		return appContext;
	}

	public String getTrackingId() {
		return trackingId;
	}

	public String getAppChannel() {
		return appChannel;
	}
}
