/*
 * Passes the queryOrderStatus result unchanged to the MResultCallback held by QqGroupCallback, so
 * both success and error text reach the first caller.
 */
package com.dalterio.msdk.control;

import com.dalterio.msdk.interfaces.MResultCallback;

class QqGroupResultCallback implements MResultCallback {
    final QqGroupCallback parent;

    QqGroupResultCallback(QqGroupCallback qqGroupResultCallback) {
        this.parent = qqGroupResultCallback;
    }

    @Override
    public void onSuccess() {
        this.parent.callback.onSuccess();
    }

    @Override
    public void onFail(String errMsg) {
        this.parent.callback.onFail(errMsg);
    }
}
