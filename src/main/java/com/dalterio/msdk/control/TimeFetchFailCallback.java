/*
 * Result of the fallback creation-time request: a success reaches the original callback unchanged,
 * but a failure is reported with a fixed message, and the real error text is dropped.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.msdk.interfaces.MsdkCallback;

class TimeFetchFailCallback implements MsdkCallback {
    final TimeFetchCallback parent;

    TimeFetchFailCallback(TimeFetchCallback timeFetchCallback) {
        this.parent = timeFetchCallback;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        this.parent.callback.onSuccess(bundle);
    }

    @Override
    public void onFail(String err) {
        this.parent.callback.onFail("获取时间失败");
    }
}
