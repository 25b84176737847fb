/*
 * First login step: a successful HTTP reply goes to accountHttp.handleLogin, and
 * LoginDialogCallback handles the parsed result. Transport failures go straight to the login
 * callback; the later steps read manager and callback through parent.
 */
package com.dalterio.msdk.control;

import com.dalterio.msdk.interfaces.HttpCallBack;
import com.dalterio.msdk.interfaces.LoginCallback;

class LoginTokenCallback implements HttpCallBack {
    final LoginCallback callback;
    final SdkPlatformController manager;

    LoginTokenCallback(SdkPlatformController sdkPlatformController, LoginCallback loginCallback) {
        this.manager = sdkPlatformController;
        this.callback = loginCallback;
    }

    @Override
    public void onSuccess(String json, String msg) {
        this.manager.accountHttp.handleLogin(json, new LoginDialogCallback(this));
    }

    @Override
    public void onFail(String err) {
        this.callback.onFail(err);
    }
}
