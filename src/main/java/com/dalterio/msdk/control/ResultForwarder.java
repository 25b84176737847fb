/*
 * Adapts an MResultCallback to an MsdkCallback. On success it replays the bundle captured at
 * construction, so a step that returns no data can still hand on earlier data; errors pass through
 * unchanged.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.msdk.interfaces.MResultCallback;
import com.dalterio.msdk.interfaces.MsdkCallback;

class ResultForwarder implements MResultCallback {
    final MsdkCallback callback;
    final Bundle bundle;
    final SdkPlatformController manager;

    ResultForwarder(SdkPlatformController sdkPlatformController, MsdkCallback msdkCallback, Bundle bundle) {
        this.manager = sdkPlatformController;
        this.callback = msdkCallback;
        this.bundle = bundle;
    }

    @Override
    public void onFail(String err) {
        this.callback.onFail(err);
    }

    @Override
    public void onSuccess() {
        this.callback.onSuccess(this.bundle);
    }
}
