/*
 * Last link of the activation reply chain, reaching the dialog through the two earlier callbacks.
 */
package com.dalterio.msdk.views;

import com.dalterio.msdk.interfaces.HttpCallBack;

/**
 * 最后结果回调
 */

class ActivationResultCallback implements HttpCallBack {
    final ActivationQueryCallback queryCallback;

    ActivationResultCallback(ActivationQueryCallback queryCallback) {
        this.queryCallback = queryCallback;
    }

    @Override
    public void onSuccess(String result, String s2) {
        // The result must be an integer string. A value of 1 dismisses the dialog, and any other
        // number, for example 0, shows a generic failure tip and clears the input.
        int code = Integer.parseInt(result);
        if (code == 1) {
            queryCallback.activationCallback.dialog.dismiss();
        } else {
            queryCallback.activationCallback.dialog.showTips(true, "激活失败");
        }
    }

    @Override
    public void onFail(String error) {
        // Here the error text is shown as given, without the prefix the earlier stages add.
        queryCallback.activationCallback.dialog.showTips(true, error);
    }
}
