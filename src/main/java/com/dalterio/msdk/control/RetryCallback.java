/*
 * First step of a retried server-time request: a good reply goes through handleResponse to
 * RetryStepCallback and then ServerTimeCallback. A failure at any of the three steps calls
 * retryWithLimit with retryCount plus one.
 */
package com.dalterio.msdk.control;

import com.dalterio.msdk.interfaces.HttpCallBack;
import com.dalterio.msdk.interfaces.MsdkCallback;

class RetryCallback implements HttpCallBack {
    final MsdkCallback callback;
    final SdkPlatformController manager;
    final int retryCount;

    RetryCallback(SdkPlatformController sdkPlatformController, MsdkCallback msdkCallback, int i) {
        this.manager = sdkPlatformController;
        this.callback = msdkCallback;
        this.retryCount = i;
    }

    @Override
    public void onSuccess(String json, String msg) {
        this.manager.accountHttp.handleResponse(json, new RetryStepCallback(this));
    }

    @Override
    public void onFail(String err) {
        this.manager.retryWithLimit(this.retryCount + 1, this.callback);
    }
}
