/*
 * Dialog button listener that turns a click into a success report on the given callback.
 */
package com.dalterio.msdk.control;

import android.content.DialogInterface;
import android.os.Bundle;

import com.dalterio.msdk.interfaces.MsdkCallback;

class ConfirmClickListener implements DialogInterface.OnClickListener
{

    final MsdkManager control;

    final MsdkCallback callback;

    ConfirmClickListener(MsdkManager msdkmanager, MsdkCallback msdkcallback)
    {
        control = msdkmanager;
        callback = msdkcallback;
    }

    public void onClick(DialogInterface dialog, int i)
    {
        // A fresh, empty Bundle is sent, so receivers get the signal but no result data.
        callback.onSuccess(new Bundle());
    }
}
