/*
 * Turns an MsdkCallback result into a user-switch event on the callback of parent.core: a success
 * value becomes onUserSwitchSuccess, and an error becomes onUserSwitchFail.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.msdk.interfaces.MsdkCallback;

class UserSwitchForwarder implements MsdkCallback {
    final SwitchLoginCallbackAdapter parent;

    UserSwitchForwarder(SwitchLoginCallbackAdapter switchLoginCallbackAdapter) {
        this.parent = switchLoginCallbackAdapter;
    }

    @Override
    public void onSuccess(Bundle value) {
        this.parent.core.callback.onUserSwitchSuccess(value);
    }

    @Override
    public void onFail(String err) {
        this.parent.core.callback.onUserSwitchFail(err);
    }
}
