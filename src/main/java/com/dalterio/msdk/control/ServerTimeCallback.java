/*
 * Last retry step: wraps the time from handleServiceTime in a bundle under "serverTime", the key
 * RoleCreateCallback reads. A failure asks retryWithLimit for another attempt with the count
 * raised by one.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.msdk.interfaces.HttpCallBack;

class ServerTimeCallback implements HttpCallBack {
    final RetryStepCallback parent;

    ServerTimeCallback(RetryStepCallback retryStepCallback) {
        this.parent = retryStepCallback;
    }

    @Override
    public void onSuccess(String serverTime, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("serverTime", serverTime);
        this.parent.parent.callback.onSuccess(bundle);
    }

    @Override
    public void onFail(String err) {
        this.parent.parent.manager.retryWithLimit(this.parent.parent.retryCount + 1, this.parent.parent.callback);
    }
}
