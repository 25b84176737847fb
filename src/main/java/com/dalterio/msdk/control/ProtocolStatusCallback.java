/*
 * Second agreement step: a reply already checked by handleResponse goes to handleGameActive, and
 * ProtocolDialogCallback takes the result. Failures go to the caller's callback.
 */
package com.dalterio.msdk.control;

import com.dalterio.msdk.interfaces.HttpCallBack;

class ProtocolStatusCallback implements HttpCallBack {
    final AgreementCheckCallback parent;

    ProtocolStatusCallback(AgreementCheckCallback agreementCheckCallback) {
        this.parent = agreementCheckCallback;
    }

    @Override
    public void onSuccess(String token, String state) {
        this.parent.manager.accountHttp.handleGameActive(token, new ProtocolDialogCallback(this));
    }

    @Override
    public void onFail(String err) {
        this.parent.callback.onFail(err);
    }
}
