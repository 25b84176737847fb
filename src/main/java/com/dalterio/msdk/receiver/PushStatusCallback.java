/*
 * Second step of the push chain. Once handlePushResponse sees code 200, it hands the same JSON to
 * handlePushData with a PushDataCallback. Any other code or a parse failure is logged and reported
 * as a push error through the request's client.
 */
package com.dalterio.msdk.receiver;

import com.dalterio.msdk.interfaces.HttpCallBack;
import com.dalterio.msdk.model.constant.MsdkConstant;

class PushStatusCallback implements HttpCallBack{
    final PushRequestCallback requestCallback;

    PushStatusCallback(PushRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onSuccess(String json, String msg) {
        requestCallback.receiver.handlePushData(json, new PushDataCallback(this));
    }

    @Override
    public void onFail(String msg) {
        requestCallback.receiver.logMessage("推送状态失败:" + msg);
        requestCallback.httpClient.reportError(MsdkConstant.ERROR_ACTION_PUSH, "推送状态失败:" + msg);
    }
}
