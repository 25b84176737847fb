/*
 * Turns core SDK login outcomes into game callbacks: success goes through the controller's
 * handleLoginResult with a LoginResultCallback, while failure and cancel both reach onLoginFail.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.msdk.model.constant.MsdkConstant;

/**
 * 登录回调
 */
class LoginCallbackAdapter implements SdkActionCallback {
    final SdkPlatformController core;

    LoginCallbackAdapter(SdkPlatformController parent) {
        this.core = parent;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        core.handleLoginResult(bundle,new LoginResultCallback(this));
    }

    @Override
    public void onFailed(String msg) {
        core.callback.onLoginFail(msg);
    }

    @Override
    public void onCancel(String msg) {
        // The incoming message is dropped, and a cancel is reported as a failure carrying the
        // login-cancel constant.
        core.callback.onLoginFail(MsdkConstant.CALLBACK_LOGIN_CANCEL);
    }
}
