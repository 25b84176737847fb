/*
 * Entry of the pay chain: a successful reply goes through handleResponse to
 * PayRequestStepCallback, and transport failures are reported with onPayFail.
 */
package com.dalterio.msdk.control;

import android.content.Context;

import com.dalterio.msdk.interfaces.HttpCallBack;

import java.util.HashMap;

class PayRequestCallback implements HttpCallBack {
    final Context context;
    /**
     * Raw map of order fields; PayOrderCallback reads from it and may add keys to it.
     */
    final HashMap params;
    final SdkPlatformController manager;

    PayRequestCallback(SdkPlatformController sdkPlatformController, HashMap hashMap, Context context) {
        this.manager = sdkPlatformController;
        this.params = hashMap;
        this.context = context;
    }

    @Override
    public void onSuccess(String json, String msg) {
        this.manager.accountHttp.handleResponse(json, new PayRequestStepCallback(this));
    }

    @Override
    public void onFail(String err) {
        this.manager.callback.onPayFail(err);
    }
}
