package com.qq.e.track.util;

import android.content.Context;

/**
 * 替身：代替腾讯广点通转化统计 SDK（com.qq.e.track）的 ActivateTimeStore，
 * 在 SharedPreferences 中保存上次激活时间（毫秒）。
 */
public class ActivateTimeStore {
	private static final String KEY_ACTIVATE_TIME = "last_activate_time";

	public static long getLastActivateTime(Context context) {
		return context.getSharedPreferences(TrackingIdProvider.PREFS, Context.MODE_PRIVATE)
				.getLong(KEY_ACTIVATE_TIME, 0L);
	}

	public static void saveLastActivateTime(Context context, long time) {
		context.getSharedPreferences(TrackingIdProvider.PREFS, Context.MODE_PRIVATE)
				.edit().putLong(KEY_ACTIVATE_TIME, time).apply();
	}
}
