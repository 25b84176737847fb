/*
 * Second pay step: the checked reply goes to accountHttp.handlePay, and PayOrderCallback handles
 * the order result. Failures are reported through the controller's onPayFail.
 */
package com.dalterio.msdk.control;

import com.dalterio.msdk.interfaces.HttpCallBack;

class PayRequestStepCallback implements HttpCallBack {
    final PayRequestCallback parent;

    PayRequestStepCallback(PayRequestCallback payRequestCallback) {
        this.parent = payRequestCallback;
    }

    @Override
    public void onSuccess(String json, String msg) {
        this.parent.manager.accountHttp.handlePay(json, new PayOrderCallback(this));
    }

    @Override
    public void onFail(String err) {
        this.parent.manager.callback.onPayFail(err);
    }
}
