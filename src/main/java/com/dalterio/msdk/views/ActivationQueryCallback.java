/*
 * Second link of the activation reply chain: on success it passes the reply to the dialog
 * handler's handleUserActive with ActivationResultCallback next, and on failure it shows a
 * prefixed error tip on the dialog reached through ActivationCallback.
 */
package com.dalterio.msdk.views;

import com.dalterio.msdk.interfaces.HttpCallBack;

/**
 * 查询回调
 */

class ActivationQueryCallback implements HttpCallBack {
    final ActivationCallback activationCallback;

    ActivationQueryCallback(ActivationCallback activationCallback) {
        this.activationCallback = activationCallback;
    }

    @Override
    public void onSuccess(String result, String s2) {
        activationCallback.dialog.httpClient.handleUserActive(result,
                new ActivationResultCallback(this));
    }

    @Override
    public void onFail(String error) {
        activationCallback.dialog.showTips(true, "激活失败:" + error);
    }
}
