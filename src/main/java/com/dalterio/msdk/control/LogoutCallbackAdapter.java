/*
 * Relays a logout result to the game callback held by the controller: success becomes
 * onLogoutSuccess with the bundle discarded, and failure becomes onLogoutFail with the same
 * message.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.sdk.core.interfaces.ResultCallback;

/**
 * 注销结果到游戏的回调
 */
class LogoutCallbackAdapter implements ResultCallback {
    final SdkPlatformController core;

    LogoutCallbackAdapter(SdkPlatformController parent) {
        this.core = parent;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        core.callback.onLogoutSuccess();
    }

    @Override
    public void onFail(String msg) {
        core.callback.onLogoutFail(msg);
    }

}
