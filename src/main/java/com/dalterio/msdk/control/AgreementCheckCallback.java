/*
 * Starts a three-step agreement check: a successful reply is parsed by handleResponse, then
 * ProtocolStatusCallback and ProtocolDialogCallback carry it on. A failure at any step reaches
 * callback.onFail.
 */
package com.dalterio.msdk.control;

import com.dalterio.msdk.interfaces.HttpCallBack;
import com.dalterio.msdk.interfaces.MResultCallback;

class AgreementCheckCallback implements HttpCallBack {
    final MResultCallback callback;
    /**
     * The three dialog texts are kept only so that ProtocolDialogCallback can fill the activation
     * dialog when the server returns "0".
     */
    final String dialogTitle;
    final String dialogContent;
    final String dialogButton;
    final SdkPlatformController manager;

    AgreementCheckCallback(SdkPlatformController sdkPlatformController, String dialogTitle, String dialogContent, String dialogButton, MResultCallback mResultCallback) {
        this.manager = sdkPlatformController;
        this.dialogTitle = dialogTitle;
        this.dialogContent = dialogContent;
        this.dialogButton = dialogButton;
        this.callback = mResultCallback;
    }

    @Override
    public void onSuccess(String token, String state) {
        this.manager.accountHttp.handleResponse(token, new ProtocolStatusCallback(this));
    }

    @Override
    public void onFail(String err) {
        this.callback.onFail(err);
    }
}
