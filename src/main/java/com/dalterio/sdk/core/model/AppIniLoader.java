/*
 * Loads the app's ini properties through CommonUtil.readProperties and copies eight values into
 * CommonDataConfig, so later code reads them from preferences rather than from the file. Missing
 * required keys raise a toast, and optional ones get defaults. Nothing is stored when
 * readProperties returns null.
 */
package com.dalterio.sdk.core.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.sdkbase.utils.CommonUtil;

import java.util.Properties;

public class AppIniLoader {

	/**
	 * Public and non-final, so a caller can point loadAppIni at another file name before calling
	 * it.
	 */
	public static String iniFileName = "sjoys_app.ini";

	public static void loadAppIni(Context context) {
		Properties pt = CommonUtil.readProperties(context, iniFileName);
		if (pt != null) {

			String app_id = pt.getProperty("app_id");
			String cchid = pt.getProperty("cch_id");
			String mdid = pt.getProperty("md_id");
			String debug = pt.getProperty("debug");
			String sdkid = pt.getProperty("sdk_id");
			String sdkversion = pt.getProperty("sdkversion");
			String floatSwitch = pt.getProperty("sdk_float_switch");
			String reyun_appkey = pt.getProperty("reyun_appkey");

			// A missing app_id, cch_id, md_id or sdkversion only raises a toast; loading goes on,
			// and the null or empty value is still passed to its setter below.
			if (TextUtils.isEmpty(app_id)) {
				CommonUtil.showToast(context, "check assets/sjoys_app.ini\uff0capp_id is null!");
			}
			if (TextUtils.isEmpty(cchid)) {
				CommonUtil.showToast(context, "check assets/sjoys_app.ini\uff0ccch_id is null!");
			}
			if (TextUtils.isEmpty(mdid)) {
				CommonUtil.showToast(context, "check assets/sjoys_app.ini\uff0cmd_id is null!");
			}

			if (TextUtils.isEmpty(debug)) {
				debug = "0";
			}
			if (TextUtils.isEmpty(sdkversion)) {
				CommonUtil.showToast(context, "check assets/sjoys_app.ini\uff0csdkversion is null!");
			}
			if (TextUtils.isEmpty(sdkid)) {
				sdkid = "0";
			}
			// Defaults to "1" here, while getSdkFloatSwitch falls back to "0" only when the key
			// was never written.
			if (TextUtils.isEmpty(floatSwitch)) {
				floatSwitch = "1";
			}


			CommonDataConfig.setGameId(context, app_id);
			CommonDataConfig.setGameCchId(context, cchid);
			CommonDataConfig.setGameMdId(context, mdid);
			CommonDataConfig.setSdkDebugS(context, debug);
			CommonDataConfig.setSdkId(context, sdkid);
			CommonDataConfig.setSdkVersion(context, sdkversion);
			CommonDataConfig.setSdkFloatSwitch(context, floatSwitch);
			// reyun_appkey has no check or default and is stored as read.
			CommonDataConfig.setOtherSdkReyunAppkey(context, reyun_appkey);

		}

	}

}
