/*
 * Middle step of the init request chain: a checked response goes to the HTTP agent's init handler
 * with InitDataCallback, and any failure ends init through onInitFailed.
 */
package com.dalterio.msdk.control;

import com.dalterio.msdk.interfaces.HttpCallBack;

class InitRequestStepCallback implements HttpCallBack
{
    final InitRequestCallback parent;

    InitRequestStepCallback(InitRequestCallback callback)
    {
        parent = callback;
    }

    public void onSuccess(String s, String extra)
    {
        parent.control.httpAgent.handleInit(s, new InitDataCallback(this));
    }

    public void onFail(String s)
    {
        parent.control.onInitFailed(s);
    }
}
