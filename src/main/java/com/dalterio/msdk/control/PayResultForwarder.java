/*
 * Forwards a platform pay result to the controller's callback. A failure keeps its message, while
 * a cancel is replaced by the pay-cancel constant.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.msdk.model.constant.MsdkConstant;

class PayResultForwarder implements SdkActionCallback {
    final SdkPlatformController manager;
    final String merchantOrderId;

    PayResultForwarder(SdkPlatformController sdkPlatformController, String merchantOrderId) {
        this.manager = sdkPlatformController;
        this.merchantOrderId = merchantOrderId;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // The merchant order id is written under "moid" into the bundle received, so the success
        // bundle carries the order reference.
        bundle.putString("moid", this.merchantOrderId);
        this.manager.callback.onPaySuccess(bundle);
    }

    @Override
    public void onFailed(String s) {
        this.manager.callback.onPayFail(s);
    }

    @Override
    public void onCancel(String s) {
        this.manager.callback.onPayFail(MsdkConstant.CALLBACK_PAY_CANCEL);
    }
}
