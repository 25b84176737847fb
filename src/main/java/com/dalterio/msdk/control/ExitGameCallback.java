/*
 * Bridges the exit confirmation dialog to the controller: on success it asks the platform to exit
 * with the stored context and then reports success, and on failure it only reports failure.
 */
package com.dalterio.msdk.control;

import android.content.Context;
import android.os.Bundle;

import com.dalterio.msdk.interfaces.MsdkCallback;

class ExitGameCallback implements MsdkCallback {
    final SdkPlatformController controller;
    final Context context;

    ExitGameCallback(SdkPlatformController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onSuccess(Bundle obj) {
        controller.platform.mExitGame(context);
        controller.callback.onExitGameSuccess();
    }

    @Override
    public void onFail(String msg) {
        controller.callback.onExitGameFail();
    }
}
