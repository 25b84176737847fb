package com.dalterio.msdk.control;

import com.dalterio.msdk.interfaces.HttpCallBack;

class PayRequestStepCallback implements HttpCallBack {
    final PayRequestCallback parent;

    PayRequestStepCallback(PayRequestCallback payRequestCallback) {
        this.parent = payRequestCallback;
    }

    @Override
    public void onSuccess(String token, String state) {
        this.parent.manager.accountHttp.handlePay(token, new PayOrderCallback(this));
    }

    @Override
    public void onFail(String err) {
        this.parent.manager.callback.onPayFail(err);
    }
}
