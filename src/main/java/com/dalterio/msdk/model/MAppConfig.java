/*
 * Reads the app properties file through MCommonUtil.readProperties and applies any endpoint
 * overrides it carries to ApiUrls and ReqUrls. It then checks the required ids and the version,
 * stores them through FlagConfigStore and returns them in an AppBean. initConfigBackup repeats the
 * same reading, checks and storage without touching any URL, and returns the local AppBean
 * subclass. Both return null when no properties are read. The checks only warn by toast, and empty
 * values are still stored and returned.
 */
package com.dalterio.msdk.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.msdk.http.ApiUrls;
import com.dalterio.msdk.utils.MCommonUtil;
import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdkbase.utils.CommonUtil;

import java.util.Properties;

public class MAppConfig {
	public static String CONFIG_FILE_NAME = "sjoys_app.ini";

	public static com.dalterio.msdk.model.bean.AppBean initConfig(Context context) {
		com.dalterio.msdk.model.bean.AppBean appBean = new com.dalterio.msdk.model.bean.AppBean();
		Properties prop = MCommonUtil.readProperties(context, CONFIG_FILE_NAME);
		if (prop != null) {
			String appId = prop.getProperty("app_id");
			String cchId = prop.getProperty("cch_id");
			String mdId = prop.getProperty("md_id");
			String debug = prop.getProperty("debug");
			String sdkversion = prop.getProperty("sdkversion");
			String initUrl = prop.getProperty("init_url");
			// init_url replaces doInitUrl only when it is non-empty, so a blank entry keeps the
			// current value.
			if (!TextUtils.isEmpty(initUrl)) {
				ApiUrls.doInitUrl = initUrl;
			}
			// 初始化应答之前就要发送的采集与运行日志地址
			ApiUrls.deviceCollectUrl = prop.getProperty("device_collect_url", ApiUrls.deviceCollectUrl);
			ReqUrls.API_COLLECT_RUNNING = prop.getProperty("run_log_url", ReqUrls.API_COLLECT_RUNNING);
			ApiUrls.runExceptionUrl = prop.getProperty("run_ex_url", ApiUrls.runExceptionUrl);
			// The else-if chain shows only the first problem found, checked in the order app_id,
			// cch_id, md_id, sdkversion, then version mismatch. For example, missing both app_id
			// and md_id toasts only about app_id. Execution continues either way.
			if (TextUtils.isEmpty(appId)) {
				CommonUtil.showToast(context, "please cheak assets/sjoys_app.ini，app_id is null!");
			} else if (TextUtils.isEmpty(cchId)) {
				CommonUtil.showToast(context, "please cheak assets/sjoys_app.ini，cch_id  is null!");
			} else if (TextUtils.isEmpty(mdId)) {
				CommonUtil.showToast(context, "please cheak assets/sjoys_app.ini，md_id  is null!");
			} else if (TextUtils.isEmpty(sdkversion)) {
				CommonUtil.showToast(context, "please cheak assets/sjoys_app.ini，sdkversion is null!");
			} else if (!"3.0.5".equals(sdkversion)) {
				CommonUtil.showToast(context, "please cheak assets/sjoys_app.ini，sdkversion is old!");
			}
			// A missing debug entry is stored as "0". The flag becomes true only for the exact
			// string "1", so "true" or "01" give false.
			if (TextUtils.isEmpty(debug)) {
				debug = "0";
			}
			FlagConfigStore.setGameId(context, appId);
			FlagConfigStore.setGameCchId(context, cchId);
			FlagConfigStore.setGameMdId(context, mdId);
			FlagConfigStore.setSdkDebugS(context, debug);
			FlagConfigStore.setSdkVersion(context, sdkversion);
			
			appBean.setApp_id(appId);
			appBean.setCch_id(cchId);
			appBean.setMd_id(mdId);
			appBean.setSdk_version(sdkversion);
			appBean.setDebug("1".equals(debug) ? true : false);
		} else {
			return null;
		}

		return appBean;
	}

	/**
	 * Same flow as initConfig, minus the init_url and logging URL overrides; the returned type is
	 * this package's AppBean subclass.
	 */
	public static AppBean initConfigBackup(Context context) {
		AppBean appBean = new AppBean();
		Properties prop = MCommonUtil.readProperties(context, CONFIG_FILE_NAME);
		if (prop != null) {
			String appId = prop.getProperty("app_id");
			String cchId = prop.getProperty("cch_id");
			String mdId = prop.getProperty("md_id");
			String debug = prop.getProperty("debug");
			String sdkversion = prop.getProperty("sdkversion");
			if (TextUtils.isEmpty(appId)) {
				CommonUtil.showToast(context, "please cheak assets/sjoys_app.ini，app_id is null!");
			} else if (TextUtils.isEmpty(cchId)) {
				CommonUtil.showToast(context, "please cheak assets/sjoys_app.ini，cch_id  is null!");
			} else if (TextUtils.isEmpty(mdId)) {
				CommonUtil.showToast(context, "please cheak assets/sjoys_app.ini，md_id  is null!");
			} else if (TextUtils.isEmpty(sdkversion)) {
				CommonUtil.showToast(context, "please cheak assets/sjoys_app.ini，sdkversion is null!");
			} else if (!"3.0.5".equals(sdkversion)) {
				CommonUtil.showToast(context, "please cheak assets/sjoys_app.ini，sdkversion is old!");
			}
			if (TextUtils.isEmpty(debug)) {
				debug = "0";
			}
			FlagConfigStore.setGameId(context, appId);
			FlagConfigStore.setGameCchId(context, cchId);
			FlagConfigStore.setGameMdId(context, mdId);
			FlagConfigStore.setSdkDebugS(context, debug);
			FlagConfigStore.setSdkVersion(context, sdkversion);

			appBean.setApp_id(appId);
			appBean.setCch_id(cchId);
			appBean.setMd_id(mdId);
			appBean.setSdk_version(sdkversion);
			appBean.setDebug("1".equals(debug) ? true : false);
		} else {
			return null;
		}

		return appBean;
	}
}
