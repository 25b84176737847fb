/*
 * Receives the delayed message from SplashDialog.showSplash and, whatever the message content,
 * dismisses the splash and then calls the optional onEnd callback, in that order.
 */
package com.dalterio.msdk.views;

import android.os.Handler;
import android.os.Message;

/**
 * 使用 handler 消失闪屏
 */

class SplashHandler extends Handler {
    final SplashDialog dialog;

    SplashHandler(SplashDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onEnd();
        }
    }
}
