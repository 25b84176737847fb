/*
 * Runnable that asks the platform to log a user in with the stored context; it expects the
 * manager's platform to be set.
 */
package com.dalterio.msdk.control;

import android.content.Context;

class UserLoginTask implements Runnable
{

    final MsdkManager control;

    final Context context;

    UserLoginTask(MsdkManager msdkmanager, Context context)
    {
        control = msdkmanager;
        this.context = context;
    }

    public void run()
    {
        control.platform.userLogin(context);
    }
}
