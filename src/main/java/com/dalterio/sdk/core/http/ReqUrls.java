package com.dalterio.sdk.core.http;

import android.text.TextUtils;

import com.dalterio.sdk.core.utils.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自营SDK接口与网页地址，初始化数据（api / web_page）下发后更新
 */
public class ReqUrls {

    public static String API_LOGIN = "https://my.gamesdk.example/sdk/v2/User/login/";
    public static String API_REG_VISITOR = "https://my.gamesdk.example/sdk/v2/User/regVisitor/";
    public static String API_REG_NAME = "https://my.gamesdk.example/sdk/v2/User/regName/";
    public static String API_REG_PHONE = "https://my.gamesdk.example/sdk/v2/User/regPhone/";
    public static String API_GET_VCODE = "https://my.gamesdk.example/sdk/v2/User/getVcode/";
    public static String API_REG_GETNAME = "https://my.gamesdk.example/sdk/v2/User/getName/";
    public static String API_FLOAT_WINDOW = "https://my.gamesdk.example/sdk/v2/Float/getConfig/";
    public static String API_PAY_ORDER = "https://my.gamesdk.example/sdk/v2/Pay/createOrder/";
    public static String API_COLLECT_RUNNING = "https://collect.gamesdk.example/v2/SdkRunLog/cl/";
    public static String API_PAY_PAGE = "https://www.gamesdk.example/sdk/html/pay.html";

    public static String WEB_USER_CENTER = "https://www.gamesdk.example/sdk/html/user_center.html";
    public static String WEB_BBS = "https://www.gamesdk.example/sdk/html/bbs.html";
    public static String WEB_GIFT = "https://www.gamesdk.example/sdk/html/gift.html";
    public static String WEB_KEFU = "https://www.gamesdk.example/sdk/html/service/k_service.html";
    public static String WEB_FORGET_PASSWORD = "https://www.gamesdk.example/sdk/html/forget_pwd.html";
    public static String WEB_REG_GREEPAGE = "https://www.gamesdk.example/sdk/html/reg_agreement.html";
    public static String WEB_VISITOR_SETTING = "https://www.gamesdk.example/sdk/html/visitor_setting.html";
    public static String WEB_USER_CERTIFICATION = "https://www.gamesdk.example/sdk/html/certification.html";

    // 退出弹窗配置（初始化数据 dialog.logout）
    public static String URL_EXIT_IMAGE = "";
    public static String URL_EXIT_URL = "";

    public static void initApis(String apiJson) throws JSONException {
        if (TextUtils.isEmpty(apiJson)) {
            return;
        }
        JSONObject jObj = new JSONObject(apiJson);
        JSONObject user = jObj.optJSONObject("user");
        API_LOGIN = resolveUrl(user, "login", API_LOGIN);
        API_REG_VISITOR = resolveUrl(user, "reg_visitor", API_REG_VISITOR);
        API_REG_NAME = resolveUrl(user, "reg_name", API_REG_NAME);
        API_REG_PHONE = resolveUrl(user, "reg_phone", API_REG_PHONE);
        API_GET_VCODE = resolveUrl(user, "vcode", API_GET_VCODE);
        API_REG_GETNAME = resolveUrl(user, "reg_getname", API_REG_GETNAME);
        API_FLOAT_WINDOW = resolveUrl(user, "float_window", API_FLOAT_WINDOW);
        API_PAY_ORDER = resolveUrl(jObj.optJSONObject("pay"), "create_order", API_PAY_ORDER);
        API_COLLECT_RUNNING = resolveUrl(jObj.optJSONObject("log"), "run_log", API_COLLECT_RUNNING);
    }

    public static void initWebpages(String webPageJson) throws JSONException {
        if (TextUtils.isEmpty(webPageJson)) {
            return;
        }
        JSONObject jObj = new JSONObject(webPageJson);
        WEB_USER_CENTER = resolveUrl(jObj, "user_center", WEB_USER_CENTER);
        WEB_BBS = resolveUrl(jObj, "bbs", WEB_BBS);
        WEB_GIFT = resolveUrl(jObj, "gift", WEB_GIFT);
        WEB_KEFU = resolveUrl(jObj, "kefu", WEB_KEFU);
        WEB_FORGET_PASSWORD = resolveUrl(jObj, "forget_pwd", WEB_FORGET_PASSWORD);
        WEB_REG_GREEPAGE = resolveUrl(jObj, "reg_agreement", WEB_REG_GREEPAGE);
        WEB_VISITOR_SETTING = resolveUrl(jObj, "visitor_setting", WEB_VISITOR_SETTING);
        WEB_USER_CERTIFICATION = resolveUrl(jObj, "certification", WEB_USER_CERTIFICATION);
        API_PAY_PAGE = resolveUrl(jObj, "pay_page", API_PAY_PAGE);
    }

    private static String resolveUrl(JSONObject jObj, String key, String defaultUrl) throws JSONException {
        if (jObj != null && jObj.has(key) && !TextUtils.isEmpty(jObj.getString(key))) {
            DebugLog.logInfo(key + "有更新！新地址：" + jObj.getString(key));
            return jObj.getString(key);
        }
        return defaultUrl;
    }
}
