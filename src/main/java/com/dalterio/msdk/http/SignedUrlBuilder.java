/*
 * Builds a page URL by appending the stored role, session and device fields as a query string,
 * after passing them through PublicUtils.httpSignParamsCommon.
 */
package com.dalterio.msdk.http;

import android.content.Context;
import android.os.Build;

import com.dalterio.msdk.model.FlagConfigStore;
import com.dalterio.msdk.utils.MCommonUtil;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.open.common.AppUtils;
import com.dalterio.open.common.DeviceUtils;

import java.util.HashMap;

public class SignedUrlBuilder {
    public String buildSignedUrl(Context context, String baseUrl) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sversion", FlagConfigStore.getSdkVersion(context));
        map.put("access_token", FlagConfigStore.getUserToken(context));
        map.put("role_id", FlagConfigStore.getRoleId(context));
        map.put("role_name", FlagConfigStore.getRoleName(context));
        map.put("role_level", FlagConfigStore.getRoleLevel(context));
        map.put("sid", FlagConfigStore.getRoleServerId(context));
        map.put("sname", FlagConfigStore.getRoleServerName(context));
        map.put("os", "android");
        map.put("app_ver", AppUtils.getAppVersionName(context));
        map.put("device_model", DeviceUtils.getModel());
        map.put("device_brand", DeviceUtils.getManufacturer());
        map.put("os_ver", Build.VERSION.RELEASE);
        map.put("net", MCommonUtil.getNetWorkTypeName(context));
        // The query string is built from whatever httpSignParamsCommon returns, not from the map
        // directly.
        String params = PublicUtils.buildUrlParams(PublicUtils.httpSignParamsCommon(context, map));
        // Example: a base of page.html?a=1 gets &params appended, while page.html gets ?params. A
        // null baseUrl throws NullPointerException at contains.
        return baseUrl.contains("?") ? baseUrl + "&" + params : baseUrl + "?" + params;
    }
}
