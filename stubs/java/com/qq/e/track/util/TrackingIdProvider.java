package com.qq.e.track.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 替身：代替腾讯广点通转化统计 SDK（com.qq.e.track）的 TrackingIdProvider。
 * 首次调用时生成跟踪 ID 并保存在 SharedPreferences 中，之后一直使用同一个。
 */
public class TrackingIdProvider {
	static final String PREFS = "gdt_track";
	private static final String KEY_TRACKING_ID = "tracking_id";

	public static synchronized String getTrackingId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = sp.getString(KEY_TRACKING_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			sp.edit().putString(KEY_TRACKING_ID, id).apply();
		}
		return id;
	}
}
