package com.dalterio.open.http.okgo.model;

import java.util.LinkedHashMap;

/**
 * 请求参数（GET 放在地址的查询串里，POST 作为表单提交）
 */
public class HttpParams {

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }
}
