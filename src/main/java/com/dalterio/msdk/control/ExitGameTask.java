/*
 * Runnable that starts the exit flow: the platform handles exit when one is set, otherwise a stock
 * exit dialog is shown.
 */
package com.dalterio.msdk.control;

import android.content.Context;

import com.dalterio.msdk.utils.MViewUtil;

class ExitGameTask implements Runnable
{

    final MsdkManager control;

    final Context context;

    ExitGameTask(MsdkManager msdkmanager, Context context)
    {
        control = msdkmanager;
        this.context = context;
    }

    public void run()
    {
        // Without a platform, the dialog's result is forwarded to the manager's callback.
        if(control.platform != null)
            control.platform.doExitGame(context);
        else
            MViewUtil.showAndoridExit(context, new ExitResultForwarder(control.callback));
    }
}
