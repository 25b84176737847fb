/*
 * Reads url, a_qq_group_key and code_id from a parsed reply, logs them, and passes them to
 * queryOrderStatus, whose result QqGroupResultCallback forwards.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.msdk.interfaces.MResultCallback;
import com.dalterio.msdk.interfaces.MsdkCallback;

class QqGroupCallback implements MsdkCallback {
    final MResultCallback callback;
    final SdkPlatformController manager;

    QqGroupCallback(SdkPlatformController sdkPlatformController, MResultCallback mResultCallback) {
        this.manager = sdkPlatformController;
        this.callback = mResultCallback;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        String url = bundle.getString("url");
        String a_qq_group_key = bundle.getString("a_qq_group_key");
        String code_id = bundle.getString("code_id");
        this.manager.sendLog("<a_qq_group_key>" + a_qq_group_key + "<url>" + url + "<code_id>" + code_id);
        this.manager.queryOrderStatus(code_id, a_qq_group_key, url, new QqGroupResultCallback(this));
    }

    @Override
    public void onFail(String err) {
        // A failed lookup still reports success to the caller; only a queryOrderStatus failure
        // reaches onFail.
        this.callback.onSuccess();
    }
}
