package com.dalterio.sdk.core.utils;

import android.util.Log;

/**
 * 功能描述: 统一调试日志输出封装,可按开关输出 Info、Debug、Error 及自定义标签日志。<br>
 *
 */
public class DebugLog {
	/**
	 * Off by default. The log* methods print nothing until this is set to true, and it can be
	 * changed at runtime from anywhere.
	 */
	public static boolean debugEnabled = false;
	public static String logTag="sjoys_s";

    /**<p>支持错误日志</p>
     * @param value 异常信息
     */
	public static void logError(String value) {
		if (debugEnabled) {
			Log.e(logTag, value);
		}
	}

    /**<p>支持Info日志</p>
     * 注：正式发布时会阻断掉
     * @param value 打印信息
     */
	public static void logInfo(String value) {
		if (debugEnabled) {
			Log.i(logTag, value);
		}
	}

    /**<p>支持Debug日志</p>
     * 注：正式发布时会阻断掉
     * @param value 打印信息
     */
	public static void logDebug(String value) {
		if (debugEnabled) {
			Log.d(logTag, value);
		}
	}

    /**<p>支持警告日志</p>
     * @param value 打印信息
     */
	public static void logWarn(String value) {
		if (debugEnabled) {
			Log.w(logTag, value);
		}
	}

	/**
	 * printTagged and printLine ignore debugEnabled and always write to System.out.
	 */
	public static void printTagged(String tag, String value) {
		System.out.println("<--"+tag+"-->"+value);
	}

	public static void printLine(String value) {
		System.out.println("<--"+logTag+"-->"+value);
	}
}
