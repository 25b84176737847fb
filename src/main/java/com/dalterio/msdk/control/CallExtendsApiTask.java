/*
 * Runnable that hands an extras Bundle to the platform's extended API call, and does nothing when
 * no platform is set.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

class CallExtendsApiTask implements Runnable
{

    final MsdkManager control;

    final Bundle extras;

    CallExtendsApiTask(MsdkManager msdkmanager, Bundle bundle)
    {
        control = msdkmanager;
        extras = bundle;
    }

    public void run()
    {
        if(control.platform != null)
            control.platform.callExtendsAPI(extras);
    }
}
