/*
 * First callback in the push chain, receiving the HTTP reply to requestPushMsg. A reply goes to
 * handlePushResponse wrapped in a PushStatusCallback that holds this object, so later steps can
 * reach the receiver and the client. A request failure is logged and reported as a push error.
 */
package com.dalterio.msdk.receiver;

import com.dalterio.msdk.http.SdkHttpClient;
import com.dalterio.msdk.interfaces.HttpCallBack;
import com.dalterio.msdk.model.constant.MsdkConstant;

class PushRequestCallback implements HttpCallBack{
    final PushReceiver receiver;
    final SdkHttpClient httpClient;

    PushRequestCallback(PushReceiver receiver, SdkHttpClient httpClient) {
        this.receiver = receiver;
        this.httpClient = httpClient;
    }

    @Override
    public void onSuccess(String json, String msg) {
        receiver.handlePushResponse(json,new PushStatusCallback(this));
    }

    @Override
    public void onFail(String msg) {
        receiver.logMessage("推送请求失败:" + msg);
        httpClient.reportError(MsdkConstant.ERROR_ACTION_PUSH, "推送请求失败:" + msg);
    }
}
