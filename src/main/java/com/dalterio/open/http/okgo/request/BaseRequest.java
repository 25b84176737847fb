package com.dalterio.open.http.okgo.request;

import com.dalterio.open.http.okgo.OkGo;
import com.dalterio.open.http.okgo.cache.CacheMode;
import com.dalterio.open.http.okgo.callback.StringCallback;
import com.dalterio.open.http.okgo.model.HttpParams;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * get/post 请求的公共部分：参数、tag、异步执行（网络异常按全局次数重试），回调投递到主线程
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams httpParams) {
        if (httpParams != null) {
            params.urlParamsMap.putAll(httpParams.urlParamsMap);
        }
        return (R) this;
    }

    /** 由参数生成 okhttp 请求 */
    abstract Request.Builder builder(StringCallback callback);

    public Request getRequest(StringCallback callback) {
        Request.Builder builder = builder(callback).tag(tag);
        if (OkGo.getInstance().getCacheMode() == CacheMode.NO_CACHE) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        return builder.build();
    }

    public void execute(final StringCallback callback) {
        final OkGo okGo = OkGo.getInstance();
        final Request request;
        try {
            request = getRequest(callback);
        } catch (IllegalArgumentException e) {
            // 地址不合法
            okGo.getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, e);
                }
            });
            return;
        }
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            private int retried = 0;

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retried < okGo.getRetryCount()) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                deliverError(call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(call, response, new IllegalStateException("服务器数据异常! code:" + response.code()));
                    return;
                }
                try {
                    final String body = response.body().string();
                    okGo.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body, call, response);
                        }
                    });
                } catch (IOException e) {
                    deliverError(call, response, e);
                }
            }

            private void deliverError(final Call call, final Response response, final Exception e) {
                okGo.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, response, e);
                    }
                });
            }
        });
    }
}
