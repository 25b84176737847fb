/*
 * Receives the outcome of handleLoginResult for a login and hands its bundle or error text to the
 * game's onLoginSuccess or onLoginFail through the adapter's controller.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.msdk.interfaces.MsdkCallback;

class LoginResultCallback implements MsdkCallback {
    final LoginCallbackAdapter parent;
    LoginResultCallback(LoginCallbackAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Bundle bd) {
        parent.core.callback.onLoginSuccess(bd);
    }

    @Override
    public void onFail(String s) {
        parent.core.callback.onLoginFail(s);
    }

}
