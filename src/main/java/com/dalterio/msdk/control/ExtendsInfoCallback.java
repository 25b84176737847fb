package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.msdk.interfaces.MsdkCallback;

import java.util.HashMap;

class ExtendsInfoCallback implements MsdkCallback
{

    final MsdkManager control;

    final String extendsInfo;

    final HashMap params;

    ExtendsInfoCallback(MsdkManager msdkmanager, String s, HashMap hashmap)
    {
        control = msdkmanager;
        extendsInfo = s;
        params = hashmap;
    }

    public void onSuccess(Bundle bundle)
    {
        control.platform.submitExtendsInfo(extendsInfo, params);
    }

    public void onFail(String s)
    {
    }
}
