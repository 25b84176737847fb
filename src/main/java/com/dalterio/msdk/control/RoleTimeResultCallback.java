package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.msdk.interfaces.HttpCallBack;

class RoleTimeResultCallback implements HttpCallBack {
    final RoleTimeStepCallback parent;

    RoleTimeResultCallback(RoleTimeStepCallback roleTimeStepCallback) {
        this.parent = roleTimeStepCallback;
    }

    @Override
    public void onSuccess(String token, String state) {
        Bundle bundle = new Bundle();
        bundle.putString("create_time", token);
        this.parent.parent.callback.onSuccess(bundle);
    }

    @Override
    public void onFail(String err) {
        this.parent.parent.callback.onFail(err);
    }
}
