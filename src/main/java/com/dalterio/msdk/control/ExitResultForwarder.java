package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.msdk.interfaces.MsdkCallback;

/**
 * 退出框结果转给游戏回调
 */
class ExitResultForwarder implements MsdkCallback {
    final SJoyMsdkCallback callback;

    ExitResultForwarder(SJoyMsdkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bundle data) {
        callback.onExitGameSuccess();
    }

    @Override
    public void onFail(String msg) {
        callback.onExitGameFail();
    }
}
