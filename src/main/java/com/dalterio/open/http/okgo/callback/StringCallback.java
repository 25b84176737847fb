package com.dalterio.open.http.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 返回字符串的请求回调，全部在主线程执行
 */
public abstract class StringCallback {

    /** 请求成功，s 为响应体 */
    public abstract void onSuccess(String s, Call call, Response response);

    /** 请求失败：网络异常时 response 为 null，服务器返回非 2xx 时为该响应 */
    public void onError(Call call, Response response, Exception e) {
    }

    /** 上传进度 */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
