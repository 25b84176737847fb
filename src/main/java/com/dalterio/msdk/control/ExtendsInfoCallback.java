/*
 * Confirmation callback that submits extended info of the given type, with its parameter map, to
 * the platform once confirmed.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.msdk.interfaces.MsdkCallback;

import java.util.HashMap;

class ExtendsInfoCallback implements MsdkCallback
{

    final MsdkManager control;

    final String type;

    final HashMap params;

    ExtendsInfoCallback(MsdkManager msdkmanager, String type, HashMap hashmap)
    {
        control = msdkmanager;
        this.type = type;
        params = hashmap;
    }

    public void onSuccess(Bundle bundle)
    {
        control.platform.submitExtendsInfo(type, params);
    }

    /**
     * Declining is a no-op: nothing is submitted and no one is told.
     */
    public void onFail(String s)
    {
    }
}
