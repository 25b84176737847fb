package com.qq.e.track.util;

import android.content.Context;

/**
 * 替身：代替腾讯广点通转化统计 SDK（com.qq.e.track）的 SessionStore，
 * 在 SharedPreferences 中保存会话开始、结束时间（毫秒）；会话间隔为内置的 30 秒。
 */
public class SessionStore {
	private static final String KEY_SESSION_START = "session_start_time";
	private static final String KEY_SESSION_END = "session_end_time";
	// 离开前台超过此间隔再回来，算作新会话
	private static final long SESSION_INTERVAL = 30 * 1000L;

	public static long getLastSessionEndTime(Context context) {
		return context.getSharedPreferences(TrackingIdProvider.PREFS, Context.MODE_PRIVATE)
				.getLong(KEY_SESSION_END, 0L);
	}

	public static long getSessionInterval(Context context) {
		return SESSION_INTERVAL;
	}

	public static void saveSessionStartTime(Context context, long time) {
		context.getSharedPreferences(TrackingIdProvider.PREFS, Context.MODE_PRIVATE)
				.edit().putLong(KEY_SESSION_START, time).apply();
	}

	public static void saveSessionEndTime(Context context, long time) {
		context.getSharedPreferences(TrackingIdProvider.PREFS, Context.MODE_PRIVATE)
				.edit().putLong(KEY_SESSION_END, time).apply();
	}
}
