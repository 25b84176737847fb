package com.qq.e.track;

import android.content.Context;

import com.qq.e.track.util.ActivateTimeStore;
import com.qq.e.track.util.SessionStore;
import com.qq.e.track.util.TrackLog;

import java.net.URLEncoder;

public class GDTTracker {
	private static final String MSG_NOT_INITIALIZED = "GDTTracker未进行初始化，请先调用GDTTracker.init方法初始化SDK";
	private static final String MSG_INVALID_EVENT_NAME = "GDTTracker.logEvent方法的eventName参数必须是\"TrackConstants.CONVERSION_TYPE\"中预定义的字符串，"
			+ "才能在后台统计到对应的转化事件";
	private static final long MILLIS_PER_SECOND = 1000L;

	private static void checkInitialized() {
		if (!TrackInitializer.getInstance().isInitialized()) {
			TrackLog.error(MSG_NOT_INITIALIZED);
		}
	}

	private static boolean isPresetEventName(String eventName) {
		if ("MOBILEAPP_ADDTOCART".equals(eventName) ||
				"MOBILEAPP_COST".equals(eventName) ||
				"MOBILEAPP_REGISTER".equals(eventName) ||
				"MOBILEAPP_SCORE".equals(eventName) ||
				"MOBILEAPP_SEARCH".equals(eventName)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 初始化SDK。
	 *
	 * @param context 任意Context，内部保存其Application Context
	 * @param channel 数据发送通道，必须是"TrackConstants.APP_CHANNEL"中预定义的字符串
	 */
	public static void init(Context context, String channel) {
		TrackInitializer.getInstance().init(context, channel);
	}

	/**
	 * @param eventName 自定义事件的名称，必须是预定义的字符串，才能在后台统计到对应的转化事件
	 */
	public static void logEvent(Context context, String eventName) {
		logEvent(context, eventName, 0);
	}

	/**
	 * @param eventName  自定义事件的名称，必须是预定义的字符串，才能在后台统计到对应的转化事件
	 * @param valueToSum 自定义事件数值，没有数值时传0
	 */
	public static void logEvent(Context context, String eventName, int valueToSum) {
		checkInitialized();
		if (!isPresetEventName(eventName)) {
			TrackLog.warn(MSG_INVALID_EVENT_NAME);
			try {
				eventName = URLEncoder.encode(eventName, "UTF-8");
			} catch (Exception e) {
				TrackLog.debug("Encode eventName encountered error: " + e.getMessage());
			}
		}
		EventReporter.report(new TrackEvent(eventName, valueToSum, String.valueOf(System.currentTimeMillis() / MILLIS_PER_SECOND)));
	}

	/**
	 * 需要在App进入后台时调用此方法，记录会话结束时间。
	 */
	public static void onSessionEnd(Context context) {
		checkInitialized();
		SessionStore.saveSessionEndTime(context, System.currentTimeMillis());
	}

	/**
	 * 需要在App进入前台时调用此方法。
	 * 距上次会话结束超过会话间隔时，发送启动事件，并记录本次会话开始时间。
	 */
	public static void onSessionStart(Context context) {
		checkInitialized();
		long currentTime = System.currentTimeMillis();
		long lastSessionEndTime = SessionStore.getLastSessionEndTime(context);
		long sessionInterval = SessionStore.getSessionInterval(context);
		if (currentTime - lastSessionEndTime > sessionInterval) {
			// Act as a new session, send a start event.
			EventReporter.report(new TrackEvent("MOBILEAPP_START",
					0,
					String.valueOf(currentTime / MILLIS_PER_SECOND)));
		}
		SessionStore.saveSessionStartTime(context, currentTime);
	}

	/**
	 * 激活事件，距上次激活超过30天时才发送。
	 */
	public static void activateApp(Context context) {
		activateApp(context, 0);
	}

	public static void activateApp(Context context, int valueToSum) {
		checkInitialized();
		long currentTime = System.currentTimeMillis();
		long lastActivateTime = ActivateTimeStore.getLastActivateTime(context);

		// 2592000000毫秒 = 30天
		if (currentTime - lastActivateTime > 2592000000L) {
			EventReporter.report(new TrackEvent("MOBILEAPP_ACTIVE",
					valueToSum,
					String.valueOf(currentTime / MILLIS_PER_SECOND)));
		}
		// 在本地保存本次激活时间
		ActivateTimeStore.saveLastActivateTime(context, currentTime);
	}
}
