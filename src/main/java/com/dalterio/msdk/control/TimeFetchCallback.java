package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.msdk.interfaces.MsdkCallback;

class TimeFetchCallback implements MsdkCallback {
    final MsdkCallback callback;
    final String roleId;
    final String serverId;
    final SdkPlatformController manager;

    TimeFetchCallback(SdkPlatformController sdkPlatformController, MsdkCallback msdkCallback, String str, String str2) {
        this.manager = sdkPlatformController;
        this.callback = msdkCallback;
        this.roleId = str;
        this.serverId = str2;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        this.callback.onSuccess(bundle);
    }

    @Override
    public void onFail(String err) {
        this.manager.requestServerTime(this.roleId, this.serverId, new TimeFetchFailCallback(this));
    }
}
