/*
 * Second retry step: passes the checked reply to handleServiceTime. On failure it asks
 * retryWithLimit for the next attempt, with the same callback and the count raised by one.
 */
package com.dalterio.msdk.control;

import com.dalterio.msdk.interfaces.HttpCallBack;

class RetryStepCallback implements HttpCallBack {
    final RetryCallback parent;

    RetryStepCallback(RetryCallback retryCallback) {
        this.parent = retryCallback;
    }

    @Override
    public void onSuccess(String json, String msg) {
        this.parent.manager.accountHttp.handleServiceTime(json, new ServerTimeCallback(this));
    }

    @Override
    public void onFail(String err) {
        this.parent.manager.retryWithLimit(this.parent.retryCount + 1, this.parent.callback);
    }
}
