/*
 * Second creation-time step: passes the reply checked by handleResponse on to
 * handleRoleCreateTime, and RoleTimeResultCallback takes the result. Failures go to the original
 * callback.
 */
package com.dalterio.msdk.control;

import com.dalterio.msdk.interfaces.HttpCallBack;

class RoleTimeStepCallback implements HttpCallBack {
    final RoleTimeFetchCallback parent;

    RoleTimeStepCallback(RoleTimeFetchCallback roleTimeFetchCallback) {
        this.parent = roleTimeFetchCallback;
    }

    @Override
    public void onSuccess(String json, String msg) {
        this.parent.manager.accountHttp.handleRoleCreateTime(json, new RoleTimeResultCallback(this));
    }

    @Override
    public void onFail(String err) {
        this.parent.callback.onFail(err);
    }
}
