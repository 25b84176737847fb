/*
 * Maps an exit-game result from the core SDK onto the controller's callback. Success becomes
 * onExitGameSuccess, while both failure and cancel become onExitGameFail, and their message
 * strings are dropped.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;

class ExitGameResultForwarder implements SdkActionCallback {
    final SdkPlatformController manager;

    ExitGameResultForwarder(SdkPlatformController sdkPlatformController) {
        this.manager = sdkPlatformController;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        this.manager.callback.onExitGameSuccess();
    }

    @Override
    public void onFailed(String s) {
        this.manager.callback.onExitGameFail();
    }

    @Override
    public void onCancel(String s) {
        this.manager.callback.onExitGameFail();
    }
}
