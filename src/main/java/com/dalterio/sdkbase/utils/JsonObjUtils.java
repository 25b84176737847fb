package com.dalterio.sdkbase.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 取值工具，对象为 null 或没有该键时返回默认值
 */
public class JsonObjUtils {

	/**
	 * 取子对象，没有时返回 null
	 */
	public static JSONObject getJsonObj(JSONObject obj, String key) throws JSONException {
		if (obj == null || !obj.has(key) || obj.isNull(key)) {
			return null;
		}
		return obj.getJSONObject(key);
	}

	/**
	 * 取字符串（对象或数组取其 JSON 文本），没有时返回 null
	 */
	public static String getJsonStr(JSONObject obj, String key) throws JSONException {
		if (obj == null || !obj.has(key) || obj.isNull(key)) {
			return null;
		}
		return obj.getString(key);
	}

	/**
	 * 取整数，没有时返回 0
	 */
	public static int getJsonInt(JSONObject obj, String key) throws JSONException {
		if (obj == null || !obj.has(key) || obj.isNull(key)) {
			return 0;
		}
		return obj.getInt(key);
	}

	/**
	 * 取布尔值（true、1、"1"、"true" 为真），没有时返回 false
	 */
	public static boolean getJsonBoolean(JSONObject obj, String key) throws JSONException {
		if (obj == null || !obj.has(key) || obj.isNull(key)) {
			return false;
		}
		String value = obj.getString(key);
		return "true".equalsIgnoreCase(value) || "1".equals(value);
	}
}
