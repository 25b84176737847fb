/*
 * First step of the init request chain: a successful raw response goes to the HTTP agent's
 * response handler, whose result reaches InitRequestStepCallback.
 */
package com.dalterio.msdk.control;

import com.dalterio.msdk.interfaces.HttpCallBack;

class InitRequestCallback implements HttpCallBack
{

    final MsdkManager control;

    final boolean showSplash;

    InitRequestCallback(MsdkManager msdkmanager, boolean showSplash)
    {
        control = msdkmanager;
        this.showSplash = showSplash;
    }

    public void onSuccess(String s, String extra)
    {
        control.httpAgent.handleResponse(s, new InitRequestStepCallback(this));
    }

    public void onFail(String s)
    {
        // A transport failure is logged as an error before init is marked failed; the later steps
        // skip this log.
        control.logError(s);
        control.onInitFailed(s);
    }
}
