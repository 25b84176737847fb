package com.dalterio.msdk.control;

import com.dalterio.msdk.interfaces.HttpCallBack;

class ShowMessageCallback implements HttpCallBack
{

    final MsdkManager control;

    ShowMessageCallback(MsdkManager msdkmanager)
    {
        control = msdkmanager;
    }

    public void onSuccess(String s, String extra)
    {
        control.logInfo(s);
    }

    public void onFail(String s)
    {
        control.logInfo(s);
    }
}
