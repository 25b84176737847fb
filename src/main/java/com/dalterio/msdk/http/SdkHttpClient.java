/*
 * Builds the parameter map for each SDK server call and sends it through MHttpUtil to a URL read
 * from a static ApiUrls field at call time. Each request method fills a HashMap and passes it to
 * sendCommonRequest or sendSignedRequest. Those sign it with one of two PublicUtils routines, wrap
 * the caller's callback in the matching adapter, and choose POST or GET. Token, user name and SDK
 * version are read from FlagConfigStore when the call is made, so a request sends whatever is
 * stored at that moment. Response strings reach callers without parsing.
 */
package com.dalterio.msdk.http;

import android.content.Context;

import com.dalterio.msdk.interfaces.HttpCallBack;
import com.dalterio.msdk.model.FlagConfigStore;
import com.dalterio.msdk.utils.Logger;
import com.dalterio.msdk.utils.MCommonUtil;
import com.dalterio.msdk.utils.MHttpUtil;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.bean.HttpBean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK网络请求客户端
 */
public class SdkHttpClient {
    /**
     * Only POST_METHOD is compared against. Any other string, GET_METHOD included, results in a
     * GET.
     */
    public final static String POST_METHOD = "POST";
    public final static String GET_METHOD = "GET";

    /**
     * Shared by every request for FlagConfigStore, device lookups, signing and the MHttpUtil
     * calls.
     */
    private Context context;

    public SdkHttpClient(Context context) {
        this.context = context;
    }

    // ==================== 基础信息收集 ====================

    /**
     * 设备信息收集请求
     */
    public void requestDeviceInfo(HttpCallBack callBack, boolean isLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sdk_ver", FlagConfigStore.getSdkVersion(context));
        params.put("package_name", context.getPackageName());
        params.put("mac", MCommonUtil.getMacAddress(context));
        params.put("imei", MCommonUtil.getPhoneIMEI(context));
        // Pixel counts are turned into strings by appending "", so 1080 becomes "1080". The os
        // value is always "android".
        params.put("wpi", MCommonUtil.getWpixels(context) + "");
        params.put("hpi", MCommonUtil.getHpixels(context) + "");
        params.put("device_brand", MCommonUtil.getManufacturer());
        params.put("device_model", MCommonUtil.getModel());
        params.put("net", MCommonUtil.getNetWorkTypeName(context));
        params.put("os_ver", MCommonUtil.getOSVersion());
        params.put("os", "android");
        sendCommonRequest(GET_METHOD, ApiUrls.deviceCollectUrl, params, isLoading, callBack);
    }

    /**
     * 获取角色创建时间
     */
    public void requestRoleCreateTime(String sid, String roleName, HttpCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("role_name", roleName);
        params.put("sid", sid);
        sendCommonRequest(GET_METHOD, ApiUrls.createTimeUrl, params, false, callBack);
    }

    /**
     * 获取服务器时间
     */
    public void requestServerTime(HttpCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        // No parameters of its own are added, so the request holds only what httpSignParamsCommon
        // puts into the empty map.
        sendCommonRequest(GET_METHOD, ApiUrls.serviceTimeUrl, params, false, callBack);
    }

    /**
     * 渠道初始化
     */
    public void requestInit(HttpCallBack callBack, boolean isLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mac", MCommonUtil.getMacAddress(context));
        params.put("imei", MCommonUtil.getPhoneIMEI(context));
        params.put("sdk_ver", FlagConfigStore.getSdkVersion(context));
        // getAppInfo is called twice, once for each version field.
        params.put("app_ver", MCommonUtil.getAppInfo(context).getVersionName());
        params.put("app_vercode", MCommonUtil.getAppInfo(context).getVersionCode() + "");
        sendCommonRequest(GET_METHOD, ApiUrls.doInitUrl, params, isLoading, callBack);
    }

    /**
     * 免登陆登录
     */
    public void requestLogin(String chLoginData, HttpCallBack callBack, boolean isLoading) {
        HashMap<String, String> params = new HashMap<>();
        // The channel login payload is forwarded unchanged and sent by POST, unlike most requests
        // here.
        params.put("cch_login_data", chLoginData);
        sendCommonRequest(POST_METHOD, ApiUrls.channelLoginUrl, params, isLoading, callBack);
    }

    /**
     * 请求支付
     */
    public void requestPay(HashMap<String, String> params2, String mChannelToken, boolean isLoading, HttpCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Maps the caller's keys to server names, for example money to order_money and server_id
        // to sid. A key missing from params2 gives a null value.
        params.put("order_money", params2.get("money"));
        params.put("app_order_no", params2.get("order_no"));
        params.put("app_subject", params2.get("order_name"));
        params.put("app_ext", params2.get("order_ext"));
        params.put("role_id", params2.get("role_id"));
        params.put("role_name", params2.get("role_name"));
        params.put("role_level", params2.get("role_level"));
        params.put("sid", params2.get("server_id"));
        params.put("sname", params2.get("server_name"));
        params.put("access_token", FlagConfigStore.getUserToken(context));
        params.put("cch_pay_data", mChannelToken);
        params.put("sdk_ver", FlagConfigStore.getSdkVersion(context));
        params.put("os", "android");

        try {
            // app_ext above carries order_ext as given. The order_ext sent to the server is
            // instead this JSON object holding the two H5 values.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("h5_rand", params2.get("h5Rand"));
            jsonObject.put("h5_access_token", params2.get("h5AccessToken"));
            params.put("order_ext", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, the method returns without sending the order and without
            // calling callBack.
            return;
        }

        sendCommonRequest(POST_METHOD, ApiUrls.createOrderUrl, params, isLoading, callBack);
    }

    /**
     * 推送消息请求
     */
    public void requestPushMsg(boolean isLoading, HttpCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sdk_ver", FlagConfigStore.getSdkVersion(context));
        sendCommonRequest(GET_METHOD, ApiUrls.pushMsgUrl, params, isLoading, callBack);
    }

    /**
     * 进行游戏时的数据收集
     */
    public void submitRoleInfo(String type, String role_info, boolean isLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", type);
        params.put("role_info", role_info);
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("uname", FlagConfigStore.getUserName(context));
            jsonObject1.put("uid", FlagConfigStore.getUserId(context));
            // uname and uid are passed through PublicUtils.zipString. If anything in this block
            // throws, the request is still sent, just without uinfo.
            String uinfo = PublicUtils.zipString(context, jsonObject1.toString());
            Logger.debug("requestCollectRole", "info = " + jsonObject1.toString());
            Logger.debug("requestCollectRole", "uinfo = " + uinfo);
            params.put("uinfo", uinfo);
        } catch (Exception e) {
            Logger.debug("requestCollectRole", "提交游戏数据加密出错");
            e.printStackTrace();
        }
        // No caller callback is taken. The outcome is only printed by RoleSubmitCallback, tagged
        // with the action type.
        sendCommonRequest(GET_METHOD, ApiUrls.roleActionUrl, params, isLoading, new RoleSubmitCallback(this, type));
    }

    /**
     * 提交程序异常信息
     */
    public void reportError(String type, String errorMsg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("error_msg", errorMsg);
        params.put("action", type);
        params.put("sdk_ver", FlagConfigStore.getSdkVersion(context));
        // Always sent without a loading indicator. SubmitCallback only prints the result.
        sendCommonRequest(GET_METHOD, ApiUrls.runExceptionUrl, params, false, new SubmitCallback(this, type));
    }

    /**
     * 激活码验证
     */
    public void requestCodeCheck(String codeId, boolean isLoading, HttpCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        // tm is the current time in whole seconds, so 1234567890123 ms becomes "1234567890".
        params.put("tm", System.currentTimeMillis() / 1000L + "");
        params.put("app_id", CommonDataConfig.getGameId(context));
        params.put("cch_id", CommonDataConfig.getGameCchId(context));
        params.put("access_token", FlagConfigStore.getUserToken(context));
        params.put("code_id", codeId);
        // Goes through sendSignedRequest, so these parameters are signed by httpSignParams instead
        // of the common routine.
        sendSignedRequest(GET_METHOD, ApiUrls.checkActiveUrl, params, isLoading, callBack);
    }

    /**
     * 激活码提交
     */
    public void requestActivateCode(String codeId, String acittvcode, boolean isLoading, HttpCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tm", System.currentTimeMillis() / 1000L + "");
        params.put("app_id", CommonDataConfig.getGameId(context));
        params.put("cch_id", CommonDataConfig.getGameCchId(context));
        params.put("access_token", FlagConfigStore.getUserToken(context));
        params.put("code_id", codeId);
        params.put("active_code", acittvcode);
        sendSignedRequest(GET_METHOD, ApiUrls.doActiveUrl, params, isLoading, callBack);
    }

    // ==================== 公共方法 ====================

    /**
     * 发送公共请求（使用PublicUtils.httpSignParamsCommon签名）
     */
    private void sendCommonRequest(String method, String url, HashMap<String, String> params,
            boolean isLoading, HttpCallBack callBack) {
        HttpBean bean = new HttpBean();
        bean.setReqUrl(url);
        // The map returned by httpSignParamsCommon is what gets sent. The loading text is always
        // empty.
        bean.setParams(PublicUtils.httpSignParamsCommon(context, params));
        bean.setLoading(isLoading);
        bean.setLoadingText("");

        // 创建回调适配器
        CommonCallbackAdapter adapter = new CommonCallbackAdapter(this, callBack);

        if (POST_METHOD.equals(method)) {
            MHttpUtil.post(context, Logger.LOG_TAG, bean, adapter);
        } else {
            MHttpUtil.get(context, Logger.LOG_TAG, bean, adapter);
        }
    }

    /**
     * 发送需要特殊签名的请求（使用PublicUtils.httpSignParams签名）
     */
    private void sendSignedRequest(String method, String url, HashMap<String, String> params,
            boolean isLoading, HttpCallBack callBack) {
        HttpBean bean = new HttpBean();
        bean.setReqUrl(url);
        // Same steps as sendCommonRequest, except for the httpSignParams signing and the
        // SignedCallbackAdapter wrapper.
        bean.setParams(PublicUtils.httpSignParams(context, params));
        bean.setLoading(isLoading);
        bean.setLoadingText("");

        // 创建回调适配器
        SignedCallbackAdapter adapter = new SignedCallbackAdapter(this, callBack);

        if (POST_METHOD.equals(method)) {
            MHttpUtil.post(context, Logger.LOG_TAG, bean, adapter);
        } else {
            MHttpUtil.get(context, Logger.LOG_TAG, bean, adapter);
        }
    }

}
