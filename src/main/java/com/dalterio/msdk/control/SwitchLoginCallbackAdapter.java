/*
 * Handles the login that follows an account switch: success runs through the controller's
 * handleLoginResult with a UserSwitchForwarder, while failure and cancel both report
 * onUserSwitchFail.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.msdk.model.constant.MsdkConstant;

class SwitchLoginCallbackAdapter implements SdkActionCallback {
    final SdkPlatformController core;

    SwitchLoginCallbackAdapter(SdkPlatformController parent) {
        this.core = parent;
    }

    @Override
    public void onSuccess(Bundle bd) {
        core.handleLoginResult(bd,new UserSwitchForwarder(this));
    }

    @Override
    public void onFailed(String msg) {
        core.callback.onUserSwitchFail(msg);
    }

    @Override
    public void onCancel(String msg) {
        // The cancel message is ignored, and the switch-cancel constant is reported in its place.
        core.callback.onUserSwitchFail(MsdkConstant.CALLBACK_SWITCH_CANCEL);
    }
}
