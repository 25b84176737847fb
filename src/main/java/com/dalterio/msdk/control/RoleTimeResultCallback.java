/*
 * Last creation-time step: the string from handleRoleCreateTime is put under "create_time", the
 * key RoleEnterCallback and RoleUpgradeCallback also read, and sent to the callback held by
 * RoleTimeFetchCallback.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.msdk.interfaces.HttpCallBack;

class RoleTimeResultCallback implements HttpCallBack {
    final RoleTimeStepCallback parent;

    RoleTimeResultCallback(RoleTimeStepCallback roleTimeStepCallback) {
        this.parent = roleTimeStepCallback;
    }

    @Override
    public void onSuccess(String createTime, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("create_time", createTime);
        this.parent.parent.callback.onSuccess(bundle);
    }

    @Override
    public void onFail(String err) {
        this.parent.parent.callback.onFail(err);
    }
}
