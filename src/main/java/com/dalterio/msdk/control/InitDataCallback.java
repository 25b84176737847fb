/*
 * Last step of the init request chain, reached through InitRequestStepCallback, which holds the
 * InitRequestCallback that owns the manager and the splash flag.
 */
package com.dalterio.msdk.control;

import com.dalterio.msdk.interfaces.HttpCallBack;

class InitDataCallback implements HttpCallBack
{
    final InitRequestStepCallback parent;

    InitDataCallback(InitRequestStepCallback callback)
    {
        parent = callback;
    }

    public void onSuccess(String s, String extra)
    {
        // Schedules message 0, carrying the splash flag, on the manager's handler 200 ms later.
        parent.parent.control.handler.sendMessageDelayed(parent.parent.control.handler.obtainMessage(0, Boolean.valueOf(parent.parent.showSplash)), 200L);
    }

    public void onFail(String s)
    {
        parent.parent.control.onInitFailed(s);
    }
}
