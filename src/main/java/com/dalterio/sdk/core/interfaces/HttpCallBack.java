/*
 * Callback for HTTP requests: a result string on success, or a code and message on failure.
 */
package com.dalterio.sdk.core.interfaces;

public interface HttpCallBack {
    void onSuccess(String result);
    void onFail(int code, String msg);
}
