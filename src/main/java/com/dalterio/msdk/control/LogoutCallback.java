/*
 * Handles the reply to the logout action sent on exit; success and failure both end in the wrapped
 * callback's exit success, so a failed logout report never blocks the exit.
 */
package com.dalterio.msdk.control;

import com.dalterio.sdk.core.interfaces.HttpCallBack;

class LogoutCallback implements HttpCallBack {
    final SdkCallbackWrapper parent;
    LogoutCallback(SdkCallbackWrapper sdkCallbackWrapper) {
        parent = sdkCallbackWrapper;
    }
    @Override
    public void onSuccess(String s) {
        parent.callback.onExitGameSuccess();
    }
    @Override
    public void onFail(int i, String s) {
        parent.callback.onExitGameSuccess();
    }
}
