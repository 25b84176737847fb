package com.dalterio.open.http.okgo.request;

import com.dalterio.open.http.okgo.callback.StringCallback;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET 请求：参数拼在地址的查询串里
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    Request.Builder builder(StringCallback callback) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(urlBuilder.build()).get();
    }
}
