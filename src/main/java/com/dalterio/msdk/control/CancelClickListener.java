/*
 * Dialog button listener that turns a click into a failure report on the given callback.
 */
package com.dalterio.msdk.control;

import android.content.DialogInterface;

import com.dalterio.msdk.interfaces.MsdkCallback;

class CancelClickListener implements DialogInterface.OnClickListener
{

    final MsdkManager control;

    final MsdkCallback callback;

    CancelClickListener(MsdkManager msdkmanager, MsdkCallback msdkcallback)
    {
        control = msdkmanager;
        callback = msdkcallback;
    }

    public void onClick(DialogInterface dialog, int i)
    {
        // The fixed message is passed on unchanged, and the index of the clicked button is
        // ignored.
        callback.onFail("\u53D6\u6D88");
    }
}
