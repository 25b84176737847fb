/*
 * Forwards the core SDK's init result to the controller's callback, dropping the success bundle
 * and passing the failure message through unchanged.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.sdk.core.interfaces.ResultCallback;

class InitResultCallback implements ResultCallback {
    final SdkPlatformController controller;

    InitResultCallback(SdkPlatformController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        controller.callback.onInitSuccess();
    }

    @Override
    public void onFail(String error) {
        controller.callback.onInitFail(error);
    }
}
