package com.dalterio.msdk.control;

import com.dalterio.msdk.interfaces.HttpCallBack;

class UpdateCheckCallback implements HttpCallBack
{

    final MsdkManager control;

    final boolean forceUpdate;

    UpdateCheckCallback(MsdkManager msdkmanager, boolean flag)
    {
        control = msdkmanager;
        forceUpdate = flag;
    }

    public void onSuccess(String s, String extra)
    {
        control.httpAgent.handleResponse(s, new UpdateDownloadCallback(this));
    }

    public void onFail(String s)
    {
        control.logError(s);
        control.onInitFailed(s);
    }
}
