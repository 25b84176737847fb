/*
 * Last callback in the push chain, which handlePushData calls when parsing fails. It reaches back
 * through the chain so that the failure is logged by the same receiver and reported as a push
 * error through the same client that made the request.
 */
package com.dalterio.msdk.receiver;

import android.os.Bundle;

import com.dalterio.msdk.interfaces.MsdkCallback;
import com.dalterio.msdk.model.constant.MsdkConstant;

class PushDataCallback implements MsdkCallback{
    final PushStatusCallback statusCallback;

    PushDataCallback(PushStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    @Override
    public void onSuccess(Bundle results) {

    }

    @Override
    public void onFail(String msg) {
        statusCallback.requestCallback.receiver.logMessage("推送数据失败:" + msg);
        statusCallback.requestCallback.httpClient.reportError(MsdkConstant.ERROR_ACTION_PUSH, "推送数据失败:" + msg);
    }
}
