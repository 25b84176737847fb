package com.dalterio.msdk.control;

import com.dalterio.msdk.interfaces.HttpCallBack;

class RoleTimeStepCallback implements HttpCallBack {
    final RoleTimeFetchCallback parent;

    RoleTimeStepCallback(RoleTimeFetchCallback roleTimeFetchCallback) {
        this.parent = roleTimeFetchCallback;
    }

    @Override
    public void onSuccess(String token, String state) {
        this.parent.manager.accountHttp.handleRoleCreateTime(token, new RoleTimeResultCallback(this));
    }

    @Override
    public void onFail(String err) {
        this.parent.callback.onFail(err);
    }
}
