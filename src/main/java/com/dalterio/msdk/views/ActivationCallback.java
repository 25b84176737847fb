/*
 * First link of the activation reply chain: a successful request reply goes through the dialog's
 * response handler with ActivationQueryCallback as the next step, and a failure shows the error as
 * a tip on the dialog.
 */
package com.dalterio.msdk.views;

import com.dalterio.msdk.interfaces.HttpCallBack;

/**
 * 主网络回调
 */

class ActivationCallback implements HttpCallBack {
    final ActivationDialog dialog;

    ActivationCallback(ActivationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String result, String s2) {
        // 处理返回结构，传入下一层回调
        dialog.httpClient.handleResponse(result, new ActivationQueryCallback(this));
    }

    @Override
    public void onFail(String error) {
        dialog.showTips(true, "激活失败:" + error);
    }
}
