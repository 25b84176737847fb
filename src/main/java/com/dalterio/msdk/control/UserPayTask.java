/*
 * Runnable that passes the payment map through MCommonUtil.mapToMapTrim, then hands it to the
 * manager's payWithCheck using the manager's own context, not a caller's.
 */
package com.dalterio.msdk.control;

import com.dalterio.msdk.utils.MCommonUtil;

import java.util.HashMap;

class UserPayTask implements Runnable
{

    final MsdkManager control;

    final HashMap params;

    UserPayTask(MsdkManager msdkmanager, HashMap hashmap)
    {
        control = msdkmanager;
        params = hashmap;
    }

    public void run()
    {
        MCommonUtil.mapToMapTrim(params);
        control.payWithCheck(control.context, params);
    }
}
