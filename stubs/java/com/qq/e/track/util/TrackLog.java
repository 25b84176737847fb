package com.qq.e.track.util;

import android.util.Log;

/**
 * 替身：代替腾讯广点通转化统计 SDK（com.qq.e.track）的日志工具 TrackLog。
 */
public class TrackLog {
	private static final String TAG = "GDTTracker";

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void warn(String msg) {
		Log.w(TAG, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}
}
