/*
 * Splash end hook: when the splash finishes, the manager goes on to set up the platform.
 */
package com.dalterio.msdk.control;

import com.dalterio.msdk.views.SplashDialog.SplashCallback;

class SplashEndCallback implements SplashCallback
{

    final MsdkManager control;

    SplashEndCallback(MsdkManager msdkmanager)
    {
        control = msdkmanager;
    }

    public void onEnd()
    {
        control.initPlatform();
    }
}
