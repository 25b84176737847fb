/*
 * Runnable that asks the platform to switch user with the stored context; it expects the manager's
 * platform to be set.
 */
package com.dalterio.msdk.control;

import android.content.Context;

class UserSwitchTask implements Runnable
{

    final MsdkManager control;

    final Context context;

    UserSwitchTask(MsdkManager msdkmanager, Context context)
    {
        control = msdkmanager;
        this.context = context;
    }

    public void run()
    {
        control.platform.userSwitch(context);
    }
}
