/*
 * Starts the role creation-time request: a good reply goes to handleResponse, then
 * RoleTimeStepCallback calls handleRoleCreateTime, and RoleTimeResultCallback wraps the time in a
 * bundle. Any failure reaches callback.onFail.
 */
package com.dalterio.msdk.control;

import com.dalterio.msdk.interfaces.HttpCallBack;
import com.dalterio.msdk.interfaces.MsdkCallback;

class RoleTimeFetchCallback implements HttpCallBack {
    final MsdkCallback callback;
    final SdkPlatformController manager;

    RoleTimeFetchCallback(SdkPlatformController sdkPlatformController, MsdkCallback msdkCallback) {
        this.manager = sdkPlatformController;
        this.callback = msdkCallback;
    }

    @Override
    public void onSuccess(String json, String msg) {
        this.manager.accountHttp.handleResponse(json, new RoleTimeStepCallback(this));
    }

    @Override
    public void onFail(String err) {
        this.callback.onFail(err);
    }
}
