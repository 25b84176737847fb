package com.dalterio.msdk.control;

import com.dalterio.msdk.interfaces.HttpCallBack;

class UpdateDownloadCallback implements HttpCallBack
{
    final UpdateCheckCallback parent;

    UpdateDownloadCallback(UpdateCheckCallback callback)
    {
        parent = callback;
    }

    public void onSuccess(String s, String extra)
    {
        parent.control.httpAgent.handleInit(s, new UpdateFinishCallback(this));
    }

    public void onFail(String s)
    {
        parent.control.onInitFailed(s);
    }
}
