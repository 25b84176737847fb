/*
 * Forwards the outcome of the SDK pay dialog to the controller's callback, reaching it through
 * PayOrderCallback, PayRequestStepCallback and PayRequestCallback. A cancel is reported as
 * onPayFail with the pay-cancel constant, not the given message.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.msdk.model.constant.MsdkConstant;

class PayDialogCallback implements SdkActionCallback {
    final PayOrderCallback parent;

    PayDialogCallback(PayOrderCallback payOrderCallback) {
        this.parent = payOrderCallback;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        this.parent.parent.parent.manager.callback.onPaySuccess(bundle);
    }

    @Override
    public void onFailed(String msg) {
        this.parent.parent.parent.manager.callback.onPayFail(msg);
    }

    @Override
    public void onCancel(String msg) {
        this.parent.parent.parent.manager.callback.onPayFail(MsdkConstant.CALLBACK_PAY_CANCEL);
    }
}
