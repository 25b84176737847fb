/*
 * Callback for the confirmation before payment: confirming sends the payment with the stored
 * context and parameters through the manager, and declining reports a pay cancel to the manager's
 * callback.
 */
package com.dalterio.msdk.control;

import android.content.Context;
import android.os.Bundle;

import com.dalterio.msdk.interfaces.MsdkCallback;
import com.dalterio.msdk.model.constant.MsdkConstant;

import java.util.HashMap;

class PayCallback implements MsdkCallback
{

    final MsdkManager control;

    final Context context;

    final HashMap params;

    PayCallback(MsdkManager msdkmanager, Context context, HashMap hashmap)
    {
        control = msdkmanager;
        this.context = context;
        params = hashmap;
    }

    public void onSuccess(Bundle bundle)
    {
        control.sendPay(context, params);
    }

    public void onFail(String s)
    {
        // The failure text is discarded, so this path always reports the cancel code.
        control.callback.onPayFail(MsdkConstant.CALLBACK_PAY_CANCEL);
    }
}
