/*
 * Confirmation callback that reports role creation to the platform with the stored parameter map
 * once confirmed; if declined, the report is dropped without notice.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.msdk.interfaces.MsdkCallback;

import java.util.HashMap;

class RoleCreateConfirmCallback implements MsdkCallback {

    final MsdkManager control;

    final HashMap params;

    RoleCreateConfirmCallback(MsdkManager msdkmanager, HashMap hashmap)
    {
        super();
        control = msdkmanager;
        params = hashmap;
    }

    public void onSuccess(Bundle bundle) {
        control.platform.roleCreate(params);
    }

    public void onFail(String s) {
    }
}
