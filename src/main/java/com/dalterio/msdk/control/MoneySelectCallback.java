/*
 * Resumes payment after the user picks an amount: the chosen money replaces the "money" entry in
 * params, and userPay runs again with them. Cancelling reports the pay-cancel constant through
 * onPayFail.
 */
package com.dalterio.msdk.control;

import android.content.Context;

import com.dalterio.msdk.views.MoneySelectDialog;
import com.dalterio.msdk.model.constant.MsdkConstant;

import java.util.HashMap;

class MoneySelectCallback implements MoneySelectDialog.MoneyCallback {
    final Context context;
    final HashMap params;
    final SdkPlatformController manager;

    MoneySelectCallback(SdkPlatformController sdkPlatformController, HashMap hashMap, Context context) {
        this.manager = sdkPlatformController;
        this.params = hashMap;
        this.context = context;
    }

    @Override
    public void onConfirm(String money) {
        // The map is changed in place, so every holder of this params object sees the new amount.
        this.params.remove("money");
        this.params.put("money", money);
        this.manager.userPay(this.context, this.params);
    }

    @Override
    public void onCancel() {
        this.manager.callback.onPayFail(MsdkConstant.CALLBACK_PAY_CANCEL);
    }
}
