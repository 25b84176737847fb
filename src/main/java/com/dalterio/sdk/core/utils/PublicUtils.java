/*
 * Static entry points, each of which builds a fresh WebHelper, HttpApi, RequestParamBuilder,
 * HttpClientHelper or UserInfoStore and forwards to one method on it, so nothing is kept between
 * calls. They cover web dialogs and pages, the pay dialog, action reporting, parameter signing and
 * query building, plain HTTP posts and gets, string encryption with a given key or the game key,
 * account saving and device id lookup. The context passes straight through to those helpers.
 */
package com.dalterio.sdk.core.utils;

import android.content.Context;

import com.dalterio.sdk.core.http.HttpApi;
import com.dalterio.sdk.core.http.RequestParamBuilder;
import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.model.UserInfoStore;
import com.dalterio.sdk.core.model.bean.HttpBean;
import com.dalterio.sdk.core.model.bean.PayInfoBean;
import com.dalterio.sdk.core.model.bean.UserInfoBean;
import com.dalterio.sdkbase.utils.HttpClientHelper;

import java.util.HashMap;

/**
 * 功能描述: 对外暴露的便捷工具集合,提供网页弹窗、参数签名、字符串加解密与账号存储等常用功能。<br>
 *
 */
public class PublicUtils {
    /**
     * With an empty url, WebHelper calls onFail and shows nothing. Otherwise onSuccess fires when
     * the dialog is dismissed, whatever the reason.
     */
    public static void showMediaDialog(Context context, String url, boolean cancelable, boolean fullScreen, ResultCallback resultCallback) {
        WebHelper webHelper = new WebHelper(context);
        webHelper.showWebDialog(context, url, cancelable, fullScreen, resultCallback);
    }

    /**
     * Shorthand for a cancelable dialog that is not full screen and has no callback, so an empty
     * url is ignored silently.
     */
    public static void showMediaDialog(Context context, String url) {
        WebHelper webHelper = new WebHelper(context);
        webHelper.showWebDialog(context, url, true, false, null);
    }

    /**
     * The activity is started with FLAG_ACTIVITY_NEW_TASK, so an application context works here as
     * well; an empty url does nothing.
     */
    public static void showWebActivity(Context context, String url) {
        WebHelper webHelper = new WebHelper(context);
        webHelper.openWebActivity(url);
    }

    /**
     * payInfo must be non-null because WebHelper reads its order_no_m for the dialog.
     */
    public static void showSdkPayDialog(Context context, String url, PayInfoBean payInfo, SdkActionCallback sdkActionCallback) {
        WebHelper webHelper = new WebHelper(context);
        webHelper.showPayDialog(context, url, payInfo, sdkActionCallback);
    }

    /**
     * Without a callback, this calls HttpApi.submitRunningAction.
     */
    public static void httpPostSdkAction(Context context, String action) {
        HttpApi sdkHelper = new HttpApi(context);
        sdkHelper.submitRunningAction(action);
    }

    /**
     * With a callback, this calls HttpApi.collectRunning, a different method from the overload
     * above.
     */
    public static void httpPostSdkAction(Context context, String action, HttpCallBack httpCallBack) {
        HttpApi sdkHelper = new HttpApi(context);
        sdkHelper.collectRunning(action, httpCallBack);
    }

    /**
     * Adds the common parameters through RequestParamBuilder.addCommonParams and returns the map
     * it produces.
     */
    public static HashMap<String, String> httpSignParamsCommon(Context context, HashMap<String, String> params) {
        RequestParamBuilder paramBuilder = new RequestParamBuilder();
        return paramBuilder.addCommonParams(context, params);
    }

    /**
     * Calls RequestParamBuilder.signParams, a separate builder method from addCommonParams above.
     */
    public static HashMap<String, String> httpSignParams(Context context, HashMap<String, String> params) {
        RequestParamBuilder paramBuilder = new RequestParamBuilder();
        return paramBuilder.signParams(context, params);
    }

    public static String buildUrlParams(HashMap<String, String> params) {
        RequestParamBuilder paramBuilder = new RequestParamBuilder();
        return paramBuilder.toQueryString(params);
    }

    /**
     * Each call creates its own client, so the isSsl choice applies to this request only.
     */
    public static void httpPost(Context context, boolean isSsl, HttpBean httpBean, HttpCallBack httpCallBack) {
        HttpClientHelper httpClientHelper = new HttpClientHelper(context);
        httpClientHelper.setSsl(isSsl);
        httpClientHelper.post(httpBean, httpCallBack);
    }

    public static void httpGet(Context context, boolean isSsl, HttpBean httpBean, HttpCallBack httpCallBack) {
        HttpClientHelper httpClientHelper = new HttpClientHelper(context);
        httpClientHelper.setSsl(isSsl);
        httpClientHelper.get(httpBean, httpCallBack);
    }

    /**
     * These "zip" methods do URL-safe AES encryption, not compression. The three-argument forms
     * use the given key, and the two-argument forms use the stored game key.
     */
    public static String unZipString(Context context, String value, String key) {
        WebHelper webHelper = new WebHelper(context);
        return webHelper.decryptUrlSafe(value, key);
    }

    public static String zipString(Context context, String value, String key) {
        WebHelper webHelper = new WebHelper(context);
        return webHelper.encryptUrlSafe(value, key);
    }

    public static String unZipString(Context context, String value) {
        WebHelper webHelper = new WebHelper(context);
        return webHelper.decryptWithGameKey(value);
    }

    public static String zipString(Context context, String value) {
        WebHelper webHelper = new WebHelper(context);
        return webHelper.encryptWithGameKey(value);
    }


    /**
     * Behaves the same as showWebActivity.
     */
    public static void toSdkWebActivity(android.content.Context context, String url) {
        WebHelper webHelper = new WebHelper(context);
        webHelper.openWebActivity(url);
    }

    /**
     * A new UserInfoStore is built on each call, and the context is passed both to its constructor
     * and to saveUser.
     */
    public static void addAccount(android.content.Context context, UserInfoBean userInfoBean) {
        UserInfoStore userInfo = new UserInfoStore(context);
        userInfo.saveUser(context, userInfoBean);
    }

    /**
     * Returns the cached device id from CommonDataConfig, or reads or creates one through
     * DeviceIdStore when that cache is empty.
     */
    public static String getValidKey(android.content.Context context) {
        WebHelper webHelper = new WebHelper(context);
        return webHelper.getDeviceId();
    }


}
