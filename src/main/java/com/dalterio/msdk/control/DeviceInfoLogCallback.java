/*
 * HTTP callback that logs the outcome through the manager's info log; success and failure text are
 * logged alike, and the extra success argument is dropped.
 */
package com.dalterio.msdk.control;

import com.dalterio.msdk.interfaces.HttpCallBack;

class DeviceInfoLogCallback implements HttpCallBack
{

    final MsdkManager control;

    DeviceInfoLogCallback(MsdkManager msdkmanager)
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
