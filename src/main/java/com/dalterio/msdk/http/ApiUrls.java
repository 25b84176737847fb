/*
 * Holds the SDK's endpoint URLs as mutable static strings with built-in defaults, and lets server
 * config JSON replace them at runtime. updateUrlsFromConfig reads optional "log", "user" and "pay"
 * sections, while updateWebUrlsFromConfig reads top-level keys. Both send every field through
 * resolveUrl, which keeps the current value unless the JSON holds a non-empty string for that key.
 * Parse and type errors are rethrown unchanged through sneakyThrow. Code that reads a field after
 * an update sees the new value, and MAppConfig may overwrite some of these fields from the
 * properties file first.
 */
package com.dalterio.msdk.http;

import android.text.TextUtils;

import com.dalterio.msdk.utils.Logger;
import com.dalterio.sdk.core.http.ReqUrls;

import org.json.JSONObject;

public class ApiUrls {

    /**
     * Neither update method here changes doInitUrl; MAppConfig sets it from the init_url property
     * when that is non-empty.
     */
    public static String doInitUrl = "https://my.gamesdk.example/sdk/v2/Init/doInit/";

    public static String deviceCollectUrl = "https://collect.gamesdk.example/v2/Device/cl/";
    public static String roleActionUrl = "https://collect.gamesdk.example/v2/Game/roleActionCl/";
    public static String loginCollectUrl = "https://collect.gamesdk.example/v2/Login/cl";
    public static String runExceptionUrl = "https://collect.gamesdk.example/v2/SdkRunLog/exceptions/";

    public static String createTimeUrl = "https://inform.gamesdk.example/Role/getCreatetime";
    public static String serviceTimeUrl = "https://inform.gamesdk.example/Time/getServiceTime";

    public static String createOrderUrl = "https://apppay.gamesdk.example/v2/Channel/createOrder";

    public static String channelLoginUrl = "https://channel.gamesdk.example/v2/User/login/";

    public static String pushMsgUrl = "https://inform.gamesdk.example/v2/Push/getMsg/";

    public static String checkActiveUrl = "https://my.gamesdk.example/sdk/v2/User/checkActive/";
    public static String doActiveUrl = "https://my.gamesdk.example/sdk/v2/User/doActive/";

    public static String kfServiceUrl = "https://www.gamesdk.example/sdk/html/service/k_service.html";
    public static String h5SdkUrl = "https://h5.gamesdk.example/sdk/sdk_enter.html";




    public static void updateUrlsFromConfig(String configJson) {
        try {
            JSONObject jObj = new JSONObject(configJson);
            // Each section is optional, and a missing one leaves its fields as they were. A
            // section that exists but is not an object makes getJSONObject throw, and fields
            // already assigned from earlier sections keep their new values.
            if (jObj.has("log")) {
                JSONObject itemJObj = jObj.getJSONObject("log");
                deviceCollectUrl = resolveUrl(itemJObj, "device", deviceCollectUrl);
                roleActionUrl = resolveUrl(itemJObj, "role", roleActionUrl);
                loginCollectUrl = resolveUrl(itemJObj, "login", loginCollectUrl);
                runExceptionUrl = resolveUrl(itemJObj, "run_ex", runExceptionUrl);
                // The "log" section also updates ReqUrls.API_COLLECT_RUNNING, a field in the core
                // package's ReqUrls class.
                ReqUrls.API_COLLECT_RUNNING = resolveUrl(itemJObj, "run_log", ReqUrls.API_COLLECT_RUNNING);
            }
            if (jObj.has("user")) {
                JSONObject itemJObj = jObj.getJSONObject("user");
                channelLoginUrl = resolveUrl(itemJObj, "cch_login", channelLoginUrl);
                pushMsgUrl = resolveUrl(itemJObj, "push_msg", pushMsgUrl);
                checkActiveUrl = resolveUrl(itemJObj, "check_active", checkActiveUrl);
                doActiveUrl = resolveUrl(itemJObj, "do_active", doActiveUrl);
                createTimeUrl = resolveUrl(itemJObj, "role_cre_time", createTimeUrl);
                serviceTimeUrl = resolveUrl(itemJObj, "service_time", serviceTimeUrl);
            }
            if (jObj.has("pay")) {
                JSONObject itemJObj = jObj.getJSONObject("pay");
                createOrderUrl = resolveUrl(itemJObj, "cch_create_order", createOrderUrl);
            }

        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void updateWebUrlsFromConfig(String configJson) {
        try {
            JSONObject jObj = new JSONObject(configJson);
            // Unlike updateUrlsFromConfig, these keys are read from the top level, not from a
            // section.
            kfServiceUrl = resolveUrl(jObj, "kf_service", kfServiceUrl);
            h5SdkUrl = resolveUrl(jObj, "h5sdk", h5SdkUrl);

        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }


    public static String resolveUrl(JSONObject jObj, String key, String defaultUrl) {
        String url = defaultUrl;
        try {
            // Example: {"role": ""} keeps defaultUrl because the string is empty, and a missing
            // key or a null jObj also returns defaultUrl unchanged.
            if (jObj != null && jObj.has(key) && !TextUtils.isEmpty(jObj.getString(key))) {
                Logger.log("MReqUrls", key + "有更新！新地址：" + jObj.getString(key));
                url = jObj.getString(key);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
        return url;
    }

    // Rethrows the original exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable, checked or not,
        // propagates unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e), and the method never returns normally.
        throw (T) thrown;
    }
}
