/*
 * Maps a platform user-switch result straight to the game callback without handleLoginResult:
 * success passes the bundle to onUserSwitchSuccess, and failure and cancel both end in
 * onUserSwitchFail.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.msdk.model.constant.MsdkConstant;

/**
 * 用户切换平台回调
 */
class UserSwitchCallbackAdapter implements SdkActionCallback {
    final SdkPlatformController core;

    UserSwitchCallbackAdapter(SdkPlatformController parent) {
        this.core = parent;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        core.callback.onUserSwitchSuccess(bundle);
    }

    @Override
    public void onFailed(String msg) {
        core.callback.onUserSwitchFail(msg);
    }

    @Override
    public void onCancel(String msg) {
        // A cancel is reported as a failure carrying the switch-cancel constant, not the incoming
        // message.
        core.callback.onUserSwitchFail(MsdkConstant.CALLBACK_SWITCH_CANCEL);
    }
}
