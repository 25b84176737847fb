/*
 * Turns SDK operations such as login, registration, verification codes, payment orders and run
 * tracking into HTTP requests. Each public method fills a parameter map, in some cases with the
 * credentials encrypted into a single uinfo field, and hands it to sendRequest. sendRequest adds
 * shared parameters and a signature through RequestParamBuilder, then dispatches a GET or POST
 * through HttpClientHelper. getFloatWindow goes through sendSignedRequest instead, which signs the
 * map without adding device_id. Results reach the caller only through the HttpCallBack passed in.
 */
package com.dalterio.sdk.core.http;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.bean.HttpBean;
import com.dalterio.sdk.core.model.bean.PayInfoBean;
import com.dalterio.sdk.core.utils.DebugLog;
import com.dalterio.sdk.core.utils.WebHelper;
import com.dalterio.sdkbase.utils.CommonUtil;
import com.dalterio.sdkbase.utils.HttpClientHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpApi {

    public static final String METHOD_POST = "POST";
    public static final String METHOD_GET = "GET";
    /**
     * Static and shared by every instance. Only regPhone sends callId and callPos, as call_id and
     * call_pos, so whatever value is set before that call is the one sent.
     */
    public static String callId = "100";
    public static String callPos = "100";

    private Context context;
    private HttpClientHelper netClient;
    private WebHelper encryptor;
    /**
     * The builder keeps no fields, so one instance serves every request in any order.
     */
    private RequestParamBuilder paramBuilder;

    /**
     * Builds the encryptor, HTTP client and parameter builder from one context, which later calls
     * also use to read CommonDataConfig values.
     */
    public HttpApi(Context context) {
        this.context = context;
        this.encryptor = new WebHelper(context);
        this.netClient = new HttpClientHelper(context);
        this.paramBuilder = new RequestParamBuilder();
    }

    /**
     * 用户登录验证
     */
    public void login(String username, String password, HttpCallBack callback, boolean isLoading, String loadingText) {
        HashMap<String, String> params = new HashMap<>();
        try {
            // Username and password go into one JSON object that is encrypted with the game key
            // and sent as uinfo. If encryption throws, the error is logged and the request is
            // still sent, without uinfo.
            JSONObject info = new JSONObject();
            info.put("vname",username);
            info.put("pwd",password);
            String uinfo = encryptor.encryptWithGameKey(info.toString());
            DebugLog.logInfo("uinfo = " + uinfo);
            params.put("uinfo", uinfo);
        } catch (Exception e) {
            DebugLog.logInfo("登录加密出错");
            e.printStackTrace();
        }
        // A null or empty loadingText falls back to the sjoy_tips_waiting string resource. The
        // other methods pass an empty text instead.
        if (TextUtils.isEmpty(loadingText)) {
            loadingText = CommonUtil.getStringByName("sjoy_tips_waiting", context);
        }
        sendRequest(METHOD_POST, ReqUrls.API_LOGIN, params, isLoading, loadingText, callback);
    }

    /**
     * 一键游戏
     */
    public void regVisitor(HttpCallBack callBack, boolean isLoading) {
        // Sends no fields of its own, so the request carries only the common parameters and the
        // sign added by sendRequest.
        HashMap<String, String> params = new HashMap<>();
        sendRequest(METHOD_POST, ReqUrls.API_REG_VISITOR, params, isLoading, "", callBack);
    }

    /**
     * 账号注册
     */
    public void regName(String username, String password, HttpCallBack callback, boolean isLoading) {
        HashMap<String, String> params = new HashMap<>();
        // Uses the same uinfo encoding as login. A failure is ignored silently and the request
        // goes out without uinfo.
        try {
            JSONObject info = new JSONObject();
            info.put("vname",username);
            info.put("pwd",password);
            String uinfo = encryptor.encryptWithGameKey(info.toString());
            DebugLog.logInfo("uinfo = " + uinfo);
            params.put("uinfo", uinfo);
        } catch (Exception e) {
        }
        sendRequest(METHOD_POST, ReqUrls.API_REG_NAME, params, isLoading, "", callback);
    }

    /**
     * 手机账号注册
     */
    public void regPhone(String username, String password, String code, HttpCallBack callback, boolean isLoading) {
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject info = new JSONObject();
            info.put("vname",username);
            info.put("pwd",password);
            String uinfo = encryptor.encryptWithGameKey(info.toString());
            DebugLog.logInfo("uinfo = " + uinfo);
            params.put("uinfo", uinfo);
        } catch (Exception e) {
        }
        // vcode and the static call markers are added outside the try block, so they are sent even
        // when uinfo could not be built.
        params.put("vcode", code);
        params.put("call_id", callId);
        params.put("call_pos", callPos);
        sendRequest(METHOD_POST, ReqUrls.API_REG_PHONE, params, isLoading, "", callback);
    }

    /**
     * 获取手机验证码
     */
    public void getVerifyCode(String mobile, HttpCallBack callback, boolean isLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // Uses GET, unlike the registration calls, which use POST.
        sendRequest(METHOD_GET, ReqUrls.API_GET_VCODE, params, isLoading, "", callback);
    }

    /**
     * 创建支付订单
     */
    public void payOrder(PayInfoBean payInfo, HttpCallBack callback, boolean isLoading) {
        HashMap<String, String> params = new HashMap<>();
        // Order and role fields are copied from payInfo as given. The access token and SDK version
        // come from CommonDataConfig, and os is fixed to android.
        params.put("order_money", payInfo.getMoney());
        params.put("app_order_no", payInfo.getOrder_no());
        params.put("app_subject", payInfo.getOrder_name());
        params.put("app_ext", payInfo.getOrder_ext());
        params.put("role_id", payInfo.getRole_id());
        params.put("role_name", payInfo.getRole_name());
        params.put("role_level", payInfo.getRole_level());
        params.put("sid", payInfo.getServer_id());
        params.put("sname", payInfo.getServer_name());
        params.put("access_token", CommonDataConfig.getUserToken(context));
        params.put("sdk_ver", CommonDataConfig.getSdkVersion(context));
        params.put("os", "android");
        try {
            // The two H5 values are nested as a JSON string under order_ext. If building it
            // throws, the method returns without sending a request and without calling the
            // callback.
            JSONObject orderExt = new JSONObject();
            orderExt.put("h5_rand",payInfo.getH5_rand());
            orderExt.put("h5_access_token",payInfo.getH5_access_token());
            params.put("order_ext", orderExt.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        sendRequest(METHOD_POST, ReqUrls.API_PAY_ORDER, params, isLoading, "", callback);
    }

    /**
     * 收集运行轨迹-->即采集接口
     */
    public void submitRunningAction(final String action) {
        HashMap<String, String> params = new HashMap<>();
        params.put("run_id", CommonDataConfig.getSdkRunID(context));
        params.put("action", action);
        params.put("sdk_ver", CommonDataConfig.getSdkVersion(context));
        // No loading indicator is shown, and the outcome is only printed to standard output with
        // the action name.
        sendRequest(METHOD_GET, ReqUrls.API_COLLECT_RUNNING, params, false, "submit", new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                System.out.println(action + "提交成功");
            }

            @Override
            public void onFail(int code, String msg) {
                System.out.println(action + "提交失败");
            }
        });
    }

    /**
     * Sends the same run_id, action and sdk_ver as submitRunningAction, but reports the result to
     * the caller's callback instead of printing it.
     */
    public void collectRunning(final String action, HttpCallBack callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("run_id", CommonDataConfig.getSdkRunID(context));
        params.put("action", action);
        params.put("sdk_ver", CommonDataConfig.getSdkVersion(context));
        sendRequest(METHOD_GET, ReqUrls.API_COLLECT_RUNNING, params, false, "submit", callback);
    }

    /**
     * 获取注册昵称
     */
    public void regGetName(HttpCallBack callback, boolean isLoading) {
        HashMap<String, String> params = new HashMap<>();
        // Has no fields of its own, so only the common parameters and sign are sent.
        sendRequest(METHOD_GET, ReqUrls.API_REG_GETNAME, params, isLoading, "", callback);
    }

    public void getFloatWindow(HttpCallBack callback, boolean isLoading) {
        HashMap<String, String> params = new HashMap<>();
        // tm is the current time in whole seconds; for example, 1234567 ms gives "1234". This
        // method adds tm, app_id, cch_id and md_id itself and has no device_id, because
        // sendSignedRequest only signs.
        long m = System.currentTimeMillis() / 1000L;
        params.put("tm", m + "");
        params.put("app_id", CommonDataConfig.getGameId(context));
        params.put("cch_id", CommonDataConfig.getGameCchId(context));
        params.put("md_id", CommonDataConfig.getGameMdId(context));
        sendSignedRequest(METHOD_GET, ReqUrls.API_FLOAT_WINDOW, params, isLoading, "", callback);
    }

    /**
     * 普通请求：添加公共参数并签名
     */
    private void sendRequest(String method, String url, HashMap<String, String> map, boolean isLoading, String loadingText, HttpCallBack callback) {
        HttpBean httpBean = new HttpBean();
        httpBean.setReqUrl(url);
        // addCommonParams modifies the caller's map, adding tm, app_id, cch_id, md_id, device_id
        // and finally sign, and returns that same map.
        HashMap<String, String> params = paramBuilder.addCommonParams(context, map);
        httpBean.setParams(params);
        httpBean.setLoading(isLoading);
        httpBean.setLoadingText(loadingText);
        // The debug flag is copied from DebugLog before each request, so a change to it applies
        // from the next call.
        netClient.setDebugEnabled(DebugLog.debugEnabled);
        // Any method string other than GET, including null, is sent as POST.
        if (METHOD_GET.equals(method)) {
            netClient.get(httpBean, callback);
        } else {
            netClient.post(httpBean, callback);
        }
    }

    /**
     * 仅签名，不添加公共参数
     */
    private void sendSignedRequest(String method, String url, HashMap<String, String> map, boolean isLoading, String loadingText, HttpCallBack callback) {
        HttpBean httpBean = new HttpBean();
        httpBean.setReqUrl(url);
        // Signs the map as it is, so the caller must already have put in every field the request
        // needs.
        HashMap<String, String> params = paramBuilder.signParams(context, map);
        httpBean.setParams(params);
        httpBean.setLoading(isLoading);
        httpBean.setLoadingText(loadingText);
        netClient.setDebugEnabled(DebugLog.debugEnabled);
        if (METHOD_GET.equals(method)) {
            netClient.get(httpBean, callback);
        } else {
            netClient.post(httpBean, callback);
        }
    }


}
