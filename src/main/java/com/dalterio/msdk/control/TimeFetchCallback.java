/*
 * Tries one time source and falls back to another. A success is passed straight on, while a
 * failure calls requestRoleCreateTime for the same server and role, and TimeFetchFailCallback
 * reports that second result.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.msdk.interfaces.MsdkCallback;

class TimeFetchCallback implements MsdkCallback {
    final MsdkCallback callback;
    /**
     * Kept only to build the fallback request.
     */
    final String serverId;
    final String roleName;
    final SdkPlatformController manager;

    TimeFetchCallback(SdkPlatformController sdkPlatformController, MsdkCallback msdkCallback, String serverId, String roleName) {
        this.manager = sdkPlatformController;
        this.callback = msdkCallback;
        this.serverId = serverId;
        this.roleName = roleName;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        this.callback.onSuccess(bundle);
    }

    @Override
    public void onFail(String err) {
        this.manager.requestRoleCreateTime(this.serverId, this.roleName, new TimeFetchFailCallback(this));
    }
}
