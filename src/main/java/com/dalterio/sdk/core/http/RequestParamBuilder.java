/*
 * Builds and signs request parameters. addCommonParams stamps a map with the time and with app,
 * channel, md and device identifiers, then calls signParams. signParams appends an MD5 sign over
 * the sorted non-empty fields plus the game key. buildPayUrl and buildWebUrl run this on their own
 * maps and append the result to a URL as a query string.
 */
package com.dalterio.sdk.core.http;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.bean.PayInfoBean;
import com.dalterio.sdk.core.utils.WebHelper;
import com.dalterio.sdkbase.utils.CommonUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RequestParamBuilder {

    public RequestParamBuilder() {
    }

    /**
     * The order fields come from the _m getters of payInfo. The query is joined with & if the url
     * already contains ?, otherwise with ?; for example, a/b?x=1 becomes a/b?x=1& followed by the
     * parameters.
     */
    public String buildPayUrl(Context context, String url, PayInfoBean payInfo, boolean isHttp) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_money", payInfo.getMoney());
        params.put("app_subject", payInfo.getOrder_name());
        params.put("m_order_no", payInfo.getOrder_no_m());
        params.put("m_ext", payInfo.getOrder_ext_m());
        params.put("access_token", CommonDataConfig.getUserToken(context));
        HashMap<String, String> paramsNew = addCommonParams(context, params);
        String paramStr = toQueryString(paramsNew);
        if (url.contains("?")) {
            url = url + "&" + paramStr;
        } else {
            url = url + "?" + paramStr;
        }
        return url;
    }

    /**
     * Role and server values are read from CommonDataConfig at call time, so the URL carries
     * whatever values it returns then.
     */
    public String buildWebUrl(Context context, String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sversion", CommonDataConfig.getSdkVersion(context));
        params.put("access_token", CommonDataConfig.getUserToken(context));
        params.put("role_id", CommonDataConfig.getRoleId(context));
        params.put("role_name", CommonDataConfig.getRoleName(context));
        params.put("role_level", CommonDataConfig.getRoleLevel(context));
        params.put("sid", CommonDataConfig.getRoleServerId(context));
        params.put("sname", CommonDataConfig.getRoleServerName(context));
        params.put("os", "android");
        HashMap<String, String> paramsNew = addCommonParams(context, params);
        String paramStr = toQueryString(paramsNew);
        if (url.contains("?")) {
            url = url + "&" + paramStr;
        } else {
            url = url + "?" + paramStr;
        }
        return url;
    }

    /**
     * 添加公共请求参数并签名
     */
    public HashMap<String, String> addCommonParams(Context context, HashMap<String, String> data) {
        // Seconds since the epoch; for example, 1700000 ms yields tm 1700. These puts overwrite
        // any keys of the same name in data, and data itself is modified and returned.
        long m = System.currentTimeMillis() / 1000L;
        data.put("tm", m + "");
        data.put("app_id", CommonDataConfig.getGameId(context));
        data.put("cch_id", CommonDataConfig.getGameCchId(context));
        data.put("md_id", CommonDataConfig.getGameMdId(context));
        data.put("device_id", new WebHelper(context).getDeviceId());
        return signParams(context, data);
    }

    public HashMap<String, String> signParams(Context context, HashMap<String, String> data) {
        if (data != null) {
            //获取参数key并排序
            Set<String> keys = data.keySet();
            String[] keyArray = new String[keys.size()];
            int i = 0;
            for (String key : keys) {
                keyArray[i] = key;
                i++;
            }
            // Keys are sorted in String natural order so the signed string does not depend on
            // HashMap iteration order; for example, tm, app_id and md_id sort to app_id, md_id,
            // tm.
            Arrays.sort(keyArray);
            //构建签名字符串
            StringBuilder sign = new StringBuilder();
            for (i = 0; i < keyArray.length; i++) {
                String paramsKey = keyArray[i];
                String paramsValue = data.get(paramsKey);
                // Null or empty values are left out of the signed string but remain in the map.
                if (!TextUtils.isEmpty(paramsValue)) {
                    paramsValue.trim();
                    sign.append(paramsKey + "=" + paramsValue + "&");
                }
            }
            // The game key closes the string after the last &; for example, app_id=7&tm=1700& is
            // followed by the key. The lowercased MD5 of that string becomes sign, which is put in
            // afterwards and so is not part of its own input.
            String gameKey = CommonDataConfig.getGameKey(context);
            sign.append(gameKey);
            String md5sign = CommonUtil.Md5(sign.toString()).toLowerCase();
            data.put("sign", md5sign);
        }
        return data;
    }

    /**
     * Joins entries as key=value pairs in HashMap iteration order, without encoding, and drops the
     * final &. A null map gives null.
     */
    public String toQueryString(HashMap<String, String> data) {
        String queryString = null;
        if (data != null) {
            StringBuilder paramsStr = new StringBuilder();
            Set<Map.Entry<String, String>> entrys = data.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
                paramsStr.append(entry.getKey() + "=" + entry.getValue() + "&");
            }
            String str = paramsStr.toString();
            queryString = str.substring(0, str.lastIndexOf("&"));
        }
        return queryString;
    }

}
