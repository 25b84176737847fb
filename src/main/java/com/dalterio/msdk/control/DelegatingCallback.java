/*
 * MsdkCallback that passes each success Bundle and failure message straight through to another
 * callback, unchanged; the stored manager reference plays no part in either path.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.msdk.interfaces.MsdkCallback;

class DelegatingCallback implements MsdkCallback
{

    final MsdkManager control;

    final MsdkCallback callback;

    DelegatingCallback(MsdkManager msdkmanager, MsdkCallback msdkcallback)
    {
        control = msdkmanager;
        callback = msdkcallback;
    }

    public void onSuccess(Bundle bundle)
    {
        callback.onSuccess(bundle);
    }

    public void onFail(String s)
    {
        callback.onFail(s);
    }
}
